package com.dorrerio.agate.utils;

import android.support.v7.widget.RecyclerView;

/**
 * Sets up a list that sits inside a scrolling parent: the parent does the scrolling, so the list's
 * own nested scrolling is turned off.
 */
public class DealScrollRecyclerView {
    private static final DealScrollRecyclerView INSTANCE = new DealScrollRecyclerView();

    public static DealScrollRecyclerView getInstance() {
        return INSTANCE;
    }

    public void dealAdapter(RecyclerView.Adapter adapter, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps the scrolling parent from jumping to the list when it is laid out.
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(adapter);
    }
}
