/*
 * Lets the user pick up to six products from a paged three-column grid and hands the picks back to
 * the screen that opened it. The caller's earlier picks arrive in the "value_1" extra, are read in
 * getTitleText and cut down to six. They then form the ordered selection. Each tap adds a product
 * to the selection or removes it, and every cell shows the product's 1-based place in the
 * selection as a badge. Pages come from the contentProducts request. The right-hand title button
 * returns the selection under "value_1" with RESULT_OK and closes the screen.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ContentProductEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.GridSpacingItemDecoration;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.ArrayList;
import java.util.List;

public class ProductChooseActivity extends BaseStateRefreshingLoadingActivity<ContentProductEntity> {

    @BindView(R.id.pre_v_right)
    TextView preVRight;

    /**
     * Upper bound on the selection: onItemClick refuses to add past it, and getTitleText trims the
     * incoming list to this size.
     */
    private final int maxCount = 6;

    /**
     * Ordered selection, where a product's index plus one is the badge number in its cell, so
     * removing one item renumbers every item after it.
     */
    private List<ContentProductEntity> choosed = new ArrayList<>();

    @Override
    protected MultiItemTypeAdapter<ContentProductEntity> getAdapter() {
        // Binds one grid cell, and runs again for each visible cell on every notifyDataSetChanged,
        // so the badges follow the selection after each tap.
        return new BaseAdapter<ContentProductEntity>(this, R.layout.activity_content_manage_produt, mItems) {
            @Override
            protected void convert(CommonHolder holder, ContentProductEntity entity, int position) {
                holder.setAgateImage(R.id.img_cover, entity.getCover(), entity.isVideo());
                holder.setTextNotHide(R.id.tv_name, entity.getTitle());
                holder.setTextNotHide(R.id.tv_des, entity.getDesc());
                // A price of zero or less shows the placeholder "无", and the unit label is hidden
                // on the next lines: price 0 shows "无" with tv_unit hidden, while price 12.5 shows
                // the formatted value with the unit visible.
                holder.setTextNotHide(R.id.tv_price, entity.getPrice() > 0 ? CommonUtil.getMayTwoFloat(entity.getPrice()) : "无");
                double price = entity.getPrice();
                holder.setVisible(R.id.tv_unit, price > 0);
                holder.setTextNotHide(R.id.tv_vip_price, entity.getVipPrice() > 0 ? CommonUtil.getMayTwoFloat(entity.getVipPrice()) : "无");
                holder.setVisible(R.id.tv_vip_unit, entity.getVipPrice() > 0);
                // The number is 0 for a product that is not selected, which also hides the badge;
                // otherwise it is the product's 1-based order in the selection.
                int itemChoosedNumber = getItemChoosedNumber(entity.getObjectId());
                holder.setTextNotHide(R.id.tv_number, String.valueOf(itemChoosedNumber));
                holder.setVisible(R.id.tv_number, itemChoosedNumber > 0);

            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_product_choose;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(this, 3);
    }

    @Override
    protected String getTitleText() {
        // Restores the caller's selection from the intent, and a missing extra becomes an empty
        // list.
        choosed = getIntent().getParcelableArrayListExtra("value_1");
        if (null == choosed) {
            choosed = new ArrayList<>();
        }
        // With eight incoming products only the first six are kept, copied into a new ArrayList so
        // the selection is not a subList view of the incoming list.
        if (choosed.size() > maxCount) {
            choosed = new ArrayList<>(choosed.subList(0, 6));
        }
        return "选择关联商品";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        preVRight.setText("确定");
    }

    @Override
    protected void loadData(final int page) {
        // Requests one page of products, composed with bindLifeCycle before subscribing.
        NetService.getInstance().contentProducts(page).compose(this.<PageListEntity<ContentProductEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<ContentProductEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<ContentProductEntity> entity) {
                        // A null page or a null content list raises ResultException code 90001
                        // instead of changing mItems.
                        if (null == entity || entity.getContent() == null) {
                            throw new ResultException(90001, "返回参数异常");
                        }
                        // Page 1 replaces the items and later pages append, so a refresh does not
                        // duplicate products.
                        if (1 == (page)) {
                            mItems.clear();
                        }
                        mItems.addAll(entity.getContent());
                        loadingComplete(true, entity.getTotalPages());
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, ContentProductEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        if (null != item) {
            // Tapping a selected product with badge n removes index n-1; with [A,B,C] selected,
            // tapping B leaves [A,C] and C's badge becomes 2. An unselected product is appended
            // only while fewer than six are chosen; otherwise a toast states the limit.
            int i = getItemChoosedNumber(item.getObjectId());
            if (i > 0) {
                choosed.remove(i - 1);
            } else {
                if (choosed.size() >= maxCount) {
                    this.showToast(String.format("最多只能选择%s个", maxCount));
                } else {
                    choosed.add(item);
                }
            }
            // The whole grid is redrawn because one removal changes the badge of every later
            // selection, not just the tapped cell.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scans the selection by objectId and returns the index plus one of the first match, or 0 when
     * there is none, so 0 also means "not selected".
     */
    private int getItemChoosedNumber(long objectId) {
        for (int i = 0; i < choosed.size(); i++) {
            if (choosed.get(i).getObjectId() == objectId) {
                return i + 1;
            }
        }
        return 0;
    }

    @Override
    protected void setDivider() {
        int spacingSmall = this.getResources().getDimensionPixelSize(R.dimen.spacing_small);
        // The span of 3 matches the GridLayoutManager column count, and the gap comes from the
        // spacing_small dimension.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacingSmall, false));
    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        Intent intent = new Intent();
        // The cast holds because choosed is only ever assigned ArrayList instances: the intent
        // extra returns one, and the other assignments build one.
        intent.putParcelableArrayListExtra("value_1", (ArrayList<? extends Parcelable>) choosed);
        setResult(RESULT_OK, intent);
        finish();
    }
}
