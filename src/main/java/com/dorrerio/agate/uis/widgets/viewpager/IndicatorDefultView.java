/*
 * Draws a filled circular indicator dot on a checked text view, coloured darker or lighter blue by
 * its checked state. When the selector flag is set, only the base text view is drawn.
 */
package com.dorrerio.agate.uis.widgets.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.Gravity;

/**
 * 圆形指示点
 */
public class IndicatorDefultView extends AppCompatCheckedTextView {
    private Paint paint;
    private float width, height;
    private float radius;
    private boolean isHasSelector = false;

    public IndicatorDefultView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isHasSelector) {
            return;
        }
        // The size is measured on the first draw, while the cached width is still zero, and is
        // reused after that. For example, 20 by 16 px gives a radius of (16 - 4) / 2 = 6 px.
        if (width == 0) {
            width = getWidth();
            height = getHeight();
            radius = (width > height ? height : width) - 4;
            radius /= 2;
        }
        paint.setColor(isChecked() ? 0xFF26BAFF : 0xFFBDEAFF);
        canvas.drawCircle(width / 2f, height / 2f, radius, paint);
    }

    @Override
    public void setChecked(boolean checked) {
        // A redraw is requested only when the checked state actually changes.
        if (isChecked() != checked) {
            invalidate();
        }
        super.setChecked(checked);
    }

    public void setHasSelector(boolean isHasSelector) {
        this.isHasSelector = isHasSelector;
    }
}
