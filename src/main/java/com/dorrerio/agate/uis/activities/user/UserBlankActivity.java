/*
 * Shows the user's blacklist as a paged, refreshable list, and lets each row take its user off the
 * list after a confirmation dialog. loadData receives a page number and fills mItems, which the
 * adapter from getAdapter renders. Page 1 replaces the items and later pages append. A confirmed
 * remove calls deFriend with false for that user, and only on success drops the row locally
 * without reloading. Network calls are tied to the activity's lifecycle through bindLifeCycle, and
 * server errors are shown as toasts.
 */
package com.dorrerio.agate.uis.activities.user;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dorrerio.agate.R;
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

/**
 * The user's blacklist (rest/user/blackList); a row's remove takes the user off it (deFriend false).
 */
public class UserBlankActivity extends BaseStateRefreshingLoadingActivity<UserEntity> {

    @Override
    protected MultiItemTypeAdapter<UserEntity> getAdapter() {
        return new BaseAdapter<UserEntity>(this, R.layout.activity_user_blank_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, UserEntity user, int position) {
                holder.setAvatarImage(R.id.img_head, user.getHeadLink());
                holder.setTextNotHide(R.id.tv_name, user.getNickName());
                // OnClickWithObjects carries the row's user into the click. The handler gets the
                // entity bound at this row, not one looked up by a position that may have changed
                // since.
                holder.setOnClickListener(R.id.tv_remove, new OnClickWithObjects(user) {
                    @Override
                    public void onClick(View view, Object[] objects) {
                        onBlankRemoveClick((UserEntity) objects[0]);
                    }
                });
            }
        };
    }

    /**
     * Nothing is sent until the positive button is pressed; the negative button only closes the
     * dialog.
     */
    private void onBlankRemoveClick(final UserEntity user) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要把对方移出黑名单吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestRemove(user);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void requestRemove(final UserEntity user) {
        NetService.getInstance().deFriend(user.getObjectId(), false)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String data) {
                        // Removes the same entity object the row was bound with, and then redraws
                        // the whole list instead of requesting it again.
                        mItems.remove(user);
                        mAdapter.notifyDataSetChanged();
                    }
                });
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
        NetService.getInstance().userBlackList(page)
                .compose(this.<PageListEntity<UserEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<UserEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Ends this load as failed and passes 1 as the page total.
                        loadingComplete(false, 1);
                    }

                    @Override
                    public void onNext(PageListEntity<UserEntity> data) {
                        // A missing body or content list is rejected with code 9001 before mItems
                        // is touched, so the current list stays as it was.
                        if (data == null || data.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Clearing only on page 1 keeps rows from being duplicated. For example,
                        // with 20-row pages, loading pages 1 and 2 gives 40 rows, and loading page
                        // 1 again brings it back to 20.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(data.getContent());
                        // The server's total page count is passed on together with success.
                        loadingComplete(true, data.getTotalPages());
                    }
                });
    }
}
