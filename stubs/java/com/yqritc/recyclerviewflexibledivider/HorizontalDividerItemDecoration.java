/* Stand-in for RecyclerView-FlexibleDivider 1.4 (not served on Maven Central): draws a horizontal divider below each item but the last. */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final Drawable mDrawable;
    private final int mSize, mMargin;

    private HorizontalDividerItemDecoration(Builder builder) {
        mPaint.setColor(builder.mColor);
        mDrawable = builder.mDrawable;
        mSize = builder.mSize >= 0 ? builder.mSize
                : mDrawable != null && mDrawable.getIntrinsicHeight() > 0 ? mDrawable.getIntrinsicHeight() : 2;
        mMargin = builder.mMargin;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? mSize : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - mMargin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            if (mDrawable != null) {
                mDrawable.setBounds(left, top, right, top + mSize);
                mDrawable.draw(c);
            } else {
                c.drawRect(left, top, right, top + mSize, mPaint);
            }
        }
    }

    public static class Builder {
        private final Context mContext;
        /**
         * With no color or drawable set, dividers here are filled with opaque black, while
         * FlexibleDivider by default draws the theme's android.R.attr.listDivider drawable.
         */
        private int mColor = 0xff000000, mSize = -1, mMargin;
        private Drawable mDrawable;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder color(int color) {
            mColor = color;
            mDrawable = null;
            return this;
        }

        public Builder colorResId(int colorRes) {
            return color(ContextCompat.getColor(mContext, colorRes));
        }

        public Builder drawable(int drawableRes) {
            mDrawable = ContextCompat.getDrawable(mContext, drawableRes);
            return this;
        }

        public Builder size(int size) {
            mSize = size;
            return this;
        }

        public Builder sizeResId(int sizeRes) {
            return size(mContext.getResources().getDimensionPixelSize(sizeRes));
        }

        public Builder marginResId(int marginRes) {
            mMargin = mContext.getResources().getDimensionPixelSize(marginRes);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
