/*
 * Watches every touch that passes through the frame with a GestureDetector. When a fling ends far
 * enough to the left and moves more sideways than up or down, it calls the listener that was set,
 * passing this frame. The detector only observes, so dispatch carries on to the children as usual.
 */
package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that reports a quick swipe to the left anywhere on it; its children still get every touch.
 */
public class LeftFlingFrameLayout extends FrameLayout {
    private OnFlingListener onFlingListener;
    private final GestureDetector gestureDetector;

    public LeftFlingFrameLayout(Context context) {
        this(context, null);
    }

    public LeftFlingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The minimum travel is 50 dp converted to pixels; at density 3 that is 150 px.
        final float minDistance = 50 * getResources().getDisplayMetrics().density;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Without the first event no distance can be measured, so the fling is not
                // reported.
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // All three conditions must hold: a listener is set, the finger moved left by more
                // than minDistance, and the move is more horizontal than vertical. At density 3,
                // dx -200 with dy 80 fires, while dx -200 with dy 250 does not.
                if (onFlingListener != null && dx < -minDistance && Math.abs(dx) > Math.abs(dy)) {
                    onFlingListener.onLeftFling(LeftFlingFrameLayout.this);
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnFlingListener(OnFlingListener onFlingListener) {
        this.onFlingListener = onFlingListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before the children do. Its return value is ignored, so it
        // never consumes or changes what the children receive.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public interface OnFlingListener {
        void onLeftFling(View view);
    }
}
