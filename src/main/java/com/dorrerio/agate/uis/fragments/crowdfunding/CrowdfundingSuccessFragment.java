/*
 * Shows a paged, pull-to-refresh list of the user's crowdfunding entries fetched with the first
 * argument 1 to myCrowdfundingList. loadData fills the base class's shared mItems list and reports
 * through loadingComplete, which leads to initState choosing an empty, error or content view.
 * getAdapter binds each entry to a card that has a progress bar, a percent label placed above the
 * progress point, funding figures and a nested list of orders. A tap on a card opens the
 * crowdfunding details, and a tap on a nested order opens that order's details.
 */
package com.dorrerio.agate.uis.fragments.crowdfunding;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.MyCrowdfundingEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.user.OrderDetailsActivity;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.CrowdfundingOrderAdapter;
import com.dorrerio.agate.uis.widgets.CustomProgressView;
import com.dorrerio.agate.uis.widgets.FullyLinearLayoutManager;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.TimeUtil;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * Cards here show success and join counts plus the collected total, with the success state icon.
 */
public class CrowdfundingSuccessFragment extends BaseStateRefreshLoadingFragment<MyCrowdfundingEntity> {

    public static CrowdfundingSuccessFragment newInstance() {
        Bundle args = new Bundle();
        CrowdfundingSuccessFragment fragment = new CrowdfundingSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_crowdfunding_underway;
    }

    @Override
    protected void loadData(final int page) {
        // Requests the given page with the first argument 1, and the request is bound to the
        // fragment's lifecycle through bindLifeCycle.
        NetService.getInstance().myCrowdfundingList(1, page).compose(this.<PageListEntity<MyCrowdfundingEntity>>bindLifeCycle()).subscribe(new CustomApiCallback<PageListEntity<MyCrowdfundingEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                // Reports the failure to the base class with false, which makes initState show the
                // error view when on page 1.
                loadingComplete(false, 100 * 1000);
            }

            @Override
            public void onNext(PageListEntity<MyCrowdfundingEntity> crowdfundingEntityPageListEntity) {
                // A null body or null content throws a ResultException with code 9001 before
                // mItems is touched, so the list keeps its current rows.
                if (crowdfundingEntityPageListEntity == null || crowdfundingEntityPageListEntity.getContent() == null) {
                    throw new ResultException(9001, "返回参数异常");
                }
                // Page 1 is a refresh and replaces the rows, while later pages append. For
                // example, loading page 2 after 10 rows gives 10 plus the new ones.
                if (1 == page) {
                    mItems.clear();
                }
                mItems.addAll(crowdfundingEntityPageListEntity.getContent());
                loadingComplete(true, crowdfundingEntityPageListEntity.getTotalPages());
            }
        });
    }

    @Override
    protected MultiItemTypeAdapter<MyCrowdfundingEntity> getAdapter() {
        return new BaseAdapter<MyCrowdfundingEntity>(getContext(), R.layout.fragment_crowdfunding_success_item, mItems) {
            /**
             * 获取百分比文字所占宽度
             */
            private int getPercentWidth(String progress) {
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setTextSize(ScreenUtil.sp2px(11));
                // Width is the text measured at 11sp plus 16dp of extra space, so for text
                // measuring 60px the result is 60 plus 16dp in pixels.
                return (int) (ScreenUtil.dp2px(16) + p.measureText(progress));
            }

            /**
             * 设置百分比位置
             */
            private void setPercentMargin(TextView tv, float percent, int totalWidth, FrameLayout layout) {
                // Clamps the fraction to 0..1 so that overfunded entries, such as 1.3, pin the
                // label to the right end.
                if (percent < 0) {
                    percent = 0;
                } else if (percent > 1) {
                    percent = 1;
                }

                int tvWidth = getPercentWidth(tv.getText().toString());
                // Centres the label on the progress point. tvWidth / 2 is integer division, and
                // the result is truncated to an int.
                float left = (int) (totalWidth * percent - tvWidth / 2);
                // Keeps the label inside the bar. With totalWidth 1000 and tvWidth 100: at 0.5
                // left = 450, at 0.02 left = -30 and becomes 0, and at 1.0 left = 950 and is
                // capped to 900.
                if (left < 0) {
                    left = 0;
                } else {
                    float spaceWidth = totalWidth - tvWidth;
                    if (left > spaceWidth) {
                        left = spaceWidth;
                    }
                }
                // Uses left padding on the wrapping FrameLayout rather than a margin on the
                // TextView to shift the label.
                layout.setPadding((int) left, 0, 0, 0);
            }

            @Override
            protected void convert(CommonHolder holder, MyCrowdfundingEntity item, int position) {
                MyCrowdfundingEntity.CrowdFundBean crowdFund = item.getCrowdFund();
                // A missing crowdfunding bean is replaced with an empty one so the getters below
                // still run and the card renders with default values.
                if (null == crowdFund) {
                    crowdFund = new MyCrowdfundingEntity.CrowdFundBean();
                }
                ProportionFrameLayout pfl_cover = (ProportionFrameLayout) holder.getView(R.id.pfl_cover);
                pfl_cover.setProporty(crowdFund.getRatio());
                holder.setAgateImage(R.id.img_cover, crowdFund.getCover(), false);
                holder.setTextNotHide(R.id.tv_number, crowdFund.getNumber()); // 编号
                holder.setImageResource(R.id.img_state, R.drawable.ic_crowdfunding_success);
                holder.setTextNotHide(R.id.tv_name, crowdFund.getTitle()); // 标题
                holder.setTextNotHide(R.id.tv_des, crowdFund.getDesc()); // 内容
                CustomProgressView cpv_progress = (CustomProgressView) holder.getView(R.id.cpv_progress);
                // The fraction is collected divided by target, so 2500 of 10000 gives 0.25 and a
                // label built from 25. The bar receives the unclamped value, and only the label
                // position is clamped.
                double progress = crowdFund.getHasFund() / crowdFund.getTargetMoney();
                cpv_progress.setPercent((float) progress);
                holder.setTextNotHide(R.id.tv_percent, String.format("%s%%", CommonUtil.getMayOneFloat(progress * 100))); // 进度
                // The available width is the screen width minus 32dp, and it must match the bar's
                // real width for the label to line up.
                setPercentMargin((TextView) holder.getView(R.id.tv_percent), (float) progress, com.gerry.scaledelete.ScreenUtil.getScreenWidth(mContext) - com.gerry.scaledelete.ScreenUtil.dp2px(32), (FrameLayout) holder.getView(R.id.fl_percent));
                holder.setTextNotHide(R.id.tv_success_number, String.format("%s人", CommonUtil.getMayTwoFloat(crowdFund.getSuccessNumber())));
                holder.setTextNotHide(R.id.tv_remain_time, crowdFund.getRemainTime());
                holder.setTextNotHide(R.id.tv_join_number, String.format("%s人", CommonUtil.getMayTwoFloat(crowdFund.getJoinNum()))); // 参与
                holder.setTextNotHide(R.id.tv_total_sum, String.format("￥%s", CommonUtil.getMayTwoFloat(crowdFund.getHasFund()))); // 合计金额
                holder.setTextNotHide(R.id.tv_end_time, String.format("结束时间：%s", TimeUtil.getAllTimeNoSecond(crowdFund.getEndTime()))); // 结束时间

                // 参与订单
                RecyclerView rv_orders = (RecyclerView) holder.getView(R.id.rv_orders);
                // Row views are recycled, so the nested adapter and its click listener are created
                // only on the first bind of a view, and later binds only swap in the data.
                CrowdfundingOrderAdapter rvAdapter = (CrowdfundingOrderAdapter) rv_orders.getAdapter();
                if (null == rvAdapter) {
                    rvAdapter = new CrowdfundingOrderAdapter(CrowdfundingSuccessFragment.this.getContext());
                    DealScrollRecyclerView.getInstance().dealAdapter(rvAdapter, rv_orders, new FullyLinearLayoutManager(CrowdfundingSuccessFragment.this.getContext()));
                    rvAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<MyCrowdfundingEntity.ReturnBean>() {
                        @Override
                        public void onItemClick(View view, int position, MyCrowdfundingEntity.ReturnBean data, BaseAdapterWithHF<MyCrowdfundingEntity.ReturnBean> adapter) {
                            onOrderClick(data);
                        }
                    });
                }
                // Replaces the nested list with this entry's returns on every bind, so a recycled
                // row never shows another entry's orders.
                rvAdapter.refreshDatas(item.getReturns());
            }
        };
    }

    @Override
    protected void initState(boolean isSuccess) {
        if (isSuccess) {
            // An empty result on page 1 shows the empty view with a blank tip in place of the
            // default text.
            if (mCurrPage == 1 && mItems.size() == 0) {
                stateLayout.showEmptyView(getEmptyTip());
                stateLayout.setEmptyViewTip(" ");
            } else {
                stateLayout.showContentView();
            }
        } else {
            // A failure on a later page leaves the already loaded rows visible, and only a page-1
            // failure replaces them with the error view.
            if (mCurrPage == 1) {
                stateLayout.showErrorView(getString(R.string.error));
            }
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, MyCrowdfundingEntity data, int position) {
        super.onItemClick(view, viewHolder, data, position);
        // Entries without a crowdfunding bean ignore taps. Otherwise jumpToDetails gets type 3 and
        // the bean's objectId.
        if (null != data && null != data.getCrowdFund()) {
            JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), 3, data.getCrowdFund().getObjectId(), null);
        }
    }

    @Override
    protected void setDivider() {
        // Adds a 10dp divider in colour 0xfff3f3f3 between cards, and is skipped when the fragment
        // has no context.
        if (getContext() != null) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .color(0xfff3f3f3)
                    .size(com.gerry.scaledelete.ScreenUtil.dp2px(10))
                    .build());
        }
    }

    /**
     * 点击订单
     */
    private void onOrderClick(MyCrowdfundingEntity.ReturnBean data) {
        // Skips returns whose objectId is 0. The order details screen receives the orderId under
        // the key "value_1".
        if (null != data && 0 != data.getObjectId()) {
            Bundle bundle = new Bundle();
            bundle.putLong("value_1", data.getOrderId());
            startActivity(OrderDetailsActivity.class, bundle);
        }
    }
}
