/*
 * Draws a grey rounded track over the full view, then a gradient fill from the left for the
 * current fraction, then the text in white across the middle. setPercent clamps the fraction to
 * 0..1 and setParams and setColor redraw at once. The corner radius is half the height, so both
 * ends are semicircles.
 */
package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded progress bar, filled with a left-to-right gradient, with an optional text centred on it.
 */
public class CustomProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percent;
    private String text = "";
    private int startColor = 0xffe85200;
    private int endColor = 0xffd60000;

    public CustomProgressView(Context context) {
        super(context);
    }

    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** percent runs from 0 to 1; an invalid value (no target) shows as full. */
    public void setPercent(float percent) {
        // Example: a target of 0 gives 5/0, which is Infinity, or 0/0, which is NaN; both are
        // shown as 1. Values such as 1.3 and -0.2 clamp to 1 and 0.
        this.percent = Float.isNaN(percent) || Float.isInfinite(percent) ? 1 : Math.max(0, Math.min(1, percent));
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    public void setParams(float percent, String text) {
        // onDraw calls text.length(), so null is stored as empty.
        this.text = text == null ? "" : text;
        setPercent(percent);
    }

    public void setColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth(), height = getHeight();
        float radius = height / 2;
        // The shader left over from the last fill would otherwise paint the track with the
        // gradient.
        paint.setShader(null);
        paint.setColor(0xffcccccc);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (percent > 0) {
            // The fill is never narrower than it is tall, so a small fraction still shows as a
            // full round cap. Example: width 200, height 20, percent 0.05 gives 10, which is
            // raised to 20.
            float right = Math.max(height, width * percent);
            // The gradient spans only the filled part, so its right end always shows endColor.
            paint.setShader(new LinearGradient(0, 0, right, 0, startColor, endColor, Shader.TileMode.CLAMP));
            rect.set(0, 0, right, height);
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setShader(null);
        }
        if (text.length() > 0) {
            paint.setColor(0xffffffff);
            paint.setTextSize(height * 0.6f);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Offsetting by half of ascent plus descent centres the glyphs vertically on the bar
            // rather than on the baseline.
            canvas.drawText(text, width / 2, height / 2 - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }
}
