/*
 * Builds a horizontal tab bar in which each addTab inflates one item view, and each selection runs
 * one fragment transaction in the host FragmentActivity's support FragmentManager. Fragments are
 * found by the tab title used as tag. The chosen tab's fragment is added to the containerId view
 * on its first selection and shown on later ones, while the other tabs' fragments are hidden, so
 * each fragment is created once and then kept. showState keeps each item's icon and title colour
 * in step with the selection. Tabs must be added before onRestoreInstanceState, which with a null
 * bundle selects tab 0.
 */
package com.leo.afbaselibrary.widgets;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar. Each tab shows a fragment (tagged with the tab title) in the container named by the
 * containerId attribute, in the host activity's fragment manager.
 */
public class TabStripView extends LinearLayout {
    private static final String KEY_SELECTED = "TabStripView.selected";
    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_SELECTED = 0xFF333333;
    /**
     * From the containerId attribute; 0 when the attribute is missing.
     */
    private final int containerId;
    private final List<ViewHolder> holders = new ArrayList<>();
    /**
     * -1 means nothing is selected yet, so the first setCurrentSelectedTab call goes through even
     * for index 0.
     */
    private int selected = -1;
    private OnTabSelectedListener listener;

    public TabStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabStripView);
        containerId = a.getResourceId(R.styleable.TabStripView_containerId, 0);
        a.recycle();
    }

    public void addTab(Class<? extends Fragment> fragmentClass, TabParam param) {
        final ViewHolder holder = new ViewHolder();
        // The title is the fragment tag, so tabs with equal titles resolve to the same fragment.
        holder.tag = param.title;
        holder.fragmentClass = fragmentClass;
        holder.param = param;
        // Equals the item's position in holders and among the child views; the click listener
        // reads it later.
        holder.index = holders.size();
        holder.view = LayoutInflater.from(getContext()).inflate(R.layout.af_tab_item, this, false);
        holder.icon = (ImageView) holder.view.findViewById(R.id.af_tab_icon);
        holder.title = (TextView) holder.view.findViewById(R.id.af_tab_title);
        holder.title.setText(param.title);
        holder.view.setBackgroundResource(param.backgroundColorRes);
        holder.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentSelectedTab(holder.index);
            }
        });
        holders.add(holder);
        addView(holder.view);
        // A new tab starts unselected, even if it is added after a selection.
        showState(holder, false);
    }

    public void setTabSelectListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_SELECTED, selected);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null bundle (as on first start) or a missing key both give tab 0.
        int index = savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_SELECTED, 0);
        // Cleared so that restoring the index that was already selected still passes the index ==
        // selected check, and the fragments and item looks are applied again.
        selected = -1;
        setCurrentSelectedTab(index);
    }

    public int getCurrentSelectedTab() {
        return selected;
    }

    public void setCurrentSelectedTab(int index) {
        // An out-of-range index or the tab already selected is ignored: nothing is committed and
        // the listener isn't called.
        if (index < 0 || index >= holders.size() || index == selected) {
            return;
        }
        selected = index;
        FragmentManager manager = fragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Other tabs' fragments are hidden, not removed, so their views and state survive a switch
        // back.
        for (ViewHolder holder : holders) {
            Fragment fragment = manager.findFragmentByTag(holder.tag);
            if (holder.index == index) {
                if (fragment == null) {
                    // First visit: Fragment.instantiate builds the fragment by class name, which
                    // needs a public no-argument constructor, and tags it with the title so later
                    // calls find it.
                    transaction.add(containerId, Fragment.instantiate(getContext(), holder.fragmentClass.getName()), holder.tag);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            showState(holder, holder.index == index);
        }
        // Committed immediately, so the fragment is attached before the listener runs; allowing
        // state loss lets the switch run after the activity has saved its state, but then it may
        // not be kept.
        transaction.commitNowAllowingStateLoss();
        if (listener != null) {
            listener.onTabSelected(holders.get(index));
        }
    }

    /** The fragment shown under the tab with this title, or null. */
    public BaseFragment getCurrentFragment(String tag) {
        // Finds the tab's fragment whether it is shown or hidden; a fragment that isn't a
        // BaseFragment also gives null.
        Fragment fragment = fragmentManager().findFragmentByTag(tag);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    private FragmentManager fragmentManager() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until it reaches a FragmentActivity; if it never finds
        // one, the cast below throws ClassCastException.
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return ((FragmentActivity) context).getSupportFragmentManager();
    }

    private void showState(ViewHolder holder, boolean isSelected) {
        holder.icon.setImageResource(isSelected ? holder.param.iconSelectedRes : holder.param.iconNormalRes);
        holder.title.setTextColor(isSelected ? COLOR_SELECTED : COLOR_NORMAL);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(ViewHolder holder);
    }

    public static class ViewHolder {
        /** the tab title */
        public String tag;
        int index;
        View view;
        ImageView icon;
        TextView title;
        Class<? extends Fragment> fragmentClass;
        TabParam param;
    }

    public static class TabParam {
        final int backgroundColorRes;
        final int iconNormalRes;
        final int iconSelectedRes;
        final String title;

        public TabParam(int backgroundColorRes, int iconNormalRes, int iconSelectedRes, String title) {
            this.backgroundColorRes = backgroundColorRes;
            this.iconNormalRes = iconNormalRes;
            this.iconSelectedRes = iconSelectedRes;
            this.title = title;
        }
    }
}
