/*
 * Shows daily or monthly traffic statistics for one selected time as one mixed list: the response
 * entity first, then titled top-ranking sections for products, dynamics, articles and videos. The
 * intent extra "value_1" picks daily (0) or monthly (any other value), and mTime holds the period
 * being shown. Picking a time in the adapter calls onTimeSelected, which reloads only when the new
 * time falls in a different day or month. Tapping a ranked entry opens its details screen through
 * JumpUtils.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.FlowDetailsEntity;
import com.dorrerio.agate.entities.NormalFlowEntity;
import com.dorrerio.agate.entities.StatisticsFlowEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.StatisticsFlowDetailsAdapter;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.TimeUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;

import java.lang.reflect.Field;

public class StatisticsFlowDetailsActivity extends BaseStateRefreshingLoadingActivity<Object>
        implements StatisticsFlowDetailsAdapter.OnTimeSelectedListener {
    /**
     * 0 means daily and anything else monthly; it is assigned only in getTitleText, so code that
     * reads it before the title is built sees 0.
     */
    private int mType;
    /**
     * Boxed so null can mean no period chosen yet; the first page-1 response then fills it from
     * the first statistics entry.
     */
    private Long mTime;

    @Override
    public int getContentViewId() {
        return R.layout.activity_statistics_flow_details;
    }

    @Override
    protected String getTitleText() {
        // The period type is read here, so the title, isTimeSame and the request in loadData all
        // rely on the title being built first.
        mType = getIntent().getIntExtra("value_1", 0);
        return String.format("每%s流量统计", mType == 0 ? "日" : "月");
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        return new StatisticsFlowDetailsAdapter(this, mItems, this);
    }

    /**
     * Compares two timestamps as formatted strings at the current granularity: a year-month-day
     * string in daily mode and a year-month string in monthly mode. For example, the 3rd and the
     * 20th of the same month differ in daily mode but match in monthly mode.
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
        // The request carries only the period type and time, not the page number, so every call
        // returns the whole list.
        NetService.getInstance().flowStatisticsDetails(mType, mTime)
                .compose(bindLifeCycle()).subscribe(new CustomApiCallback<FlowDetailsEntity>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                loadingComplete(false, 1);
            }

            @Override
            public void onNext(FlowDetailsEntity flowDetailsEntity) {
                if (flowDetailsEntity != null) {
                    // Only page 1 rebuilds the list; any other page number changes nothing but
                    // still completes loading.
                    if (1 == page) {
                        mItems.clear();
                        if (mTime == null) {
                            // With no time chosen yet, the first statistics entry of the response
                            // becomes the current period, so later selections are compared against
                            // it.
                            mTime = flowDetailsEntity.getStatistics().get(0).getTime();
                        }
                        // The whole entity goes in as the first item, ahead of the ranking
                        // sections.
                        mItems.add(flowDetailsEntity);
                        // Each non-empty ranking list adds a title string followed by its entries,
                        // and an empty or null list adds neither, so no section ever has a title
                        // without rows.
                        if (flowDetailsEntity.getProducts() != null && flowDetailsEntity.getProducts().size() > 0) {
                            mItems.add("TOP浏览商品榜");
                            mItems.addAll(flowDetailsEntity.getProducts());
                        }
                        if (flowDetailsEntity.getDynamic() != null && flowDetailsEntity.getDynamic().size() > 0) {
                            mItems.add("TOP浏览动态榜");
                            mItems.addAll(flowDetailsEntity.getDynamic());
                        }
                        if (flowDetailsEntity.getArticles() != null && flowDetailsEntity.getArticles().size() > 0) {
                            mItems.add("TOP浏览文章榜");
                            mItems.addAll(flowDetailsEntity.getArticles());
                        }
                        if (flowDetailsEntity.getVideos() != null && flowDetailsEntity.getVideos().size() > 0) {
                            mItems.add("TOP浏览视频榜");
                            mItems.addAll(flowDetailsEntity.getVideos());
                        }
                    }
                    // Passes 1 where the trade screen passes the response's total page count, so
                    // this list counts as a single page.
                    loadingComplete(true, 1);
                } else {
                    // A null payload is raised as a ResultException with code 9001 rather than
                    // leaving the list in place.
                    throw new ResultException(9001, "返回参数异常");
                }
            }
        });
    }

    @Override
    public void onTimeSelected(StatisticsFlowEntity timeEntity, int position) {
        // Reloads when no period is set yet, or when the picked time lands in a different day or
        // month than mTime; picking a time in the same period does nothing.
        if (mTime == null || (timeEntity != null && !isTimeSame(mTime, timeEntity.getTime()))) {
            mTime = timeEntity.getTime();
            // Resetting to page 1 makes onNext clear and rebuild the list for the new period.
            mCurrPage = 1;
            loadData(mCurrPage);
            // Starts the refresh spinner by hand because this reload does not come from a swipe.
            mLayoutRefresh.setRefreshing(true);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
        super.onItemClick(view, holder, o, position);
        // Only ranked entries navigate; the header entity and the section titles get just the base
        // click handling.
        if (o != null && o instanceof NormalFlowEntity) {
            NormalFlowEntity dataEntity = (NormalFlowEntity) o;
            // Entry types 0 and 1 pass the same value to jumpToDetails, while type 2 passes 6; any
            // other type opens nothing.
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
            // Looks up the private field "mContentView" by name and points it at mRecyclerView; if
            // the field is missing or can't be set, the error is only printed and setup goes on.
            Field field = mSwipeRefreshHelper.getClass().getDeclaredField("mContentView");
            field.setAccessible(true);
            field.set(mSwipeRefreshHelper, mRecyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Auto refresh runs only after both listeners are attached, so its result reaches this
        // screen.
        if (isAutoRefresh()) {
            autoRefresh();
        }
    }
}
