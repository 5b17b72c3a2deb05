/*
 * Presents order cancel reasons as a single-choice list of text rows. The adapter registers itself
 * as its own item click listener. A click marks the tapped reason chosen and all others unchosen,
 * then redraws the list, and getChoosedItem returns the chosen entry.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalOptionEntity;

public class OrderCancelReasonsAdaper extends BaseAdapterWithHF<NormalOptionEntity> implements BaseAdapterWithHF.OnItemClickListener<NormalOptionEntity> {


    public OrderCancelReasonsAdaper(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    /**
     * Returns the first entry flagged as chosen, or null when none is. Clicks keep at most one
     * entry flagged, but data set from elsewhere may carry several.
     */
    public NormalOptionEntity getChoosedItem() {
        for (NormalOptionEntity entity : getDatas()) {
            if (entity.isChoosed())
                return entity;
        }
        return null;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The root of the row layout is cast straight to a TextView, so the item layout must be a
        // bare TextView.
        TextView textView = (TextView) holder.itemRoot;
        NormalOptionEntity optionEntity = getItemData(position);
        textView.setText(getItemData(position).getName());
        // The selected state reflects the chosen flag and is refreshed on each bind.
        textView.setSelected(optionEntity.isChoosed());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dialog_order_cancel_item, parent, false);
        return new BaseAdapterWithHF.ViewHolder(view);
    }


    @Override
    public void onItemClick(View view, int position, NormalOptionEntity entity, BaseAdapterWithHF<NormalOptionEntity> adapter) {
        for (NormalOptionEntity data : adapter.getDatas()) {
            // Entries are compared by reference, so an equal but distinct object is not matched.
            data.setChoosed(entity == data);
        }
        // A full refresh redraws both rows that change: the old choice and the new one.
        adapter.notifyDataSetChanged();
    }
}
