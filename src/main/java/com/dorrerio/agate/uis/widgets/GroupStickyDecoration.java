/*
 * Reserves space above the first row of each group and draws headers over the list after the rows
 * are drawn. Group membership comes only from the listener's name for each adapter position, and a
 * row starts a group when its name differs from the name of the row before it. On each draw, the
 * first visible named row gets the pinned header and later visible rows draw headers only where a
 * group starts. The paints are shared with subclasses, which add to drawHeader.
 */
package com.dorrerio.agate.uis.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

/**
 * Group headers for a list: a header above the first row of each group, and the header of the
 * group at the top kept pinned there, pushed up by the next group's header. Rows whose group name
 * is null get no header.
 */
public class GroupStickyDecoration extends RecyclerView.ItemDecoration {
    protected final GroupStickyListener listener;
    protected final int headerHeight;
    protected final int padding;
    protected int topOffset;
    protected final Paint backgroundPaint = new Paint();
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GroupStickyDecoration(Context context, GroupStickyListener listener) {
        // The default header is 36 dp tall; the text is 14 sp and inset 16 dp.
        this(context, listener, (int) (36 * context.getResources().getDisplayMetrics().density));
    }

    public GroupStickyDecoration(Context context, GroupStickyListener listener, int headerHeight) {
        this.listener = listener;
        this.headerHeight = headerHeight;
        float density = context.getResources().getDisplayMetrics().density;
        padding = (int) (16 * density);
        backgroundPaint.setColor(0xfff5f5f5);
        textPaint.setColor(0xff666666);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    private boolean isGroupFirst(int position) {
        String name = listener.getGroupName(position);
        // TextUtils.equals accepts a null previous name, so a named row after unnamed rows starts
        // a group.
        return name != null && (position == 0 || !TextUtils.equals(name, listener.getGroupName(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isGroupFirst(position)) {
            // This gap above the row is where the non-pinned header for its group is drawn.
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        boolean pinned = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // A child being removed or animated can have no adapter position, and it is skipped.
            String name = position == RecyclerView.NO_POSITION ? null : listener.getGroupName(position);
            if (name == null) {
                continue;
            }
            if (!pinned) {
                // The first visible row's group stays at the top until the next group's header reaches it.
                pinned = true;
                // The pinned header never rises above topOffset, but when the row's own header gap
                // is still lower it sits in that gap instead.
                int bottom = Math.max(topOffset + headerHeight, child.getTop());
                // The listener is also asked for the position after the last visible row, which
                // can be one past the end of the list.
                String next = listener.getGroupName(position + 1);
                // Pushes the pinned header up with the last row of its group as the next group's
                // header arrives. Example: header height 36, topOffset 0, row top -50, row bottom
                // 20 gives bottom 20, so the header spans -16 to 20.
                if (next != null && !next.equals(name) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
                drawHeader(c, left, right, bottom, position, name);
            } else if (isGroupFirst(position)) {
                // Headers for groups further down sit in the gap reserved above their first row.
                drawHeader(c, left, right, child.getTop(), position, name);
            }
        }
    }

    /** Draws one header whose bottom edge is at bottom. */
    protected void drawHeader(Canvas c, int left, int right, int bottom, int position, String name) {
        // The caller gives the bottom edge, so a header pushed up is cut off at the top of the
        // list area.
        c.drawRect(left, bottom - headerHeight, right, bottom, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The alignment is set again each time because subclasses change it on the shared paint.
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The baseline is lowered from the header's centre by half of ascent plus descent to
        // centre the text vertically.
        c.drawText(name, left + padding, bottom - headerHeight / 2f - (metrics.ascent + metrics.descent) / 2, textPaint);
    }

    public interface GroupStickyListener {
        String getGroupName(int position);
    }
}
