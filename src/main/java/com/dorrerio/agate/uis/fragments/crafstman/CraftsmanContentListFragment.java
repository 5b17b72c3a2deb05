/*
 * Shows a craftsman's discovery items as a paged, two-column staggered grid inside a pager screen.
 * newInstance packs a user id and a type into the arguments, and init copies them into fields.
 * loadData sends both to NetService.craftsmanDiscoveryData with the page number and leaves the
 * sell, classification and price filters null. Each page response reports its total count back to
 * the hosting pager activity, then fills or extends mItems, which the adapter from getAdapter
 * renders. Tapping a card hands the item's type and object id to JumpUtils for navigation.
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
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanContentPagerActivity;
import com.dorrerio.agate.uis.activities.craftsman.CraftsmanProductPagerActivity;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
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

public class CraftsmanContentListFragment extends BaseStateRefreshLoadingFragment<NormalDiscoverEntity> {
    //查询参数
    private long userId;
    /**
     * Selects which kind of content is queried, and is also the key under which totals are
     * reported to the host activity.
     */
    private int type;

    /**
     * The arguments use the keys value_1 and value_2, which init reads back. Passing them as
     * fragment arguments keeps them available when the system recreates the fragment.
     */
    public static CraftsmanContentListFragment newInstance(long userId, int type) {
        Bundle args = new Bundle();
        args.putLong("value_1", userId);
        args.putInt("value_2", type);
        CraftsmanContentListFragment fragment = new CraftsmanContentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(CraftsmanContentListFragment.this);
    }

    @Override
    protected MultiItemTypeAdapter<NormalDiscoverEntity> getAdapter() {
        return new BaseAdapter<NormalDiscoverEntity>(getContext(), R.layout.fragment_craftsman_content_list_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, NormalDiscoverEntity item, int position) {
                // A missing author is replaced by an empty UserEntity, so the avatar and name
                // setters below get its default values instead of dereferencing null.
                UserEntity user = item.getUser();
                if (user == null) {
                    user = new UserEntity();
                }
                holder.setAvatarImage(R.id.img_author_head, user.getHeadLink());
                holder.setTextNotHide(R.id.tv_author_name, user.getNickName());
                ProportionFrameLayout proportionFrameLayout = (ProportionFrameLayout) holder.getView(R.id.pfl_cover);
                // The cover's container takes the item's ratio, so each card's height follows its
                // cover and gives the staggered grid its uneven rows.
                proportionFrameLayout.setProporty(item.getRatio());
                holder.setAgateImage(R.id.img_cover, item.getCover(), item.isVedio());
                holder.setVisible(R.id.img_video, item.isVedio());
                holder.setTextNotHide(R.id.tv_name, item.getTitle());
                holder.setSelected(R.id.tv_thumb_up, item.isThumb());
                holder.setTextNotHide(R.id.tv_thumb_up, String.valueOf(item.getThumbNum()));
                // The tag row is hidden on every card in this list.
                holder.setVisible(R.id.ll_tag, false);
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_craftsman_content_list;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns scrolling vertically; the recycler also gets 5dp of padding on the sides and
        // 3dp at the top and bottom.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setPadding(ScreenUtil.dp2px(5), ScreenUtil.dp2px(3), ScreenUtil.dp2px(5), ScreenUtil.dp2px(3));
        return layoutManager;
    }

    public int getType() {
        return type;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The arguments are copied before super.init, so userId and type are already set when the
        // base class setup runs.
        if (getArguments() != null) {
            userId = getArguments().getLong("value_1");
            type = getArguments().getInt("value_2");
        }
        super.init(savedInstanceState);
        // Pull-to-refresh is switched off only after the base setup has prepared mLayoutRefresh.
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
        // what is passed as the page to fetch. The three nulls leave sell state, classification
        // and price unfiltered, unlike the product list, which fills them in.
        NetService.getInstance().craftsmanDiscoveryData(userId, type, null, null, null, what)
                .compose(bindLifeCycle()).subscribe(new CustomApiCallback<PageListEntity<NormalDiscoverEntity>>() {
            @Override
            protected void onResultError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                // On failure the server's display message is shown as a toast and loading is
                // marked unsuccessful.
                loadingComplete(false, 100000);
            }

            @Override
            public void onNext(PageListEntity<NormalDiscoverEntity> listEntity) {
                // A response without a content list is turned into a ResultException instead of
                // being treated as an empty page.
                if (listEntity == null || listEntity.getContent() == null)
                    throw new ResultException(9001, "返回参数异常");

                FragmentActivity activity = getActivity();
                // The total element count goes to whichever of the two pager activities hosts this
                // fragment, tagged with type; any other host gets nothing.
                if (activity != null) {
                    if (activity instanceof CraftsmanContentPagerActivity) {
                        ((CraftsmanContentPagerActivity) getActivity()).onNumberResult(type, listEntity.getTotalElements());
                    } else if (activity instanceof CraftsmanProductPagerActivity) {
                        ((CraftsmanProductPagerActivity) getActivity()).onNumberResult(type, listEntity.getTotalElements());
                    }
                }

                // Page 1 replaces the list and later pages append to it: a load with what 1 drops
                // the old cards, while what 2 adds its items after those from page 1.
                if (1 == what) {
                    mItems.clear();
                }
                mItems.addAll(listEntity.getContent());
                // Success is reported together with the total page count from the response.
                loadingComplete(true, listEntity.getTotalPages());
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, NormalDiscoverEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        // The host is cast to BaseActivity for JumpUtils, which receives the item's type and
        // object id.
        JumpUtils.getInstance().jumpToDiscover((BaseActivity) getActivity(),item.getType(),item.getObjectId());
    }
}
