/*
 * Shows the current user's own published content as a paged two-column staggered grid. A tap opens
 * the item in ContentEditActivity. A long press opens a ContentOperateDialog, and this fragment
 * receives its edit and delete choices through OnEnsureClickListener. A delete calls the server
 * first and removes the item from the list only after the call succeeds.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ContentManageEntity;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.craftsman.ContentEditActivity;
import com.dorrerio.agate.uis.dialogs.ContentOperateDialog;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;

public class ContentManageFragment extends BaseStateRefreshLoadingFragment<ContentManageEntity> implements
        ContentOperateDialog.OnEnsureClickListener<ContentManageEntity>,
        LazyFragmentPagerAdapter.Laziable {
    /**
     * Created on the first long press and reused after that, with this fragment as its listener.
     */
    private ContentOperateDialog<ContentManageEntity> operateDialog;

    public static ContentManageFragment newInstance() {
        Bundle bundle = new Bundle();
        ContentManageFragment fragment = new ContentManageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_content_manage;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<ContentManageEntity> getAdapter() {
        return new BaseAdapter<ContentManageEntity>(getContext(), R.layout.fragment_content_manage_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, ContentManageEntity entity, int position) {
                // An empty UserEntity stands in for a missing author so the avatar and name bind
                // without null checks.
                UserEntity user = entity.getAuthor();
                if (user == null) {
                    user = new UserEntity();
                }
                holder.setAvatarImage(R.id.img_author_head, user.getHeadLink());
                holder.setTextNotHide(R.id.tv_author_name, user.getNickName());
                ProportionFrameLayout frameLayout = (ProportionFrameLayout) holder.getView(R.id.pfl_cover);
                // The first resource serves as the cover. With no resources the frame uses ratio
                // 1f (square), the image link is null and the video icon is hidden.
                ImageEntity imageEntity = entity.getResource() != null && entity.getResource().size() > 0 ? entity.getResource().get(0) : null;
                frameLayout.setProporty(imageEntity != null ? imageEntity.getRatio() : 1f);
                holder.setAgateImage(R.id.img_cover, imageEntity != null ? imageEntity.getImgLink() : null, imageEntity != null && imageEntity.isVideo());
                holder.setVisible(R.id.img_video, imageEntity != null && imageEntity.isVideo());
                holder.setTextNotHide(R.id.tv_name, entity.getTitle());
                holder.setSelected(R.id.tv_thumb_up, entity.isThumb());
                holder.setTextNotHide(R.id.tv_thumb_up, String.valueOf(entity.getThumbNum()));
                // The tag row is hidden for every item.
                holder.setVisible(R.id.ll_tag, false);
            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two vertical columns. isShowDivider returns false, so no row divider is added.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void loadData(int page) {
        NetService.getInstance().contentManages(page)
                .compose(this.<PageListEntity<ContentManageEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<ContentManageEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Reports failure to the base class, passing the number as it stands.
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<ContentManageEntity> pageListEntity) {
                        if (pageListEntity == null || pageListEntity.getContent() == null) {
                            throw new ResultException(9000, "返回参数异常");
                        }
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(pageListEntity.getContent());
                        loadingComplete(true, pageListEntity.getTotalPages());
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, ContentManageEntity entity, int position) {
        // A short tap leads to the same editor as the dialog's edit choice.
        super.onItemClick(view, holder, entity, position);
        if (entity != null) {
            onEditClick(entity);
        }
    }

    private void showOperateDialog(ContentManageEntity entity) {
        // The dialog needs a context, so nothing is shown while the fragment is detached.
        if (getContext() == null) {
            return;
        }
        if (operateDialog == null) {
            operateDialog = new ContentOperateDialog<>(getContext(), this);
        }
        operateDialog.show(entity);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, ContentManageEntity entity, int position) {
        if (entity != null) {
            // Shows the dialog, then returns the base class's result for the long click.
            showOperateDialog(entity);
        }
        return super.onItemLongClick(view, holder, entity, position);
    }

    @Override
    public void onEditClick(ContentManageEntity entity) {
        if (entity != null) {
            Bundle bundle = new Bundle();
            // The editor receives the flag true under "value_1" and the entity as a Parcelable
            // under "value_2".
            bundle.putBoolean("value_1", true);
            bundle.putParcelable("value_2", entity);
            startActivity(ContentEditActivity.class, bundle);
        }
    }

    @Override
    public void onDeleteClick(final ContentManageEntity entity) {
        if (entity != null) {
            // The list is changed only in onNext, after the server accepts the delete. On error
            // just a toast is shown.
            NetService.getInstance().contentDelete(entity.getObjectId())
                    .compose(this.<String>bindLifeCycle())
                    .subscribe(new CustomApiCallback<String>() {
                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }

                        @Override
                        public void onNext(String s) {
                            // Removes the entry only if the list still holds it, then redraws the
                            // whole list.
                            if (mItems.contains(entity)) {
                                mItems.remove(entity);
                            }
                            mAdapter.notifyDataSetChanged();
                            showToast("删除成功");
                        }
                    });
        }
    }

}
