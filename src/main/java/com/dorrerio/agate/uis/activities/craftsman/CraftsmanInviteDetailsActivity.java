/*
 * Craftsman version of the invite details screen. It reuses InviteDetailsActivity and supplies
 * only the data, from the same invite-records request that CraftsmanInviteActivity uses. Page 1
 * clears the list and puts the totals entity first. A reward-details title follows when the page
 * has users. Every page then appends its users, and the response's page count goes to
 * loadingComplete.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import com.dorrerio.agate.entities.InviteDataEnity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.user.InviteDetailsActivity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;

public class CraftsmanInviteDetailsActivity extends InviteDetailsActivity {

    @Override
    protected void loadData(int pageIndex) {
        NetService.getInstance().craftsmanInviteRecords(pageIndex)
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<InviteDataEnity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // On failure, loading ends as unsuccessful with a fixed page count rather
                        // than one from the server.
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(InviteDataEnity entity) {
                        if (entity.getUsers() == null || entity.getUsers().getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }

                        // Totals are required only on page 1, where the header is built. Later
                        // pages need only the users list.
                        if (1 == pageIndex) {
                            if (entity.getTotal() == null) {
                                throw new ResultException(9001, "返回参数异常");
                            }
                            mItems.clear();
                            mItems.add(entity.getTotal());
                            if (entity.getUsers().getContent().size() > 0) {
                                mItems.add("奖励明细");
                            }
                        }
                        // User rows follow the header on page 1 and are appended after the
                        // existing rows on later pages.
                        mItems.addAll(entity.getUsers().getContent());
                        loadingComplete(true, entity.getUsers().getTotalPages());
                    }
                });
    }
}
