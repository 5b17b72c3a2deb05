/*
 * Lists the goods of one after-sales record, each with a label showing how far its handling has
 * progressed, and forwards taps to a listener the caller supplies. onCreateViewHolder inflates the
 * rows and onBindViewHolder fills them from each CommodityListBean. Clicks on the product block or
 * the status label come back through onItemClick, which the adapter registers on itself. The
 * ServiceRecordEntity set by setRecordEntity travels with every callback, so it and the listener
 * should be set before rows can be tapped.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ServiceRecordEntity;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.utils.GlideUtils;

public class ServiceRecordComodityAdapter extends BaseAdapterWithHF<ServiceRecordEntity.CommodityListBean>
        implements BaseAdapterWithHF.OnItemClickListener<ServiceRecordEntity.CommodityListBean> {
    private OnOperateClickListener onOperateClickListener;
    /**
     * Passed along unchanged with each tapped item. It stays null until setRecordEntity is called.
     */
    private ServiceRecordEntity recordEntity;

    public ServiceRecordComodityAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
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
        ViewHolder viewHolder = (ViewHolder) holder;
        ServiceRecordEntity.CommodityListBean item = getItemData(position);
        GlideUtils.loadAgateImage(context, item.getCover(), false, viewHolder.imgCover);
        viewHolder.tvName.setText(item.getName());
        viewHolder.tvIntro.setText(item.getIntro());
        // Price and count follow the same format as the apply list: the yuan sign plus the text
        // from CommonUtil.getTwoFloat, and "×" plus the number, for example "×2".
        viewHolder.tvPrice.setText(String.format("￥%s", CommonUtil.getTwoFloat(item.getPrice())));
        viewHolder.tvNumber.setText(String.format("×%s", item.getNumber()));
        // Step 0 reads "under review", 1 "completed", 2 "rejected" and 3 "refunding". Any other
        // step blanks the label, so a recycled row does not keep the previous row's text.
        switch (item.getStep()) {
            case 0: {
                viewHolder.tvStatus.setText("审核中");
                break;
            }
            case 1: {
                viewHolder.tvStatus.setText("已完成");
                break;
            }
            case 2: {
                viewHolder.tvStatus.setText("已拒绝");
                break;
            }
            case 3: {
                viewHolder.tvStatus.setText("退款中");
                break;
            }
            default:{
                viewHolder.tvStatus.setText("");
                break;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_my_service_record_comodity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onItemClick(View view, int position, ServiceRecordEntity.CommodityListBean item, BaseAdapterWithHF<ServiceRecordEntity.CommodityListBean> adapter) {
        // Taps without an item or a listener are dropped. The status label reports onApplyClick,
        // the product block reports onComodityClick, and any other id does nothing.
        if (item != null && onOperateClickListener != null) {
            switch (view.getId()) {
                case R.id.ll_commodity: {
                    onOperateClickListener.onComodityClick(item, recordEntity);
                    break;
                }
                case R.id.tv_status: {
                    onOperateClickListener.onApplyClick(item, recordEntity);
                    break;
                }
            }
        }
    }

    public void setOnOperateClickListener(OnOperateClickListener onOperateClickListener) {
        this.onOperateClickListener = onOperateClickListener;
    }

    public void setRecordEntity(ServiceRecordEntity recordEntity) {
        this.recordEntity = recordEntity;
    }

    public interface OnOperateClickListener {
        void onComodityClick(ServiceRecordEntity.CommodityListBean item, ServiceRecordEntity recordEntity);

        void onApplyClick(ServiceRecordEntity.CommodityListBean item, ServiceRecordEntity recordEntity);
    }

    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        @BindView(R.id.img_cover)
        ImageView imgCover;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_intro)
        TextView tvIntro;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.ll_commodity)
        LinearLayout llCommodity;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Clears any row-wide listener, so that only the product block and the status label
            // respond to taps.
            itemView.setOnClickListener(null);
            llCommodity.setOnClickListener(this);
            tvStatus.setOnClickListener(this);
        }
    }
}
