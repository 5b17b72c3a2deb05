/*
 * Shows filter options that implement OnChoosedInterface, one TextView per row, with no header or
 * footer rows, so each adapter position is also the data index. The chosen option is marked twice:
 * by its selected state and by its text color. Clicks come through the base holder with the data
 * index and the option.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.others.OnChoosedInterface;

/**
 * One-line rows of a craftsman filter: classifies or price ranges. The chosen row is selected.
 */
public class CraftsmanClassifyAdapter<T extends OnChoosedInterface> extends BaseAdapterWithHF<T> {

    public CraftsmanClassifyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @NonNull
    @Override
    public BaseAdapterWithHF<T>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.popupwindow_craftsman_classify_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseAdapterWithHF<T>.ViewHolder holder, int position) {
        // With no header or footer rows, every bound position falls inside the data, so item is
        // never null here.
        T item = getItemData(position);
        // The row layout's root is the TextView.
        TextView textView = (TextView) holder.itemRoot;
        textView.setText(item.getStringName());
        textView.setSelected(item.isChoosed());
        // One color is used for the chosen row and another for the rest, kept alongside the
        // selected state set above.
        textView.setTextColor(item.isChoosed() ? 0xFFD60000 : 0xFF333333);
    }
}
