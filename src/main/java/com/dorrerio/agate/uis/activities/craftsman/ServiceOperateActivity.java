/*
 * Shows one after-sale return or refund request to the craftsman and lets them agree to it or
 * refuse it. onRefresh fetches the request by the id passed in "value_1", keeps it in
 * serviceEntity and fills the views according to its state. Only a pending request (state 0) shows
 * the operate buttons, and it may start a one-second countdown that works on serviceEntity's
 * remaining time. submit checks the amount and remark, posts the decision, and on success triggers
 * a refresh so the screen redraws in its new state.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ServiceItemEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServiceOperateActivity extends BaseStateRefreshingActivity {

    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_serial_number)
    TextView tvSerialNumber;
    @BindView(R.id.et_sum)
    EditText etSum;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;

    /**
     * Request id from the intent; it is 0 when the extra is absent, and it is still sent to
     * afterSaleDetails.
     */
    private long serviceId;
    /**
     * Last loaded request. The countdown decrements its remaining time in place, and submit reads
     * its id and type, so both need onRefresh to have succeeded first.
     */
    private ServiceItemEntity serviceEntity;

    @Override
    public int getContentViewId() {
        return R.layout.activity_service_operate;
    }

    @Override
    protected String getTitleText() {
        serviceId = getIntent().getLongExtra("value_1", 0);
        // A provisional title from "value_2", where 0 means return goods and anything else means
        // refund; onNext overwrites it with the type the server reports.
        return String.format("%s申请", getIntent().getIntExtra("value_2", 0) == 0 ? "退货" : "退款");
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().afterSaleDetails(serviceId)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<ServiceItemEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(ServiceItemEntity item) {
                        if (item == null) {
                            throw new ResultException(9000, "返回参异常");
                        }
                        serviceEntity = item;
                        if (tvTitle != null) {
                            tvTitle.setText(String.format("%s申请", item.getType() == 0 ? "退货" : "退款"));
                        }
                        // Stops any countdown left from an earlier load so that an old timer does
                        // not keep decrementing the newly loaded request.
                        closeCountDown();
                        // State 2 is a refused request and state 1 an agreed one: both show the
                        // stored remark ("无" when null) and the refund amount read-only. State 0
                        // is pending and leaves both fields editable, with the paid money as the
                        // amount hint. Any other state leaves those views as they were.
                        switch (item.getState()) {
                            case 2:
                                tvInfo.setText(String.format("已拒绝%s申请", item.getType() == 0 ? "退货" : "退款"));
                                tvTime.setVisibility(View.GONE);
                                etContent.setText(item.getRemark() != null ? item.getRemark() : "无");
                                etContent.setEnabled(false);
                                etSum.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(item.getReturnSum())));
                                etSum.setEnabled(false);
                                break;
                            case 1:
                                tvInfo.setText(String.format("已同意%s申请", item.getType() == 0 ? "退货" : "退款"));
                                tvTime.setVisibility(View.GONE);
                                etContent.setText(item.getRemark() != null ? item.getRemark() : "无");
                                etContent.setEnabled(false);
                                etSum.setText(String.format("￥%s", CommonUtil.getMayTwoFloat(item.getReturnSum())));
                                etSum.setEnabled(false);
                                break;
                            case 0:
                                tvInfo.setText(String.format("等待匠人处理%s申请", item.getType() == 0 ? "退货" : "退款"));
                                // The countdown only starts while time remains; otherwise the
                                // deadline text is hidden.
                                if (item.getRemainTime() > 0) {
                                    startCountDown();
                                } else {
                                    tvTime.setVisibility(View.GONE);
                                }
                                etContent.setText("");
                                etContent.setEnabled(true);
                                etSum.setHint(String.format("最大可退金额%s元", CommonUtil.getMayTwoFloat(item.getPaidMoney())));
                                etSum.setEnabled(true);
                                break;
                            default:
                                break;
                        }
                        tvPhone.setText(item.getPhone());
                        tvApplyTime.setText(TimeUtil.getAllTime(item.getApplyTime()));
                        tvReason.setText(item.getReason());
                        tvSerialNumber.setText(item.getServiveNum());
                        // The refuse and agree buttons are shown only for a pending request.
                        llOperate.setVisibility(item.getState() == 0 ? View.VISIBLE : View.GONE);
                        loadingComplete(0);
                    }
                });
    }

    private Subscription countDownSubscribe;

    /**
     * Ticks at once and then every 1000 ms on the main thread, showing the remaining time and then
     * taking one second off it. For example, 2500 ms shows 2500 and then 1500. At 500, which is
     * below 1000, the timer stops, the text hides and autoRefresh reloads the request so the
     * server's new state is shown.
     */
    private void startCountDown() {
        closeCountDown();
        countDownSubscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .compose(bindLifeCycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        if (serviceEntity.getRemainTime() < 1000) {
                            closeCountDown();
                            tvTime.setVisibility(View.GONE);
                            autoRefresh();
                            return;
                        }
                        tvTime.setText(getTimeSpanable(String.format("若您在%s内未处理，则默认同意退款申请",
                                TimeUtil.getRemainingTimeFormat(serviceEntity.getRemainTime()))));
                        tvTime.setVisibility(View.VISIBLE);
                        serviceEntity.setRemainTime(serviceEntity.getRemainTime() - 1000);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });

    }

    protected void closeCountDown() {
        // Only an active subscription is unsubscribed and cleared, so calling this when no
        // countdown runs does nothing.
        if (countDownSubscribe != null && !countDownSubscribe.isUnsubscribed()){
            countDownSubscribe.unsubscribe();
            countDownSubscribe = null;
        }
    }

    private CharSequence getTimeSpanable(String value) {
        SpannableString spannableString = new SpannableString(value);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFD60000);
        // Colors the text from index 3, just after the leading "若您在", up to the start of "内未处理",
        // which is the part holding the formatted remaining time.
        spannableString.setSpan(colorSpan, 3, value.indexOf("内未处理"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @OnClick({R.id.tv_refuse, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refuse:
                submit(false);
                break;
            case R.id.tv_agree:
                submit(true);
                break;
        }
    }

    /**
     * Agreeing needs an amount that parses and is above zero: "12.5" passes, while "", "abc" or
     * "0" stop with a toast. Refusing skips the amount and sends null. A remark is required either
     * way.
     */
    private void submit(boolean agree) {
        if (agree && TextUtils.isEmpty(CommonUtil.getEditText(etSum))) {
            showToast("请输入退款金额");
            return;
        }
        double sum;
        try {
            sum = agree ? Double.parseDouble(CommonUtil.getEditText(etSum)) : 0;
        } catch (NumberFormatException e) {
            showToast("请输入退款金额");
            return;
        }
        if (agree && sum <= 0) {
            showToast("退款金额必须大于0");
            return;
        }
        if (TextUtils.isEmpty(CommonUtil.getEditText(etContent))) {
            showToast("请输入备注");
            return;
        }
        showProgressDialog(getString(R.string.wait));
        // Both buttons stay disabled until the request answers, so a second decision cannot be
        // posted while one is in flight; each callback turns them back on.
        tvAgree.setEnabled(false);
        tvRefuse.setEnabled(false);
        // The amount text is parsed again here; it already parsed above, so this cannot throw.
        NetService.getInstance().dealRefund(serviceEntity.getObjectId(), serviceEntity.getType(),
                agree, agree ? Double.valueOf(CommonUtil.getEditText(etSum)) : null,
                etContent.getText().toString())
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                        tvAgree.setEnabled(true);
                        tvRefuse.setEnabled(true);
                    }

                    @Override
                    public void onNext(String s) {
                        loadingComplete(0);
                        // Reloading after success redraws the screen from the server's answer,
                        // which hides the operate buttons if the reported state is no longer 0.
                        autoRefresh();
                        tvAgree.setEnabled(true);
                        tvRefuse.setEnabled(true);
                        showToast("操作成功");
                        hideProgress();
                    }
                });
    }
}
