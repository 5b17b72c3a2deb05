/*
 * Switches a FrameLayout between its first child, the content, and three state panels (progress,
 * empty and error) that it inflates itself and adds hidden. The panels and their text views exist
 * only after onFinishInflate, so the show and setter methods depend on that call having run. Each
 * showXxxView puts its message in the panel's text view and then calls show(). show() hides every
 * other view, makes the target visible, plays the provider's hide and show animations if one is
 * set, and records the target as current.
 */
package com.leo.afbaselibrary.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leo.afbaselibrary.R;
import com.leo.afbaselibrary.widgets.emptyprovider.ViewAnimProvider;

/**
 * Shows one of: its first child (the content), a progress view, an empty view or an error view.
 */
public class StateLayout extends FrameLayout {
    /**
     * Null when the layout had no child at inflate time; show() then ignores showContentView().
     */
    private View contentView;
    private LinearLayout progressView;
    private LinearLayout emptyView;
    private LinearLayout errorView;
    private TextView tvProgress;
    private TextView tvEmpty;
    private TextView tvEmptyTip;
    private TextView tvError;
    /**
     * Starts as the content view, so an early showContentView() is a no-op.
     */
    private View current;
    private ViewAnimProvider animProvider;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before the panels are added, so index 0 is still the content.
        contentView = getChildAt(0);
        current = contentView;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated against this parent so they get FrameLayout layout params, but not attached;
        // the loop below adds them after hiding them.
        progressView = (LinearLayout) inflater.inflate(R.layout.af_state_progress, this, false);
        emptyView = (LinearLayout) inflater.inflate(R.layout.af_state_empty, this, false);
        errorView = (LinearLayout) inflater.inflate(R.layout.af_state_error, this, false);
        tvProgress = (TextView) progressView.findViewById(R.id.af_tv_progress);
        tvEmpty = (TextView) emptyView.findViewById(R.id.af_tv_empty);
        tvEmptyTip = (TextView) emptyView.findViewById(R.id.af_tv_empty_tip);
        tvError = (TextView) errorView.findViewById(R.id.af_tv_error);
        for (View view : new View[]{progressView, emptyView, errorView}) {
            view.setVisibility(GONE);
            addView(view);
        }
    }

    public void showContentView() {
        show(contentView);
    }

    public void showProgressView(String msg) {
        tvProgress.setText(msg);
        show(progressView);
    }

    public void showEmptyView(String msg) {
        tvEmpty.setText(msg);
        show(emptyView);
    }

    public void showErrorView(String msg) {
        tvError.setText(msg);
        show(errorView);
    }

    /** A second line under the empty message; empty text hides it. */
    public void setEmptyViewTip(CharSequence tip) {
        tvEmptyTip.setText(tip);
        tvEmptyTip.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }

    public void setEmptyTipAction(OnClickListener listener) {
        // Only taps on the tip line reach this listener, not taps on the rest of the empty panel.
        tvEmptyTip.setOnClickListener(listener);
    }

    public void setErrorAction(OnClickListener listener) {
        // Set on the whole error panel, unlike the empty view's listener, which sits on the tip
        // text only.
        errorView.setOnClickListener(listener);
    }

    /** Puts the state views at the top instead of the centre. */
    public void setViewTop() {
        for (LinearLayout view : new LinearLayout[]{progressView, emptyView, errorView}) {
            view.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
    }

    public void setViewSwitchAnimProvider(ViewAnimProvider provider) {
        animProvider = provider;
    }

    private void show(View target) {
        // Showing the current view again returns early, so its animation doesn't replay.
        if (target == null || target == current) {
            return;
        }
        // Every other view is set GONE, not only current, so exactly one of the four is visible
        // afterwards.
        for (View view : new View[]{contentView, progressView, emptyView, errorView}) {
            if (view != null && view != target) {
                // Only the outgoing view gets the hide animation; the others are already hidden.
                if (view == current && animProvider != null) {
                    view.startAnimation(animProvider.hideAnimation());
                }
                view.setVisibility(GONE);
            }
        }
        target.setVisibility(VISIBLE);
        if (animProvider != null) {
            target.startAnimation(animProvider.showAnimation());
        }
        // Kept so the next switch knows which view to animate out and which call to skip.
        current = target;
    }
}
