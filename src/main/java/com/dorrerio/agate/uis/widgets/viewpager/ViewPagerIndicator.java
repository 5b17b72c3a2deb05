/*
 * Shows one dot per page in a LinearLayout and checks the dot of the selected page. The Builder
 * sizes the dots in dp, fills the container, and unregisters from the pager the indicator kept in
 * the container's tag. It then registers the new indicator and checks the current page straight
 * away. After that, the pager's page-selected callbacks keep the dots in step.
 */
package com.dorrerio.agate.uis.widgets.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

/**
 * Page dots for a pager: fills a container with one IndicatorDefultView per page and checks the
 * dot of the current page. Built again on a new page count; the pager keeps one listener of it.
 */
public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {
    private final LinearLayout container;
    /**
     * Used as the modulus that maps any pager position onto a dot.
     */
    private final int count;

    private ViewPagerIndicator(LinearLayout container, int count) {
        this.container = container;
        this.count = count;
    }

    @Override
    public void onPageSelected(int position) {
        // With 3 dots, position 4 checks dot 1 and unchecks the others.
        for (int i = 0; i < container.getChildCount(); i++) {
            ((IndicatorDefultView) container.getChildAt(i)).setChecked(i == position % count);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public static class Builder {
        private final Context context;
        private final ViewPager viewPager;
        private final LinearLayout container;
        private final int count;
        private final float density;
        /**
         * Each value is in pixels and defaults to 6 dp.
         */
        private int dotWidth, dotHeight, margin;
        private int selectorDrawable;

        public Builder(Context context, ViewPager viewPager, LinearLayout container, int count) {
            this.context = context;
            this.viewPager = viewPager;
            this.container = container;
            this.count = count;
            density = context.getResources().getDisplayMetrics().density;
            // The cast truncates: at density 1.5, 6 dp gives 9 px, and 5 dp gives 7 px, not 7.5.
            dotWidth = dotHeight = margin = (int) (6 * density);
        }

        public Builder setDotWidthByDp(int dp) {
            dotWidth = (int) (dp * density);
            return this;
        }

        public Builder setDotHeightByDp(int dp) {
            dotHeight = (int) (dp * density);
            return this;
        }

        public Builder setMarginByDp(int dp) {
            margin = (int) (dp * density);
            return this;
        }

        /** A checkable drawable (checked = current page) used instead of the drawn round dot. */
        public Builder setSelectorDrawable(int drawableRes) {
            // 0 means none, so the dots are built without a background resource.
            selectorDrawable = drawableRes;
            return this;
        }

        public ViewPagerIndicator build() {
            // Clearing first means building again replaces the dots instead of adding to them.
            container.removeAllViews();
            for (int i = 0; i < count; i++) {
                IndicatorDefultView dot = new IndicatorDefultView(context);
                if (selectorDrawable != 0) {
                    dot.setHasSelector(true);
                    dot.setBackgroundResource(selectorDrawable);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotWidth, dotHeight);
                // Only gaps between dots get the margin, so the row starts flush with the
                // container.
                params.leftMargin = i == 0 ? 0 : margin;
                container.addView(dot, params);
            }
            ViewPagerIndicator indicator = new ViewPagerIndicator(container, count);
            // The container's tag records the indicator last built for it. It is overwritten
            // below, so any other tag value on the container is lost.
            Object old = container.getTag();
            if (old instanceof ViewPagerIndicator) {
                viewPager.removeOnPageChangeListener((ViewPagerIndicator) old);
            }
            container.setTag(indicator);
            viewPager.addOnPageChangeListener(indicator);
            // With no pages there are no dots, and skipping the call avoids position % 0.
            if (count > 0) {
                indicator.onPageSelected(viewPager.getCurrentItem());
            }
            return indicator;
        }
    }
}
