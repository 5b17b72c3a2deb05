/*
 * Hosts one VideoPlayFragment in fl_content, built from an object id and a type read from the
 * launching intent. Back presses and the pause, resume and destroy callbacks are forwarded to that
 * fragment.
 */
package com.dorrerio.agate.uis.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.fragments.VideoPlayFragment;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

public class VideoPlayActivity extends BaseSwipeBackActivity {
    private long objectId;
    private int type;
    private VideoPlayFragment videoPlayFragment;

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected String getTitleText() {
        return "视频播放";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Callers must put a long under "value_1" and an int under "value_2". Either one becomes 0
        // when it is absent.
        objectId = getIntent().getLongExtra("value_1", 0);
        type = getIntent().getIntExtra("value_2", 0);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        videoPlayFragment = VideoPlayFragment.newInstance(objectId, type);
        fragmentTransaction.add(R.id.fl_content, videoPlayFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Once the fragment exists, super is never called here, so leaving the screen is decided
        // by the fragment's own onBackPressed.
        if (videoPlayFragment != null) {
            videoPlayFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Super runs first and then the fragment is told; pause and resume keep the same order.
        super.onDestroy();
        if (videoPlayFragment != null) {
            videoPlayFragment.onActivityDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayFragment != null) {
            videoPlayFragment.onActivityPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayFragment != null) {
            videoPlayFragment.onActivityResume();
        }
    }

}
