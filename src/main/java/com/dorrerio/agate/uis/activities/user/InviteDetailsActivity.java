/*
 * Shows invite reward records as a paged list, and the base class drives it through
 * loadData(page). Page 1 replaces the list with a total summary object, then a header string when
 * there are records, then the records. Later pages only append records. Items are typed Object
 * because the list mixes these kinds of entries for InviteDetailsAdapter.
 */
package com.dorrerio.agate.uis.activities.user;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.InviteDataEnity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.InviteDetailsAdapter;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;

public class InviteDetailsActivity extends BaseStateRefreshingLoadingActivity<Object> {
    @Override
    public int getContentViewId() {
        return R.layout.activity_invite_details;
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        return new InviteDetailsAdapter(this, mItems);
    }

    @Override
    protected String getTitleText() {
        return "奖励明细";
    }

    @Override
    protected void loadData(int page) {
        NetService.getInstance().inviteRecords(page)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<InviteDataEnity>() {
                    @Override
                    public void onNext(InviteDataEnity inviteDataEnity) {
                        // A response without users or users' content is rejected by throwing, for
                        // every page.
                        if (null == inviteDataEnity.getUsers() || null == inviteDataEnity.getUsers().getContent())
                            throw new ResultException(9001, "返回参数异常");
                        // Example: page 1 with 3 users gives [total, "奖励明细", u1, u2, u3]. Page 1
                        // with no users gives only [total], without the header. Page 1 also
                        // requires a total.
                        if (1 == page) {
                            if (null == inviteDataEnity.getTotal())
                                throw new ResultException(9001, "返回参数异常");
                            mItems.clear();
                            mItems.add(inviteDataEnity.getTotal());
                            if (inviteDataEnity.getUsers().getContent().size() > 0)
                                mItems.add("奖励明细");
                        }
                        mItems.addAll(inviteDataEnity.getUsers().getContent());
                        // Reports success together with the server's total page count.
                        loadingComplete(true, inviteDataEnity.getUsers().getTotalPages());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // On failure mItems is left as it was, and the base class is told about
                        // the failure with 100000 as the page total.
                        loadingComplete(false, 100000);
                    }
                });
    }
}
