/*
 * A small confirmation dialog that closes itself after a ten-step countdown. show(entity) stores
 * the entity, shows the dialog and starts a one-second interval that counts down on the ensure
 * label. When the count reaches zero the dialog dismisses, and onDismiss unsubscribes the timer.
 * Cancel and ensure clicks pass the entity to the listener and then dismiss. A timeout dismissal
 * calls neither listener method.
 */
package com.dorrerio.agate.uis.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NextAuctionDialog<T> extends Dialog implements DialogInterface.OnDismissListener {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;

    /**
     * The running countdown; set back to null when closeCountDown unsubscribes it.
     */
    private Subscription countDownSubscribe;
    protected OnOperatClickListener<T> onOperatClickListener;
    protected T entity;

    /**
     * Ticks remaining; set to 10 at each start and decremented before display.
     */
    private long duration;

    public NextAuctionDialog(Context context) {
        super(context, R.style.normal_dialog_small);
        setContentView(getLayoutRes());
        // Width is 82% of the screen, truncated. For example, 1080px gives 885.6, which becomes
        // 885.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int dlWidth = (int) (screenWidth * 0.82f);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(dlWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setOnDismissListener(this);
    }

    public NextAuctionDialog(Context context, OnOperatClickListener<T> onOperatClickListener) {
        this(context);
        this.onOperatClickListener = onOperatClickListener;
    }

    private void closeCountDown() {
        // Unsubscribes only a live subscription, so calling this with no timer or twice is a
        // no-op.
        if (countDownSubscribe != null && !countDownSubscribe.isUnsubscribed()) {
            countDownSubscribe.unsubscribe();
            countDownSubscribe = null;
        }
    }

    private void startCountDown() {
        // Closing first keeps a second show from running two timers that both decrement duration.
        closeCountDown();
        duration = 10;
        // The first tick comes at once, then one every second. Ticks are produced on a new thread
        // and observed on the main thread, so the label is updated there.
        countDownSubscribe = Observable.interval(0, 1 * 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<Long>() {
                    @Override
                    protected void onResultError(ApiException ex) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                        // Pre-decrement: the tick at 0s shows 9, and the tick at 9s shows 0 and
                        // dismisses, so the dialog closes about nine seconds after show. The null
                        // check covers a tick arriving while tvEnsure is unbound.
                        if (tvEnsure != null) tvEnsure.setText(String.format("确定(%s)", --duration));
                        if (duration <= 0) {
                            // Dismissing triggers onDismiss, which stops this timer.
                            dismiss();
                        }
                    }
                });
    }


    /**
     * Subclasses can supply another layout, but it must still contain tv_content, tv_cancel and
     * tv_ensure, because those views are required when binding.
     */
    protected int getLayoutRes() {
        return R.layout.dialog_tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        closeCountDown();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ensure})
    public void onViewClicked(View view) {
        // Without a listener, either button still dismisses the dialog.
        if (onOperatClickListener != null) {
            switch (view.getId()) {
                case R.id.tv_cancel:
                    onOperatClickListener.onCancelClick(entity);
                    break;
                case R.id.tv_ensure:
                    onOperatClickListener.onEnsureClick(entity);
                    break;
            }
        }
        dismiss();
    }

    public void setOnOperatClickListener(OnOperatClickListener<T> onOperatClickListener) {
        this.onOperatClickListener = onOperatClickListener;
    }


    public void show(T entity) {
        // The entity is stored before showing so clicks pass it. super.show() runs before
        // startCountDown so the views are bound for the first tick.
        this.entity = entity;
        super.show();
        startCountDown();
    }

    public interface OnOperatClickListener<K> {
        void onCancelClick(K entity);

        void onEnsureClick(K entity);
    }
}
