/*
 * Lets a craftsman view and change the bound bank card. onRefresh loads the current card from
 * NetService and fills the form, keeping that card in cardEntity. Typing a card number triggers a
 * bank-name lookup once the text has been still for 500 ms. The header's "完成" button checks the
 * inputs and sends bindCard. On success it refreshes so the form and cardEntity match what was
 * saved.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.BankCardEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class CraftsmanBankCardActivity extends BaseStateRefreshingActivity {
    @BindView(R.id.pre_v_right)
    TextView preVRight;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.et_name)
    EditText etName;

    /**
     * Last card loaded by onRefresh, or null before loading or when the server returns none. The
     * submit check compares the inputs against it.
     */
    private BankCardEntity cardEntity;

    @Override
    public int getContentViewId() {
        return R.layout.activity_craftsman_bank_card;
    }

    @Override
    protected String getTitleText() {
        return "银行卡";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        preVRight.setText("完成");

        // Debounce sends only the text left after 500 ms without changes. For example, typing
        // "6222" quickly gives one lookup for "6222". Text set by updateUi also passes through
        // here, so loading a card starts a lookup too.
        RxTextView.textChanges(etNumber).observeOn(AndroidSchedulers.mainThread()).debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(new CustomApiCallback<CharSequence>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        // An empty number skips the lookup and leaves tvBank showing its previous
                        // text.
                        if (charSequence != null && charSequence.length() > 0)
                            getBankName(charSequence.toString());
                    }
                });
    }

    /**
     * cardNo is the number the lookup was started for. Both callbacks compare it with the field's
     * current text before writing.
     */
    private void getBankName(final String cardNo) {
        NetService.getInstance().getBankName(cardNo).compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String s) {
                        // A slow reply for an older number is dropped. If the lookup for "6222"
                        // returns after the field reads "62221", tvBank is not updated.
                        if (TextUtils.equals(cardNo, etNumber.getText().toString()))
                            tvBank.setText(s);
                    }

                    @Override
                    protected void onResultError(ApiException e) {
                        // The bank name is cleared on failure only if the number is unchanged, so
                        // an old failure cannot blank the name for newer input.
                        if (TextUtils.equals(cardNo, etNumber.getText().toString()))
                            tvBank.setText("");
                    }
                });
    }

    @Override
    public void onRefresh() {
        // loadingComplete is called on both paths, with different codes, so the refresh state
        // always ends. On error the form keeps its previous contents.
        NetService.getInstance().cardInfo().compose(CraftsmanBankCardActivity.this.<BankCardEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<BankCardEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(BankCardEntity bankCardEntity) {
                        updateUi(bankCardEntity);
                        loadingComplete(0);
                    }
                });
    }

    /**
     * A null card clears all three fields. Each cursor is moved to the end of the text just set.
     */
    private void updateUi(BankCardEntity cardEntity) {
        this.cardEntity = cardEntity;
        etNumber.setText(cardEntity != null ? cardEntity.getCardNumber() : "");
        etNumber.setSelection(etNumber.getText().length());
        etName.setText(cardEntity != null ? cardEntity.getRealName() : "");
        etName.setSelection(etName.getText().length());
        // The bank name from the card may later be replaced by the debounced lookup that the
        // etNumber text change triggered.
        tvBank.setText(cardEntity != null ? cardEntity.getBankName() : "");
    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        // The name is checked before the number, so with both empty only the name prompt is shown.
        if (TextUtils.isEmpty(CommonUtil.getEditText(etName))) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(CommonUtil.getEditText(etNumber))) {
            showToast("请输入银行卡号");
            return;
        }
        // Submitting is blocked only when a card was loaded and both texts match it exactly. With
        // no loaded card, any non-empty input is sent.
        if (cardEntity != null && TextUtils.equals(cardEntity.getRealName(), etName.getText().toString())
                && TextUtils.equals(cardEntity.getCardNumber(), etNumber.getText().toString())) {
            showToast("您没有修改任何内容");
            return;
        }

        showProgressDialog(getString(R.string.wait));
        // The button stays disabled while the request is in flight, which blocks duplicate
        // submissions. Both callbacks enable it again.
        preVRight.setEnabled(false);
        NetService.getInstance().bindCard(etName.getText().toString(), etNumber.getText().toString())
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        preVRight.setEnabled(true);
                        hideProgress();
                    }

                    @Override
                    public void onNext(String o) {
                        showToast("保存成功");
                        preVRight.setEnabled(true);
                        // The refresh reloads the card from the server, so later "no change"
                        // checks compare against the saved values.
                        autoRefresh();
                        hideProgress();
                    }
                });
    }
}
