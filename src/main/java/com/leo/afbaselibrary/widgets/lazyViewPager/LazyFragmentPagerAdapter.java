package com.leo.afbaselibrary.widgets.lazyViewPager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Fragment pages kept in the FragmentManager. Laziable marks pages that load their data themselves
 * when they are created.
 */
public abstract class LazyFragmentPagerAdapter extends FragmentPagerAdapter {

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public interface Laziable {
    }
}
