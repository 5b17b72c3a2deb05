/*
 * Shows a paged list of banned entries fetched with NetService.auctionBannedList, one row per
 * entry with the banned user's avatar, nickname and a remove button. Tapping remove opens a
 * confirmation dialog; confirming calls auctionUnbanned with the entry's object id, and on success
 * the entry is dropped from mItems and the adapter redrawn. The base class owns mItems, mAdapter,
 * mRecyclerView and paging: it calls loadData with a page number and is told the outcome through
 * loadingComplete.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.BannedEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class CraftsmanBlankActivity extends BaseStateRefreshingLoadingActivity<BannedEntity> {
    @Override
    protected String getTitleText() {
        return "黑名单";
    }

    @Override
    protected MultiItemTypeAdapter<BannedEntity> getAdapter() {
        // The adapter is built over the inherited mItems list itself, so the changes made in
        // loadData and requestRemove show once the adapter is notified.
        return new BaseAdapter<BannedEntity>(this, R.layout.activity_user_blank_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, final BannedEntity entity, int position) {
                // An entry with no user gets an empty UserEntity, so the getters below never run
                // on null and the row shows whatever an empty entity returns.
                UserEntity user;
                if (entity.getUser() != null) {
                    user = entity.getUser();
                } else {
                    user = new UserEntity();
                }
                holder.setAvatarImage(R.id.img_head, user.getHeadLink());
                holder.setTextNotHide(R.id.tv_name, user.getNickName());
                // OnClickWithObjects carries the entity into the listener as objects[0], so a
                // click acts on the entity bound to this row in convert.
                holder.setOnClickListener(R.id.tv_remove, new OnClickWithObjects(entity) {
                    @Override
                    public void onClick(View view, Object[] objects) {
                        onBlankRemoveClick((BannedEntity) objects[0]);
                    }
                });

            }
        };
    }

    private void onBlankRemoveClick(BannedEntity entity) {
        // A null entity is ignored, so no dialog is shown.
        if (entity == null) return;
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要把对方移出黑名单吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is sent only from the positive button; the negative button
                        // has no listener and just closes the dialog.
                        requestRemove(entity);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void requestRemove(BannedEntity entity) {
        // The object id, not the user, identifies the entry to unban.
        NetService.getInstance().auctionUnbanned(entity.getObjectId())
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        // Matching uses BannedEntity equality. The contains check skips the
                        // removal when the list no longer holds an equal entry, for example after
                        // a reload, but the adapter is notified in either case.
                        if (mItems.contains(entity)) {
                            mItems.remove(entity);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void loadData(int page) {
        // Only the page number varies between calls; it comes straight from the base class.
        NetService.getInstance().auctionBannedList(null, 2, page)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<BannedEntity>>() {

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Reports the failure to the base class so it can end its refreshing or
                        // loading state.
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<BannedEntity> entity) {
                        // A missing response or content list is turned into a ResultException with
                        // code 9000 instead of being added to the list.
                        if (entity == null || entity.getContent() == null)
                            throw new ResultException(9000, "返回参数异常");
                        // Page 1 replaces the list and later pages append: page 1 with 10 entries
                        // leaves 10 rows, and page 2 with 10 more leaves 20.
                        if (1 == page)
                            mItems.clear();
                        mItems.addAll(entity.getContent());
                        // Success is reported together with the server's total page count.
                        loadingComplete(true, entity.getTotalPages());
                    }
                });
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_user_blank;
    }

    @Override
    protected void setDivider() {
        // Rows are separated by a horizontal divider drawn from a drawable, with its thickness
        // from a dimension resource.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .drawable(R.drawable.white_margin_sixteen_divider)
                .sizeResId(R.dimen.spacing_divider)
                .build());
    }
}
