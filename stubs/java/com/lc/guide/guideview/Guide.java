/* Stand-in for the com.lc.guide guide-overlay library (not served): a dimmed overlay on the activity's
   decor view (the target left clear unless overlaid) with the components placed around the target;
   a tap dismisses it and tells the listener. */
package com.lc.guide.guideview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder mBuilder;
    private boolean mShouldCheckLocInWindow = true;
    private FrameLayout mOverlay;

    Guide(GuideBuilder builder) {
        mBuilder = builder;
    }

    public void setShouldCheckLocInWindow(boolean check) {
        mShouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final Rect target = new Rect();
        if (mBuilder.mTarget != null) {
            int[] loc = new int[2];
            int[] origin = new int[2];
            mBuilder.mTarget.getLocationInWindow(loc);
            decor.getLocationInWindow(origin);
            target.set(loc[0] - origin[0], loc[1] - origin[1],
                    loc[0] - origin[0] + mBuilder.mTarget.getWidth(), loc[1] - origin[1] + mBuilder.mTarget.getHeight());
        }
        if (mShouldCheckLocInWindow && !new Rect(0, 0, decor.getWidth(), decor.getHeight()).contains(target)) {
            return;
        }
        final Paint paint = new Paint();
        paint.setColor(Color.argb(mBuilder.mAlpha, 0, 0, 0));
        mOverlay = new FrameLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                if (mBuilder.mOverlayTarget || target.isEmpty()) {
                    canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
                } else {
                    canvas.drawRect(0, 0, getWidth(), target.top, paint);
                    canvas.drawRect(0, target.bottom, getWidth(), getHeight(), paint);
                    canvas.drawRect(0, target.top, target.left, target.bottom, paint);
                    canvas.drawRect(target.right, target.top, getWidth(), target.bottom, paint);
                }
                super.dispatchDraw(canvas);
            }
        };
        mOverlay.setClickable(true);
        mOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        float density = activity.getResources().getDisplayMetrics().density;
        for (Component component : mBuilder.mComponents) {
            View view = component.getView(activity.getLayoutInflater());
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = view.getMeasuredWidth(), h = view.getMeasuredHeight();
            int anchor = component.getAnchor(), fit = component.getFitPosition();
            int x, y;
            if (anchor == 1 || anchor == 2) {
                x = anchor == 1 ? target.left - w : target.right;
                y = fit == 16 ? target.top : fit == 32 ? target.bottom - h : target.centerY() - h / 2;
            } else {
                y = anchor == 3 ? target.top - h : anchor == 4 ? target.bottom : target.centerY() - h / 2;
                x = fit == 16 ? target.left : fit == 32 ? target.right - w : target.centerX() - w / 2;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = x + (int) (component.getXOffset() * density);
            params.topMargin = y + (int) (component.getYOffset() * density);
            mOverlay.addView(view, params);
        }
        decor.addView(mOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mBuilder.mListener != null) {
            mBuilder.mListener.onShown();
        }
    }

    private void dismiss() {
        if (mOverlay != null && mOverlay.getParent() != null) {
            ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
            mOverlay = null;
            if (mBuilder.mListener != null) {
                mBuilder.mListener.onDismiss();
            }
        }
    }
}
