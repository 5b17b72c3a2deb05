/*
 * Shows a paged list of crowdfunding projects, with the list kind chosen by an int type passed
 * through newInstance. init reads the type before the base class sets up the list. loadData
 * requests one page for that type and fills the shared mItems list that the adapter renders.
 * Pull-to-refresh is turned off, so pages come only from the loading flow. The type also decides
 * each row's progress button label, and tapping a row opens the project's details screen with its
 * id.
 */
package com.dorrerio.agate.uis.fragments.crowdfunding;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CrowdfundingEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.crowdfunding.CrowdfundingDetailsActivity;
import com.dorrerio.agate.uis.widgets.CustomProgressView;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class CrowdfundingListFragment extends BaseStateRefreshLoadingFragment<CrowdfundingEntity> {
    /**
     * Read from the arguments in init and used by the adapter, loadData and getEmptyTip; any value
     * other than 0 gives the finished-project labels.
     */
    private int type;

    public static CrowdfundingListFragment newInstance(int type) {
        Bundle args = new Bundle();
        // The same "value_1" key is read back in init, with 0 as the default.
        args.putInt("value_1", type);
        CrowdfundingListFragment fragment = new CrowdfundingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<CrowdfundingEntity> getAdapter() {
        // Each row binds one CrowdfundingEntity from mItems, the same list that loadData fills.
        return new BaseAdapter<CrowdfundingEntity>(getContext(), R.layout.fragment_crowdfunding_list_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, CrowdfundingEntity t, int position) {
                // The tag area, join line and join-count block are always hidden in this list.
                holder.setVisible(R.id.ll_tag, false);
                holder.setAgateImage(R.id.img_cover, t.getCover(), t.isVedio());
                holder.setTextNotHide(R.id.tv_name, t.getTitle());
                holder.setTextNotHide(R.id.tv_des, t.getDesc());
                holder.setVisible(R.id.img_video, t.isVedio());
                CustomProgressView customProgressView = holder.getView(R.id.cpv_progress);
                float percent;
                String btnTip;
                if (type == 0) {
                    // The progress fraction is raised funds over target, for example 500 raised of
                    // 1000 gives 0.5; both branches compute it the same way.
                    percent = (float) (t.getHasFund() / t.getTargetMoney());
                    btnTip = "立即参与";
                } else {
                    percent = (float) (t.getHasFund() / t.getTargetMoney());
                    // For a finished project the label is "crowdfunding failed" while raised funds
                    // are below target, for example 800 of 1000, and "crowdfunding succeeded" once
                    // they reach it, for example 1000 of 1000.
                    if (t.getHasFund() < t.getTargetMoney()) {
                        btnTip = "众筹失败";
                    } else {
                        btnTip = "众筹成功";
                    }
                }
                customProgressView.setParams(percent, btnTip);
                // This row shows the target amount and tv_total_sum shows the amount raised, both
                // prefixed with the yuan sign and formatted by getMayTwoFloat.
                holder.setTextNotHide(R.id.tv_success_number, String.format("￥%s", CommonUtil.getMayTwoFloat(t.getTargetMoney())));
                holder.setTextNotHide(R.id.tv_remain_time, t.getRemainTime());
                holder.setTextNotHide(R.id.tv_join_number, String.format("%s人", t.getJoinNum()));
                holder.setTextNotHide(R.id.tv_total_sum, String.format("￥%s", CommonUtil.getMayTwoFloat(t.getHasFund())));
                holder.setVisible(R.id.join_line, false);
                holder.setVisible(R.id.ll_join_number, false);
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_crowdfunding_list;
    }

    @Override
    protected String getEmptyTip() {
        // For type 1 the empty view's tip is set to a single space, while "no data" is still
        // returned as the tip.
        if (type == 1) {
            stateLayout.setEmptyViewTip(" ");
        }
        return "暂无数据";
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The type must be assigned before super.init so anything set up there already sees the
        // right value.
        if (getArguments() != null) {
            type = getArguments().getInt("value_1", 0);
        }
        super.init(savedInstanceState);
        // Refresh is switched off after super.init, once the base class has set up mLayoutRefresh.
        mLayoutRefresh.setEnabled(false);
    }

    @Override
    protected boolean isShowDivider() {
        return true;
    }

    @Override
    protected void loadData(int page) {
        // bindLifeCycle ties the request to the fragment's lifecycle before subscribing.
        NetService.getInstance().crowdfundList(type, page)
                .compose(this.<PageListEntity<CrowdfundingEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<CrowdfundingEntity>>() {
                    @Override
                    public void onNext(PageListEntity<CrowdfundingEntity> Entity) {
                        // A missing body or content list is thrown as ResultException with code
                        // 9001 and a "bad response data" message instead of being treated as an
                        // empty page.
                        if (Entity == null || Entity.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the list; later pages are appended after the existing
                        // rows.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(Entity.getContent());
                        // The server's total page count is passed on so the base class can decide
                        // whether more pages can be loaded.
                        loadingComplete(true, Entity.getTotalPages());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // After a failure the message is shown as a toast and loading ends with
                        // success false and a page count of 100000.
                        loadingComplete(false, 100000);
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, CrowdfundingEntity o, int position) {
        super.onItemClick(view, holder, o, position);
        // The entity can be null, so the details screen is opened only when there is one; its
        // object id is passed under "value_1".
        if (o != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("value_1", o.getObjectId());
            startActivity(CrowdfundingDetailsActivity.class, bundle);
        }
    }

    @Override
    protected void setDivider() {
        // The 10dp divider in the background colour is added only while the fragment has a
        // context.
        if (getContext() != null) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.background)
                    .size(ScreenUtil.dp2px(10.0F))
                    .build());
        }
    }
}
