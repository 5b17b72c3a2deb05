/*
 * Keeps a horizontal row of TextView tabs, one per page title of the pager's adapter, inside this
 * scroll view, and draws the indicator itself. setViewPager attaches pageListener to the pager and
 * a DataSetObserver to its adapter, and notifyDataSetChanged rebuilds the tabs. While the pager
 * scrolls, pageListener stores position and offset, scrolls the strip to center the tab and
 * redraws; onDraw slides the indicator between the current and next tab. Each pager event is then
 * passed to the delegate listener.
 */
package com.leo.afbaselibrary.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab titles of a ViewPager (from its adapter's page titles) with an indicator under the current one.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public enum TabAddWay {
        /** tabs share the width equally */
        ITEM_MATCH,
        /** tabs wrap their titles and scroll */
        ITEM_WARP
    }

    protected LinearLayout tabsContainer;
    protected ViewPager pager;
    /**
     * The page, and below it the fraction from 0 to under 1 toward the next page, come from
     * onPageScrolled; onDraw reads both.
     */
    protected int currentPosition;
    protected float currentPositionOffset;
    /**
     * Pixels, applied with COMPLEX_UNIT_PX.
     */
    protected int textSize;
    protected int textColor = 0xFF666666;
    protected int selectedTextColor = 0xFF333333;
    protected int indicatorColor = 0xFF333333;
    protected int indicatorHeight;
    /**
     * Horizontal padding of every tab; onDraw also insets the indicator by it at both ends.
     */
    protected int tabPadding;
    protected TabAddWay tabAddWay = TabAddWay.ITEM_MATCH;
    protected final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager.OnPageChangeListener delegateListener;
    /**
     * The adapter being observed, kept so the observer can be removed when another pager is set.
     */
    private PagerAdapter observedAdapter;
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Example: position 1 with offset 0.5 puts the indicator halfway from tab 1 to tab 2.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
            if (delegateListener != null) {
                delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only restyles; the indicator follows onPageScrolled.
            updateTabStyles(position);
            if (delegateListener != null) {
                delegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegateListener != null) {
                delegateListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // fillViewport stretches the tab row to the full width, which ITEM_MATCH weights need;
        // willNotDraw false lets onDraw run in this ViewGroup.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        float density = getResources().getDisplayMetrics().density;
        // 14 sp text, 2 dp indicator and 12 dp padding; at density 3 the last two are 6 and 36 px.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        indicatorPaint.setColor(indicatorColor);
    }

    public void setViewPager(ViewPager pager) {
        // Stops the previous adapter from rebuilding these tabs.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
        }
        this.pager = pager;
        // Removed first so calling setViewPager twice doesn't register it twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        // The adapter is read now, so the pager needs its adapter before this call; an adapter set
        // later isn't observed.
        observedAdapter = pager.getAdapter();
        if (observedAdapter != null) {
            observedAdapter.registerDataSetObserver(adapterObserver);
        }
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegateListener = listener;
    }

    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        updateTabStyles(currentPosition);
    }

    public void setTabAddWay(TabAddWay way) {
        tabAddWay = way;
        // Rebuilt so existing tabs get the new layout params.
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter's titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // With no pager or adapter the strip is left empty.
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        currentPosition = pager.getCurrentItem();
        // Offset reset so the indicator sits fully under the pager's current tab.
        currentPositionOffset = 0;
        updateTabStyles(currentPosition);
    }

    protected void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the page fires pageListener, which updates styles and indicator.
                pager.setCurrentItem(position);
            }
        });
        // ITEM_MATCH: width 0 with weight 1, equal shares; ITEM_WARP: wrap the title.
        tabsContainer.addView(tab, tabAddWay == TabAddWay.ITEM_MATCH
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    protected void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                ((TextView) child).setTextColor(i == selected ? selectedTextColor : textColor);
            }
            // Children that aren't TextViews only get the selected state.
            child.setSelected(i == selected);
        }
    }

    private void scrollToChild(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centers the tab: left 600, width 200, offset 0 and strip width 1000 give 600 - 400 =
            // 200; a negative target clamps to 0.
            int target = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
            scrollTo(Math.max(target, 0), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        // No tab at currentPosition, as before any tabs exist, draws nothing.
        if (isInEditMode() || tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            // Example: tab 0 spans 0 to 200 and tab 1 spans 200 to 450; offset 0.5 gives 100 to
            // 325.
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        // A bar indicatorHeight tall along the bottom edge.
        canvas.drawRect(left + tabPadding, getHeight() - indicatorHeight, right - tabPadding, getHeight(), indicatorPaint);
    }
}
