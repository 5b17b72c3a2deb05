/*
 * Shows the goods of one after-sales request as list rows and reports taps on them to a listener
 * the caller supplies. onCreateViewHolder inflates a row, and the holder wires clicks on three
 * sub-views. onBindViewHolder fills the text, the image and an eligibility state from each
 * CommodityListBean. Clicks come back through onItemClick, which this adapter registers on itself,
 * and are forwarded together with the ServiceApplyEntity set through setApplyEntity. Until the
 * listener is set, taps are dropped; until the entity is set, callbacks receive null for it.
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
import com.dorrerio.agate.entities.ServiceApplyEntity;
import com.dorrerio.agate.utils.CommonUtil;
import com.leo.afbaselibrary.utils.GlideUtils;

public class ServiceApplyComodityAdapter extends BaseAdapterWithHF<ServiceApplyEntity.CommodityListBean>
        implements BaseAdapterWithHF.OnItemClickListener<ServiceApplyEntity.CommodityListBean> {
    private OnOperateClickListener onOperateClickListener;
    /**
     * The parent request, handed unchanged to every callback along with the tapped item.
     */
    private ServiceApplyEntity applyEntity;

    public ServiceApplyComodityAdapter(Context context) {
        super(context);
        // The adapter acts as its own item listener so it can turn raw view clicks into the two
        // typed callbacks below.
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
        ServiceApplyEntity.CommodityListBean item = getItemData(position);
        GlideUtils.loadAgateImage(context, item.getCover(), false, viewHolder.imgCover);
        viewHolder.tvName.setText(item.getName());
        viewHolder.tvIntro.setText(item.getIntro());
        // The price is the yuan sign followed by the text from CommonUtil.getTwoFloat. The count
        // is shown as, for example, "×3" for a number of 3.
        viewHolder.tvPrice.setText(String.format("￥%s", CommonUtil.getTwoFloat(item.getPrice())));
        viewHolder.tvNumber.setText(String.format("×%s", item.getNumber()));
        // Every branch sets both the apply button's enabled state and the reason's visibility,
        // because a recycled holder keeps whatever the previous row left. Status 0 enables
        // applying and hides the reason. Status 1 (after-sales period over) and status 2 (service
        // already requested) disable it and show why. Any other value disables it and shows no
        // reason.
        switch (item.getStatus()) {
            case 0: {
                viewHolder.tvApply.setEnabled(true);
                viewHolder.tvReason.setVisibility(View.GONE);
                break;
            }
            case 1: {
                viewHolder.tvApply.setEnabled(false);
                viewHolder.tvReason.setVisibility(View.VISIBLE);
                viewHolder.tvReason.setText("该商品已超过售后期");
                break;
            }
            case 2: {
                viewHolder.tvApply.setEnabled(false);
                viewHolder.tvReason.setVisibility(View.VISIBLE);
                viewHolder.tvReason.setText("已经申请过售后服务");
                break;
            }
            default: {
                viewHolder.tvApply.setEnabled(false);
                viewHolder.tvReason.setVisibility(View.GONE);
                break;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_my_service_apply_comodity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onItemClick(View view, int position, ServiceApplyEntity.CommodityListBean item, BaseAdapterWithHF<ServiceApplyEntity.CommodityListBean> adapter) {
        // A tap with no item or no listener is ignored. ll_service and tv_apply both lead to
        // onApplyClick. Any other id falls through with no callback.
        if (item != null && onOperateClickListener != null) {
            switch (view.getId()) {
                case R.id.ll_commodity: {
                    onOperateClickListener.onComodityClick(item, applyEntity);
                    break;
                }
                case R.id.ll_service:
                case R.id.tv_apply: {
                    onOperateClickListener.onApplyClick(item, applyEntity);
                    break;
                }
            }
        }
    }

    public void setOnOperateClickListener(OnOperateClickListener onOperateClickListener) {
        this.onOperateClickListener = onOperateClickListener;
    }

    public void setApplyEntity(ServiceApplyEntity applyEntity) {
        this.applyEntity = applyEntity;
    }

    public interface OnOperateClickListener {
        void onComodityClick(ServiceApplyEntity.CommodityListBean item, ServiceApplyEntity applyEntity);

        void onApplyClick(ServiceApplyEntity.CommodityListBean item, ServiceApplyEntity applyEntity);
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
        @BindView(R.id.tv_reason)
        TextView tvReason;
        @BindView(R.id.tv_apply)
        TextView tvApply;
        @BindView(R.id.ll_service)
        LinearLayout llService;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Removes any listener on the whole row, so that only the three wired sub-views
            // produce clicks.
            itemView.setOnClickListener(null);
            llCommodity.setOnClickListener(this);
            tvApply.setOnClickListener(this);
            llService.setOnClickListener(this);
        }
    }
}
