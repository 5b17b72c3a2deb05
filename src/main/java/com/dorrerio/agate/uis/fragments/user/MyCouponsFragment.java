/*
 * Lists the user's coupons of one type page by page and opens a detail screen for a tapped coupon.
 * The type comes from the factory's arguments and decides the fetch, the look of each row and
 * whether the get-more link shows. Rows are bound by an inline adapter over the shared mItems
 * list, which loadData clears on page 1 and appends to afterwards. An empty first page shows the
 * fragment's own empty layout while the state layout stays on content.
 */
package com.dorrerio.agate.uis.fragments.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CouponsItemEnity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.user.CouponDetailsActivity;
import com.dorrerio.agate.uis.activities.user.ShareGiftsActivity;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.List;

public class MyCouponsFragment extends BaseStateRefreshLoadingFragment<CouponsItemEnity> {
    /**
     * Read once in init. It selects the server list, the row styling, the get-more link and the
     * value passed on to the detail screen.
     */
    private int type;
    /**
     * Set by MyCouponsFragment_ViewBinding; null before binding and again after unbind.
     */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_get_more)
    TextView tvGetMore;

    /**
     * Stored under value_1, the key init reads back.
     */
    public static MyCouponsFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("value_1", type);
        MyCouponsFragment fragment = new MyCouponsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<CouponsItemEnity> getAdapter() {
        return new BaseAdapter<CouponsItemEnity>(getContext(), R.layout.fragment_my_coupons_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, CouponsItemEnity item, int position) {
                // Any non-zero type marks the row selected and hides the more arrow. It also shows
                // the second badge view in place of the first.
                holder.setSelected(R.id.item_root, type != 0);
                holder.setVisible(R.id.img_more, type == 0);
                holder.setVisible(R.id.img_valid_state, type == 0);
                holder.setVisible(R.id.img_unvalid_state, type != 0);
                if (type == 0) {
                    // Status 0 and status 2 each get their own badge; every other status, unknown
                    // ones included, gets the default badge.
                    switch (item.getStatus()) {
                        case 0:
                            holder.setImageResource(R.id.img_valid_state, R.drawable.ic_new_coupon);
                            break;
                        case 2:
                            holder.setImageResource(R.id.img_valid_state, R.drawable.ic_over_coupon);
                            break;
                        default:
                            holder.setImageResource(R.id.img_valid_state, R.drawable.ic_normal_coupon);
                            break;
                    }
                } else if (type == 1) {
                    holder.setImageResource(R.id.img_unvalid_state, R.drawable.ic_coupon_used);
                } else if (type == 2) {
                    holder.setImageResource(R.id.img_unvalid_state, R.drawable.ic_coupon_overed);
                }
                holder.setTextNotHide(R.id.tv_denomination, CommonUtil.getMayTwoFloat(item.getPrice()));
                // Coupon type 0 shows a minimum-spend text built from getFullPrice; any other
                // coupon type shows a flat-discount text built from getPrice.
                holder.setTextNotHide(R.id.tv_restrict, item.getCouponType() == 0 ? String.format("满%s可用",
                        CommonUtil.getMayTwoFloat(item.getFullPrice())) : String.format("立减%s元", CommonUtil.getMayTwoFloat(item.getPrice())));
                holder.setTextNotHide(R.id.tv_name, item.getName());
                holder.setTextNotHide(R.id.tv_range, getRangeText(item));
                // Both ends of the validity period use the same dotted date format, joined by a
                // dash.
                holder.setTextNotHide(R.id.tv_duration, String.format("有效期：%s-%s",
                        TimeUtil.getYMdTimeDot(item.getStartTime()),
                        TimeUtil.getYMdTimeDot(item.getEndTime())));
            }

            // Use type 1 lists product names and use type 2 lists type names; each name is
            // followed by a comma that is trimmed off below.
            private CharSequence getRangeText(CouponsItemEnity item) {
                switch (item.getUseType()) {
                    case 0:
                        return "适用：全品类";
                    case 1:
                        List<CouponsItemEnity.ProductBean> products = item.getProduct();
                        StringBuilder productBuilder = new StringBuilder();
                        if (products != null) {
                            for (CouponsItemEnity.ProductBean product : products) {
                                productBuilder.append(product.getProductName()).append(",");
                            }
                        }
                        // Removes the trailing comma: products A and B build "A,B," and give
                        // "A,B", and a single name "X" builds "X," and gives "X". A null or empty
                        // list leaves the builder empty, so the parentheses stay empty.
                        String productText = productBuilder.length() > 1 ?
                                productBuilder.substring(0, productBuilder.length() - 1) : "";
                        return String.format("适用：指定商品（%s）", productText);
                    case 2:
                        List<CouponsItemEnity.TypeBean> types = item.getType();
                        StringBuilder typeBuilder = new StringBuilder();
                        if (types != null) {
                            // This loop variable shadows the fragment's type field only inside the
                            // loop.
                            for (CouponsItemEnity.TypeBean type : types) {
                                typeBuilder.append(type.getName()).append(",");
                            }
                        }
                        String typeText = typeBuilder.length() > 1 ?
                                typeBuilder.substring(0, typeBuilder.length() - 1) : "";
                        return String.format("适用：指定类型（%s）", typeText);
                    // Unknown use types show no range text.
                    default:
                        return "";
                }
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_coupons;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getInt("value_1");
        }
        super.init(savedInstanceState);
        // Only type 0 shows the get-more link.
        tvGetMore.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initState(boolean success) {
        if (success) {
            // On success the state layout always shows content. The fragment's own empty layout is
            // visible only for an empty first page, and any later page hides it again.
            llEmpty.setVisibility(mCurrPage == 1 && mItems.size() == 0 ? View.VISIBLE : View.GONE);
            stateLayout.showContentView();
        } else {
            // A failure on a later page keeps the loaded coupons visible.
            if (mCurrPage == 1) {
                stateLayout.showErrorView(getString(R.string.error));
            }
        }
    }

    @Override
    protected boolean isShowDivider() {
        // Rows are drawn without dividers.
        return false;
    }

    @Override
    protected void loadData(int page) {
        NetService.getInstance()
                .myCoupons(type, page)
                .compose(this.<PageListEntity<CouponsItemEnity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<CouponsItemEnity>>() {
                    @Override
                    public void onNext(PageListEntity<CouponsItemEnity> data) {
                        // A missing body or content list is turned into a ResultException rather
                        // than treated as an empty page.
                        if (data == null || data.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the list; any other page appends.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(data.getContent());
                        loadingComplete(true, data.getTotalPages());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, CouponsItemEnity data, int position) {
        super.onItemClick(view, holder, data, position);
        if (data != null) {
            // The detail screen receives the same type under value_1 and the coupon under value_2
            // as a Parcelable, so CouponsItemEnity must stay Parcelable.
            Bundle bundle = new Bundle();
            bundle.putInt("value_1", type);
            bundle.putParcelable("value_2", data);
            startActivity(CouponDetailsActivity.class, bundle);
        }
    }

    /**
     * Bound through the view binding; the link is hidden for every type but 0.
     */
    @OnClick(R.id.tv_get_more)
    public void onViewClicked() {
        startActivity(ShareGiftsActivity.class);
    }
}
