package com.dorrerio.agate.uis.activities.exchange;

import android.os.Bundle;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.fragments.main.DiscoveryExchangeFragment;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

/**
 * The points mall reached from 我的积分: the discovery tab's exchange list (with its red-card-only check) on its
 * own screen.
 */
public class ExchangeListActivity extends BaseSwipeBackActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_exchange_list;
    }

    @Override
    protected String getTitleText() {
        return "积分商城";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A recreated screen gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, DiscoveryExchangeFragment.newInstance()).commit();
        }
    }
}
