/*
 * Lists a craftsman's products as a paged, two-column staggered grid with an optional on-sale
 * filter and classification and price filters. newInstance stores the user id, type and a filter
 * type in the arguments, and init copies them into fields. inSell turns the filter type into a
 * three-state on-sale value, and loadData sends every filter with the page number to
 * NetService.craftsmanDiscoveryData. Hosts change the filters through onParamsChange, which
 * updates the fields and calls onfresh. Each response reports its total to the hosting
 * CraftsmanProductPagerActivity and fills or extends mItems for the adapter, whose cards show
 * price, enquiry or finished state from the item's status.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalDiscoverEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.others.OnParamsChangeInterface;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanProductPagerActivity;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;

public class CraftsmanProductListFragment extends BaseStateRefreshLoadingFragment<NormalDiscoverEntity> implements OnParamsChangeInterface {
    //查询参数
    private long userId;
    private int type;
    /**
     * 1 means on sale, 2 means not on sale, and any other value means no sell filter; inSell does
     * the mapping.
     */
    private int filterType;
    /**
     * Both string filters start null, so loads stay unfiltered by classification and price until
     * onParamsChange supplies values.
     */
    private String classifyFilter;
    private String priceFilter;

    /**
     * The arguments value_1 to value_3 are read back in init.
     */
    public static CraftsmanProductListFragment newInstance(long userId, int type, int filterType) {
        Bundle args = new Bundle();
        args.putLong("value_1", userId);
        args.putInt("value_2", type);
        args.putInt("value_3", filterType);
        CraftsmanProductListFragment fragment = new CraftsmanProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns a boxed Boolean so that null can mean no sell filter. A filterType of 1 gives true
     * and 2 gives false; 0, which getInt returns when value_3 is absent, gives null.
     */
    private Boolean inSell() {
        switch (filterType) {
            case 1:
                return true;
            case 2:
                return false;
            default:
                return null;
        }
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(CraftsmanProductListFragment.this);
    }

    @Override
    protected MultiItemTypeAdapter<NormalDiscoverEntity> getAdapter() {
        return new BaseAdapter<NormalDiscoverEntity>(getContext(), R.layout.fragment_craftsman_product_list_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, NormalDiscoverEntity item, int position) {
                // A missing author becomes an empty UserEntity, so the avatar and name setters
                // never dereference null.
                UserEntity user = item.getUser();
                if (user == null) {
                    user = new UserEntity();
                }
                holder.setAvatarImage(R.id.img_author_head, user.getHeadLink());
                holder.setTextNotHide(R.id.tv_author_name, user.getNickName());
                ProportionFrameLayout proportionFrameLayout = (ProportionFrameLayout) holder.getView(R.id.pfl_cover);
                proportionFrameLayout.setProporty(item.getRatio());
                holder.setAgateImage(R.id.img_cover, item.getCover(), item.isVedio());
                holder.setVisible(R.id.img_video, item.isVedio());
                holder.setTextNotHide(R.id.tv_name, item.getTitle());
                holder.setSelected(R.id.tv_thumb_up, item.isThumb());
                holder.setTextNotHide(R.id.tv_thumb_up, String.valueOf(item.getThumbNum()));
                // The status chooses the badge: 1 shows the enquiry label, 0 the price block and 2
                // the finished label. Each label appears only for its own status, so any other
                // status shows none of them.
                holder.setVisible(R.id.tv_enquiry, item.getStatus() == 1);
                holder.setVisible(R.id.ll_vip_price, item.getStatus() == 0);
                // With a price preference, the main price is the VIP price, and the normal price
                // appears struck through beside a VIP icon. Without it, the main price is the
                // normal price and both extras are hidden. For example, vipPrice 80 and price 100
                // with the preference on show 80, with 100 struck through.
                holder.setPriceNotHide(R.id.tv_vip_price, CommonUtil.getMayTwoFloat(item.isPricePreference() ? item.getVipPrice() : item.getPrice()));
                holder.setPriceDeleteLine(R.id.tv_normal_price, CommonUtil.getMayTwoFloat(item.getPrice()), item.isPricePreference());
                holder.setVisible(R.id.tv_normal_price, item.isPricePreference());
                holder.setVisible(R.id.img_vip_price, item.isPricePreference());
                holder.setVisible(R.id.tv_finished, item.getStatus() == 2);
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_craftsman_product_list;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setPadding(ScreenUtil.dp2px(5), ScreenUtil.dp2px(3), ScreenUtil.dp2px(5), ScreenUtil.dp2px(3));
        return layoutManager;
    }

    public int getType() {
        return type;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The arguments are copied before super.init, so every query field is set before the base
        // class setup runs.
        if (getArguments() != null) {
            userId = getArguments().getLong("value_1");
            type = getArguments().getInt("value_2");
            filterType = getArguments().getInt("value_3");
        }
        super.init(savedInstanceState);
        // Pull-to-refresh is turned off only after the base setup has prepared mLayoutRefresh.
        mLayoutRefresh.setEnabled(false);
    }

    @Override
    protected void initStateLayout() {
        super.initStateLayout();
        stateLayout.setViewTop();
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void loadData(final int what) {
        // inSell() is evaluated for each request, so a filterType changed by onParamsChange
        // applies to the next page that is loaded.
        NetService.getInstance().craftsmanDiscoveryData(userId, type, inSell(), classifyFilter, priceFilter, what)
                .compose(bindLifeCycle()).subscribe(new CustomApiCallback<PageListEntity<NormalDiscoverEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                loadingComplete(false, 100000);
            }

            @Override
            public void onNext(PageListEntity<NormalDiscoverEntity> listEntity) {
                // A response without a content list becomes a ResultException rather than an empty
                // page.
                if (listEntity == null || listEntity.getContent() == null)
                    throw new ResultException(9001, "返回参数异常");

                FragmentActivity activity = getActivity();
                // Any attached host is cast to CraftsmanProductPagerActivity and is given the
                // total element count for this type.
                if (activity != null) {
                    ((CraftsmanProductPagerActivity) getActivity()).onNumberResult(type, listEntity.getTotalElements());
                }

                // Page 1 replaces the list and later pages append to it; for example, what 1
                // clears the old cards and what 3 adds its items after those of pages 1 and 2.
                if (1 == what) {
                    mItems.clear();
                }
                mItems.addAll(listEntity.getContent());
                loadingComplete(true, listEntity.getTotalPages());
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, NormalDiscoverEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        JumpUtils.getInstance().jumpToDiscover((BaseActivity) getActivity(),item.getType(),item.getObjectId());
    }

    @Override
    public void onParamsChange(Object... objects) {
        // A change that arrives while the fragment is detached is dropped and triggers no reload.
        if (getActivity()==null){
            return;
        }
        // The first argument decides the kind of change: an Integer is a new filter type, while a
        // String is the classification filter, with the price filter taken from the second
        // argument.
        if (objects[0] instanceof Integer) {
            // only the on-sale tab of the product pager uses the sell filter
            if (type == 4) {
                filterType = (int) objects[0];
            }
        } else if (objects[0] instanceof String) {
            classifyFilter = (String) objects[0];
            priceFilter = (String) objects[1];
        }
        // onfresh is called only after the fields are updated, so whatever it loads next uses the
        // new filters.
        onfresh();
    }

}
