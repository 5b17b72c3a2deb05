/*
 * Shows the user's orders as five tabbed OrderListFragment pages, with a row of five filter labels
 * that re-filter every loaded page at once, and runs payment for an order handed to payOrder.
 * getData builds the tabs, and the adapter calls back into getContent to make one fragment per tab
 * type. Payment is set up on the first payOrder call, which registers for EventBus events and
 * creates the Alipay and WeChat helpers. Alipay results come back through handleMessage and WeChat
 * results through onWxPayResult, and both use the pending orderId field to open that order's
 * details.
 */
package com.dorrerio.agate.uis.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gerry.scaledelete.ScreenUtil;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.TabPagerEntity;
import com.dorrerio.agate.uis.adapters.UnLazyAdapter;
import com.dorrerio.agate.uis.fragments.user.OrderListFragment;
import com.dorrerio.paylibrary.PayListener;
import com.dorrerio.paylibrary.alipay.AliPayUtils;
import com.dorrerio.paylibrary.entitys.PayWay;
import com.dorrerio.paylibrary.wechatpay.WxPayStatusEntity;
import com.dorrerio.paylibrary.wechatpay.WxPayUtils;
import com.leo.afbaselibrary.listeners.IWeakHandler;
import com.leo.afbaselibrary.uis.activities.BaseTabActivity;
import com.leo.afbaselibrary.utils.WeakHandler;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements IWeakHandler so the WeakHandler built in initPay can deliver Alipay result messages
 * to handleMessage.
 */
public class MyOrderActivity extends BaseTabActivity<TabPagerEntity> implements IWeakHandler {

    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_auction)
    TextView tvAuction;
    @BindView(R.id.tv_crowdfunding)
    TextView tvCrowdfunding;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.tv_points)
    TextView tvPoints;


    /**
     * The five filter labels. It stays null until initViews fills it, and onViewClicked checks for
     * that before using it.
     */
    private TextView[] textViews;

    /**
     * Maps the tapped label to an order type: tv_all gives -10, tv_auction 0, tv_crowdfunding 1,
     * tv_product 2 and tv_points 3. Any other id returns without a change. For example, tapping
     * tv_product passes 2 and that view to changeOrderType.
     */
    @OnClick({R.id.tv_all, R.id.tv_auction, R.id.tv_crowdfunding, R.id.tv_product, R.id.tv_points})
    public void onViewClicked(View view) {
        // Clicks that arrive before initViews has built the array are ignored.
        if (textViews == null) {
            return;
        }
        int orderType;
        switch (view.getId()) {
            case R.id.tv_all:
                orderType = -10;
                break;
            case R.id.tv_auction:
                orderType = 0;
                break;
            case R.id.tv_crowdfunding:
                orderType = 1;
                break;
            case R.id.tv_product:
                orderType = 2;
                break;
            case R.id.tv_points:
                orderType = 3;
                break;
            default:
                return;
        }
        changeOrderType(orderType, view);
    }

    /**
     * Selects only the tapped label, then pushes the new type to every OrderListFragment the
     * fragment manager holds, so all tab pages re-filter together and not only the visible one.
     */
    private void changeOrderType(int orderType, View view) {
        for (int i = 0; i < textViews.length; i++) {
            TextView textView = textViews[i];
            textView.setSelected(view.getId() == textView.getId());
        }
        // This reaches every page because getData sets the offscreen limit to Integer.MAX_VALUE,
        // which keeps all tab fragments attached. getFragments may return null, hence the check.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof OrderListFragment) {
                    ((OrderListFragment) fragment).onParamsChange(orderType);
                }
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // tvAll starts selected so the label row matches the unfiltered -10 state from the start.
        textViews = new TextView[]{tvAll, tvAuction, tvCrowdfunding, tvProduct, tvPoints};
        tvAll.setSelected(true);
    }

    @Override
    protected void onDestroy() {
        // Registration happens only in initPay on the first payment, so this check skips
        // unregistering an activity that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void getData() {
        // Each of the five tabs carries the type that getContent passes to
        // OrderListFragment.newInstance. The last tab uses 100, while the label row sends 0 to 3.
        mItems.add(new TabPagerEntity("全部", -10));
        mItems.add(new TabPagerEntity("待付款", 0));
        mItems.add(new TabPagerEntity("待发货", 1));
        mItems.add(new TabPagerEntity("待收货", 2));
        mItems.add(new TabPagerEntity("已完成", 100));
        // Keeps every page alive once it is created, so changeOrderType and onActivityResult can
        // reach all of them.
        mPager.setOffscreenPageLimit(Integer.MAX_VALUE);
        initPager();
        // Opens on the tab index the caller put under value_1, or on the first tab when that extra
        // is absent.
        mPager.setCurrentItem(getIntent().getIntExtra("value_1", 0));
    }

    @NonNull
    @Override
    protected PagerAdapter getPagerAdapter() {
        // Passes this activity so the adapter can call getContent for each position.
        return new UnLazyAdapter<TabPagerEntity>(getSupportFragmentManager(), mItems, this);
    }

    @Override
    public Fragment getContent(int position) {
        return OrderListFragment.newInstance(mItems.get(position).getType());
    }

    @Override
    protected String getTitleText() {
        return "我的订单";
    }

    @Override
    protected void initTabView() {
        mTabLayout.setTextSize(ScreenUtil.sp2px(15));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_order;
    }

    /**
     * Forwards every result to every attached fragment, so the page that started an activity gets
     * its result back through this activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Both helpers are created together in initPay. A non-null aliPayUtils therefore marks payment
     * as already set up.
     */
    private AliPayUtils aliPayUtils;
    private WxPayUtils wxPayUtils;

    /**
     * Only message code 1 is handled; it carries the Alipay result map. Success and confirm both
     * open OrderDetailsActivity for orderId when one is pending. Failure shows the given info or a
     * default text, and cancel clears orderId.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            aliPayUtils.checkResult((Map<String, String>) msg.obj, new PayListener() {
                @Override
                public void onPaySuccess(PayWay payWay) {
                    showToast(getString(R.string.pay_Success));
                    if (orderId != null) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("value_1", orderId);
                        startActivity(OrderDetailsActivity.class, bundle);
                    }
                }

                @Override
                public void onPayConfirm(PayWay payWay) {
                    showToast(getString(R.string.pay_on_ensure));
                    if (orderId != null) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("value_1", orderId);
                        startActivity(OrderDetailsActivity.class, bundle);
                    }
                }

                @Override
                public void onPayFailure(PayWay payWay, String info) {
                    showToast(TextUtils.isEmpty(info) ? getString(R.string.pay_failed) : info);
                }

                @Override
                public void onPayCancel(PayWay payWay) {
                    showToast(getString(R.string.pay_canceled));
                    orderId = null;
                }
            });
        }
    }

    /**
     * Must run at most once, because EventBus.register throws if this activity is already
     * registered. That is why pay guards the call with the aliPayUtils null check.
     */
    private void initPay() {
        EventBus.getDefault().register(this);
        WeakHandler weakHandler = new WeakHandler(this);
        aliPayUtils = new AliPayUtils(this, weakHandler);
        wxPayUtils = new WxPayUtils(this);
    }

    /**
     * Receives WeChat payment status posted through EventBus and handles it with the same outcomes
     * as the Alipay branch of handleMessage. A null event is skipped.
     */
    @Subscribe
    public void onWxPayResult(WxPayStatusEntity entity) {
        if (entity != null) {
            wxPayUtils.checkResult(entity, new PayListener() {
                @Override
                public void onPaySuccess(PayWay payWay) {
                    showToast(getString(R.string.pay_Success));
                    if (orderId != null) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("value_1", orderId);
                        startActivity(OrderDetailsActivity.class, bundle);
                    }
                }

                @Override
                public void onPayConfirm(PayWay payWay) {
                    showToast(getString(R.string.pay_on_ensure));
                    if (orderId != null) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("value_1", orderId);
                        startActivity(OrderDetailsActivity.class, bundle);
                    }
                }

                @Override
                public void onPayFailure(PayWay payWay, String info) {
                    showToast(TextUtils.isEmpty(info) ? getString(R.string.pay_failed) : info);
                }

                @Override
                public void onPayCancel(PayWay payWay) {
                    showToast(getString(R.string.pay_canceled));
                    orderId = null;
                }
            });
        }
    }

    /**
     * The order being paid. The result callbacks read it to open its details, and a cancel clears
     * it.
     */
    private Long orderId;

    /**
     * Stores the id first so the result callbacks can use it later. A null id stops here with
     * nothing started.
     */
    public void payOrder(Long orderId, int payWay) {
        this.orderId = orderId;
        if (this.orderId != null) {
            pay(orderId, payWay);
        }
    }

    /**
     * Sets up payment on first use and shows a wait dialog. After 200 ms, a runnable posted on the
     * tab layout hides the dialog and starts the Alipay request, whose result later reaches
     * handleMessage.
     */
    private void pay(long orderId, int payWay) {
        if (aliPayUtils == null) {
            initPay();
        }
        showProgressDialog(getString(R.string.wait));
        mTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                aliPayUtils.pay("");
            }
        }, 200);
    }
}
