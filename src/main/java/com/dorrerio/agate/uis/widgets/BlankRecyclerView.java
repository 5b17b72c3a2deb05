package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * List that reports a tap on its empty area (not on a child), so a list of images inside a row
 * can pass such taps on to the row.
 */
public class BlankRecyclerView extends RecyclerView {
    private BlankListener blankListener;
    private final GestureDetector gestureDetector;

    public BlankRecyclerView(Context context) {
        this(context, null);
    }

    public BlankRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (blankListener != null && findChildViewUnder(e.getX(), e.getY()) == null) {
                    blankListener.onBlankClick(BlankRecyclerView.this);
                }
                return false;
            }
        });
    }

    public void setBlankListener(BlankListener blankListener) {
        this.blankListener = blankListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return super.onTouchEvent(e);
    }

    public interface BlankListener {
        void onBlankClick(BlankRecyclerView view);
    }
}
