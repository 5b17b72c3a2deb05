/*
 * Draws a four-character captcha on an 80 by 32 dp bitmap and remembers its text for a later
 * getCode comparison with the user's input. Each createBitmap call replaces the stored code, and
 * since callers share one instance, getCode always reflects the latest bitmap drawn.
 */
package com.dorrerio.agate.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Image captcha: createBitmap makes a new random code and draws it; getCode is the code last drawn,
 * for comparing with what the user typed.
 */
public class VerifyCodeUtil {
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final VerifyCodeUtil INSTANCE = new VerifyCodeUtil();
    private final Random random = new Random();
    /**
     * Empty until the first createBitmap call.
     */
    private String code = "";

    public static VerifyCodeUtil getInstance() {
        return INSTANCE;
    }

    public Bitmap createBitmap() {
        // Sizes are pixels from the system density, e.g. density 2 gives a 160 by 64 bitmap.
        float density = Resources.getSystem().getDisplayMetrics().density;
        int width = (int) (80 * density);
        int height = (int) (32 * density);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = builder.toString();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFEEEEEE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(height * 0.7f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            paint.setTextSkewX(random.nextFloat() - 0.5f);
            // Each glyph starts in its quarter of the width with a 0.2-slot indent (x = 0.05w,
            // 0.3w, 0.55w, 0.8w), with its baseline between 65% and 85% of the height.
            canvas.drawText(code.substring(i, i + 1), width * (i + 0.2f) / 4, height * (0.65f + random.nextFloat() * 0.2f), paint);
        }
        paint.setStrokeWidth(density);
        for (int i = 0; i < 3; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    /**
     * Channels stay below 160, darker than the 0xEE grey background.
     */
    private int randomColor() {
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
