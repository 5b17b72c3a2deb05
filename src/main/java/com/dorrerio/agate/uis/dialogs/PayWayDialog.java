/*
 * Lets the user choose between two selectable text views, tvAliPay and tvWxPay, kept mutually
 * exclusive by onViewClicked. The onEnsure override requires one of them to be selected. It then
 * passes the stored entity and a pay-way code to the listener and dismisses; onCancel only
 * dismisses.
 */
package com.dorrerio.agate.uis.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.leo.afbaselibrary.uis.activities.BaseActivity;

public class PayWayDialog<T> extends NormalDialog {
    @BindView(R.id.tv_ali_pay)
    TextView tvAliPay;
    @BindView(R.id.tv_wx_pay)
    TextView tvWxPay;

    private OnPayWayChoosedListener<T> onPayWayChoosedListener;
    private T entity;

    public PayWayDialog(BaseActivity activity, OnPayWayChoosedListener<T> onPayWayChoosedListener) {
        super(activity);
        this.onPayWayChoosedListener = onPayWayChoosedListener;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_pay_dialog;
    }

    @Override
    protected void onCancel() {
        dismiss();
    }

    @Override
    protected void onEnsure() {
        // If neither view is selected, a toast asks for a choice and the dialog stays open.
        if (!tvAliPay.isSelected() && !tvWxPay.isSelected()) {
            ((BaseActivity)getContext()).showToast("请选择一个支付方式");
            return;
        }
        if(onPayWayChoosedListener != null){
            // Code 0 when tvAliPay is selected. Otherwise tvWxPay must be selected, which gives 1.
            onPayWayChoosedListener.onPayWayChoosed(entity, tvAliPay.isSelected()?0:1);
        }
        dismiss();
    }

    @OnClick({R.id.tv_ali_pay, R.id.tv_wx_pay})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.tv_ali_pay:
                // The other option is cleared first, so at most one is selected. Tapping the
                // selected option again deselects it, leaving none selected.
                tvWxPay.setSelected(false);
                tvAliPay.setSelected(!tvAliPay.isSelected());
                break;
            case R.id.tv_wx_pay:
                tvAliPay.setSelected(false);
                tvWxPay.setSelected(!tvWxPay.isSelected());
                break;
        }
    }

    public void show(T entity) {
        // The entity is stored before showing so that onEnsure passes it to the listener.
        this.entity = entity;
        show();
    }

    public interface OnPayWayChoosedListener<T>{
        void onPayWayChoosed(T entity, int payWay);
    }
}
