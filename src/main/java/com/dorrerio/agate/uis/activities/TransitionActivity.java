/*
 * Shows a paged sequence of screens from TransitionViewPagerAdapter. When the adapter signals the
 * end through the IJump callback over(), it stores the current version code in shared preferences
 * and moves on to MainActivity. ButterKnife fills the view fields before init uses them.
 */
package com.dorrerio.agate.uis.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.uis.adapters.TransitionViewPagerAdapter;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.utils.AFUtil;

public class TransitionActivity extends BaseActivity implements TransitionViewPagerAdapter.IJump {

    @BindView(R.id.vp_transition)
    ViewPager vpTransition;
    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;

    @Override
    public int getContentViewId() {
        // Side effect placed in the layout-id getter, so it runs whenever the base class asks for
        // the layout.
        StatusBarUtil.setTransparent(this);
        return R.layout.activity_transition;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        TransitionViewPagerAdapter adapter = new TransitionViewPagerAdapter(this);
        adapter.setJump(this);
        vpTransition.setAdapter(adapter);
        // The limit equals the page count, so every page stays created while the user swipes and
        // none is destroyed.
        vpTransition.setOffscreenPageLimit(adapter.getCount());
        llIndicator.setVisibility(View.GONE);
    }

    @Override
    public void over() {
        // Saves the version code first, then opens MainActivity and finishes so Back does not
        // return to these pages.
        DataSharedPreferences.saveInteger("first_lauch_versioncode", AFUtil.getVersionCode(TransitionActivity.this));
        startActivity(MainActivity.class);
        finish();
    }
}
