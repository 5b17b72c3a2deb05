package com.leo.afbaselibrary.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.leo.afbaselibrary.R;

/**
 * A screen with the title bar (pre_tv_title, pre_v_back, both optional): the title comes from getTitleText(),
 * which runs before anything else; back closes the screen.
 */
public abstract class BaseSwipeBackActivity extends BaseActivity {
    protected TextView tvTitle;

    protected abstract String getTitleText();

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    public void init(Bundle savedInstanceState) {
        String title = getTitleText();
        tvTitle = (TextView) findViewById(R.id.pre_tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title == null ? "" : title);
        }
        View back = findViewById(R.id.pre_v_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        initViews(savedInstanceState);
    }
}
