/*
 * A RecyclerViewPager that decides, on each touch event, whether its parent may take over the
 * gesture. On down it stops the parent from intercepting and records the raw screen position. On
 * each move it compares the horizontal and vertical distance from the previous event, keeps the
 * parent out for horizontal drags and lets it back in for vertical ones, then stores the new
 * position. Every event is then passed on to the superclass unchanged.
 */
package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

public class HomepageRecyclerViewPager extends RecyclerViewPager {
    public HomepageRecyclerViewPager(Context context) {
        super(context);
    }

    public HomepageRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomepageRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Raw screen position of the previous event. It is updated on down and on moves.
     */
    int lastX = 0;
    int lastY = 0;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int curX = (int) event.getRawX();
        int curY = (int)event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Blocking at once on down keeps the parent from claiming the gesture before the
                // first move has shown its direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = curX;
                lastY = curY;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = Math.abs(curX - lastX);
                int deltaY = Math.abs(curY - lastY);
                // A tie counts as horizontal, so a move of equal or zero distance on both axes
                // still keeps the parent blocked.
                if (deltaX + 0 >= deltaY + 0) {
                    // mostly horizontal drag: keep the parent from intercepting
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // A mostly vertical drag lets the parent intercept and take the gesture.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = (int) event.getRawX();
                lastY = (int)event.getRawY();
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
