/*
 * Shows daily or monthly trade statistics for one selected time as a paged list: the response
 * entity and a day or month heading first, then trade entries added page by page. The intent extra
 * "value_1" picks the period type, and mTime holds the period being shown. Picking a time in the
 * adapter calls onTimeSelected, which reloads from page 1 only when the day or month changes.
 * Tapping an entry opens its details through JumpUtils.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalFlowEntity;
import com.dorrerio.agate.entities.StatisticsTradeEntity;
import com.dorrerio.agate.entities.TradeDetailsEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.StatisticsTradeDetailsAdapter;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.TimeUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;

import java.lang.reflect.Field;

public class StatisticsTradeDetailsActivity extends BaseStateRefreshingLoadingActivity<Object>
        implements StatisticsTradeDetailsAdapter.OnTimeSelectedListener {
    /**
     * 0 means daily and anything else monthly; it is assigned only in getTitleText, so earlier
     * reads see 0.
     */
    private int mType;
    /**
     * Null until a period is chosen or the first page-1 response supplies one.
     */
    private Long mTime;

    @Override
    public int getContentViewId() {
        return R.layout.activity_statistics_trade_details;
    }

    @Override
    protected String getTitleText() {
        mType = getIntent().getIntExtra("value_1", 0);
        return String.format("每%s交易统计", mType == 0 ? "日" : "月");
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        return new StatisticsTradeDetailsAdapter(this, mItems, this);
    }

    /**
     * Matches times by their day string in daily mode and by their month string otherwise; for
     * example, two times on the same date are the same period in both modes.
     */
    private boolean isTimeSame(long time1, long time2) {
        String time1Code, time2Code;
        if (mType == 0) {
            time1Code = TimeUtil.getYmdWithDot(time1);
            time2Code = TimeUtil.getYmdWithDot(time2);
        } else {
            time1Code = TimeUtil.getYmChart(time1);
            time2Code = TimeUtil.getYmChart(time2);
        }
        return TextUtils.equals(time1Code, time2Code);
    }

    @Override
    protected void loadData(final int page) {
        // Unlike the traffic screen, the page number is sent, so results arrive in pages.
        NetService.getInstance().tradeStatisticsDetails(mType, mTime, page)
                .compose(bindLifeCycle()).subscribe(new CustomApiCallback<TradeDetailsEntity>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                loadingComplete(false, 100000);
            }

            @Override
            public void onNext(TradeDetailsEntity tradeDetailsEntity) {
                if (tradeDetailsEntity != null) {
                    // Page 1 clears the list, sets mTime from the first statistics entry if it is
                    // still null, then adds the entity and a heading for the day's or month's
                    // deals.
                    if (1 == page) {
                        mItems.clear();
                        if (mTime == null) {
                            mTime = tradeDetailsEntity.getStatistics().get(0).getTime();
                        }
                        mItems.add(tradeDetailsEntity);
                        mItems.add(String.format("当%s成交", mType == 0 ? "日" : "月"));
                    }
                    // Each page's entries are appended, so page 2 lands after page 1 beneath the
                    // same heading.
                    mItems.addAll(tradeDetailsEntity.getContent());
                    // The response's total page count is handed on with each page.
                    loadingComplete(true, tradeDetailsEntity.getTotalPages());
                } else {
                    // A null payload is raised as a ResultException with code 9001.
                    throw new ResultException(9001, "返回参数异常");
                }
            }
        });
    }

    @Override
    public void onTimeSelected(StatisticsTradeEntity timeEntity, int position) {
        // Reloads only when no period is set yet or the picked time lies in another day or month.
        if (mTime == null || (timeEntity != null && !isTimeSame(mTime, timeEntity.getTime()))) {
            mTime = timeEntity.getTime();
            // Going back to page 1 clears the old period's entries before the new ones are added.
            mCurrPage = 1;
            loadData(mCurrPage);
            mLayoutRefresh.setRefreshing(true);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
        super.onItemClick(view, holder, o, position);
        if (o != null && o instanceof NormalFlowEntity) {
            NormalFlowEntity dataEntity = (NormalFlowEntity) o;
            // Types 0 and 1 pass the same value to jumpToDetails, type 2 passes 6, and other types
            // open nothing.
            switch (dataEntity.getType()) {
                case 0:
                    JumpUtils.getInstance().jumpToDetails(this, 0, dataEntity.getObjectId(), null);
                    break;
                case 1:
                    JumpUtils.getInstance().jumpToDetails(this, 1, dataEntity.getObjectId(), null);
                    break;
                case 2:
                    JumpUtils.getInstance().jumpToDetails(this, 6, dataEntity.getObjectId(), null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void setupRefreshAndLoadMore() {
        mSwipeRefreshHelper = new SwipeRefreshHelper(mLayoutRefresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        // 通过反射将加载更多的内容视图指向 RecyclerView
        try {
            // Points the helper's private "mContentView" field at mRecyclerView; a failure is only
            // printed and setup goes on.
            Field field = mSwipeRefreshHelper.getClass().getDeclaredField("mContentView");
            field.setAccessible(true);
            field.set(mSwipeRefreshHelper, mRecyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isAutoRefresh()) {
            autoRefresh();
        }
    }
}
