/*
 * Detail screen of one points-mall item. The item id comes from value_1 and defaults to 0. Two
 * tabs are built with types 0 and 1, and getContent maps type 1 to the evaluation fragment and any
 * other type to the intro fragment. Redeeming first checks the user type, then disables the button
 * while rest/intergral/check runs. On success it opens OrderEditActivity with the item id,
 * quantity 1 and order type 3.
 */
package com.dorrerio.agate.uis.activities.exchange;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.user.OrderEditActivity;
import com.dorrerio.agate.uis.adapters.UnLazyAdapter;
import com.dorrerio.agate.uis.fragments.exchange.ExchangeEvaluationFragment;
import com.dorrerio.agate.uis.fragments.exchange.ExchangeIntroFragment;
import com.dorrerio.agate.utils.JumpUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;

/**
 * One points-mall item (value_1: id): intro and evaluation tabs, and the redeem button, which checks the item
 * with rest/intergral/check and then fills in an exchange order (order type 3).
 */
public class ExchangeDetailsActivity extends BaseTabActivity<TabPagerEntity> {
    @BindView(R.id.tv_exchange)
    TextView tvExchange;

    private long exchangeId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_exchange_details;
    }

    @Override
    protected String getTitleText() {
        exchangeId = getIntent().getLongExtra("value_1", 0);
        return "商品详情";
    }

    @Override
    protected void getData() {
        // Tab types, not positions, decide the fragment in getContent, so reordering these lines
        // keeps each title with its content.
        mItems.add(new TabPagerEntity("商品介绍", 0));
        mItems.add(new TabPagerEntity("商品评价", 1));
        initPager();
    }

    @NonNull
    @Override
    protected PagerAdapter getPagerAdapter() {
        // The activity itself is passed so the adapter can ask getContent for each page.
        return new UnLazyAdapter<>(getSupportFragmentManager(), mItems, this);
    }

    @Override
    public Fragment getContent(int position) {
        return mItems.get(position).getType() == 1 ? ExchangeEvaluationFragment.newInstance(exchangeId)
                : ExchangeIntroFragment.newInstance(exchangeId);
    }

    @OnClick(R.id.tv_exchange)
    public void onViewClicked() {
        // A user type of -1 sends the user to login. Any type other than 0 is refused with a
        // toast, so only type 0 can redeem.
        if (AppContent.getInstance().getMyUserType() == -1) {
            JumpUtils.getInstance().jumpToLoginBecauseError(this);
            return;
        }
        if (AppContent.getInstance().getMyUserType() != 0) {
            showToast("匠人/拍卖师不能兑换积分商品");
            return;
        }
        // Disabling the button stops a second check request during the first one; both outcomes
        // re-enable it.
        tvExchange.setEnabled(false);
        NetService.getInstance().exchangeCheck(exchangeId).compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        tvExchange.setEnabled(true);
                    }

                    @Override
                    public void onNext(String result) {
                        tvExchange.setEnabled(true);
                        // OrderEditActivity: value_2 item ids, value_3 quantities, value_4 order type (3 exchange).
                        Bundle bundle = new Bundle();
                        // OrderEditActivity takes ids and quantities as strings, here a single id
                        // with quantity "1".
                        bundle.putString("value_2", String.valueOf(exchangeId));
                        bundle.putString("value_3", "1");
                        bundle.putInt("value_4", 3);
                        startActivity(OrderEditActivity.class, bundle);
                    }
                });
    }
}
