/*
 * Shows a paged list of comments on one exchange item, each row with the author's avatar and name,
 * the comment text and a grid of up to three picture thumbnails. The item id arrives under the
 * "value_1" argument and is read in init before the base setup runs. loadData then sends that id
 * with each page number, and the results go into the shared mItems list that the adapter renders.
 * Tapping a thumbnail opens an image viewer at that picture. Tapping a row, or the empty area of
 * its picture grid, reaches onItemClick, which opens the comment's details screen.
 */
package com.dorrerio.agate.uis.fragments.exchange;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.gerry.scaledelete.ScreenUtil;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.CommentEntity;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.evaluation.EvaluationDetailsActivity;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.ImageShowAdapter;
import com.dorrerio.agate.uis.widgets.BlankRecyclerView;
import com.dorrerio.agate.uis.widgets.FullyGridLayoutManager;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class ExchangeEvaluationFragment extends BaseStateRefreshLoadingFragment<CommentEntity> {

    /**
     * Id of the exchange item whose comments are listed; it is only assigned in init, so it stays
     * 0 when the fragment has no arguments.
     */
    private long exchangeId;

    /**
     * Stores the id under "value_1", the same key init reads back.
     */
    public static ExchangeEvaluationFragment newInstance(long exchangeId) {
        Bundle args = new Bundle();
        args.putLong("value_1", exchangeId);
        ExchangeEvaluationFragment fragment = new ExchangeEvaluationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<CommentEntity> getAdapter() {
        return new BaseAdapter<CommentEntity>(getContext(), R.layout.fragment_exchange_evaluation_item, mItems) {

            // Opens the viewer at index i over the adapter's data, but only when the grid holds at
            // least one real item, so an empty grid never opens an empty viewer.
            private void showImageScan(int i, BaseAdapterWithHF<ImageEntity> adapter) {
                if (adapter.getItemRealCount() > 0) {
                    new DeletedImageScanDialog(mContext, adapter.getDatas(), i, null).show(i, false, false);
                }
            }

            // Binds one comment to a possibly recycled row view. A comment without a user gets a
            // blank UserEntity, so the avatar and name calls never work on null.
            @Override
            protected void convert(CommonHolder holder, CommentEntity entity, int i) {
                UserEntity author;
                if (entity.getUser() != null) {
                    author = entity.getUser();
                } else {
                    author = new UserEntity();
                }
                holder.setAvatarImage(R.id.img_author_head, author.getHeadLink());
                holder.setTextNotHide(R.id.tv_author_name, author.getNickName());
                holder.setTextNotHide(R.id.tv_content, entity.getDetail());

                BlankRecyclerView rvImages = holder.getView(R.id.rv_images);
                // A row view keeps the image adapter it got on its first bind. The three-column
                // grid, the size limit and the click listener are therefore set up once per view,
                // and later binds only swap the data.
                ImageShowAdapter imageShowAdapter = (ImageShowAdapter) rvImages.getAdapter();
                if (imageShowAdapter == null) {
                    imageShowAdapter = new ImageShowAdapter(mContext);
                    imageShowAdapter.setMaxSize(3);
                    imageShowAdapter.setShowSize(true);
                    DealScrollRecyclerView.getInstance().dealAdapter(imageShowAdapter, rvImages, new FullyGridLayoutManager(mContext, 3));
                    imageShowAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<ImageEntity>() {
                        @Override
                        public void onItemClick(View view, int i, ImageEntity imageEntity, BaseAdapterWithHF<ImageEntity> adapterWithHF) {
                            showImageScan(i, adapterWithHF);
                        }
                    });
                }
                // Replaces the pictures on every bind, so a recycled row never keeps the previous
                // comment's images.
                imageShowAdapter.refreshDatas(entity.getPicturesArray());
                // A tap on empty grid space is forwarded as a row click. The position is read at
                // tap time and checked against mItems; if it falls outside the list, such as -1
                // for a row that is no longer laid out, null is passed instead of a comment.
                rvImages.setBlankListener(new BlankRecyclerView.BlankListener() {
                    @Override
                    public void onBlankClick(BlankRecyclerView rvImages) {
                        if (mOnItemClickListener != null) {
                            int position = holder.getAdapterPosition();
                            mOnItemClickListener.onItemClick(rvImages, holder, position >= 0 && position < mItems.size() ? mItems.get(position) : null, position);
                        }
                    }
                });
                // Uses the count after the refresh above, so the grid is hidden for a comment with
                // no pictures.
                holder.setVisible(R.id.rv_images, imageShowAdapter.getItemRealCount() > 0);
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_exchange_evaluation;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Set before super.init, so the id is in place for any load the base setup starts.
        if (getArguments() != null) {
            exchangeId = getArguments().getLong("value_1");
        }
        super.init(savedInstanceState);
    }

    /**
     * Fetches one page of comments for exchangeId. Page 1 clears mItems first, so a refresh
     * replaces the list, while any later page is appended to it.
     */
    @Override
    protected void loadData(final int page) {
        NetService.getInstance().exchangeEvaluations(exchangeId, page)
                .compose(this.<PageListEntity<CommentEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<CommentEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // On an API error the message is shown as a toast and the load is reported
                        // to the base class as failed.
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<CommentEntity> entity) {
                        // A null response or a null content list is not treated as an empty page;
                        // it raises a ResultException with code 9001.
                        if (entity != null && entity.getContent() != null) {
                            if (1 == page) {
                                mItems.clear();
                            }
                            mItems.addAll(entity.getContent());
                            // Reports success together with the server's total page count.
                            loadingComplete(true, entity.getTotalPages());
                        } else {
                            throw new ResultException(9001, "返回参数异常");
                        }
                    }
                });
    }

    /**
     * Opens details only for a non-null comment; null comes from a blank-grid tap whose row
     * position was invalid. The bundle carries the comment's object id as "value_1", the fixed
     * value 5 as "value_2" and this exchange id as "value_3".
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, CommentEntity commentEntity, int position) {
        super.onItemClick(view, viewHolder, commentEntity, position);
        if (commentEntity != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("value_1", commentEntity.getObjectId());
            bundle.putInt("value_2", 5);
            bundle.putLong("value_3", exchangeId);
            startActivity(EvaluationDetailsActivity.class, bundle);
        }
    }

    @Override
    protected void setDivider() {
        // Adds the divider only when a context is available: a 10dp gap drawn in the background
        // color between rows.
        if (getContext() != null) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.background)
                    .size(ScreenUtil.dp2px(10))
                    .build());
        }
    }
}
