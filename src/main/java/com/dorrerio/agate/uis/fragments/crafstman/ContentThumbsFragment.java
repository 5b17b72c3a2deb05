/*
 * Shows a paged list of likes on the current user's shared content. Each row shows the liker's
 * avatar, an "%s赞了您的分享" line and the content title. Pages load from the server into the base
 * class's shared list mItems. Only taps on a row's details area are handled, and they open that
 * content's detail screen.
 */
package com.dorrerio.agate.uis.fragments.crafstman;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.gerry.scaledelete.ScreenUtil;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ContentInteractiveEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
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
import com.leo.afbaselibrary.widgets.lazyViewPager.LazyFragmentPagerAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class ContentThumbsFragment extends BaseStateRefreshLoadingFragment<ContentInteractiveEntity> implements LazyFragmentPagerAdapter.Laziable {
    public static ContentThumbsFragment newInstance() {
        Bundle bundle = new Bundle();
        ContentThumbsFragment fragment = new ContentThumbsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_content_thumbs;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<ContentInteractiveEntity> getAdapter() {
        // Binds over mItems, the same list that loadData clears and appends to.
        return new BaseAdapter<ContentInteractiveEntity>(getContext(), R.layout.fragment_content_thumbs_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, ContentInteractiveEntity entity, int position) {
                // An empty UserEntity stands in for a missing user. A null nickname formats as "",
                // leaving only the fixed suffix.
                UserEntity user;
                if (entity.getUser() != null) {
                    user = entity.getUser();
                } else {
                    user = new UserEntity();
                }
                holder.setAvatarImage(R.id.img_head, user.getHeadLink());
                holder.setTextNotHide(R.id.tv_info, String.format("%s赞了您的分享", user.getNickName() != null ? user.getNickName() : ""));
                // The title is null when the like has no content attached.
                holder.setTextNotHide(R.id.tv_name, entity.getContent() != null ? entity.getContent().getTitle() : null);
            }

            @Override
            public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The listener is attached once per holder and reads the position at click time.
                // An out-of-range position, such as -1 during a removal, passes a null entity,
                // which onItemClick ignores.
                CommonHolder holder = super.onCreateViewHolder(parent, viewType);
                holder.setOnClickListener(R.id.ll_details, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            int position = holder.getAdapterPosition();
                            mOnItemClickListener.onItemClick(v, holder, position >= 0 && position < mItems.size() ? mItems.get(position) : null, position);
                        }
                    }
                });
                return holder;
            }
        };
    }

    @Override
    protected void loadData(int page) {
        // Pages are 1-based. Page 1 clears mItems before appending, and later pages only append.
        NetService.getInstance().contentThumbs(page)
                .compose(this.<PageListEntity<ContentInteractiveEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<ContentInteractiveEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<ContentInteractiveEntity> pageListEntity) {
                        // A null page or null content list raises ResultException 9000 instead of
                        // being treated as an empty page.
                        if (pageListEntity == null || pageListEntity.getContent() == null) {
                            throw new ResultException(9000, "返回参数异常");
                        }
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(pageListEntity.getContent());
                        // Reports success along with the server's total page count.
                        loadingComplete(true, pageListEntity.getTotalPages());
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, ContentInteractiveEntity entity, int position) {
        super.onItemClick(view, holder, entity, position);
        if (entity != null) {
            // Only the details area is handled. Clicks with any other view id do nothing here
            // beyond the base class's handling.
            switch (view.getId()) {
                case R.id.ll_details:
                    if (entity.getContent() != null) {
                        // Passes 0 and null to jumpToDetails as they stand, with the content's
                        // object id.
                        JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), 0, entity.getContent().getObjectId(), null);
                    }
                    break;
            }
        }
    }


    @Override
    protected void setDivider() {
        // Adds a 10dp gap in the background color between rows, skipped when the fragment has no
        // context.
        if (getContext() != null) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.background).size(ScreenUtil.dp2px(10)).build());
        }
    }
}
