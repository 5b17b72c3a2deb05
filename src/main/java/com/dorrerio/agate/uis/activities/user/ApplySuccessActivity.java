/*
 * A confirmation screen titled as a successful submission, with three exits chosen by view id in
 * onViewClicked.
 */
package com.dorrerio.agate.uis.activities.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.TabEntity;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.ActivityUtil;

import org.greenrobot.eventbus.EventBus;

public class ApplySuccessActivity extends BaseSwipeBackActivity {
    @BindView(R.id.pre_v_right)
    TextView preVRight;

    /**
     * Read from the "value_1" extra inside getTitleText, 0 when absent, and passed on to
     * ServiceDetailsActivity.
     */
    private long serviceId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_apply_success;
    }

    @Override
    protected String getTitleText() {
        serviceId = getIntent().getLongExtra("value_1", 0);
        return "提交成功";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        preVRight.setText("完成");
    }

    @OnClick({R.id.pre_v_right, R.id.tv_record, R.id.tv_homepage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the details for serviceId and then closes this screen, so going back does not
            // return here.
            case R.id.tv_record:
                Bundle bundle = new Bundle();
                bundle.putLong("value_1", serviceId);
                startActivity(ServiceDetailsActivity.class, bundle);
                finish();
                break;
            // Finishes every activity except the main one, then posts TabEntity(0) on the default
            // EventBus for its subscribers.
            case R.id.tv_homepage:
                ActivityUtil.finishAllNotMain();
                EventBus.getDefault().post(new TabEntity(0));
                break;
            case R.id.pre_v_right:
                finish();
                break;
        }
    }
}
