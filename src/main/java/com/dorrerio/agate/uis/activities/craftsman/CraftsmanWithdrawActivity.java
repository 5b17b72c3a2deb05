/*
 * Lets a craftsman withdraw balance to either an Alipay account or the bound bank card. onRefresh
 * fetches the balance entity and keeps it in banlanceEntity. Unless the Alipay section is showing,
 * onRefresh also fills the card label from that entity. The type picker switches between the
 * Alipay and card sections, and submit reads which section is visible to choose the withdrawal
 * type. The picker's card branch and submit both read the card from the entity loaded by
 * onRefresh, so a refresh must have succeeded first. Resuming the screen later re-fetches the
 * balance, so the card label shows current server data after returning from the bank-card screen.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.BankCardEntity;
import com.dorrerio.agate.entities.CraftsmanBanlanceEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.widgets.DecimalDigitsInputFilter;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.KeyBoardUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;

import java.util.ArrayList;
import java.util.List;

public class CraftsmanWithdrawActivity extends BaseStateRefreshingActivity {
    @BindView(R.id.et_sum)
    EditText etSum;
    @BindView(R.id.et_ali)
    EditText etAli;
    @BindView(R.id.ll_ali)
    LinearLayout llAli;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * False until the first onResume, so onResume skips the refresh on the initial resume and
     * refreshes on every later one.
     */
    private boolean notFirstIn;
    /**
     * Latest balance response. It stays null until onRefresh succeeds, and the picker listener and
     * submit read the bound card from it.
     */
    private CraftsmanBanlanceEntity banlanceEntity;

    @Override
    protected String getTitleText() {
        return "提现";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The card section starts hidden and is shown only when the picker selects the bank-card
        // option.
        llCard.setVisibility(View.GONE);
        // The amount field gets a DecimalDigitsInputFilter built with 2, but submit still parses
        // the text itself and rejects anything Double.parseDouble refuses.
        etSum.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
    }

    @Override
    public void onRefresh() {
        NetService.getInstance()
                .craftsmanBanlance()
                .compose(this.<CraftsmanBanlanceEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<CraftsmanBanlanceEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(CraftsmanBanlanceEntity entity) {
                        // A null body throws ResultException with code 9000 instead of updating
                        // state, so banlanceEntity keeps its previous value.
                        if (entity == null) {
                            throw new ResultException(9000, "返回参数异常");
                        }

                        banlanceEntity = entity;
                        // While the Alipay section is showing, the card label is left alone; the
                        // picker refills it when switching to bank card.
                        if (llAli.getVisibility() != View.VISIBLE) {
                            BankCardEntity card = entity.getCard();
                            if (card != null) {
                                // The real name and card number are joined as name/number. The
                                // label is disabled so that tapping it no longer opens the
                                // bank-card screen.
                                tvCard.setText(String.format("%s/%s", card.getRealName(), card.getCardNumber()));
                                tvCard.setEnabled(false);
                            } else {
                                // With no card bound, the label stays enabled so a tap reaches
                                // onViewClicked and opens CraftsmanBankCardActivity.
                                tvCard.setText("还没有绑定银行卡，去绑定 >");
                                tvCard.setEnabled(true);
                            }
                        }
                        loadingComplete(0);
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_craftsman_withdraw;
    }

    @Override
    protected void onResume() {
        // Skipped on the first resume. On later resumes the balance is reloaded only when Net
        // holds a non-empty token.
        if (notFirstIn) {
            if (!TextUtils.isEmpty(Net.getInstance().getToken())) {
                autoRefresh();
            }
        } else {
            notFirstIn = true;
        }
        super.onResume();
    }

    private List<String> typeOptions;
    private OptionsPickerView typePicker;

    /**
     * Builds the picker lazily on first use with two options, index 0 Alipay and index 1 bank
     * card, then reuses it; setPicker is called with the same list on every show.
     */
    private void showTypePicker() {
        if (typePicker == null || typeOptions == null) {
            typeOptions = new ArrayList<>();
            typeOptions.add("支付宝");
            typeOptions.add("银行卡");
            typePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int i1, int i2, int i3, View v) {
                    if (typeOptions != null) {
                        // An index outside the option list is ignored and leaves both sections
                        // unchanged.
                        if (typeOptions.size() <= i1) {
                            return;
                        }
                        // Index 0 shows the Alipay section and hides the card section, and index 1
                        // does the reverse. submit later uses the Alipay section's visibility to
                        // decide the type.
                        boolean aliPay = i1 == 0;
                        llAli.setVisibility(aliPay ? View.VISIBLE : View.GONE);
                        llCard.setVisibility(aliPay ? View.GONE : View.VISIBLE);
                        if (!aliPay) {
                            // Refills the card label from the last balance response, the same way
                            // onNext does, because onNext skips it while Alipay is visible.
                            BankCardEntity card = banlanceEntity.getCard();
                            if (card != null) {
                                tvCard.setText(String.format("%s/%s", card.getRealName(), card.getCardNumber()));
                                tvCard.setEnabled(false);
                            } else {
                                tvCard.setText("还没有绑定银行卡，去绑定 >");
                                tvCard.setEnabled(true);
                            }
                        }
                    }
                }
            }).setCyclic(false, false, false)
                    .build();
        }
        typePicker.setPicker(typeOptions);
        typePicker.show();
    }

    @OnClick({R.id.ll_withdraw_type, R.id.tv_card, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_withdraw_type:
                // The keyboard is closed first so it does not stay over the picker.
                KeyBoardUtils.closeKeybord(this);
                showTypePicker();
                break;
            case R.id.tv_card:
                // Only reached while tvCard is enabled, which onNext and the picker allow only
                // when no card is bound.
                startActivity(CraftsmanBankCardActivity.class);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // An empty or unparsable amount is rejected first. A parsed amount of zero or less is
        // rejected next.
        if (TextUtils.isEmpty(CommonUtil.getEditText(etSum))) {
            showToast("请输入提现金额");
            return;
        }
        // Example: "." or "1.2.3" makes parseDouble throw and shows the same prompt as an empty
        // field; "0" or "0.00" parses to 0.0 and fails the next check.
        Double amount;
        try {
            amount = Double.parseDouble(CommonUtil.getEditText(etSum));
        } catch (NumberFormatException e) {
            showToast("请输入提现金额");
            return;
        }
        if (amount <= 0) {
            showToast("提现金额必须大于0");
            return;
        }
        // The withdrawal type follows the visible section. Alipay requires a non-empty account,
        // and bank card requires a card in the last balance response.
        boolean aliWithDraw = llAli.getVisibility() == View.VISIBLE;
        if (aliWithDraw && TextUtils.isEmpty(CommonUtil.getEditText(etAli))) {
            showToast("请输入支付宝账号");
            return;
        }
        if (!aliWithDraw && banlanceEntity.getCard() == null) {
            showToast("请先绑定银行卡");
            return;
        }
        showProgressDialog(getString(R.string.wait));
        // Disabled until the request ends so repeated taps cannot send a second withdrawal. Both
        // callbacks re-enable it.
        tvSubmit.setEnabled(false);
        // withdraw type: 0 = Alipay, 1 = bank card
        NetService.getInstance()
                .craftsmanWithdraw(amount, aliWithDraw ? 0 : 1, aliWithDraw ? etAli.getText().toString() : null, !aliWithDraw ? Long.valueOf(banlanceEntity.getCard().getObjectId()) : null)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        tvSubmit.setEnabled(true);
                        hideProgress();
                    }

                    @Override
                    public void onNext(String s) {
                        showToast("操作成功");
                        tvSubmit.setEnabled(true);
                        hideProgress();
                        // On success the progress dialog is hidden and the screen closes.
                        finish();
                    }
                });
    }
}
