/*
 * Lists the craftsman's income and spending records page by page, grouped under sticky year-month
 * headers. loadData fetches one page: page 1 replaces mItems and later pages append to it. The
 * total page count goes back to the base class through loadingComplete. The adapter renders each
 * record from mItems. getGroupName maps a position to a year-month label from the same list so
 * GroupStickyDecoration can draw the headers. Both rely on mItems matching what the adapter shows.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.os.Bundle;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CraftsmanIncomeRecordEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.widgets.GroupStickyDecoration;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.TimeUtil;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.ScreenUtil;

public class CraftsmanIncomeRecordActivity extends BaseStateRefreshingLoadingActivity<CraftsmanIncomeRecordEntity> implements GroupStickyDecoration.GroupStickyListener {


    @Override
    public int getContentViewId() {
        return R.layout.activity_craftsman_income_record;
    }

    @Override
    protected String getTitleText() {
        return "历史明细";
    }

    @Override
    protected MultiItemTypeAdapter<CraftsmanIncomeRecordEntity> getAdapter() {
        return new BaseAdapter<CraftsmanIncomeRecordEntity>(this, R.layout.activity_craftsman_income_record_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, CraftsmanIncomeRecordEntity bean, int position) {
                holder.setTextNotHide(R.id.tv_name, bean.getName());
                holder.setTextNotHide(R.id.tv_time, TimeUtil.getAllTimeNoSecond(bean.getTime()));
                // Only positive sums get a plus sign and the selected state. For example, 12.5
                // shows "+" followed by the getMayTwoFloat text. Zero and negative amounts get
                // neither.
                double sum =bean.getSum();
                holder.setTextNotHide(R.id.tv_sum, sum > 0 ? String.format("+%s", CommonUtil.getMayTwoFloat(bean.getSum())) :
                        CommonUtil.getMayTwoFloat(bean.getSum()));
                holder.setSelected(R.id.tv_sum, bean.getSum() > 0);
                // The divider is hidden only on the last row. With 5 items, position 4 has no
                // line.
                holder.setVisible(R.id.v_line, position != mItems.size() - 1);
            }
        };
    }

    @Override
    protected void loadData(int pageIndex) {
        NetService.getInstance().craftsmanIncomeRecords(pageIndex)
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<CraftsmanIncomeRecordEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // The failure ends loading as unsuccessful, and passes a fixed page count
                        // rather than one from the server.
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<CraftsmanIncomeRecordEntity> entity) {
                        // A null body or a null content list is reported as a ResultException
                        // before mItems is touched.
                        if (entity == null || entity.getContent() == null) {
                            throw new ResultException(9000, "返回参数异常");
                        }
                        // Page 1 means a fresh load or refresh, so old rows are dropped. Without
                        // this, a refresh would show every record twice.
                        if (1 == pageIndex) {
                            mItems.clear();
                        }
                        mItems.addAll(entity.getContent());
                        loadingComplete(true, entity.getTotalPages());
                    }
                });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initStickyDecoration();
    }

    private void initStickyDecoration() {
        // The activity serves as both context and group listener. The header height is 36dp
        // converted to pixels.
        GroupStickyDecoration groupStickyDecoration = new GroupStickyDecoration(this, this, ScreenUtil.dp2px(36));
        mRecyclerView.addItemDecoration(groupStickyDecoration);
    }

    @Override
    public String getGroupName(int position) {
        // Positions outside mItems return null instead of throwing IndexOutOfBoundsException.
        // Records with times in the same year and month share one label, and therefore one header.
        if (position >= 0 && position < mItems.size()) {
            CraftsmanIncomeRecordEntity entity = mItems.get(position);
            return TimeUtil.getYmCh(entity.getTime());
        }
        return null;
    }
}
