/*
 * Lists, page by page, the records attached to one share, identified by the shareId that
 * MyShareActivity passes under value_1. Each row shows avatar, nickname, mobile number, view and
 * register dates, and the points from each, and a points row is hidden when it has nothing to
 * show. loadData fetches myShareDetailsList for shareId and page, then replaces or extends mItems
 * and reports through loadingComplete. A row tap goes to JumpUtils.jumpToPager with the row's type
 * and objectId.
 */
package com.dorrerio.agate.uis.activities.user;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.MyShareDetailsItemEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.JumpUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class MyShareDetailsActivity extends BaseStateRefreshingLoadingActivity<MyShareDetailsItemEntity> {
    /**
     * Assigned only in getTitleText from the intent, defaulting to 0 when the extra is missing;
     * loadData sends whatever value it holds.
     */
    private long shareId;

    @Override
    protected void setDivider() {
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).drawable(R.drawable.white_margin_sixteen_divider).sizeResId(R.dimen.spacing_divider).build());
    }

    @Override
    protected MultiItemTypeAdapter<MyShareDetailsItemEntity> getAdapter() {
        return new BaseAdapter<MyShareDetailsItemEntity>(this, R.layout.activity_my_share_details_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, MyShareDetailsItemEntity item, int position) {
                holder.setAvatarImage(R.id.img_head, item.getHeadLink());
                holder.setText(R.id.tv_name, item.getNickName());
                holder.setTextNotHide(R.id.tv_phone, CommonUtil.getHideMobile(item.getMobile()));
                holder.setTextNotHide(R.id.tv_browser_time, TimeUtil.getYMdTime(item.getSeeTime()));
                holder.setTextNotHide(R.id.tv_register_time, TimeUtil.getYMdTime(item.getRegisterTime()));
                holder.setTextNotHide(R.id.tv_browser_points, CommonUtil.getOneDigits(item.getSeeIntegral()));
                holder.setTextNotHide(R.id.tv_register_points, item.getReward());
                double seeIntegral = item.getSeeIntegral();
                // The view-points row shows only for a positive seeIntegral, and the register row
                // only for non-empty reward text; setVisible runs on every bind, so a recycled row
                // never keeps an earlier entry's visibility.
                holder.setVisible(R.id.ll_browser_points, seeIntegral > 0);
                holder.setVisible(R.id.ll_regiter_points, !TextUtils.isEmpty(item.getReward()));
                // The separator shows only when both the see and register integrals are positive
                // and the reward text is non-empty, so it never sits beside a hidden row.
                holder.setVisible(R.id.v_interval, item.getSeeIntegral() > 0 && item.getRegisterIntegral() > 0
                        && !TextUtils.isEmpty(item.getReward()));
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_share_details;
    }

    @Override
    protected String getTitleText() {
        // shareId is set only here, so loadData relies on the title being requested before the
        // first page loads.
        shareId = getIntent().getLongExtra("value_1", 0);
        return "详情";
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().myShareDetailsList(shareId, page)
                .compose(this.<PageListEntity<MyShareDetailsItemEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<MyShareDetailsItemEntity>>() {
                    @Override
                    public void onNext(PageListEntity<MyShareDetailsItemEntity> data) {
                        // An absent body or content list becomes a ResultException with code 9001
                        // rather than an empty page.
                        if (data == null || data.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the rows and later pages append, so reloading from the
                        // first page never duplicates entries.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(data.getContent());
                        loadingComplete(true, data.getTotalPages());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Shows the message and reports failure, with 100000 in the slot where a
                        // success passes the total page count.
                        loadingComplete(false, 100000);
                    }
                });
    }

    @Override
    public void onItemClick(View parent, RecyclerView.ViewHolder holder, MyShareDetailsItemEntity item, int position) {
        super.onItemClick(parent, holder, item, position);
        // Null items are skipped; otherwise the row's type and objectId pick the destination
        // inside JumpUtils.
        if (item != null) {
            JumpUtils.getInstance().jumpToPager(this, item.getType(), item.getObjectId());
        }
    }
}
