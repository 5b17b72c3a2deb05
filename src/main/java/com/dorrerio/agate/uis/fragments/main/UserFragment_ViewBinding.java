/*
 * Connects UserFragment to its inflated view. The constructor looks up each required view by id,
 * stores it in the fragment's field, and gives every id in CLICK_IDS a debouncing listener that
 * forwards the tapped view to onViewClicked. unbind clears those fields and listeners and may run
 * only once. An id that is in onViewClicked's switch but missing from CLICK_IDS gets no listener,
 * so that row would never react to taps.
 */
package com.dorrerio.agate.uis.fragments.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrerio.agate.R;

/**
 * Binds UserFragment's rows and counters to the view, and its entries to onViewClicked; unbind() undoes it.
 */
public class UserFragment_ViewBinding implements Unbinder {
    /**
     * Each index here matches the same index in clickViews, which holds the view found for that
     * id.
     */
    private static final int[] CLICK_IDS = {
            R.id.ll_head, R.id.tv_vip, R.id.tv_message, R.id.tv_order_all, R.id.tv_wait_pay, R.id.tv_not_send,
            R.id.tv_wait_get, R.id.tv_wait_comment, R.id.tv_after_sales, R.id.tv_cart, R.id.tv_coupon,
            R.id.tv_points, R.id.tv_sign_in, R.id.tv_deposit, R.id.tv_auction, R.id.tv_crowdfunding,
            R.id.tv_collect, R.id.tv_attention, R.id.tv_invite, R.id.tv_share, R.id.tv_apply, R.id.tv_setting,
            R.id.tv_consult};
    /**
     * Set to null by unbind; a null here is how a second unbind is detected.
     */
    private UserFragment target;
    /**
     * Sized from CLICK_IDS so the lookup loop and the unbind loop cover the same views.
     */
    private final View[] clickViews = new View[CLICK_IDS.length];

    @UiThread
    public UserFragment_ViewBinding(final UserFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error message.
        target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.tvOrderAll = Utils.findRequiredViewAsType(source, R.id.tv_order_all, "field 'tvOrderAll'", TextView.class);
        target.tvWaitPay = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'tvWaitPay'", TextView.class);
        target.tvNotSend = Utils.findRequiredViewAsType(source, R.id.tv_not_send, "field 'tvNotSend'", TextView.class);
        target.tvWaitGet = Utils.findRequiredViewAsType(source, R.id.tv_wait_get, "field 'tvWaitGet'", TextView.class);
        target.tvWaitComment = Utils.findRequiredViewAsType(source, R.id.tv_wait_comment, "field 'tvWaitComment'", TextView.class);
        target.tvCart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'tvCart'", TextView.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
        target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
        target.tvAuction = Utils.findRequiredViewAsType(source, R.id.tv_auction, "field 'tvAuction'", TextView.class);
        target.tvCrowdfunding = Utils.findRequiredViewAsType(source, R.id.tv_crowdfunding, "field 'tvCrowdfunding'", TextView.class);
        target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
        target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
        target.llQuestions = Utils.findRequiredViewAsType(source, R.id.ll_questions, "field 'llQuestions'", LinearLayout.class);
        target.tvServicePhone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'tvServicePhone'", TextView.class);
        // Every row calls onViewClicked, which switches on the tapped view's id.
        for (int i = 0; i < CLICK_IDS.length; i++) {
            // Some of these ids are also bound to fields above; looking one up again returns the
            // same view in the same tree.
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
            // The debouncing listener drops a tap that arrives while an earlier one is still
            // pending, so a quick double tap does not start two screens.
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
        UserFragment target = this.target;
        // A second unbind finds target null and throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llHead = null;
        target.imgHead = null;
        target.tvName = null;
        target.tvVip = null;
        target.tvMessage = null;
        target.tvOrderAll = null;
        target.tvWaitPay = null;
        target.tvNotSend = null;
        target.tvWaitGet = null;
        target.tvWaitComment = null;
        target.tvCart = null;
        target.tvCoupon = null;
        target.tvPoints = null;
        target.tvDeposit = null;
        target.tvAuction = null;
        target.tvCrowdfunding = null;
        target.tvAttention = null;
        target.tvApply = null;
        target.llQuestions = null;
        target.tvServicePhone = null;
        // Removing the listeners stops the views from keeping the fragment reachable through the
        // anonymous classes.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
