package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dorrerio.agate.utils.CommonUtil;

/**
 * Month headers of the points record: the month on the left, the month's points used and gained
 * on the right (type 0 all records shows both, 1 gained only, 2 used only). The pinned header sits
 * topOffset pixels below the list's top.
 */
public class GroupPointsStickyDecotration extends GroupStickyDecoration {
    private final GroupPointsListener pointsListener;
    private final int type;

    public GroupPointsStickyDecotration(Context context, int topOffset, final GroupPointsListener listener, int type) {
        super(context, new GroupStickyListener() {
            @Override
            public String getGroupName(int position) {
                return listener.getGroupName(position);
            }
        });
        this.topOffset = topOffset;
        this.pointsListener = listener;
        this.type = type;
    }

    @Override
    protected void drawHeader(Canvas c, int left, int right, int bottom, int position, String name) {
        super.drawHeader(c, left, right, bottom, position, name);
        double[] nums = pointsListener.getGroupNum(position);
        String used = "支出" + CommonUtil.getOneDigits(nums[0]);
        String got = "收入" + CommonUtil.getOneDigits(nums[1]);
        String text = type == 1 ? got : type == 2 ? used : used + "  " + got;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        textPaint.setTextAlign(Paint.Align.RIGHT);
        c.drawText(text, right - padding, bottom - headerHeight / 2f - (metrics.ascent + metrics.descent) / 2, textPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    public interface GroupPointsListener {
        String getGroupName(int index);

        double[] getGroupNum(int index);
    }
}
