/*
 * Shows operation entries as rows of title and subtitle, with a divider between rows and no header
 * or footer rows. The holder constructor moves each row's click from the whole item view to its
 * content area.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.OperateEntity;

public class OperateAdapter extends BaseAdapterWithHF<OperateEntity> {

    public OperateAdapter(Context context) {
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
    public void onBindViewHolder(@NonNull BaseAdapterWithHF.ViewHolder holder, int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        OperateEntity item = getItemData(position);
        itemHolder.tvName.setText(item.getTitle());
        itemHolder.tvSubName.setText(item.getSubTitle());
        // The divider is hidden on the last data row. For example, with three items, position 2
        // equals getItemRealCount() - 1 and gets no line.
        itemHolder.vLine.setVisibility(position == getItemRealCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_homepage_operate_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_sub_name)
        TextView tvSubName;
        @BindView(R.id.v_line)
        View vLine;
        @BindView(R.id.ll_content)
        View llContent;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener on the item root is removed, so taps outside llContent do nothing.
            // llContent passes the holder itself as its click listener.
            itemView.setOnClickListener(null);
            llContent.setOnClickListener(this);
        }
    }

}
