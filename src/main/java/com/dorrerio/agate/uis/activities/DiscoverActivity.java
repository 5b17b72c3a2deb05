/*
 * Screen with a fixed title and the activity_discover layout; it makes the status bar transparent
 * and sets up no views of its own.
 */
package com.dorrerio.agate.uis.activities;

import android.os.Bundle;

import com.dorrerio.agate.R;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

public class DiscoverActivity extends BaseSwipeBackActivity {

    @Override
    public int getContentViewId() {
        StatusBarUtil.setTransparent(this, false);
        return R.layout.activity_discover;
    }

    @Override
    protected String getTitleText() {
        return "\u53d1\u73b0";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }
}
