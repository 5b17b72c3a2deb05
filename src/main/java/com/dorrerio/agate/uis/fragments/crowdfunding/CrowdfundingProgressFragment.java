/*
 * Shows the progress updates of one crowdfunding project as a list, each update with its text,
 * time and up to three images. newInstance stores the project id, init reads it back, and loadData
 * asks for that project's updates by page. The adapter gives each row a nested image grid, and
 * tapping an image opens a full-screen viewer at that image. Taps on the empty part of the grid
 * are passed on as clicks on the whole row.
 */
package com.dorrerio.agate.uis.fragments.crowdfunding;

import android.os.Bundle;
import android.view.View;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CrowdfundingProgressEntity;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.ImageShowAdapter;
import com.dorrerio.agate.uis.widgets.BlankRecyclerView;
import com.dorrerio.agate.uis.widgets.FullyGridLayoutManager;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.TimeUtil;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseRefreshLoadingFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class CrowdfundingProgressFragment extends BaseRefreshLoadingFragment<CrowdfundingProgressEntity> {
    /**
     * The project whose updates are requested; it stays 0 when the fragment has no arguments.
     */
    private long crowdfundingId;

    public static CrowdfundingProgressFragment newInstance(long crowdfundingId) {

        Bundle args = new Bundle();
        args.putLong("value_1", crowdfundingId);
        CrowdfundingProgressFragment fragment = new CrowdfundingProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<CrowdfundingProgressEntity> getAdapter() {
        return new BaseAdapter<CrowdfundingProgressEntity>(getContext(), R.layout.fragment_crowdfunding_progress_item, mItems) {
            // Opens the image viewer at the tapped position, but only when the grid's adapter
            // holds at least one real item.
            private void showImageScan(int position, BaseAdapterWithHF<ImageEntity> adapter) {
                if (adapter.getItemRealCount() > 0) {
                    DeletedImageScanDialog deletedImageScanDialog = new DeletedImageScanDialog(mContext, adapter.getDatas(), position, null);
                    deletedImageScanDialog.show(position, false, false);
                }
            }

            @Override
            protected void convert(CommonHolder holder, CrowdfundingProgressEntity t, int position) {

                holder.setTextNotHide(R.id.tv_content, t.getDetail());
                holder.setTextNotHide(R.id.tv_time, TimeUtil.getAllTimeNoSecond(t.getTime()));
                BlankRecyclerView rvImages = holder.getView(R.id.rv_images);
                // A recycled row keeps the image adapter it was given earlier, so the adapter, its
                // grid layout and its click listener are set up only the first time a row view is
                // bound.
                ImageShowAdapter imageShowAdapter = (ImageShowAdapter) rvImages.getAdapter();
                if (imageShowAdapter == null) {
                    imageShowAdapter = new ImageShowAdapter(mContext);
                    // Up to 3 images are shown, laid out in a 3-column grid.
                    imageShowAdapter.setMaxSize(3);
                    imageShowAdapter.setShowSize(true);
                    DealScrollRecyclerView.getInstance().dealAdapter(imageShowAdapter, rvImages, new FullyGridLayoutManager(mContext, 3));
                    imageShowAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<ImageEntity>() {
                        @Override
                        public void onItemClick(View view, int position, ImageEntity o, BaseAdapterWithHF<ImageEntity> adapter1) {
                            showImageScan(position, adapter1);
                        }
                    });
                }
                // The images are replaced on every bind, because a reused row may still hold the
                // previous update's pictures.
                imageShowAdapter.refreshDatas(t.getPicturesArray());
                // a tap on the empty area of the image grid counts as a click on the whole item
                rvImages.setBlankListener(new BlankRecyclerView.BlankListener() {
                    @Override
                    public void onBlankClick(BlankRecyclerView recyclerView) {
                        if (mOnItemClickListener != null) {
                            // getAdapterPosition can return -1 (RecyclerView.NO_POSITION) or a
                            // stale index, so the entity is read only when the index lies within
                            // mItems; otherwise the listener receives a null entity with that
                            // position.
                            int adapterPosition = holder.getAdapterPosition();
                            CrowdfundingProgressEntity crowdfundingProgressEntity = null;
                            if (adapterPosition >= 0 && adapterPosition < mItems.size()) {
                                crowdfundingProgressEntity = mItems.get(adapterPosition);
                            }
                            mOnItemClickListener.onItemClick(recyclerView, holder, crowdfundingProgressEntity, adapterPosition);
                        }
                    }
                });
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_crowdfunding_progress;
    }

    @Override
    protected int getEmptyViewId() {
        // A layout specific to crowdfunding updates replaces the default empty view.
        return R.layout.layout_crowdfunding_empty;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read with no default, so a missing key gives 0.
            crowdfundingId = getArguments().getLong("value_1");
        }
        super.init(savedInstanceState);
        // Pull-to-refresh is disabled once super.init has set up the refresh layout.
        mLayoutRefresh.setEnabled(false);
    }

    @Override
    protected void loadData(int page) {
        NetService.getInstance().crowdfundProgress(crowdfundingId, page)
                .compose(this.<PageListEntity<CrowdfundingProgressEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<CrowdfundingProgressEntity>>() {
                    @Override
                    public void onNext(PageListEntity<CrowdfundingProgressEntity> Entity) {
                        if (Entity == null || Entity.getContent() == null) {
                            // A missing body or content list raises ResultException with code 9001
                            // and a "bad response data" message.
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 clears the list before adding, so a reload replaces the rows
                        // instead of appending to them.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(Entity.getContent());
                        // Both success and error end with a count of 1 passed to refreshComplete,
                        // unlike the list fragment, which passes the server's total page count.
                        refreshComplete(true, 1);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        refreshComplete(false, 1);
                    }
                });
    }

    @Override
    protected void setDivider() {
        if (getContext() != null) {
            // Dividers are inset by the default spacing and drawn in the divider colour, and only
            // while a context is available.
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .marginResId(R.dimen.spacing_default)
                    .sizeResId(R.dimen.spacing_divider)
                    .colorResId(R.color.black_divider)
                    .build());
        }
    }
}
