/*
 * Draws one dashed line through the middle of the view along its longer side, with the line as
 * thick as the short side. The dash pattern is built once in the constructor by initEffects, and
 * each draw applies whatever pattern effects currently holds.
 */
package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dashed line across the view (down it when the view is taller than wide). Subclasses choose the
 * dash pattern in initEffects().
 */
public class DashView extends View {
    protected PathEffect effects;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffdddddd);
        // This runs from the constructor, so an override of initEffects runs before the subclass's
        // own fields are set and must not rely on them.
        initEffects();
    }

    /** Dash of 8 dp then a gap of 4 dp. */
    protected void initEffects() {
        float density = getResources().getDisplayMetrics().density;
        // Lengths are scaled to pixels: on a density of 3 the dash is 24 px and the gap 12 px.
        effects = new DashPathEffect(new float[]{8 * density, 4 * density}, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A square view counts as horizontal.
        boolean horizontal = getWidth() >= getHeight();
        // The stroke fills the whole thickness because the path runs through the centre of the
        // short side.
        paint.setStrokeWidth(horizontal ? getHeight() : getWidth());
        paint.setPathEffect(effects);
        path.reset();
        path.moveTo(horizontal ? 0 : getWidth() / 2f, horizontal ? getHeight() / 2f : 0);
        path.lineTo(horizontal ? getWidth() : getWidth() / 2f, horizontal ? getHeight() / 2f : getHeight());
        canvas.drawPath(path, paint);
    }
}
