/*
 * Shows VipTaskEntity pages in a ViewPager with a dot indicator, opened at a chosen page. The
 * constructor sets the layout and the window width. The views are bound in onCreate, which the
 * platform runs during the first show, so show(int) calls super.show() before it touches vpBanner
 * or llIndicator. The adapter is built on the first show and is only refreshed after that.
 */
package com.dorrerio.agate.uis.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.VipTaskEntity;
import com.dorrerio.agate.uis.adapters.PrivilegeDetailsAdapter;
import com.dorrerio.agate.uis.widgets.viewpager.ViewPagerIndicator;

import java.util.List;

public class PrivilegeDialog extends Dialog {
    /**
     * Kept by reference, so changes made to this same list appear when a later show calls
     * notifyDataSetChanged.
     */
    private List<VipTaskEntity> datas;

    @BindView(R.id.vp_banner)
    ViewPager vpBanner;
    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;

    private PrivilegeDetailsAdapter detailsAdapter;

    public PrivilegeDialog(@NonNull Context context, List<VipTaskEntity> datas) {
        super(context, R.style.normal_dialog_corner);
        this.datas = datas;
        setContentView(R.layout.dialog_privilege);
        // Takes 72% of the screen width, truncated, so 1080 px gives 777. The height -2 is
        // WRAP_CONTENT.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.72);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(width, -2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.img_close)
    public void onViewClicked() {
        dismiss();
    }

    public void show(int position) {
        super.show();
        if (detailsAdapter == null) {
            detailsAdapter = new PrivilegeDetailsAdapter(getContext(), datas);
            // Keeps every page attached, so no page is destroyed while swiping.
            vpBanner.setOffscreenPageLimit(Integer.MAX_VALUE);
            vpBanner.setAdapter(detailsAdapter);
            // One page or none gets no dots, and the container is emptied instead.
            if (detailsAdapter.getCount() > 1) {
                ViewPagerIndicator.Builder builder = new ViewPagerIndicator.Builder(getContext(), vpBanner, llIndicator, detailsAdapter.getCount());
                builder.setDotHeightByDp(5).setDotWidthByDp(5).setMarginByDp(6).setSelectorDrawable(R.drawable.ic_privilege_dilog_indicator).build();
            } else {
                llIndicator.removeAllViews();
            }
        } else {
            detailsAdapter.notifyDataSetChanged();
        }
        // An out-of-range position such as -1 leaves the current page unchanged. The jump is not
        // animated.
        if (position >= 0 && position < detailsAdapter.getCount()) {
            vpBanner.setCurrentItem(position, false);
        }
    }
}
