/*
 * Shows search results for a keyword in a two-column staggered grid and handles thumb-up taps on
 * those results. loadData makes no network call: after a 600 ms delay it appends eight fresh
 * entities of type 1 to the shared mItems list and reports a single page. The keyword comes from
 * the fragment arguments and can be replaced later through onParamsChange, which also starts a
 * refresh. Thumb-up taps from the adapter are routed by entity type to one of three methods. Each
 * of these sends the toggled state to NetService and updates the entity's flag and count only when
 * the call succeeds.
 */
package com.dorrerio.agate.uis.fragments.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalDiscoverEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.others.OnParamsChangeInterface;
import com.dorrerio.agate.uis.adapters.DiscoveryListAdapter;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter sends thumb-up taps through OnOperateClickListener, and OnParamsChangeInterface lets
 * the host push a new keyword in.
 */
public class SearchProductionFragment extends BaseStateRefreshLoadingFragment<NormalDiscoverEntity>
        implements OnParamsChangeInterface, DiscoveryListAdapter.OnOperateClickListener, LazyFragmentPagerAdapter.Laziable {
    /**
     * Set from the "value_1" argument in init and replaced by onParamsChange.
     */
    private String keyWord;

    /**
     * The "value_1" key must match the one init reads, or keyWord stays null.
     */
    public static SearchProductionFragment newInstance(String keyWord) {
        Bundle args = new Bundle();
        args.putString("value_1", keyWord);
        SearchProductionFragment fragment = new SearchProductionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MultiItemTypeAdapter<NormalDiscoverEntity> getAdapter() {
        // Passing this as the listener routes the adapter's thumb-up taps to onThumbupClick, and
        // the adapter shares the same mItems list that loadData fills.
        return new DiscoveryListAdapter(getContext(), mItems, this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_discovery_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The argument is read before super.init so keyWord is already set when the base class's
        // setup runs.
        if (getArguments() != null) {
            keyWord = getArguments().getString("value_1");
        }
        super.init(savedInstanceState);
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void loadData(int page) {
        // Posting on the RecyclerView runs the fill on the main thread 600 ms later, so mItems and
        // loadingComplete are touched on the UI thread.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Page 1 replaces the list and any later page appends, so a refresh never doubles
                // the items.
                if (1 == page) {
                    mItems.clear();
                }
                List<NormalDiscoverEntity> normalDiscoverEntities = new ArrayList<>();
                // Every generated entity gets type 1, so onThumbupClick sends each of them to
                // thumbupProduct.
                for (int index = 0; index < 8; index++) {
                    normalDiscoverEntities.add(new NormalDiscoverEntity());
                    normalDiscoverEntities.get(index).setType(1);
                }
                mItems.addAll(normalDiscoverEntities);
                // Reports success with a page total of 1. MyCollectContentFragment fills the same
                // argument with the server's total page count.
                loadingComplete(true, 1);
            }
        }, 600);
    }

    @Override
    public void onParamsChange(Object... params) {
        // params[0] must be a String: another type throws ClassCastException and an empty array
        // throws ArrayIndexOutOfBoundsException. Either failure happens before autoRefresh runs.
        keyWord = (String) params[0];
        autoRefresh();
    }

    @Override
    public void onThumbupClick(NormalDiscoverEntity recommendEntity) {
        // Only types 0, 1 and 2 are handled, and a tap on an entity of any other type does
        // nothing.
        switch (recommendEntity.getType()) {
            case 0:
                thumbupContent(recommendEntity);
                break;
            case 1:
                thumbupProduct(recommendEntity);
                break;
            case 2:
                thumbupTopic(recommendEntity);
                break;
        }
    }

    private void thumbupProduct(final NormalDiscoverEntity normalDiscoverEntity) {
        // The requested state is the inverse of the current one. It is captured as final so onNext
        // applies exactly the value that was sent.
        final boolean thumb = !normalDiscoverEntity.isThumb();
        // The third argument, 1 here, is the only difference from thumbupTopic (4) and
        // thumbupContent (0).
        NetService.getInstance().praiseTarget(normalDiscoverEntity.getObjectId(), thumb, 1)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // On failure the entity is left untouched, so the shown state still
                        // matches the last confirmed one.
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        normalDiscoverEntity.setThumb(thumb);
                        // The count moves by one in the toggled direction. For example, not
                        // thumbed with 5 becomes thumbed with 6.
                        normalDiscoverEntity.setThumbNum(thumb
                                ? (normalDiscoverEntity.getThumbNum() + 1)
                                : (normalDiscoverEntity.getThumbNum() - 1));
                        // The whole list is refreshed because the entity's position is not known
                        // here.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void thumbupTopic(final NormalDiscoverEntity normalDiscoverEntity) {
        final boolean thumb = !normalDiscoverEntity.isThumb();
        // Same flow as thumbupProduct, but it sends 4 as the third argument.
        NetService.getInstance().praiseTarget(normalDiscoverEntity.getObjectId(), thumb, 4)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        normalDiscoverEntity.setThumb(thumb);
                        normalDiscoverEntity.setThumbNum(thumb
                                ? (normalDiscoverEntity.getThumbNum() + 1)
                                : (normalDiscoverEntity.getThumbNum() - 1));
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void thumbupContent(final NormalDiscoverEntity normalDiscoverEntity) {
        final boolean thumb = !normalDiscoverEntity.isThumb();
        // Same flow as thumbupProduct, but it sends 0 as the third argument.
        NetService.getInstance().praiseTarget(normalDiscoverEntity.getObjectId(), thumb, 0)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        normalDiscoverEntity.setThumb(thumb);
                        normalDiscoverEntity.setThumbNum(thumb
                                ? (normalDiscoverEntity.getThumbNum() + 1)
                                : (normalDiscoverEntity.getThumbNum() - 1));
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
