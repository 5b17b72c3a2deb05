/*
 * Shows VIP task and privilege entries as rows of icon, name and sub-name, with no header or
 * footer. onCreateViewHolder inflates each row into the nested ViewHolder, whose fields are bound
 * when it is constructed. onBindViewHolder then chooses the icon and both texts from the item's
 * status code and its on flag.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.VipTaskEntity;
import com.leo.afbaselibrary.utils.GlideUtils;

public class VipTaskAdapter extends BaseAdapterWithHF<VipTaskEntity> {
    private boolean valid;

    public VipTaskAdapter(Context context) {
        super(context);
    }

    /**
     * Maps status codes 0 to 13 to fixed labels; any other code gives an empty string.
     */
    private String getTaskName(int status) {
        switch (status) {
            case 0:
                return "完善资料";
            case 1:
                return "邀请好友";
            case 2:
                return "每日签到";
            case 3:
                return "参与互动";
            case 4:
                return "分享指定内容";
            case 5:
                return "免运费";
            case 6:
                return "买贵退差价";
            case 7:
                return "拍卖特权";
            case 8:
                return "秒杀专场";
            case 9:
                return "鉴宝特权";
            case 10:
                return "双倍积分";
            case 11:
                return "生日福利";
            case 12:
                return "红卡尊享价";
            case 13:
                return "更多";
            default:
                return "";
        }
    }

    /**
     * Only codes 0 to 4 and 13 have a sub-label; codes 5 to 12 and unknown codes get an empty
     * string, so those rows show no second line of text.
     */
    private String getTaskSubName(int status) {
        switch (status) {
            case 0:
                return "做个有身份的人";
            case 1:
                return "获得奖品和积分";
            case 2:
                return "获得积分兑换礼物";
            case 3:
                return "查看如何参与互动";
            case 4:
                return "获得积分或优惠卷";
            case 13:
                return "敬请期待";
            default:
                return "";
        }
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
        // The cast holds because onCreateViewHolder always returns this adapter's own ViewHolder.
        ViewHolder itemViewHolder = (ViewHolder) holder;
        VipTaskEntity item = getItemData(position);
        // Status 13 always uses the normal icon; other entries use it only when isIsOn is true and
        // otherwise the invalid icon, so status 5 with isIsOn false shows getInvalidIcon.
        GlideUtils.loadImage(context, item.isIsOn() || item.getStatus() == 13 ? item.getIcon() : item.getInvalidIcon(), itemViewHolder.imgIcon);
        itemViewHolder.tvName.setText(getTaskName(item.getStatus()));
        itemViewHolder.tvSubName.setText(getTaskSubName(item.getStatus()));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_vip_center_task, parent, false);
        return new ViewHolder(view);
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * ButterKnife.bind fills the three annotated fields from the root view when the holder is
     * built.
     */
    public class ViewHolder extends BaseAdapterWithHF.ViewHolder {
        @BindView(R.id.img_icon)
        ImageView imgIcon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_sub_name)
        TextView tvSubName;

        ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }
}
