/*
 * Shows a dialog that reports the points earned and the days left before an extra reward; its
 * confirm view closes it. Views are bound in onCreate, which runs during the first show, so
 * show(double, int) fills the texts only after super.show().
 */
package com.dorrerio.agate.uis.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.utils.CommonUtil;

public class SignInDialog extends Dialog {
    @BindView(R.id.tv_points)
    TextView tvPoints;
    @BindView(R.id.tv_days)
    TextView tvDays;

    public SignInDialog(Context context) {
        super(context, R.style.normal_dialog_corner);
        setContentView(R.layout.dialog_sign_in);
        // Takes 68% of the screen width, truncated, so 1080 px gives 734. The height -2 is
        // WRAP_CONTENT.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.68);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(width, -2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_ensure)
    public void onViewClicked() {
        dismiss();
    }

    public void show(double point, int days) {
        super.show();
        String pointString = CommonUtil.getMayTwoFloat(point);
        // The point value passes through CommonUtil.getMayTwoFloat before it goes into the
        // message, while days is put in through %s as its decimal string.
        tvPoints.setText(String.format("恭喜获得%s积分", pointString));
        tvDays.setText(String.format("再签到%s天可额外获得奖励！", days));
    }
}
