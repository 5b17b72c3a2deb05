/*
 * A bottom-anchored dialog that lists order-cancellation reasons in a RecyclerView. show(entity,
 * reasons) stores the entity, shows the dialog and fills the adapter. Ensure needs a chosen
 * reason; if there is one, it passes the entity and that reason to the listener and then
 * dismisses. Close only dismisses.
 */
package com.dorrerio.agate.uis.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalOptionEntity;
import com.dorrerio.agate.uis.adapters.OrderCancelReasonsAdaper;
import com.leo.afbaselibrary.uis.activities.BaseActivity;

import java.util.List;

public class OrderCancelDialog<T> extends Dialog {
    @BindView(R.id.rv_reasons)
    RecyclerView rvReasons;

    private Context mContext;
    private OrderCancelReasonsAdaper reasonsAdaper;
    private T entity;
    private OnReasonChoosedListener<T> onReasonChoosedListener;

    public OrderCancelDialog(@NonNull Context context, OnReasonChoosedListener<T> onReasonChoosedListener) {
        super(context, R.style.normal_dialog_white);
        mContext = context;
        this.onReasonChoosedListener = onReasonChoosedListener;
        // Full width, content height and gravity BOTTOM, so the dialog sits at the bottom of the
        // screen.
        setContentView(R.layout.dialog_order_cancel);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The adapter is created in onCreate, which show() runs. This is why show(entity, reasons)
        // calls show() before refreshDatas.
        rvReasons.setLayoutManager(new LinearLayoutManager(mContext));
        reasonsAdaper = new OrderCancelReasonsAdaper(mContext);
        rvReasons.setAdapter(reasonsAdaper);
    }

    @OnClick({R.id.img_close, R.id.tv_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ensure:
                // With nothing chosen, a toast asks for a reason and the dialog stays open.
                // mContext must be a BaseActivity or the cast throws.
                if (reasonsAdaper.getChoosedItem() == null) {
                    ((BaseActivity) mContext).showToast("请选择取消原因");
                    return;
                }
                if (onReasonChoosedListener != null) {
                    onReasonChoosedListener.onReasonChoosed(entity, reasonsAdaper.getChoosedItem());
                }
                // falls through to dismiss
            case R.id.img_close:
                dismiss();
                break;
        }
    }

    public void show(T entity, List<NormalOptionEntity> reasons) {
        this.entity = entity;
        show();
        // A null list leaves whatever the adapter already holds.
        if (reasons != null) {
            reasonsAdaper.refreshDatas(reasons);
        }
    }

    public interface OnReasonChoosedListener<K> {
        void onReasonChoosed(K entity, NormalOptionEntity reason);
    }
}
