/*
 * Shows the details of a TooopencomEntity: title, price, description, a coupon list and the
 * remaining quota, with tv_get and img_close as the clickable views. Clicking tv_get only tells
 * the OnGetTooopencomClickListener given to the constructor and leaves the dialog open, while
 * img_close dismisses it. Views are bound in onCreate, which runs during the first show, so
 * showTooopencom fills them after super.show().
 */
package com.dorrerio.agate.uis.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.TooopencomEntity;
import com.dorrerio.agate.utils.CommonUtil;

import java.util.List;

public class TooopencomDialog extends Dialog {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_total_sum)
    TextView tvTotalSum;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;
    @BindView(R.id.tv_surplus)
    TextView tvSurplus;
    @BindView(R.id.tv_get)
    TextView tvGet;

    private OnGetTooopencomClickListener onGetTooopencomClickListener;

    public TooopencomDialog(@NonNull Context context, OnGetTooopencomClickListener onGetTooopencomClickListener) {
        super(context, R.style.normal_dialog_transparent);
        this.onGetTooopencomClickListener = onGetTooopencomClickListener;
        setContentView(R.layout.dialog_tooopencom);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.CENTER);
        }
        // Touches outside the window no longer dismiss the dialog. Cancelling with the back key is
        // not turned off here.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Builds one line for each coupon whose cut price is above zero and skips the rest. For
     * example, full 100 with cut 10 uses the threshold pattern, while full 5 with cut 5 uses the
     * flat-cut pattern, because 5 is not above 5. Each line ends with the coupon's number after an
     * x. A null list, or one where no coupon is kept, gives an empty string.
     */
    private String getCouponText(List<TooopencomEntity.CouponBean> coupon) {
        StringBuilder stringBuilder = new StringBuilder();
        if (coupon != null) {
            for (TooopencomEntity.CouponBean couponBean : coupon) {
                if (couponBean.getCutPrice() > 0) {
                    String couponText = couponBean.getFullPrice() > couponBean.getCutPrice() ?
                            String.format("满%s减%s  x%s", CommonUtil.getMayTwoFloat(couponBean.getFullPrice()), CommonUtil.getMayTwoFloat(couponBean.getCutPrice()), couponBean.getNumber())
                            : String.format("立减%s  x%s", CommonUtil.getMayTwoFloat(couponBean.getCutPrice()), couponBean.getNumber());
                    stringBuilder.append(couponText).append("\n");
                }
            }
        }
        // drop the trailing line break
        if (stringBuilder.length() > 1) {
            return stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_close, R.id.tv_get})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_get:
                // The dialog stays open after this call, and closing it is left to the listener.
                if (null != onGetTooopencomClickListener) {
                    onGetTooopencomClickListener.onGetTooopencomClick();
                }
                break;
            default:
                break;
        }
    }

    public interface OnGetTooopencomClickListener {
        void onGetTooopencomClick();
    }

    public void showTooopencom(TooopencomEntity tooopencomEntity) {
        super.show();
        // A null entity shows the dialog with whatever texts its views already held.
        if (tooopencomEntity != null) {
            tvName.setText(tooopencomEntity.getTitle());
            tvTotalSum.setText(CommonUtil.getMayTwoFloat(tooopencomEntity.getPrice()));
            tvDes.setText(tooopencomEntity.getDesc());
            tvCoupons.setText(getCouponText(tooopencomEntity.getCoupon()));
            tvSurplus.setText(String.valueOf(tooopencomEntity.getQuota()));
        }
    }
}
