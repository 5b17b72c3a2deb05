/*
 * Shows the avatar and name from the VipCenterEntity passed in "value_1" and loads the durations
 * from NetService.vipPrice, with the first one preselected. pay() requests an order for the chosen
 * entry's type and price and hands it to AliPayUtils or WxPayUtils. The Alipay result comes back
 * through the WeakHandler to handleMessage, and the WeChat result arrives as a WxPayStatusEntity
 * EventBus event; both go to payListener. The pay buttons are disabled from the request until an
 * error, failure or cancel turns them back on. EventBus registration in initViews is matched by
 * unregistering in onDestroy.
 */
package com.dorrerio.agate.uis.activities.user;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.entities.VipCenterEntity;
import com.dorrerio.agate.entities.VipPriceEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.paylibrary.PayListener;
import com.dorrerio.paylibrary.alipay.AliPayUtils;
import com.dorrerio.paylibrary.entitys.PayWay;
import com.dorrerio.paylibrary.wechatpay.WxPayStatusEntity;
import com.dorrerio.paylibrary.wechatpay.WxPayUtils;
import com.leo.afbaselibrary.listeners.IWeakHandler;
import com.leo.afbaselibrary.nets.entities.WxPayEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.PayApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Buys the red card: the durations of rest/vipCenter/data, one picked, paid through rest/vipCenter/pay with
 * Alipay or WeChat as OrderPayActivity pays. A paid (or being confirmed) purchase answers RESULT_OK.
 */
public class VipBoughtActivity extends BaseStateRefreshingActivity implements IWeakHandler {
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rv_prices)
    RecyclerView rvPrices;
    @BindView(R.id.tv_ali_pay)
    TextView tvAliPay;
    @BindView(R.id.tv_wx_pay)
    TextView tvWxPay;

    /**
     * May be null; it is only used to fill the header.
     */
    private VipCenterEntity centerEntity;
    /**
     * The list handed to priceAdapter. It is changed in place and never replaced, so the adapter
     * keeps seeing it.
     */
    private final List<VipPriceEntity.PriceBean> prices = new ArrayList<>();
    /**
     * The selected entry, compared by identity in convert. Each refresh resets it to the first new
     * entry, so a selection does not survive a reload.
     */
    private VipPriceEntity.PriceBean chosen;
    private BaseAdapter<VipPriceEntity.PriceBean> priceAdapter;
    private AliPayUtils aliPayUtils;
    private WxPayUtils wxPayUtils;

    @Override
    public int getContentViewId() {
        return R.layout.activity_vip_bought;
    }

    @Override
    protected String getTitleText() {
        // Read here so centerEntity is already set when initViews fills the header.
        centerEntity = getIntent().getParcelableExtra("value_1");
        return "开通红卡会员";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Needed for onWxPayResult to receive WeChat results. It must be balanced by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Alipay's outcome is posted back through this handler to handleMessage.
        aliPayUtils = new AliPayUtils(this, new WeakHandler(this));
        wxPayUtils = new WxPayUtils(this);
        if (centerEntity != null && centerEntity.getUser() != null) {
            GlideUtils.loadAvatarImage(this, centerEntity.getUser().getHeadLink(), imgHead);
            tvName.setText(centerEntity.getUser().getNickName());
        }
        priceAdapter = new BaseAdapter<VipPriceEntity.PriceBean>(this, R.layout.activity_vip_bought_item, prices) {
            @Override
            protected void convert(CommonHolder holder, VipPriceEntity.PriceBean item, int position) {
                holder.setTextNotHide(R.id.tv_price,
                        String.format("%s ￥%s", item.getName(), CommonUtil.getMayTwoFloat(item.getPrice())));
                // Only the row holding the very object in chosen shows as checked.
                holder.setChecked(R.id.tv_price, item == chosen);
            }
        };
        priceAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<VipPriceEntity.PriceBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, VipPriceEntity.PriceBean item,
                                    int position) {
                // Every row is redrawn so the check moves from the old row to the new one.
                chosen = item;
                priceAdapter.notifyDataSetChanged();
            }
        });
        rvPrices.setLayoutManager(new LinearLayoutManager(this));
        rvPrices.setAdapter(priceAdapter);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().vipPrice().compose(this.<VipPriceEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<VipPriceEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(VipPriceEntity entity) {
                        if (entity == null || entity.getPrices() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        prices.clear();
                        prices.addAll(entity.getPrices());
                        // For example, three durations select the first. An empty list leaves
                        // chosen null, and a pay tap then only shows the toast.
                        chosen = prices.isEmpty() ? null : prices.get(0);
                        priceAdapter.notifyDataSetChanged();
                        loadingComplete(0);
                    }
                });
    }

    @OnClick({R.id.tv_ali_pay, R.id.tv_wx_pay})
    public void onViewClicked(View view) {
        if (chosen == null) {
            showToast("请选择会员类型");
            return;
        }
        // 0 Alipay, 1 WeChat, as in OrderPayActivity.
        pay(view.getId() == R.id.tv_ali_pay ? 0 : 1);
    }

    private void setPayEnable(boolean enable) {
        tvAliPay.setEnabled(enable);
        tvWxPay.setEnabled(enable);
    }

    private void pay(final int payType) {
        // The buttons are disabled before the request, so a second tap cannot ask for a second
        // order while one is pending.
        setPayEnable(false);
        showProgressDialog(getString(R.string.wait));
        // payType is not sent with the request. It only decides the channel in onNext; the error
        // path chooses the channel by code instead.
        NetService.getInstance().vipBoughtPay(chosen.getType(), chosen.getPrice())
                .compose(this.<WxPayEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<WxPayEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        // 8001 / 8002 still carry the pay order: WeChat / Alipay.
                        if (ex instanceof PayApiException && ((PayApiException) ex).getPayEntity() != null) {
                            WxPayEntity entity = ((PayApiException) ex).getPayEntity();
                            switch (ex.getCode()) {
                                case 8001:
                                    wxPayUtils.payOrder(AppContent.getInstance().getGson().toJson(entity));
                                    return;
                                case 8002:
                                    aliPayUtils.pay(entity.getSign());
                                    return;
                            }
                        }
                        // Any PayApiException that gets here, whether it has no pay entity or
                        // another code, shows the fixed text. Other errors show their own message,
                        // and the buttons come back on so the user can retry.
                        showToast(ex instanceof PayApiException ? "返回参数异常" : ex.getDisplayMessage());
                        setPayEnable(true);
                    }

                    @Override
                    public void onNext(WxPayEntity entity) {
                        // A null order is thrown as ResultException 9000, and no payment starts.
                        if (entity == null) {
                            throw new ResultException(9000, "返回参数异常");
                        }
                        hideProgress();
                        // 0 sends Alipay the sign string. Otherwise the whole order is turned into
                        // JSON with the app's Gson for WeChat. The buttons stay disabled until
                        // payListener reports.
                        if (payType == 0) {
                            aliPayUtils.pay(entity.getSign());
                        } else {
                            wxPayUtils.payOrder(AppContent.getInstance().getGson().toJson(entity));
                        }
                    }
                });
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what == 1 is the Alipay result map.
        if (msg.what == 1) {
            // AliPayUtils reads the result map and reports to payListener.
            aliPayUtils.checkResult((Map<String, String>) msg.obj, payListener);
        }
    }

    @Subscribe
    public void onWxPayResult(WxPayStatusEntity result) {
        // A null event is ignored, and the buttons stay disabled.
        if (result != null) {
            wxPayUtils.checkResult(result, payListener);
        }
    }

    /**
     * Shared by both channels. Success and confirmation both close with RESULT_OK; failure and
     * cancel turn the buttons back on for another try.
     */
    private final PayListener payListener = new PayListener() {
        @Override
        public void onPaySuccess(PayWay way) {
            showToast(getString(R.string.pay_Success));
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onPayFailure(PayWay way, String msg) {
            // An empty message falls back to the generic failure text.
            showToast(TextUtils.isEmpty(msg) ? getString(R.string.pay_failed) : msg);
            setPayEnable(true);
        }

        @Override
        public void onPayCancel(PayWay way) {
            showToast(getString(R.string.pay_canceled));
            setPayEnable(true);
        }

        @Override
        public void onPayConfirm(PayWay way) {
            showToast(getString(R.string.pay_on_ensure));
            setResult(RESULT_OK);
            finish();
        }
    };
}
