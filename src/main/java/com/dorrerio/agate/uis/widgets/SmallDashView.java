/*
 * Variant of DashView that only overrides the dash pattern: short dashes with shorter gaps, sized
 * in dp and converted through ScreenUtil.
 */
package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.leo.afbaselibrary.utils.ScreenUtil;

public class SmallDashView extends DashView{
    public SmallDashView(Context context) {
        super(context);
    }

    public SmallDashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallDashView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initEffects() {
        // The intervals alternate on and off, giving a 4dp dash and then a 2dp gap. Phase 0 makes
        // the line start at the beginning of a dash.
        effects = new DashPathEffect(new float[]{ScreenUtil.dp2px(4.0F), ScreenUtil.dp2px(2.0F)}, 0);
    }
}
