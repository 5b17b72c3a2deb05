/*
 * Lists previously used image tags page by page, with both a "use" and a delete control on each
 * row. "Use" hands the tag to the hosting ImageTagActivity. Delete first asks for confirmation,
 * then removes the tag on the server and reloads the list. Paging uses the same imageTags(0, page)
 * call as the all-tags list, and mItems is shared with the adapter, so loadData changes are what
 * the rows show.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

public class ImageHistoryTagsFragment extends BaseStateRefreshLoadingFragment<NormalOptionEntity> {

    public static ImageHistoryTagsFragment newInstance() {
        Bundle args = new Bundle();
        ImageHistoryTagsFragment fragment = new ImageHistoryTagsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without a context no dialog can be built, so the tap is ignored.
     */
    private void onDeleteClick(NormalOptionEntity item) {
        if (getContext() != null) {
            new AlertDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage("确定要删除本标签吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button leads to the server request; the negative
                            // button has no listener and simply closes the dialog.
                            requestDelete(item);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }

    }

    private void onUseClick(NormalOptionEntity item) {
        // The cast requires an ImageTagActivity host; a null activity skips the call.
        ImageTagActivity activity = (ImageTagActivity) getActivity();
        if (activity != null) {
            activity.onTagUse(item);
        }
    }

    private void requestDelete(NormalOptionEntity item) {
        // The tag is identified to the server by its objectId, not by its name or position.
        NetService.getInstance().deleteImageTag(item.getObjectId()).compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // On failure only a toast is shown and the list keeps the tag.
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String data) {
                        // Instead of removing the item from mItems locally, it calls autoRefresh
                        // so the list is loaded again.
                        showToast("删除成功");
                        autoRefresh();
                    }
                });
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
                // One listener serves both controls and dispatches by the clicked view's id;
                // clicks from any other id do nothing.
                OnClickWithObjects onClickWithObjects = new OnClickWithObjects(item) {
                    @Override
                    public void onClick(View view, Object[] objects) {
                        if (view.getId() == R.id.img_delete) {
                            onDeleteClick((NormalOptionEntity) objects[0]);
                        } else if (view.getId() == R.id.tv_use) {
                            onUseClick((NormalOptionEntity) objects[0]);
                        }
                    }
                };
                // Both controls get the same listener instance, so each carries the row's tag in
                // objects[0].
                holder.setOnClickListener(R.id.img_delete, onClickWithObjects);
                holder.setOnClickListener(R.id.tv_use, onClickWithObjects);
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
                        // On failure the current rows stay, and loadingComplete is called with
                        // false.
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<NormalOptionEntity> data) {
                        // A missing body or missing content is thrown as ResultException with code
                        // 9001 before the list changes.
                        if (data == null || data.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the list, so reloading after a delete starts fresh; for
                        // example, after page 1 returns 4 tags the list has exactly 4, and a page
                        // 2 of 4 makes 8.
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
        // Rows are separated by the same divider used in the other tag lists.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .drawable(R.drawable.white_margin_sixteen_divider)
                .sizeResId(R.dimen.spacing_divider)
                .build());
    }
}
