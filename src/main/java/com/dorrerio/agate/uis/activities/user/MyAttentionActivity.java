/*
 * Shows a paged, refreshable list of the users the current user follows, with avatar, name,
 * publish count and fan count per row. Pages come in through loadData and fill mItems, the same
 * list the adapter reads. A tap on a row's follow button reaches onItemClick through
 * mOnItemClickListener, which opens a confirm dialog and then requestCancel. requestCancel removes
 * the entry from mItems locally rather than reloading. A tap anywhere else on a row opens that
 * user's page.
 */
package com.dorrerio.agate.uis.activities.user;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AttentionEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.JumpUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * Description: 我的关注
 */
public class MyAttentionActivity extends BaseStateRefreshingLoadingActivity<AttentionEntity> {

    /**
     * Sends attention with false for the entry's user id, bound to the activity lifecycle. The
     * caller must ensure getUser() is non-null; onItemClick checks this before the dialog is
     * shown.
     */
    private void requestCancel(AttentionEntity attentionEntity) {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().attention(attentionEntity.getUser().getObjectId(), false)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String result) {
                        // Removes the entry only if it is still in the list, because a page-1
                        // refresh can clear and refill mItems while this request is in flight.
                        if (mItems.contains(attentionEntity)) {
                            mItems.remove(attentionEntity);
                        }

                        // A full refresh is used because the removed row's position is not tracked
                        // here.
                        mAdapter.notifyDataSetChanged();
                        hideProgress();

                    }

                    // On failure the list is left untouched, but the progress dialog is still
                    // hidden.
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                    }
                });
    }

    /**
     * The adapter can hand over a null entity when the holder has no valid position.
     */
    private void showCancelDialog(AttentionEntity attentionEntity) {
        if (attentionEntity == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要取消关注吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button acts; the negative button has a null listener
                        // and just closes the dialog.
                        requestCancel(attentionEntity);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected MultiItemTypeAdapter<AttentionEntity> getAdapter() {
        // The adapter is built over the same mItems reference, so loadData and requestCancel
        // change what it shows.
        return new BaseAdapter<AttentionEntity>(this, R.layout.activity_my_attention_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, AttentionEntity item, int position) {
                // A row with no user shows empty strings instead of failing.
                holder.setAvatarImage(R.id.img_head, item.getUser() != null ? item.getUser().getHeadLink() : "");
                holder.setTextNotHide(R.id.tv_name, item.getUser() != null ? item.getUser().getNickName() : "");
                // %s prints the count as it is, so a publish count of 12 gives "12条".
                holder.setTextNotHide(R.id.tv_publish, String.format("%s条", item.getPublishNum()));
                holder.setTextNotHide(R.id.tv_fans, String.format("%s粉丝", item.getFansNum()));

                // Only the follow button gets an explicit listener, and it is routed into
                // mOnItemClickListener. onItemClick then tells it apart from a row tap by view id.
                holder.setOnClickListener(R.id.tv_attention, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            // getAdapterPosition can be -1 while the list is being laid out;
                            // out-of-range positions pass a null item.
                            int position = holder.getAdapterPosition();
                            mOnItemClickListener.onItemClick(v, holder, position >= 0 && position < mItems.size() ? mItems.get(position) : null, position);
                        }
                    }
                });
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_attention;
    }

    @Override
    protected String getTitleText() {
        return "我的关注";
    }

    @Override
    protected void loadData(int page) {
        NetService.getInstance()
                .attentionList(null, page)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<AttentionEntity>>() {
                    @Override
                    public void onNext(PageListEntity<AttentionEntity> entity) {
                        // A missing page or missing content throws ResultException 9001 before
                        // mItems is touched.
                        if (entity == null || entity.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the list, which covers pull-to-refresh; later pages
                        // append.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(entity.getContent());

                        // The total page count lets the base class decide whether more pages can
                        // be loaded.
                        loadingComplete(true, entity.getTotalPages());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Reports a failed load to the base class, passing a fixed total of
                        // 100000.
                        loadingComplete(false, 100000);
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, AttentionEntity item, int position) {
        super.onItemClick(view, holder, item, position);

        if (item == null || item.getUser() == null) {
            return;
        }

        // The follow button leads to the unfollow dialog; any other click on the row falls through
        // to the user page.
        if (view.getId() == R.id.tv_attention) {

            showCancelDialog(item);
            return;
        }

        JumpUtils.getInstance().jumpToPager(this, item.getUser());
    }


    @Override
    protected void setDivider() {
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .drawable(R.drawable.white_margin_sixteen_divider)
                        .sizeResId(R.dimen.spacing_divider)
                        .build());
    }
}
