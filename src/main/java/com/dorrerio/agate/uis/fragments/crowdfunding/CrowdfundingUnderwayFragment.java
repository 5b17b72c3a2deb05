/*
 * Shows a paged, pull-to-refresh list of the user's crowdfunding entries fetched with the first
 * argument 0 to myCrowdfundingList, with cards showing the target and collected amounts. loadData
 * writes pages into the base class's mItems and calls loadingComplete, after which initState picks
 * the empty, error or content view. Each card's adapter draws a progress bar and a percent label
 * placed over the progress point, and nests a list of orders. A tap on a card opens the
 * crowdfunding details, and a tap on an order opens the order details.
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
 * 众筹中
 */
public class CrowdfundingUnderwayFragment extends BaseStateRefreshLoadingFragment<MyCrowdfundingEntity> {

    public static CrowdfundingUnderwayFragment newInstance() {
        Bundle args = new Bundle();
        CrowdfundingUnderwayFragment fragment = new CrowdfundingUnderwayFragment();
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
        // Fetches the page with first argument 0, bound to the fragment's lifecycle so that
        // results arriving after teardown are dropped by bindLifeCycle.
        NetService.getInstance().myCrowdfundingList(0, page).compose(this.<PageListEntity<MyCrowdfundingEntity>>bindLifeCycle()).subscribe(new CustomApiCallback<PageListEntity<MyCrowdfundingEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                // Signals failure with false, so initState shows the error view only while on the
                // first page.
                loadingComplete(false, 100 * 1000);
            }

            @Override
            public void onNext(PageListEntity<MyCrowdfundingEntity> crowdfundingEntityPageListEntity) {
                // Throws ResultException 9001 on a null body or null content, leaving mItems as it
                // was.
                if (crowdfundingEntityPageListEntity == null || crowdfundingEntityPageListEntity.getContent() == null) {
                    throw new ResultException(9001, "返回参数异常");
                }
                // A page-1 result clears the old rows first, so a pull-to-refresh does not
                // duplicate entries, and other pages are appended.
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
        return new BaseAdapter<MyCrowdfundingEntity>(getContext(), R.layout.fragment_crowdfunding_underway_item, mItems) {
            /**
             * 获取百分比文字所占宽度
             */
            private int getPercentWidth(String progress) {
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setTextSize(ScreenUtil.sp2px(11));
                // Returns the label's measured text width at 11sp plus a 16dp allowance. For
                // example, text of 50px gives 50 plus 16dp in pixels.
                return (int) (ScreenUtil.dp2px(16) + p.measureText(progress));
            }

            /**
             * 设置百分比位置
             */
            private void setPercentMargin(TextView tv, float percent, int totalWidth, FrameLayout layout) {
                // Limits the fraction to 0..1, so a negative or overfunded value like 1.2 places
                // the label at an end.
                if (percent < 0) {
                    percent = 0;
                } else if (percent > 1) {
                    percent = 1;
                }

                int tvWidth = getPercentWidth(tv.getText().toString());
                // Subtracts half the label width, found by integer division, from the progress
                // point and truncates the result, so the label centre sits on the progress point.
                float left = (int) (totalWidth * percent - tvWidth / 2);
                // Clamps to 0..totalWidth - tvWidth. With totalWidth 800 and tvWidth 80: at 0.25
                // left = 160, at 0.01 left = -32 and becomes 0, and at 0.99 left = 752 and is
                // capped to 720.
                if (left < 0) {
                    left = 0;
                } else {
                    float spaceWidth = totalWidth - tvWidth;
                    if (left > spaceWidth) {
                        left = spaceWidth;
                    }
                }
                layout.setPadding((int) left, 0, 0, 0);
            }

            @Override
            protected void convert(CommonHolder holder, MyCrowdfundingEntity item, int position) {
                MyCrowdfundingEntity.CrowdFundBean crowdFund = item.getCrowdFund();
                // Falls back to an empty bean when the entry has none, so binding still fills
                // every view.
                if (null == crowdFund) {
                    crowdFund = new MyCrowdfundingEntity.CrowdFundBean();
                }
                ProportionFrameLayout pfl_cover = (ProportionFrameLayout) holder.getView(R.id.pfl_cover);
                pfl_cover.setProporty(crowdFund.getRatio());
                holder.setAgateImage(R.id.img_cover, crowdFund.getCover(), false);
                holder.setTextNotHide(R.id.tv_number, crowdFund.getNumber()); // 编号
                holder.setImageResource(R.id.img_state, R.drawable.ic_crowdfunding_underway);
                holder.setTextNotHide(R.id.tv_name, crowdFund.getTitle()); // 标题
                holder.setTextNotHide(R.id.tv_des, crowdFund.getDesc()); // 内容
                CustomProgressView cpv_progress = (CustomProgressView) holder.getView(R.id.cpv_progress);
                // Collected divided by target gives the fraction, so 300 of 1200 is 0.25. The bar
                // gets it unclamped, and the label text is built from progress times 100.
                double progress = crowdFund.getHasFund() / crowdFund.getTargetMoney();
                cpv_progress.setPercent((float) progress);
                holder.setTextNotHide(R.id.tv_percent, String.format("%s%%", CommonUtil.getMayOneFloat(progress * 100))); // 进度
                // Assumes the bar spans the screen width minus 32dp, and the label position is
                // computed against that width.
                setPercentMargin((TextView) holder.getView(R.id.tv_percent), (float) progress, com.gerry.scaledelete.ScreenUtil.getScreenWidth(mContext) - com.gerry.scaledelete.ScreenUtil.dp2px(32), (FrameLayout) holder.getView(R.id.fl_percent));
                // This list shows the target amount, where the success list shows success and join
                // counts.
                holder.setTextNotHide(R.id.tv_target_sum, String.format("￥%s", CommonUtil.getMayTwoFloat(crowdFund.getTargetMoney()))); // 目标金额
                holder.setTextNotHide(R.id.tv_total_sum, String.format("￥%s", CommonUtil.getMayTwoFloat(crowdFund.getHasFund()))); // 合计金额
                holder.setTextNotHide(R.id.tv_remain_time, crowdFund.getRemainTime()); // 剩余时间
                holder.setTextNotHide(R.id.tv_end_time, String.format("结束时间：%s", TimeUtil.getAllTimeNoSecond(crowdFund.getEndTime()))); // 结束时间

                // 参与订单
                RecyclerView rv_orders = (RecyclerView) holder.getView(R.id.rv_orders);
                // The nested adapter survives on the recycled RecyclerView, so creation and
                // listener setup happen only once per row view.
                CrowdfundingOrderAdapter rvAdapter = (CrowdfundingOrderAdapter) rv_orders.getAdapter();
                if (null == rvAdapter) {
                    rvAdapter = new CrowdfundingOrderAdapter(CrowdfundingUnderwayFragment.this.getContext());
                    DealScrollRecyclerView.getInstance().dealAdapter(rvAdapter, rv_orders, new FullyLinearLayoutManager(CrowdfundingUnderwayFragment.this.getContext()));
                    rvAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<MyCrowdfundingEntity.ReturnBean>() {
                        @Override
                        public void onItemClick(View view, int position, MyCrowdfundingEntity.ReturnBean data, BaseAdapterWithHF<MyCrowdfundingEntity.ReturnBean> adapter) {
                            onOrderClick(data);
                        }
                    });
                }
                // Rebinding always replaces the nested orders with this item's returns.
                rvAdapter.refreshDatas(item.getReturns());
            }
        };
    }

    @Override
    protected void initState(boolean isSuccess) {
        if (isSuccess) {
            // An empty first page shows the empty view, with the tip overwritten by a single
            // space.
            if (mCurrPage == 1 && mItems.size() == 0) {
                stateLayout.showEmptyView(getEmptyTip());
                stateLayout.setEmptyViewTip(" ");
            } else {
                stateLayout.showContentView();
            }
        } else {
            // A failure on a later page keeps the loaded content, and only a failure on page 1
            // switches to the error view.
            if (mCurrPage == 1) {
                stateLayout.showErrorView(getString(R.string.error));
            }
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, MyCrowdfundingEntity data, int position) {
        super.onItemClick(view, viewHolder, data, position);
        // Opens details through jumpToDetails with type 3 and the bean's objectId, and ignores
        // entries lacking the bean.
        if (null != data && null != data.getCrowdFund()) {
            JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), 3, data.getCrowdFund().getObjectId(), null);
        }
    }

    @Override
    protected void setDivider() {
        // Divider of 10dp in 0xfff3f3f3, added only when a context exists.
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
        // Returns with objectId 0 do nothing. Otherwise the return's orderId is passed as
        // "value_1" to the order details screen.
        if (null != data && 0 != data.getObjectId()) {
            Bundle bundle = new Bundle();
            bundle.putLong("value_1", data.getOrderId());
            startActivity(OrderDetailsActivity.class, bundle);
        }
    }
}
