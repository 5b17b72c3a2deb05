/*
 * Bottom sheet listing return items through CrowdfundingReturnAdapter. showDatas swaps in the
 * list, opens the sheet and scrolls to a requested item. Tapping a non-null item closes the sheet
 * and passes that item to the listener; the close icon just dismisses. The listener is captured
 * once, in the constructor.
 */
package com.dorrerio.agate.uis.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CrowdfundingDetailsEntity;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.CrowdfundingReturnAdapter;

import java.util.List;

/**
 * Bottom sheet listing the reward tiers with a count each; tapping a tier supports it with the
 * chosen count.
 */
public class CrowdfundingReturnDialog extends Dialog {
    /**
     * Kept as a field so showDatas can scroll it after the data changes.
     */
    private final RecyclerView rvReturns;
    private final CrowdfundingReturnAdapter returnAdapter;

    public CrowdfundingReturnDialog(Context context, final OnSupportClickListener onSupportClickListener) {
        super(context, R.style.normal_dialog_white);
        setContentView(R.layout.dialog_crowdfunding_return);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rvReturns = findViewById(R.id.rv_returns);
        rvReturns.setLayoutManager(new LinearLayoutManager(context));
        returnAdapter = new CrowdfundingReturnAdapter(context);
        returnAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<CrowdfundingDetailsEntity.ReturnBean>() {
            @Override
            public void onItemClick(View view, int position, CrowdfundingDetailsEntity.ReturnBean item, BaseAdapterWithHF<CrowdfundingDetailsEntity.ReturnBean> adapter) {
                // A null item is ignored and the sheet stays open.
                if (item != null) {
                    dismiss();
                    if (onSupportClickListener != null) {
                        onSupportClickListener.onSupportClick(item);
                    }
                }
            }
        });
        rvReturns.setAdapter(returnAdapter);
    }

    public void showDatas(List<CrowdfundingDetailsEntity.ReturnBean> datas, int selectedIndex) {
        // The adapter gets the new list before show(), so the sheet opens on it.
        returnAdapter.refreshDatas(datas);
        show();
        // Scrolls only for an index inside the adapter's real item count: with 3 items, index 2
        // scrolls, while -1 or 3 leave the position as it is.
        if (selectedIndex >= 0 && selectedIndex < returnAdapter.getItemRealCount()) {
            rvReturns.scrollToPosition(selectedIndex);
        }
    }

    public interface OnSupportClickListener {
        void onSupportClick(CrowdfundingDetailsEntity.ReturnBean item);
    }
}
