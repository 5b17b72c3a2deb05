/*
 * Shows the user's cart as a list that works in one of two modes. In buying mode only effective
 * items can be ticked and the ticked prices are summed; in edit mode any item can be ticked, and
 * the number ticked is shown for deletion. Each item keeps a separate flag for each mode in the
 * shared mItems list. Every toggle or bulk change sets those flags, tells the adapter, then calls
 * updateChoosedUI to refresh the bottom bar for the current mode. loadData replaces mItems with
 * the server's list and keeps the flags of matching effective items, bought() checks the selection
 * with the server before opening the order screen, and delete() removes the ticked items and then
 * reloads.
 */
package com.dorrerio.agate.uis.activities.product;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gerry.scaledelete.ScreenUtil;
import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.entities.CartItemEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.user.OrderEditActivity;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.JumpUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class CartActivity extends BaseStateRefreshingLoadingActivity<CartItemEntity> {
    @BindView(R.id.pre_v_right)
    TextView preVRight;
    @BindView(R.id.tv_all_bought)
    TextView tvAllBought;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.ll_operate_bought)
    LinearLayout llOperateBought;
    @BindView(R.id.tv_all_edit)
    TextView tvAllEdit;
    @BindView(R.id.tv_total_edit)
    TextView tvTotalEdit;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_operate_edit)
    LinearLayout llOperateEdit;
    @BindView(R.id.tv_bought)
    TextView tvBought;

    /**
     * When true, the header button, bottom bar, tick icons and text colours all follow the edit
     * flags instead of the buying flags.
     */
    private boolean editMode;
    /**
     * Set on the first onResume, so that only later resumes trigger a refresh.
     */
    private boolean notFirstIn;

    /**
     * Items that are not effective are skipped, so an empty cart, or one with no effective items,
     * counts as all selected and lights the select-all control.
     */
    private boolean isBoughtAllSelected() {
        for (CartItemEntity item : mItems) {
            if (item.isEffective() && !item.isBoughtChoosed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds getPrice of every bought-ticked item as a double, each item counted once; for example,
     * ticked prices 12.5 and 3 give 15.5.
     */
    private double getBoughtChoosedPrice() {
        double price = 0;
        for (CartItemEntity item : mItems) {
            if (item.isBoughtChoosed()) {
                price += item.getPrice();
            }
        }
        return price;
    }

    private void updateBoughtChoosedUI() {
        tvAllBought.setSelected(isBoughtAllSelected());
        tvTotalPrice.setText(CommonUtil.getMayTwoFloat(getBoughtChoosedPrice()));
    }

    /**
     * Unlike the buying check, every item counts here, and an empty list also yields true.
     */
    private boolean isEditAllSelected() {
        for (CartItemEntity item : mItems) {
            if (!item.isEditChoosed()) {
                return false;
            }
        }
        return true;
    }

    private int getEditChoosedNumber() {
        int number = 0;
        for (CartItemEntity item : mItems) {
            if (item.isEditChoosed()) {
                number++;
            }
        }
        return number;
    }

    private void updateEditChoosedUI() {
        tvAllEdit.setSelected(isEditAllSelected());
        tvTotalEdit.setText(String.valueOf(getEditChoosedNumber()));
    }

    /**
     * Only the bar for the current mode is visible, and only that bar's totals are recomputed.
     */
    private void updateChoosedUI() {
        preVRight.setText(editMode ? "取消" : "编辑");
        if (editMode) {
            llOperateBought.setVisibility(View.GONE);
            llOperateEdit.setVisibility(View.VISIBLE);
            updateEditChoosedUI();
        } else {
            llOperateEdit.setVisibility(View.GONE);
            llOperateBought.setVisibility(View.VISIBLE);
            updateBoughtChoosedUI();
        }
    }

    @Override
    protected MultiItemTypeAdapter<CartItemEntity> getAdapter() {
        return new BaseAdapter<CartItemEntity>(this, R.layout.activity_cart_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, CartItemEntity item, int position) {
                // The tick icon shows the flag of the current mode, so a mode switch needs a full
                // notifyDataSetChanged to redraw every icon.
                holder.setSelected(R.id.img_choosed, editMode ? item.isEditChoosed() : item.isBoughtChoosed());
                holder.setAgateImage(R.id.img_cover, item.getCover(), item.isVideo());
                holder.setTextNotHide(R.id.tv_name, item.getName());
                // Non-effective items are greyed out only in buying mode; in edit mode they use
                // the normal colours because they can still be ticked for deletion.
                holder.setTextColor(R.id.tv_name, (editMode || item.isEffective()) ? 0xFF333333 : 0xFF999999);
                holder.setTextNotHide(R.id.tv_intro, item.getIntro());
                holder.setTextNotHide(R.id.tv_price, CommonUtil.getMayTwoFloat(item.getPrice()));
                holder.setTextColor(R.id.tv_price, (editMode || item.isEffective()) ? 0xFFD60000 : 0xFF999999);
                holder.setTextColor(R.id.tv_price_unit, (editMode || item.isEffective()) ? 0xFFD60000 : 0xFF999999);
            }

            @Override
            public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                final CommonHolder holder = super.onCreateViewHolder(parent, viewType);
                // Taps on the tick icon go to the same item listener as row taps; the position is
                // read at tap time and range-checked, so a holder without a valid position passes
                // a null item, which onItemClick ignores.
                holder.setOnClickListener(R.id.img_choosed, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            int position = holder.getAdapterPosition();
                            mOnItemClickListener.onItemClick(v, holder, (position < 0 || position >= mItems.size()) ? null : mItems.get(position), position);
                        }
                    }
                });
                return holder;
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_cart;
    }

    @Override
    protected String getTitleText() {
        return "购物车";
    }

    @Override
    protected void loadData(int page) {
        // page is not used: the whole cart is fetched each time and reported as page 1.
        NetService.getInstance().cartDatas()
                .compose(this.<List<CartItemEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<CartItemEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 1);
                    }

                    @Override
                    public void onNext(List<CartItemEntity> result) {
                        if (result == null) {
                            // Throwing here happens before mItems is cleared, so a null body
                            // leaves the current list as it was.
                            throw new ResultException(9000, "返回参数异常");
                        }
                        // carry over the selection state of effective items already shown
                        for (CartItemEntity itemEntity : result) {
                            if (itemEntity.isEffective()) {
                                for (CartItemEntity item : mItems) {
                                    // Flags are copied from the old items, so this loop must run
                                    // before mItems.clear() below.
                                    if (item.getObjectId() == itemEntity.getObjectId()) {
                                        itemEntity.setBoughtChoosed(item.isBoughtChoosed());
                                        itemEntity.setEditChoosed(item.isEditChoosed());
                                    }
                                }
                            }
                        }
                        mItems.clear();
                        mItems.addAll(result);
                        // The bar and totals are rebuilt from the new list before the base class
                        // is told that loading finished.
                        updateChoosedUI();
                        loadingComplete(true, 1);
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, CartItemEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        if (item != null) {
            if (view.getId() == R.id.img_choosed) {
                // In buying mode a tap on a non-effective item changes no flag, but the row and
                // bar are still redrawn.
                if (editMode) {
                    item.setEditChoosed(!item.isEditChoosed());
                } else if (item.isEffective()) {
                    item.setBoughtChoosed(!item.isBoughtChoosed());
                }
                mAdapter.notifyItemChanged(position);
                updateChoosedUI();
            } else {
                // Any other tap opens the goods detail screen for the item's goodsId.
                JumpUtils.getInstance().jumpToDetails(this, 1, item.getGoodsId(), null);
            }
        }
    }

    @Override
    protected void onResume() {
        // Skips the first resume; after that, it reloads only while a non-empty login token is
        // held.
        if (notFirstIn) {
            if (!TextUtils.isEmpty(Net.getInstance().getToken())) {
                autoRefresh();
            }
        } else {
            notFirstIn = true;
        }
        super.onResume();
    }

    @OnClick({R.id.pre_v_right, R.id.tv_all_bought, R.id.tv_bought, R.id.tv_all_edit, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pre_v_right:
                // Both sets of flags are kept across the switch; the whole list is redrawn because
                // every tick icon and colour depends on editMode.
                editMode = !editMode;
                updateChoosedUI();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_all_bought:
                // The control's selected state, set by updateChoosedUI from the current flags,
                // decides whether this ticks all or clears all.
                setBoughtAllChoosed(!view.isSelected());
                break;
            case R.id.tv_bought:
                bought();
                break;
            case R.id.tv_all_edit:
                setEditAllChoosed(!view.isSelected());
                break;
            case R.id.tv_delete:
                delete();
                break;
        }
    }

    private void setBoughtAllChoosed(boolean choosed) {
        for (CartItemEntity item : mItems) {
            if (item.isEffective()) {
                item.setBoughtChoosed(choosed);
            }
        }
        mAdapter.notifyDataSetChanged();
        updateChoosedUI();
    }

    private void setEditAllChoosed(boolean choosed) {
        for (CartItemEntity item : mItems) {
            item.setEditChoosed(choosed);
        }
        mAdapter.notifyDataSetChanged();
        updateChoosedUI();
    }

    /**
     * Builds comma-separated goodsId and quantity lists from the bought-ticked items, each with
     * quantity 1. For example, goods 7 and 9 give "7,9" and "1,1" once the trailing commas are
     * cut.
     */
    private void bought() {
        StringBuilder productsBuilder = new StringBuilder();
        StringBuilder numbersBuilder = new StringBuilder();
        for (CartItemEntity item : mItems) {
            if (item.isBoughtChoosed()) {
                productsBuilder.append(item.getGoodsId()).append(",");
                numbersBuilder.append(1).append(",");
            }
        }
        // Each entry adds at least two characters, so a length above 1 means at least one item was
        // ticked.
        if (productsBuilder.length() > 1 && numbersBuilder.length() > 1) {
            // User type -1 sends the user to login, and any type other than 0 gets a toast
            // instead; neither path disables the button.
            if(AppContent.getInstance().getMyUserType()==-1){
                JumpUtils.getInstance().jumpToLoginBecauseError(this);
                return;
            }
            if(AppContent.getInstance().getMyUserType()!=0){
                showToast("匠人/拍卖师不能兑换积分商品");
                return;
            }
            // Disabled while the check runs, to block repeat submits. It is re-enabled on error,
            // or 100 ms after the order screen is started on success.
            tvBought.setEnabled(false);
            final String products = productsBuilder.substring(0, productsBuilder.length() - 1);
            final String numbers = numbersBuilder.substring(0, numbersBuilder.length() - 1);
            NetService.getInstance().productsCheck(products, numbers)
                    .compose(this.<String>bindLifeCycle())
                    .subscribe(new CustomApiCallback<String>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            tvBought.setEnabled(true);
                        }

                        @Override
                        public void onNext(String result) {
                            Bundle bundle = new Bundle();
                            // The order screen gets the same id and quantity strings that were
                            // sent to the check, plus the integer 1 under value_4.
                            bundle.putString("value_2", products);
                            bundle.putString("value_3", numbers);
                            bundle.putInt("value_4", 1);
                            startActivity(OrderEditActivity.class, bundle);
                            tvBought.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvBought.setEnabled(true);
                                }
                            }, 100);
                        }
                    });
        } else {
            showToast("还没有选择任何商品");
        }
    }

    /**
     * Sends the objectIds of the edit-ticked items as one comma-separated string. A progress
     * dialog and the disabled button cover the request, and on success the list is reloaded with
     * autoRefresh instead of rows being removed locally.
     */
    private void delete() {
        StringBuilder builder = new StringBuilder();
        for (CartItemEntity item : mItems) {
            if (item.isEditChoosed()) {
                builder.append(item.getObjectId()).append(",");
            }
        }
        // A length above 1 means at least one objectId plus its comma was added.
        if (builder.length() > 1) {
            showProgressDialog(getString(R.string.wait));
            tvDelete.setEnabled(false);
            NetService.getInstance().cartDelete(builder.substring(0, builder.length() - 1))
                    .compose(this.<String>bindLifeCycle())
                    .subscribe(new CustomApiCallback<String>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                            tvDelete.setEnabled(true);
                            hideProgress();
                        }

                        @Override
                        public void onNext(String result) {
                            autoRefresh();
                            showToast("删除成功");
                            tvDelete.setEnabled(true);
                            hideProgress();
                        }
                    });
        } else {
            showToast("还没有选择任何商品");
        }
    }

    @Override
    protected void setDivider() {
        // Puts a 10 dp gap in the background colour between rows.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.background)
                .size(ScreenUtil.dp2px(10)).build());
    }
}
