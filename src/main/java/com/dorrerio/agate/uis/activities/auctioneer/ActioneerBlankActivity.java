/*
 * Shows a paged list of banned users, each row with an avatar, a nickname and a remove button.
 * loadData fetches pages from auctionBannedList, clearing the list on page 1 and appending on
 * later pages. The remove button opens a confirmation dialog. On confirm, requestRemove calls
 * auctionUnbanned with the entry's object id. On success it drops that entry from mItems and
 * refreshes the adapter without reloading.
 */
package com.dorrerio.agate.uis.activities.auctioneer;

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

/**
 * 拍卖师的竞拍用户黑名单
 */
public class ActioneerBlankActivity extends BaseStateRefreshingLoadingActivity<BannedEntity> {


    @Override
    protected MultiItemTypeAdapter<BannedEntity> getAdapter() {
        return new BaseAdapter<BannedEntity>(this, R.layout.activity_user_blank_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, BannedEntity entity, int position) {
                // An entry with no user is bound from an empty UserEntity, so the row still
                // renders instead of failing on null.
                UserEntity userEntity;
                if (entity.getUser() != null) {
                    userEntity = entity.getUser();
                } else {
                    userEntity = new UserEntity();
                }
                holder.setAvatarImage(R.id.img_head, userEntity.getHeadLink());
                holder.setTextNotHide(R.id.tv_name, userEntity.getNickName());
                // The entity is handed to the listener and read back as objects[0], so each row's
                // button acts on its own entry.
                holder.setOnClickListener(R.id.tv_remove, new OnClickWithObjects(entity) {
                    @Override
                    public void onClick(View view, Object[] objects) {
                        onBlankRemoveClick((BannedEntity) objects[0]);
                    }
                });
            }
        };
    }

    /**
     * 弹窗确认是否将对方移出黑名单
     */
    private void onBlankRemoveClick(BannedEntity entity) {
        // A null entry opens no dialog.
        if (null == entity) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要把对方移出黑名单吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The server call runs only from the positive button. The negative button
                        // has no listener and just dismisses the dialog.
                        requestRemove(entity);
                    }
                })
                .setNegativeButton("取消", null)
                .show();

    }

    private void requestRemove(BannedEntity entity) {
        // On success the change is applied locally: the item leaves mItems and the whole list is
        // redrawn, so pages already loaded stay without a reload. On error only a toast is shown
        // and the list is left unchanged.
        NetService.getInstance().auctionUnbanned(entity.getObjectId())
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String data) {
                        if (mItems.contains(entity)) {
                            mItems.remove(entity);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void setDivider() {
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .drawable(R.drawable.white_margin_sixteen_divider)
                .sizeResId(R.dimen.spacing_divider)
                .build());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_blank;
    }

    @Override
    protected String getTitleText() {
        return "黑名单";
    }

    @Override
    protected void loadData(final int page) {
        // Page 1 replaces the list and later pages append to it. For example, loading page 2 adds
        // its content after the items from page 1.
        NetService.getInstance().auctionBannedList(null, 2, page)
                .compose(this.<PageListEntity<BannedEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<BannedEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // A failed page leaves mItems as it was.
                        loadingComplete(false, 1);
                    }

                    @Override
                    public void onNext(PageListEntity<BannedEntity> data) {
                        // A missing body or content list becomes a ResultException instead of
                        // being added to the list.
                        if (data == null || data.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Clearing only on page 1 means a refresh starts the list over, while
                        // loading more keeps the items already shown.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(data.getContent());
                        loadingComplete(true, data.getTotalPages());
                    }
                });
    }
}
