/*
 * Shows a swipeable guide of three images and picks one of two image sets by how close the
 * screen's height-to-width ratio is to each set. The pager adapter calls back into skip and next.
 * next moves forward one page, or closes the activity once it is past the last image. The first
 * onResume of each instance also tells the server that the guide task is completed; the result is
 * only logged, and a failure is shown as a toast.
 */
package com.dorrerio.agate.uis.activities.user;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.gerry.scaledelete.ScreenUtil;
import com.dorrerio.agate.R;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.DiscoverGuidePagerAdapter;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class DiscoverGuideActivity extends BaseSwipeBackActivity implements DiscoverGuidePagerAdapter.IJump {
    @BindView(R.id.vp_transition)
    ViewPager vpTransition;
    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;
    private List<Integer> images;
    /**
     * Stays false until the first onResume. It is set before the request is sent, so later resumes
     * of the same instance, such as coming back from the background, do not report again. A new
     * instance starts with false and reports once more.
     */
    private boolean notFirstIn;

    @Override
    public int getContentViewId() {
        return R.layout.activty_discover_guide;
    }

    @Override
    protected String getTitleText() {
        return "发现指引";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        images = new ArrayList<>();
        // Pick the image set whose aspect ratio is closest to the screen's
        float ratio = (float) ScreenUtil.getScreenHeight(this) / ScreenUtil.getScreenWidth(this);
        // Worked example: a 1920x1080 screen gives a ratio of about 1.778, which is 0.222 from 2
        // but only 0.034 from 1.811, so the second set is used. A 2160x1080 screen gives exactly
        // 2.0, so the first set is used.
        if (Math.abs(ratio - 2) < Math.abs(ratio - 1.8113207547169812)) {
            images.add(R.drawable.img_guide_first_1);
            images.add(R.drawable.img_guide_second_1);
            images.add(R.drawable.img_guide_third_1);
        } else {
            images.add(R.drawable.img_guide_first_2);
            images.add(R.drawable.img_guide_second_2);
            images.add(R.drawable.img_guide_third_2);
        }
        DiscoverGuidePagerAdapter guidePagerAdapter = new DiscoverGuidePagerAdapter(this);
        guidePagerAdapter.setImages(images);
        guidePagerAdapter.setJump(this);
        vpTransition.setAdapter(guidePagerAdapter);
        // Keeping as many offscreen pages as there are images keeps every page alive, so swiping
        // back never has to rebuild a page.
        vpTransition.setOffscreenPageLimit(guidePagerAdapter.getCount());
        llIndicator.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        if (!notFirstIn) {
            notFirstIn = true;
            NetService.getInstance().guideTaskCompleted()
                    .compose(bindLifeCycle())
                    .subscribe(new CustomApiCallback<String>() {
                        @Override
                        public void onNext(String s) {
                            Logger.d("发现指引任务已完成");
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }
                    });
        }
        super.onResume();
    }

    @Override
    public void skip() {
        // Closes right away, without visiting the remaining pages.
        finish();
    }

    @Override
    public void next() {
        // Example: on the last page, index 2 of 3, position becomes 3, which is not less than
        // images.size(), so the activity finishes instead of paging.
        int position = vpTransition.getCurrentItem() + 1;
        if (position >= images.size()) {
            finish();
        } else {
            vpTransition.setCurrentItem(position);
        }
    }
}
