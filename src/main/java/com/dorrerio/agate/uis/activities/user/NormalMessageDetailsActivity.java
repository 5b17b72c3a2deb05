/*
 * Shows one message's title, detail text and time, taken from the NormalMessageEntity that
 * NormalMessageListActivity parcels under value_1.
 */
package com.dorrerio.agate.uis.activities.user;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalMessageEntity;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.TimeUtil;

public class NormalMessageDetailsActivity extends BaseSwipeBackActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    private NormalMessageEntity messageEntity;

    @Override
    public int getContentViewId() {
        return R.layout.activity_normal_message_details;
    }

    @Override
    protected String getTitleText() {
        // The entity is read while the title is built, and initViews relies on it already being
        // set.
        messageEntity = getIntent().getParcelableExtra("value_1");
        return "消息详情";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvName.setText(messageEntity.getTitle());
        tvDetails.setText(messageEntity.getDetail());
        // Formats the time as full date and time without seconds.
        tvTime.setText(TimeUtil.getAllTimeNoSecond(messageEntity.getTime()));
    }
}
