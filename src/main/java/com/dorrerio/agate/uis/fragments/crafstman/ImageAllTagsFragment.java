/*
 * Lists image tags page by page from the server and lets the user pick one, handing the choice to
 * the hosting ImageTagActivity. loadData fetches a page into mItems, which is the same list the
 * adapter renders, then reports the server's total page count. Each row shows the tag name with
 * only the "use" control active. Pull-to-refresh is turned off after the base init.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.os.Bundle;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalOptionEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.craftsman.ImageTagActivity;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class ImageAllTagsFragment extends BaseStateRefreshLoadingFragment<NormalOptionEntity> {
    public static ImageAllTagsFragment newInstance() {
        Bundle args = new Bundle();
        ImageAllTagsFragment fragment = new ImageAllTagsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onUseClick(NormalOptionEntity item) {
        // The cast assumes the host is an ImageTagActivity; any other host throws
        // ClassCastException. A null activity, as when detached, is skipped.
        ImageTagActivity activity = (ImageTagActivity) getActivity();
        if (activity != null) {
            activity.onTagUse(item);
        }
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<NormalOptionEntity> getAdapter() {
        // The adapter is built on mItems itself, so changes made in loadData are what it draws.
        return new BaseAdapter<NormalOptionEntity>(getContext(), R.layout.fragment_image_tag_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, NormalOptionEntity item, int position) {
                holder.setTextNotHide(R.id.tv_name, item.getName());
                // The item layout is shared with the other tag lists; here the delete icon is
                // hidden so only "use" is offered.
                holder.setVisible(R.id.img_delete, false);
                // The tag is captured in the listener and read back as objects[0], so each click
                // refers to the row's own item and not to a position that may have shifted.
                holder.setOnClickListener(R.id.tv_use, new OnClickWithObjects(item) {
                    @Override
                    public void onClick(View view, Object[] objects) {
                        onUseClick((NormalOptionEntity) objects[0]);
                    }
                });
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_image_tag;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mLayoutRefresh.setEnabled(false);
    }

    @Override
    protected void initStateLayout() {
        stateLayout.setViewTop();
        super.initStateLayout();
    }

    @Override
    protected void loadData(int page) {
        NetService.getInstance().imageTags(0, page).compose(this.<PageListEntity<NormalOptionEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<NormalOptionEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // On failure the list is left as it was, and loadingComplete is called
                        // with false.
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<NormalOptionEntity> data) {
                        // A missing body or missing content is thrown as ResultException with code
                        // 9001 before mItems is touched, so nothing partial is shown.
                        if (data == null || data.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the list and later pages append; for example, 10 tags on
                        // page 1 and 10 on page 2 leave 20 rows.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(data.getContent());
                        // The server's total page count is passed on with the success flag.
                        loadingComplete(true, data.getTotalPages());
                    }
                });
    }

    @Override
    protected void setDivider() {
        // Rows are separated by a drawable divider whose thickness comes from spacing_divider.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .drawable(R.drawable.white_margin_sixteen_divider)
                .sizeResId(R.dimen.spacing_divider)
                .build());
    }
}
