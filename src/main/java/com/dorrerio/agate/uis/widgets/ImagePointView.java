/*
 * A FrameLayout that shows one tag marker in one of two prebuilt layouts, left-facing or
 * right-facing, chosen by the orientation of the TagPointEntity it holds. setPoint must come
 * before setText, the update methods and updateVisiable, since they all read the point. setPoint
 * fills both labels, shows the matching side and starts a repeating animator whose values pulse
 * the dots' alpha and scale. The animator is cancelled on detach and restarted on reattach. Clicks
 * go to the pager listener when one is set; otherwise taps on the orientation control flip the
 * side.
 */
package com.dorrerio.agate.uis.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.TagPointEntity;
import com.dorrerio.agate.uis.adapters.UniversalBannerPagerAdapter;

public class ImagePointView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
    private View leftView, rightView;
    private TextView leftTextView, rightTextView;
    private ImageView leftDotView, rightDotView, leftSmallView, rightSmallView;
    private TagPointEntity point;
    /**
     * Created on the first setPoint and reused after that; the attach and detach callbacks only
     * act once it exists.
     */
    private ValueAnimator valueAnimator;
    private int mTouchSlop;
    private float downX, downY;
    private long downTime;
    private boolean downClick;
    private UniversalBannerPagerAdapter.OnPagerClickListener onPagerClickListener;

    public ImagePointView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ImagePointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImagePointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ImagePointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Both sides are inflated and added as children, so they exist side by side and only
        // visibility chooses which one shows. They use the same ids, so each lookup must go
        // through its own side's root view.
        leftView = View.inflate(getContext(), R.layout.image_tag_point_left, null);
        rightView = View.inflate(getContext(), R.layout.image_tag_point_right, null);
        leftTextView = leftView.findViewById(R.id.tv_name);
        rightTextView = rightView.findViewById(R.id.tv_name);
        leftDotView = leftView.findViewById(R.id.img_dot);
        rightDotView = rightView.findViewById(R.id.img_dot);
        leftSmallView = leftView.findViewById(R.id.img_dot_small);
        rightSmallView = rightView.findViewById(R.id.img_dot_small);
        addView(leftView);
        addView(rightView);
    }

    private boolean isTouchPointInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;

    }

    private void startDotAnimation() {
        if (valueAnimator == null) {
            // The value runs from 178 down to 76 over 1600 ms, repeats without end and reverses
            // each cycle, giving 178→76→178. onAnimationUpdate reads it as both alpha and scale.
            valueAnimator = ValueAnimator.ofInt(178, 76);
            valueAnimator.setDuration(1600);
            valueAnimator.setRepeatCount(-1);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            valueAnimator.addUpdateListener(this);
        }
        valueAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs only after setPoint has created the animator, and does not restart one that is
        // still running.
        if (valueAnimator != null && !valueAnimator.isStarted()) {
            valueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the update callbacks while the view is off the window;
        // onAttachedToWindow starts them again.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onPagerClickListener != null) {
                onPagerClickListener.onBannerTagClick(point.getTagId(), point.getTagText());
            } else if (v.getId() == R.id.fl_orientation) {
                point.setOrientation(point.getOrientation() == 0 ? 1 : 0);
                updateVisiable();
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While a finger is down or moving, the parent cannot intercept, so drags on the marker
        // stay with this view. Up or cancel hands control back to the parent.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public TagPointEntity getPoint() {
        return point;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value stays between 76 and 178, a span of 102. It is used directly as the dot
        // drawable's alpha out of 255. It is also mapped to a dot scale of 0.5 to 1.0 and a
        // small-dot scale of 0.6 to 1.0. For example, 127 gives a dot scale of 0.5 + 0.5·51/102 =
        // 0.75 and a small-dot scale of 0.6 + 0.4·51/102 = 0.8.
        int value = (int) animation.getAnimatedValue();
        float scale = (float) (0.5 + 0.5 * (value - 76f) / 102.0);
        float smallScale = (float) (0.6f + 0.4 * (value - 76f) / 102.0);
        if (leftDotView != null) {
            leftDotView.getDrawable().setAlpha(value);
            leftDotView.setScaleX(scale);
            leftDotView.setScaleY(scale);
        }
        if (rightDotView != null) {
            rightDotView.getDrawable().setAlpha(value);
            rightDotView.setScaleX(scale);
            rightDotView.setScaleY(scale);
        }
        if (leftSmallView != null) {
            leftSmallView.setScaleX(smallScale);
            leftSmallView.setScaleY(smallScale);
        }
        if (rightSmallView != null) {
            rightSmallView.setScaleX(smallScale);
            rightSmallView.setScaleY(smallScale);
        }
    }

    public void setOnPagerClickListener(UniversalBannerPagerAdapter.OnPagerClickListener onPagerClickListener) {
        this.onPagerClickListener = onPagerClickListener;
        // With a listener, each whole side view becomes clickable. With null, only each side's
        // fl_orientation child is made clickable.
        if (onPagerClickListener != null) {
            leftView.setOnClickListener(onClickListener);
            rightView.setOnClickListener(onClickListener);
        } else {
            leftView.findViewById(R.id.fl_orientation).setOnClickListener(onClickListener);
            rightView.findViewById(R.id.fl_orientation).setOnClickListener(onClickListener);
        }
    }

    public void setPoint(TagPointEntity point) {
        // Order matters: the point must be stored before setText and updateVisiable read it, and
        // the animation starts last.
        this.point = point;
        setText();
        updateVisiable();
        startDotAnimation();
    }

    public void setText() {
        String text = point.getTagText();
        leftTextView.setText(text);
        rightTextView.setText(text);
    }

    /**
     * This only stores the value in the point; nothing here moves or re-lays out the view.
     */
    public void updateLeft(float left) {
        point.setLeft(left);
    }

    public void updateOrientation(int orientation) {
        point.setOrientation(orientation);
        updateVisiable();
    }

    public void updateTop(float top) {
        point.setTop(top);
    }

    /**
     * Orientation 0 shows the left side and 1 shows the right; any other value leaves both as they
     * are. Each change swaps only between VISIBLE and INVISIBLE, so the hidden side keeps its
     * layout space, and a side in any other state is left unchanged.
     */
    public void updateVisiable() {
        switch (point.getOrientation()) {
            case 0:
                if (leftView.getVisibility() == View.INVISIBLE) {
                    leftView.setVisibility(View.VISIBLE);
                }
                if (rightView.getVisibility() == View.VISIBLE) {
                    rightView.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                if (rightView.getVisibility() == View.INVISIBLE) {
                    rightView.setVisibility(View.VISIBLE);
                }
                if (leftView.getVisibility() == View.VISIBLE) {
                    leftView.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
