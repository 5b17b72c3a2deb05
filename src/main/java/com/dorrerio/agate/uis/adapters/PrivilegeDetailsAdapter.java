/*
 * Pages through VIP task entries, one page per entry. Each page shows a label chosen from the
 * entry's status code and the entry's alert text. instantiateItem adds each page as a plain view
 * to the container, and destroyItem removes it. The view itself is the page key that
 * isViewFromObject checks.
 */
package com.dorrerio.agate.uis.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.VipTaskEntity;

import java.util.List;

public class PrivilegeDetailsAdapter extends PagerAdapter {

    private Context context;
    /**
     * The list is kept as passed. It may be null, which counts as zero pages.
     */
    private List<VipTaskEntity> taskEntities;

    public PrivilegeDetailsAdapter(Context context, List<VipTaskEntity> taskEntities) {
        this.context = context;
        this.taskEntities = taskEntities;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager never asks instantiateItem to build a page
        // from it.
        return taskEntities == null ? 0 : taskEntities.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // This works because instantiateItem returns the same view it adds to the container.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // There is no bounds check here; the pager asks only for positions below getCount.
        VipTaskEntity vipTaskEntity = taskEntities.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_privilege_item, container, false);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvDetails = (TextView) view.findViewById(R.id.tv_details);
        tvName.setText(getTaskName(vipTaskEntity.getStatus()));
        tvDetails.setText(vipTaskEntity.getAlert());
        // The view is added by hand because inflate was called with attachToRoot false.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Maps status codes 0 through 12 to fixed labels. Any other code returns an empty string,
     * which leaves the name line blank.
     */
    private String getTaskName(int type) {
        switch (type) {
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
        }
        return "";
    }
}
