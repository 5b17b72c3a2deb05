/*
 * Shows one paged tab of search results for a keyword and a result type, in a two-column staggered
 * grid drawn by DiscoveryListAdapter. The keyword and type arrive as arguments, are read in init,
 * and feed every loadData(page) call; onParamsChange swaps only the keyword and starts a refresh.
 * A tap opens the item through JumpUtils. The adapter's like button comes back through
 * onThumbupClick to one of three request methods, which toggle the item's like state once the
 * server accepts.
 */
package com.dorrerio.agate.uis.fragments.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalDiscoverEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.others.OnParamsChangeInterface;
import com.dorrerio.agate.uis.adapters.DiscoveryListAdapter;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;

/**
 * 搜索商品和内容
 */
public class SearchContentFragment extends BaseStateRefreshLoadingFragment<NormalDiscoverEntity>
        implements OnParamsChangeInterface, DiscoveryListAdapter.OnOperateClickListener, LazyFragmentPagerAdapter.Laziable {

    /**
     * Arguments use the keys value_1 and value_2, which init reads back; the type is passed
     * unchanged to serarchDiscover.
     */
    public static SearchContentFragment newInstance(String keyWord, int type) {

        Bundle args = new Bundle();
        args.putString("value_1", keyWord);
        args.putInt("value_2", type);
        SearchContentFragment fragment = new SearchContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String keyWord;
    private int type;

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_discovery_list;
    }

    @Override
    protected MultiItemTypeAdapter<NormalDiscoverEntity> getAdapter() {
        return new DiscoveryListAdapter(getContext(), mItems, this);
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns with items placed top to bottom; cells may differ in height.
        return new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Arguments are copied into fields before super.init so both are set before the base
        // class's init runs.
        if (getArguments() != null) {
            keyWord = getArguments().getString("value_1");
            type = getArguments().getInt("value_2");
        }
        super.init(savedInstanceState);
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().serarchDiscover(keyWord, type, page)
                .compose(this.<PageListEntity<NormalDiscoverEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<NormalDiscoverEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<NormalDiscoverEntity> normalDiscoverPageListEntity) {
                        // A missing body or content list becomes a ResultException with code 9001,
                        // so nothing is added to the list.
                        if (normalDiscoverPageListEntity == null || normalDiscoverPageListEntity.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the list and later pages append to it. After page 1 and
                        // page 2 with 10 items each the list holds 20, and a reload of page 1
                        // leaves 10.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(normalDiscoverPageListEntity.getContent());
                        loadingComplete(true, normalDiscoverPageListEntity.getTotalPages());
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, NormalDiscoverEntity normalDiscoverEntity, int position) {
        super.onItemClick(view, holder, normalDiscoverEntity, position);
        // Opens the item keyed by its type and objectId; the host must be a BaseActivity for the
        // cast.
        if (normalDiscoverEntity != null) {
            JumpUtils.getInstance().jumpToDiscover((BaseActivity) getActivity(), normalDiscoverEntity.getType(), normalDiscoverEntity.getObjectId());
        }
    }

    @Override
    public void onParamsChange(Object... params) {
        // Only the keyword changes; the tab keeps the type it was created with, and autoRefresh
        // starts a new load for it.
        keyWord = (String) params[0];
        autoRefresh();
    }

    @Override
    public void onThumbupClick(NormalDiscoverEntity entity) {
        // Type 0 goes to thumbupContent, 1 to thumbupProduct and 2 to thumbupTopic; any other type
        // is ignored and no request is sent.
        switch (entity.getType()) {
            case 0:
                thumbupContent(entity);
                break;
            case 1:
                thumbupProduct(entity);
                break;
            case 2:
                thumbupTopic(entity);
                break;
            default:
                break;
        }
    }

    private void thumbupProduct(final NormalDiscoverEntity entity) {
        // The request asks for the opposite of the current state. The entity changes only in
        // onNext, so a failed request leaves the like flag and count as they were. Example: thumb
        // false with count 5 sends true, and on success becomes true with count 6.
        final boolean praise = !entity.isThumb();
        NetService.getInstance().praiseTarget(entity.getObjectId(), praise, 1)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        entity.setThumb(praise);
                        entity.setThumbNum(praise ? entity.getThumbNum() + 1 : entity.getThumbNum() - 1);
                        // The whole list is redrawn because only the entity, not its position, is
                        // known here.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void thumbupTopic(final NormalDiscoverEntity entity) {
        final boolean praise = !entity.isThumb();
        // Same toggle as thumbupProduct, but a topic sends target code 6 rather than its type
        // value 2.
        NetService.getInstance().praiseTarget(entity.getObjectId(), praise, 6)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        entity.setThumb(praise);
                        entity.setThumbNum(praise ? entity.getThumbNum() + 1 : entity.getThumbNum() - 1);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void thumbupContent(final NormalDiscoverEntity entity) {
        final boolean praise = !entity.isThumb();
        // Same toggle as thumbupProduct, sending target code 0.
        NetService.getInstance().praiseTarget(entity.getObjectId(), praise, 0)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        entity.setThumb(praise);
                        entity.setThumbNum(praise ? entity.getThumbNum() + 1 : entity.getThumbNum() - 1);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

}
