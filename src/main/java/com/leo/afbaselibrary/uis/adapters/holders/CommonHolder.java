/*
 * Wraps a row view with chainable setters. Each setter finds its view through getView, which
 * caches the result of findViewById per id, and returns this holder. Text setters go through
 * setTextNotHide, and the price setters add a currency sign and, for setPriceDeleteLine, a
 * strikethrough.
 */
package com.leo.afbaselibrary.uis.adapters.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.leo.afbaselibrary.utils.GlideUtils;

/**
 * Row holder of MultiItemTypeAdapter: finds views by id once and sets them.
 */
public class CommonHolder extends RecyclerView.ViewHolder {
    /**
     * Per-id cache of looked-up child views. An id with no view stores null and is searched again
     * on the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;
    /** The video of this row, for adapters that play one. */
    public String videoPath;

    public CommonHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller uses the result.
        return (V) view;
    }

    public View getConvertView() {
        return itemView;
    }

    /** Sets the text; the view stays visible. */
    public CommonHolder setTextNotHide(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        // Null shows as an empty string.
        view.setText(text == null ? "" : text);
        return this;
    }

    /** Sets the text and hides the view when there is none. */
    public CommonHolder setText(int viewId, CharSequence text) {
        setTextNotHide(viewId, text);
        // Null or empty text hides the view with GONE, and any other text shows it.
        getView(viewId).setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonHolder setSelected(int viewId, boolean selected) {
        getView(viewId).setSelected(selected);
        return this;
    }

    public CommonHolder setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    /**
     * The view must implement Checkable, or the cast throws.
     */
    public CommonHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    public CommonHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public CommonHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public CommonHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public CommonHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public CommonHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public CommonHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }

    public CommonHolder setAgateImage(int viewId, String url, boolean isVideo) {
        // Image loading is handed to GlideUtils with this holder's context, and isVideo is passed
        // through unchanged.
        GlideUtils.loadAgateImage(context, url, isVideo, (ImageView) getView(viewId));
        return this;
    }

    public CommonHolder setAvatarImage(int viewId, String url) {
        GlideUtils.loadAvatarImage(context, url, (ImageView) getView(viewId));
        return this;
    }

    /** "￥price"; the view stays visible. */
    public CommonHolder setPriceNotHide(int viewId, String price) {
        // A null price gives just the sign: null becomes "￥" and "12.5" becomes "￥12.5".
        return setTextNotHide(viewId, "￥" + (price == null ? "" : price));
    }

    /** "￥price", struck through when deleteLine; no price clears the text. */
    public CommonHolder setPriceDeleteLine(int viewId, String price, boolean deleteLine) {
        // A null or empty price clears the text but, unlike setText, keeps the view visible.
        if (TextUtils.isEmpty(price)) {
            return setTextNotHide(viewId, "");
        }
        SpannableString text = new SpannableString("￥" + price);
        if (deleteLine) {
            // The strike spans the whole text, sign included, so "￥20" is struck from its first to
            // its last character.
            text.setSpan(new StrikethroughSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return setTextNotHide(viewId, text);
    }

    /** A price as given (callers add the currency sign where they want it). */
    public CommonHolder setOrderItemPrice(int viewId, String price) {
        // Null becomes an empty string through setTextNotHide.
        return setTextNotHide(viewId, price);
    }
}
