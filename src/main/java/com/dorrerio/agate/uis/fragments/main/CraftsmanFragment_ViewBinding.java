/*
 * Binds CraftsmanFragment's eleven view fields from the given tree and gives each of twelve
 * entries a debouncing click listener. Each listener forwards the tapped view to onViewClicked.
 * Only ids listed in CLICK_IDS are clickable, so an id added to onViewClicked's switch does
 * nothing until it is listed here too. unbind clears the fields and the listeners, and a second
 * call throws.
 */
package com.dorrerio.agate.uis.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

/**
 * Binds CraftsmanFragment's counters to the view, and its entries and drawer button to onViewClicked; unbind() undoes it.
 */
public class CraftsmanFragment_ViewBinding implements Unbinder {
    /**
     * Ids whose views forward clicks; clickViews[i] holds the view found for CLICK_IDS[i].
     */
    private static final int[] CLICK_IDS = {
            R.id.img_info, R.id.ll_user, R.id.ll_statistics, R.id.tv_income, R.id.tv_wait_send,
            R.id.tv_wait_return, R.id.tv_product_manage, R.id.tv_content_manage, R.id.tv_conversations,
            R.id.tv_fans, R.id.tv_invite, R.id.tv_message};
    private CraftsmanFragment target;
    /**
     * Kept only so unbind can detach the listeners, which hold the fragment through target.
     */
    private final View[] clickViews = new View[CLICK_IDS.length];

    @UiThread
    public CraftsmanFragment_ViewBinding(final CraftsmanFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout change
        // shows up at bind time.
        target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTodayMoney = Utils.findRequiredViewAsType(source, R.id.tv_today_money, "field 'tvTodayMoney'", TextView.class);
        target.tvPaidOrder = Utils.findRequiredViewAsType(source, R.id.tv_paid_order, "field 'tvPaidOrder'", TextView.class);
        target.tvBrowserProduct = Utils.findRequiredViewAsType(source, R.id.tv_browser_product, "field 'tvBrowserProduct'", TextView.class);
        target.tvBrowserShare = Utils.findRequiredViewAsType(source, R.id.tv_browser_share, "field 'tvBrowserShare'", TextView.class);
        // tv_wait_send, tv_wait_return, tv_product_manage and tv_message are both fields and click
        // targets, so the loop below finds the same views again.
        target.tvWaitSend = Utils.findRequiredViewAsType(source, R.id.tv_wait_send, "field 'tvWaitSend'", TextView.class);
        target.tvWaitReturn = Utils.findRequiredViewAsType(source, R.id.tv_wait_return, "field 'tvWaitReturn'", TextView.class);
        target.tvProductManage = Utils.findRequiredViewAsType(source, R.id.tv_product_manage, "field 'tvProductManage'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        // Every row calls onViewClicked, which switches on the tapped view's id.
        for (int i = 0; i < CLICK_IDS.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
            // The debouncing listener ignores a tap that follows another too closely, so a double
            // tap does not open a screen twice.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        CraftsmanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind throws at the check above instead of reaching the
        // cleared views.
        this.target = null;

        target.flTitle = null;
        target.imgHead = null;
        target.tvName = null;
        target.tvTodayMoney = null;
        target.tvPaidOrder = null;
        target.tvBrowserProduct = null;
        target.tvBrowserShare = null;
        target.tvWaitSend = null;
        target.tvWaitReturn = null;
        target.tvProductManage = null;
        target.tvMessage = null;
        // Detaching each listener drops its reference to the fragment; the loop relies on the
        // constructor having filled every slot.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
