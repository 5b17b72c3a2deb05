/*
 * Shows VipQuestionEntity questions as single-text rows with no header or footer, so each adapter
 * position maps directly to one item; onCreateViewHolder inflates the row and onBindViewHolder
 * writes getQustion into it.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.VipQuestionEntity;

public class VipIntroAdaper extends BaseAdapterWithHF<VipQuestionEntity> {
    public VipIntroAdaper(Context context) {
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

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The row layout's root view must be a TextView, because itemRoot is cast to one.
        VipQuestionEntity item = getItemData(position);
        ((TextView) holder.itemRoot).setText(item.getQustion());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_vip_intro_indicator_item, parent, false);
        return new ViewHolder(view);
    }
}
