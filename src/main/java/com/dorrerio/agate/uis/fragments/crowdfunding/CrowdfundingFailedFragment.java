/*
 * Lists the user's failed crowdfunding entries, loaded with myCrowdfundingList called with 2 and
 * drawn by MyCrowdfundingFailedAdapter. mItems is an Object list that holds MyCrowdfundingEntity
 * rows plus a SpannableString tip row. loadData keeps that tip as the last element. initState
 * replaces the base empty and error handling. Row clicks open crowdfunding details through
 * JumpUtils, and the adapter's order callback opens OrderDetailsActivity.
 */
package com.dorrerio.agate.uis.fragments.crowdfunding;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.gerry.scaledelete.ScreenUtil;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.MyCrowdfundingEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.user.OrderDetailsActivity;
import com.dorrerio.agate.uis.adapters.MyCrowdfundingFailedAdapter;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class CrowdfundingFailedFragment extends BaseStateRefreshLoadingFragment<Object> implements MyCrowdfundingFailedAdapter.OnOperateClickListener {
    public static CrowdfundingFailedFragment newInstance() {
        Bundle args = new Bundle();
        CrowdfundingFailedFragment fragment = new CrowdfundingFailedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_crowdfunding_underway;
    }

    @Override
    protected MultiItemTypeAdapter<Object> getAdapter() {
        return new MyCrowdfundingFailedAdapter(this.getContext(), mItems, this);
    }

    @Override
    protected void setDivider() {
        if (getContext() != null)
            mRecyclerView.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(getContext())
                    .color(0xfff3f3f3)
                    .size(ScreenUtil.dp2px(10)).build()
            );
    }

    @Override
    protected void initState(boolean status) {
        if (status) {
            if(mCurrPage == 1 && mItems.size() == 0){
                stateLayout.showEmptyView(getEmptyTip());
                stateLayout.setEmptyViewTip(" ");
            }else {
                stateLayout.showContentView();
            }
        } else {
            if (mCurrPage == 1){
                stateLayout.showErrorView(getString(R.string.error));
            }
        }
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().myCrowdfundingList(2, page)
                .compose(CrowdfundingFailedFragment.this.<PageListEntity<MyCrowdfundingEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<MyCrowdfundingEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<MyCrowdfundingEntity> entity) {
                        if (entity == null || entity.getContent() == null)
                            throw new ResultException(9001, "返回参数异常");
                        if (1 == page){
                            mItems.clear();
                            // The last 5 characters of the tip string get color 0xffd60000; the
                            // string must be at least 5 characters long or setSpan throws.
                            SpannableString spannableString = new SpannableString(getString(R.string.my_crowdfunding_failed_tip));
                            spannableString.setSpan(new ForegroundColorSpan(0xffd60000), spannableString.length() - 5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mItems.add(spannableString);
                        }

                        // New entries go in before the last element so the tip stays at the end,
                        // e.g. page 1 with 3 entries gives [e1,e2,e3,tip] and page 2 with 2 more
                        // gives [e1..e5,tip].
                        mItems.addAll(mItems.size() - 1, entity.getContent());
                        // If page 1 brought no entries, only the tip is left, so the list is
                        // emptied and initState can show the empty view.
                        if(mItems.size() < 2)
                           mItems.clear();
                        loadingComplete(true, entity.getTotalPages());
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int position) {
        super.onItemClick(view, viewHolder, o, position);
        // Only entity rows navigate; the tip row and entries without a crowdfund bean are ignored,
        // and the 3 selects the kind of details page.
        if (o != null && o instanceof MyCrowdfundingEntity) {
            MyCrowdfundingEntity.CrowdFundBean bean = ((MyCrowdfundingEntity) o).getCrowdFund();
            if (bean != null){
                JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), 3, bean.getObjectId(),null);
            }
        }
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public void onOrderClick(MyCrowdfundingEntity.ReturnBean bean) {
        // Nothing opens for a null bean or one whose objectId is 0; otherwise the bean's orderId,
        // not its objectId, is passed as value_1.
        if (bean == null || bean.getObjectId() == 0)
            return;
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", bean.getOrderId());
        startActivity(OrderDetailsActivity.class, bundle);
    }
}
