/*
 * Hosts an AuctionVideoPlayFragment in fl_content, built from an auction id, a list of paths and a
 * start position taken from the launching intent. Back presses and the pause, resume and destroy
 * callbacks are passed on to the fragment. It follows the same pattern as VideoPlayActivity, but
 * reads three extras and makes the status bar transparent first.
 */
package com.dorrerio.agate.uis.activities.auction;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dorrerio.agate.R;
import com.dorrerio.agate.uis.fragments.auction.AuctionVideoPlayFragment;
import com.dorrerio.agate.utils.StatusBarUtil;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;

import java.util.ArrayList;

public class AuctionVideoPlayActivity extends BaseSwipeBackActivity {

    private AuctionVideoPlayFragment videoPlayFragment;

    @Override
    public int getContentViewId() {
        return R.layout.activity_auction_video_play;
    }

    @Override
    protected String getTitleText() {
        return "视频播放-拍卖";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setTransparent(this, false);
        // Callers must put a long under "value_1", a Parcelable list under "value_2" and an int
        // under "value_3". A missing id or index becomes 0, and a missing list arrives as null.
        long auctionId = getIntent().getLongExtra("value_1", 0);
        ArrayList paths = getIntent().getParcelableArrayListExtra("value_2");
        int position = getIntent().getIntExtra("value_3", 0);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        videoPlayFragment = AuctionVideoPlayFragment.newInstance(auctionId, paths, position);
        fragmentTransaction.add(R.id.fl_content, videoPlayFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // When the fragment exists, super.onBackPressed is never called here, so whether the
        // screen closes is up to the fragment.
        if (videoPlayFragment != null) {
            videoPlayFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, the same order used for pause and resume below.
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
