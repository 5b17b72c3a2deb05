/*
 * Shows the tags currently attached, as handed in by the host through onParamsChange rather than
 * fetched from the server. Each row offers only a delete control, which forwards the tag to
 * ImageTagActivity.onTagDelete. loadData makes no request and reports one finished page, so the
 * list always holds whatever onParamsChange last stored. Pull-to-refresh is turned off after the
 * base init.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.os.Bundle;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalOptionEntity;
import com.dorrerio.agate.others.OnParamsChangeInterface;
import com.dorrerio.agate.uis.activities.craftsman.ImageTagActivity;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.Collection;

public class ImageCurrentTagsFragment extends BaseStateRefreshLoadingFragment<NormalOptionEntity> implements OnParamsChangeInterface {
    public static ImageCurrentTagsFragment newInstance() {
        Bundle args = new Bundle();
        ImageCurrentTagsFragment fragment = new ImageCurrentTagsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onDeleteClick(NormalOptionEntity item) {
        // The cast requires an ImageTagActivity host; when detached, getActivity is null and the
        // tap is dropped.
        ImageTagActivity activity = (ImageTagActivity) getActivity();
        if (activity != null) {
            activity.onTagDelete(item);
        }
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<NormalOptionEntity> getAdapter() {
        return new BaseAdapter<NormalOptionEntity>(getContext(), R.layout.fragment_image_tag_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, NormalOptionEntity item, int position) {
                holder.setTextNotHide(R.id.tv_name, item.getName());
                // The "use" control is hidden, the reverse of the all-tags list, so only delete
                // remains.
                holder.setVisible(R.id.tv_use, false);
                holder.setOnClickListener(R.id.img_delete, new OnClickWithObjects(item) {
                    @Override
                    public void onClick(View view, Object[] objects) {
                        onDeleteClick((NormalOptionEntity) objects[0]);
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
        // Nothing is fetched; reporting success with a single page ends loading with the current
        // mItems.
        loadingComplete(true, 1);
    }

    @Override
    public void onParamsChange(Object... params) {
        // The list is replaced, not merged: passing 3 tags after 5 leaves 3 rows.
        mItems.clear();
        // A null first parameter empties the list. params must hold at least one element, and
        // params[0] must be a Collection; its elements' types are not checked by the cast.
        if (params[0] != null) {
            mItems.addAll((Collection<? extends NormalOptionEntity>) params[0]);
        }
        // Reported the same way as loadData, so the refreshed list is shown as a complete single
        // page.
        loadingComplete(true, 1);
    }

    @Override
    protected void setDivider() {
        // Uses the same divider as the other tag lists.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .drawable(R.drawable.white_margin_sixteen_divider)
                .sizeResId(R.dimen.spacing_divider)
                .build());
    }
}
