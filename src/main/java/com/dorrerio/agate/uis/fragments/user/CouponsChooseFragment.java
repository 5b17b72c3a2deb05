/*
 * Lists the coupons that apply to an order and, when type is 0, lets the user pick at most one and
 * return it to the calling activity. Each load sends the order id, type, commodity ids and counts
 * and status to NetService.orderCoupons and fills the shared mItems list. chooesdId carries a
 * selection across reloads. Before each request the current selection's id is saved, and after the
 * response the first item with that id is marked again and the id is reset to 0. In selection mode
 * a confirm button appears after a successful load. Pressing it puts the chosen coupon in a
 * RESULT_OK intent and finishes the activity.
 */
package com.dorrerio.agate.uis.fragments.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.List;

public class CouponsChooseFragment extends BaseStateRefreshLoadingFragment<CouponsItemEnity> {
    /**
     * Shown only when the first page loads with no coupons.
     */
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Serves as the confirm button. It is hidden in init and shown after a successful load only
     * when type is 0.
     */
    @BindView(R.id.tv_get_more)
    TextView tvGetMore;
    private long orderId;
    private String commodityIds;
    private String commodityNumbers;
    private int status;
    private int type;
    /**
     * Holds the id of the coupon to re-mark after the next response. It is reset to 0 once an item
     * matches.
     */
    private long chooesdId;

    /**
     * The keys written here must match the ones init reads. choosedId is the only key stored under
     * its own name.
     */
    public static CouponsChooseFragment newInstance(long orderId, String commodityIds, String commodityNumbers, int status, int type, long choosedId) {
        Bundle args = new Bundle();
        args.putLong("value_1", orderId);
        args.putString("value_2", commodityIds);
        args.putString("value_3", commodityNumbers);
        args.putInt("value_4", status);
        args.putInt("value_5", type);
        args.putLong("choosedId", choosedId);

        CouponsChooseFragment fragment = new CouponsChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<CouponsItemEnity> getAdapter() {
        return new BaseAdapter<CouponsItemEnity>(getContext(), R.layout.fragment_coupons_choose_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, CouponsItemEnity item, int position) {
                // The root gets the selected state whenever type is not 0, and the check mark is
                // visible only in type 0, where picking is allowed.
                holder.setSelected(R.id.item_root, type != 0);
                holder.setSelected(R.id.img_choose, item.isChoosed());
                holder.setVisible(R.id.img_choose, type == 0);
                holder.setTextNotHide(R.id.tv_denomination, CommonUtil.getMayTwoFloat(item.getPrice()));
                // A couponType of 0 shows a threshold text built from fullPrice. Any other
                // couponType shows a direct-reduction text built from price.
                String restricStr = item.getCouponType() == 0 ? "满" + CommonUtil.getMayTwoFloat(item.getFullPrice()) + "可用" :
                        "立减" + CommonUtil.getMayTwoFloat(item.getPrice()) + "元";
                holder.setTextNotHide(R.id.tv_restrict, restricStr);
                holder.setTextNotHide(R.id.tv_name, item.getName());
                holder.setTextNotHide(R.id.tv_range, getRangeText(item));
                // Both dates are formatted with TimeUtil.getYMdTimeDot and shown as a start-end
                // range.
                holder.setTextNotHide(R.id.tv_duration,
                        String.format("有效期：%s-%s", TimeUtil.getYMdTimeDot(item.getStartTime()), TimeUtil.getYMdTimeDot(item.getEndTime())));
            }

            // useType 0 gives a fixed all-categories label, 1 joins product names, 2 joins type
            // names, and any other value gives an empty string.
            private CharSequence getRangeText(CouponsItemEnity item) {
                switch (item.getUseType()) {
                    case 0:
                        return "适用：全品类";
                    case 1:
                        List<CouponsItemEnity.ProductBean> product = item.getProduct();
                        StringBuilder builder = new StringBuilder();
                        if (product != null) {
                            for (CouponsItemEnity.ProductBean bean : product) {
                                builder.append(bean.getProductName());
                                builder.append(",");
                            }
                        }
                        // Strips the trailing comma. For example, names A and B build "A,B," and
                        // show "A,B". A null or empty list leaves the builder empty, so the name
                        // is "".
                        String name = builder.length() > 1 ? builder.substring(0, builder.length() - 1) : "";
                        return String.format("适用：指定商品（%s）", name);
                    case 2:
                        // This local shadows the type field within this case only.
                        List<CouponsItemEnity.TypeBean> type = item.getType();
                        StringBuilder typeBuilder = new StringBuilder();
                        if (type != null) {
                            for (CouponsItemEnity.TypeBean bean : type) {
                                typeBuilder.append(bean.getName());
                                typeBuilder.append(",");
                            }
                        }
                        String typeName = typeBuilder.length() > 1 ? typeBuilder.substring(0, typeBuilder.length() - 1) : "";
                        return String.format("适用：指定类型（%s）", typeName);
                }
                return "";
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
            orderId = getArguments().getLong("value_1");
            commodityIds = getArguments().getString("value_2");
            commodityNumbers = getArguments().getString("value_3");
            status = getArguments().getInt("value_4");
            type = getArguments().getInt("value_5");
            // Defaults to 0 when the key is absent.
            chooesdId = getArguments().getLong("choosedId", 0);
        }

        super.init(savedInstanceState);
        // The button is relabeled and hidden until onNext decides whether selection mode applies.
        tvGetMore.setText("确定");
        tvGetMore.setVisibility(View.GONE);
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void loadData(final int page) {
        // Saves the current pick before the request, because page 1 clears mItems and the new
        // objects arrive unmarked.
        CouponsItemEnity choosedEntity = getChoosedEntity();
        if (choosedEntity != null) {
            chooesdId = choosedEntity.getObjectId();
        }
        // An orderId of 0 is sent as null instead of 0.
        NetService.getInstance().orderCoupons(orderId != 0 ? orderId : null, type, commodityIds, commodityNumbers, status)
                .compose(this.<List<CouponsItemEnity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<CouponsItemEnity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // The failure is reported with the same 100000 figure
                        // MyCollectContentFragment uses, so initState(false) can show the error
                        // view on page 1.
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(List<CouponsItemEnity> couponsItemEnities) {
                        // A null list is raised as ResultException code 9001 instead of being
                        // shown as an empty list.
                        if (couponsItemEnities == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(couponsItemEnities);
                        // Only the first item whose id matches is marked. Resetting chooesdId to 0
                        // keeps a later load from re-marking it unless a pick is saved again in
                        // loadData. If nothing matches, the id is kept.
                        for (CouponsItemEnity item : mItems) {
                            if (item.getObjectId() == chooesdId) {
                                item.setChoosed(true);
                                chooesdId = 0;
                                break;
                            }
                        }
                        loadingComplete(true, 1);
                        tvGetMore.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    protected void initState(boolean success) {
        if (success) {
            // The content view is always shown on success, and ll_empty overlays it only when page
            // 1 came back empty.
            llEmpty.setVisibility(mCurrPage == 1 && mItems.size() == 0 ? View.VISIBLE : View.GONE);
            stateLayout.showContentView();
        } else {
            // A failure on a later page keeps the items already shown, and only page 1 switches to
            // the error view.
            if (mCurrPage == 1) {
                llEmpty.setVisibility(View.GONE);
                stateLayout.showErrorView(getString(R.string.error));
            }
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, CouponsItemEnity couponsItemEnity, int position) {
        super.onItemClick(view, holder, couponsItemEnity, position);
        // Single-select: the tapped coupon is toggled and every other one is cleared, so tapping
        // the chosen one again leaves none chosen. Taps do nothing unless type is 0.
        if (couponsItemEnity != null && type == 0) {
            for (CouponsItemEnity item : mItems) {
                item.setChoosed(item == couponsItemEnity ? !item.isChoosed() : false);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first chosen coupon, or null when none is chosen.
     */
    private CouponsItemEnity getChoosedEntity() {
        for (CouponsItemEnity item : mItems) {
            if (item.isChoosed()) {
                return item;
            }
        }
        return null;
    }

    @OnClick(R.id.tv_get_more)
    public void onViewClicked() {
        CouponsItemEnity choosedEntity = getChoosedEntity();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            // The result is always RESULT_OK. The caller finds no "value_1" extra when nothing is
            // chosen.
            if (choosedEntity != null) {
                intent.putExtra("value_1", choosedEntity);
            }
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
