/*
 * Shows a paged list of auction reminders from NetService.myAuctionRemindList, followed by a tip
 * row, and lets the user delete one reminder or clear all finished ones. loadData fills the shared
 * mItems list that the adapter binds and keeps the tip as the last row. initState then chooses
 * between the empty, content and error views. onItemClick routes a tap by item type and by the
 * view that was clicked, and a confirmed choice goes through showTipDialog to either
 * requestClearRemind, which edits mItems locally, or requestClearAllFinished, which reloads the
 * whole list.
 */
package com.dorrerio.agate.uis.fragments.auction;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.MyAuctionEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.others.OnClickWithObjectListener;
import com.dorrerio.agate.uis.activities.auction.AuctionDetailsActivity;
import com.dorrerio.agate.uis.adapters.AuctionRemindAdapter;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * 拍卖提醒中
 */

public class AuctionRemindFragment extends BaseStateRefreshLoadingFragment<Object> implements LazyFragmentPagerAdapter.Laziable {

    /**
     * The arguments bundle is left empty because the fragment takes no parameters.
     */
    public static AuctionRemindFragment newInstance() {
        Bundle args = new Bundle();
        AuctionRemindFragment fragment = new AuctionRemindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_auction_remind;
    }

    @Override
    protected void setDivider() {
        // The divider builder needs a Context, so no divider is added while the fragment is
        // detached.
        if (getContext()!=null){
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.background)
                .size(ScreenUtil.dp2px(10))
                .build());}
    }

    @Override
    protected void initState(boolean isSuccess) {
        if (isSuccess) {
            // On page 1 an empty mItems means onNext cleared a lone tip row, so the empty view
            // appears with a blank tip text.
            if (mCurrPage == 1 && mItems.size() == 0) {
                stateLayout.showEmptyView(getEmptyTip());
                stateLayout.setEmptyViewTip(" ");
            } else {
                stateLayout.showContentView();
            }
        } else {
            // A failure on a later page keeps the rows already loaded on screen; only a failed
            // first page shows the error view.
            if (mCurrPage == 1) {
                stateLayout.showErrorView(getString(R.string.error));
            }
        }
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        return new AuctionRemindAdapter(getContext(), mItems);
    }


    @Override
    protected void loadData(final int page) {
        NetService.getInstance().myAuctionRemindList(page).compose(this.<PageListEntity<MyAuctionEntity>>bindLifeCycle()).subscribe(new CustomApiCallback<PageListEntity<MyAuctionEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                // Reports the failure to the base class with a fixed page-count literal instead of
                // a count from the server.
                loadingComplete(false,100000);
            }

            @Override
            public void onNext(PageListEntity<MyAuctionEntity> grabListEntityPageListEntity) {
                // A null page or a null content list is rejected by throwing, not treated as an
                // empty page.
                if (grabListEntityPageListEntity == null || grabListEntityPageListEntity.getContent() == null) {
                    throw new ResultException(9001,"返回参数异常");
                }
                if (1 == page) {
                    // Page 1 seeds mItems with the styled tip. The tip is a SpannableString, which
                    // is why onItemClick can recognise it as a CharSequence.
                    mItems.clear();
                    mItems.add(getTipSpanableString("已结束拍品提醒记录保留3天，您也可以" + "\n" + "手动清除全部已结束提醒"));
                }
                // Inserting at size-1 keeps the tip last. For example, [tip] becomes [r1, r2,
                // tip], and a second page inserted at index 2 gives [r1, r2, s1, tip].
                mItems.addAll(mItems.size() - 1, grabListEntityPageListEntity.getContent());
                // Only the tip remains when the server sent no reminders, so the list is cleared
                // to let initState show the empty view.
                if (mItems.size() < 2) {
                    mItems.clear();
                }
                loadingComplete(true, grabListEntityPageListEntity.getTotalPages());
            }
        });
    }

    /**
     * Colors everything from the first newline to the end in opaque 0xFF333333 and leaves the
     * first line in the view's own color. The string must contain a newline, because indexOf would
     * otherwise return -1 and setSpan rejects a negative start.
     */
    private SpannableString getTipSpanableString(String data){
        SpannableString spanableString = new SpannableString(data);
        spanableString.setSpan(new ForegroundColorSpan(0xFF333333), data.indexOf("\n"), data.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableString;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object obj, int position) {
        super.onItemClick(view, holder, obj, position);
        if(obj!=null) {
            DialogInterface.OnClickListener onClickListener = null;
            String message = null;
            if (obj instanceof MyAuctionEntity) {
                MyAuctionEntity entity = (MyAuctionEntity) obj;
                // A tap anywhere on the row except tv_gray_btn opens the detail screen with the
                // same value_1/value_3 keys as AuctionJoinFragment. A tap on the gray button
                // instead prepares a delete confirmation.
                if (view.getId() != R.id.tv_gray_btn) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("value_1", entity.getObjectId());
                    bundle.putInt("value_3", entity.getState());
                    startActivity(AuctionDetailsActivity.class, bundle);
                } else {
                    message = "确定要删除本拍卖的提醒吗？";
                    // The listener carries the tapped entity into its callback, so the delete
                    // targets that reminder even though the user confirms later.
                    onClickListener = new OnClickWithObjectListener<MyAuctionEntity>(entity) {
                        @Override
                        public void onClick(DialogInterface dialog, int which, MyAuctionEntity item) {
                            requestClearRemind(item);
                        }
                    };

                }
            } else if (obj instanceof CharSequence) {
                // The tip row is a CharSequence, so tapping it offers to clear every finished
                // reminder.
                message = "确定要清除所有已结束提醒吗？";
                onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestClearAllFinished();
                    }
                };

            }
            // For any other item type message stays null and no dialog is shown.
            if (message != null) {
                showTipDialog(message, onClickListener);
            }
        }
    }


    /**
     * On success the list is reloaded through autoRefresh, because many rows may be gone at once.
     * On failure only a toast is shown and the list stays as it was.
     */
    private void requestClearAllFinished() {
        NetService.getInstance().auctionRemoveEndReminds().compose(this.<String>bindLifeCycle()).subscribe(new CustomApiCallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(String s) {
                showToast("操作成功");
                autoRefresh();
            }
        });
    }

    /**
     * Deletes a single reminder and updates mItems in place instead of refetching.
     */
    private void requestClearRemind(final MyAuctionEntity entity) {
        NetService.getInstance().auctionRemoveRemind(entity.getObjectId()).compose(this.<String>bindLifeCycle()).subscribe(new CustomApiCallback<String>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(String s) {
                showToast("操作成功");
                // If mItems no longer holds this entity, for example after a refresh rebuilt the
                // list, nothing is removed, but the adapter is still told to redraw.
                if (mItems.contains(entity)) {
                    mItems.remove(entity);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * The dialog is skipped when the fragment has no Context. The positive button runs the given
     * listener, and the negative button only dismisses the dialog.
     */
    private void showTipDialog(String message, DialogInterface.OnClickListener onClickListener) {
        if (getContext() != null) {
            new AlertDialog.Builder(getContext()).setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("确定", onClickListener)
                    .setNegativeButton("取消", null).show();
        }
    }

}
