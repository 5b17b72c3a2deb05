/*
 * Shows a paged list of points records grouped by month, with a sticky header for each month that
 * shows that month's totals. loadData asks NetService for one page of month groups for the type
 * taken from the intent. It flattens each group's items into mItems for the adapter and keeps the
 * groups themselves in monthItems. The sticky decoration passes an item index back to getGroupName
 * and getGroupNum to get that item's month label and totals. The right header icon opens the
 * points rules page.
 */
package com.dorrerio.agate.uis.activities.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.PointGroupEntity;
import com.dorrerio.agate.entities.PointItemEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.AgreementActivity;
import com.dorrerio.agate.uis.adapters.MyPointsAdapter;
import com.dorrerio.agate.uis.widgets.GroupPointsStickyDecotration;
import com.dorrerio.agate.utils.TimeUtil;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分记录
 */

public class PointsRecordActivity extends BaseStateRefreshingLoadingActivity<Object> implements GroupPointsStickyDecotration.GroupPointsListener {
    @BindView(R.id.head_root)
    View headRoot;
    @BindView(R.id.pre_v_right)
    ImageView preVRight;
    private int type;
    private boolean notFirstIn;
    /**
     * Month groups in load order. They are cleared together with mItems on page 1, so each item's
     * month group stays present.
     */
    private List<PointGroupEntity> monthItems = new ArrayList<>();

    /**
     * 初始化分类粘贴头
     */
    private void initStickyDecoration() {
        // headRoot.getTop() is read at this point, on the first onResume, and passed to the
        // decoration together with type.
        mRecyclerView.addItemDecoration(new GroupPointsStickyDecotration(this, headRoot.getTop(), this, type));
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        return new MyPointsAdapter(this, mItems, null);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_points_record;
    }

    @Override
    public String getGroupName(int index) {
        // Stays null for an index out of range or for an item that is not a PointItemEntity.
        // Otherwise it is the item's time formatted by TimeUtil.getYmCh, so two items in the same
        // month get the same name.
        String groupName = null;
        if (index >= 0 && index < mItems.size()) {
            Object item = mItems.get(index);
            if (item instanceof PointItemEntity) {
                groupName = TimeUtil.getYmCh(((PointItemEntity) item).getTime());
            }
        }
        return groupName;
    }

    @Override
    public double[] getGroupNum(int index) {
        // Slot 0 holds the absolute value of the month's getUserNum and slot 1 its getGetNum. For
        // example, -120 and 80 give {120.0, 80.0}. Both slots stay 0.0 when the index is invalid
        // or no group matches.
        double[] doubles = new double[2];
        if (index >= 0 && index < mItems.size()) {
            Object item = mItems.get(index);
            if (item instanceof PointItemEntity) {
                String ym = TimeUtil.getYmCh(((PointItemEntity) item).getTime());
                if (monthItems != null) {
                    // Linear search that compares months by their getYmCh strings; the first
                    // matching group wins.
                    for (PointGroupEntity pointItemEntity : monthItems) {
                        if (TextUtils.equals(ym, TimeUtil.getYmCh(pointItemEntity.getTime()))) {
                            doubles[0] = Math.abs(pointItemEntity.getUserNum());
                            doubles[1] = pointItemEntity.getGetNum();
                            break;
                        }
                    }
                }
            }
        }
        return doubles;
    }

    @Override
    protected String getTitleText() {
        // This is the only place type is set. A missing extra gives 0.
        type = getIntent().getIntExtra("value_1", 0);
        return "积分记录";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        preVRight.setImageResource(R.drawable.ic_rule_gray);
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().integralRecords(type, page).compose(this.<PageListEntity<PointGroupEntity>>bindLifeCycle()).subscribe(new CustomApiCallback<PageListEntity<PointGroupEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                // Reports the load as failed so the refreshing and loading state is ended.
                loadingComplete(false, 100000);
            }

            @Override
            public void onNext(PageListEntity<PointGroupEntity> entity) {
                if (entity != null && entity.getContent() != null) {
                    // Page 1 is a fresh load, so earlier items and month groups are dropped before
                    // the new ones are appended.
                    if (1 == page) {
                        mItems.clear();
                        monthItems.clear();
                    }
                    for (PointGroupEntity groupEntity : entity.getContent()) {
                        // A group with null content still joins monthItems, so its totals remain
                        // available, but it adds no rows.
                        if (groupEntity.getContent() != null) {
                            mItems.addAll(groupEntity.getContent());
                        }
                        monthItems.add(groupEntity);
                    }
                    loadingComplete(true, entity.getTotalPages());
                } else {
                    // A null response or null content is treated as a failed result by throwing
                    // ResultException with code 9001.
                    throw new ResultException(9001, "返回参数异常");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // notFirstIn makes sure the sticky decoration is added once only, not again on every
        // resume.
        if (!notFirstIn) {
            notFirstIn = true;
            initStickyDecoration();
        }
    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        AgreementActivity.start(this, "积分介绍", 2);
    }
}
