/*
 * Craftsman version of the invite-gifts screen. It reuses InviteGiftsActivity's list and sharing,
 * and changes only the data source and what a tap on the summary does. loadData fetches the
 * craftsman invite records. Page 1 rebuilds a mixed list: a cover image holder, a section title
 * string, the totals entity and, if there are users, a records title. Every page then appends
 * InviteUserEntity rows. The share data used by the parent is refreshed from the page-1 totals.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrerio.agate.entities.InviteDataEnity;
import com.dorrerio.agate.entities.InviteGiftsTotalEntity;
import com.dorrerio.agate.entities.InviteHeadImgHolder;
import com.dorrerio.agate.entities.InviteShareEntity;
import com.dorrerio.agate.entities.InviteUserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.user.InviteGiftsActivity;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;

public class CraftsmanInviteActivity extends InviteGiftsActivity {

    @Override
    protected void loadData(int pageIndex) {
        NetService.getInstance().craftsmanInviteRecords(pageIndex)
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<InviteDataEnity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(InviteDataEnity entity) {
                        PageListEntity<InviteUserEntity> users = entity.getUsers();
                        // A missing user page or content list is reported as a ResultException
                        // instead of failing later at addAll.
                        if (users == null || users.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }

                        // Header rows and share info are built only on page 1, which also clears
                        // the old list, and later pages append users below them. Page 1 with 3
                        // users gives 4 header rows plus 3 users, 7 items in all. With 0 users it
                        // gives 3 items and no records title.
                        if (1 == pageIndex) {
                            InviteGiftsTotalEntity totalEntity = entity.getTotal();
                            if (totalEntity == null) {
                                throw new ResultException(9001, "返回参数异常");
                            }
                            inviteShareEntity = new InviteShareEntity(totalEntity.getShareTitle(), totalEntity.getShareContent(),
                                    totalEntity.getShareLink(), totalEntity.getLogo());
                            mItems.clear();
                            mItems.add(new InviteHeadImgHolder(totalEntity.getCover()));
                            mItems.add("我的邀请战绩");
                            // getTotal() returns the totals already checked non-null above.
                            mItems.add(entity.getTotal());
                            if (users.getContent().size() > 0) {
                                mItems.add("邀请记录");
                            }
                        }
                        mItems.addAll(users.getContent());
                        // Paging uses the users' page count, so the header rows do not affect when
                        // loading stops.
                        loadingComplete(true, users.getTotalPages());
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
        // Only the totals row reacts. Taps on the cover, titles or user rows do nothing here.
        if (o != null && o instanceof InviteGiftsTotalEntity) {
            startActivity(CraftsmanInviteDetailsActivity.class);
        }
    }
}
