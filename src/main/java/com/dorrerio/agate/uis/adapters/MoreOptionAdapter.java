/*
 * Binds OptionMoreEntity options into single-TextView rows inflated from the popup item layout,
 * with no header or footer rows. Each row takes its selected state, its label and its left-hand
 * icon from the entity.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.OptionMoreEntity;

public class MoreOptionAdapter extends BaseAdapterWithHF<OptionMoreEntity> {

    public MoreOptionAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.popupwindow_more_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OptionMoreEntity entity = getItemData(position);
        // The cast assumes that the inflated item layout's root view is a TextView. If the layout
        // root were changed to another view type, binding would throw ClassCastException.
        TextView itemRoot = (TextView) holder.itemRoot;
        itemRoot.setSelected(entity.isChoosed());
        itemRoot.setText(entity.getName());
        // The entity's drawable is placed on the left only. The zeros clear the top, right and
        // bottom drawables, so a recycled row never keeps an old icon.
        itemRoot.setCompoundDrawablesWithIntrinsicBounds(entity.getDrawableRes(), 0, 0, 0);
    }

    /**
     * Returning zero for both headers and footers means the base class adds no extra rows around
     * the options.
     */
    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }
}
