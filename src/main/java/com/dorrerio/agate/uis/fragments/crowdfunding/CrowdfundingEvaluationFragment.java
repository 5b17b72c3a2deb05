/*
 * Shows the paged comments of one crowdfunding project, whose id arrives as the value_1 argument
 * from newInstance. Each row shows the author, text, relative time, thumb and comment counts, and
 * up to three images in a nested grid. Tapping an image opens a full-screen viewer. Tapping empty
 * space in the grid is forwarded as a row click, which opens EvaluationDetailsActivity for that
 * comment. The thumb button toggles the like on the server and updates the row locally only after
 * success.
 */
package com.dorrerio.agate.uis.fragments.crowdfunding;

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
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class CrowdfundingEvaluationFragment extends BaseStateRefreshLoadingFragment<CommentEntity> {
    /**
     * Project whose comments are listed; stays 0 if the fragment was created without arguments.
     */
    private long crowdfundingId;

    public static CrowdfundingEvaluationFragment newInstance(long crowdfundingId) {
        Bundle args = new Bundle();
        args.putLong("value_1", crowdfundingId);
        CrowdfundingEvaluationFragment fragment = new CrowdfundingEvaluationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_crowdfunding_evaluation;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Read before super.init so the id is already set when the base class initialisation runs
        // and may load data.
        if (getArguments() != null)
            crowdfundingId = getArguments().getLong("value_1");
        super.init(savedInstanceState);
    }

    @Override
    protected MultiItemTypeAdapter<CommentEntity> getAdapter() {
        return new BaseAdapter<CommentEntity>(this.getContext(), R.layout.fragment_crowdfunding_evaluation_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, final CommentEntity entity, int position) {
                // A comment with no user gets an empty UserEntity so the getters below are called
                // on a real object.
                UserEntity user = entity.getUser() != null ? entity.getUser() : new UserEntity();
                holder.setAvatarImage(R.id.img_author_head, user.getHeadLink());
                holder.setTextNotHide(R.id.tv_author_name, user.getNickName());
                holder.setTextNotHide(R.id.tv_content, entity.getDetail());
                holder.setTextNotHide(R.id.tv_time, TimeUtil.getRecentlyTime(entity.getTime()));
                holder.setTextNotHide(R.id.tv_thumb_up, String.valueOf(entity.getThumbNum()));
                holder.setSelected(R.id.tv_thumb_up, entity.isThumb());
                holder.setTextNotHide(R.id.tv_evaluation, String.valueOf(entity.getCommentNum()));
                BlankRecyclerView blankRecyclerView= (BlankRecyclerView) holder.getView(R.id.rv_images);
                // Row views are recycled, so the nested image adapter is created and configured
                // only the first time a view is bound; later binds reuse it and swap its data.
                ImageShowAdapter adapter = (ImageShowAdapter) blankRecyclerView.getAdapter();
                if (adapter == null) {
                    adapter = new ImageShowAdapter(mContext);
                    // The grid has 3 columns and the adapter is limited to 3 images, so one row of
                    // thumbnails shows at most.
                    adapter.setMaxSize(3);
                    adapter.setShowSize(true);
                    DealScrollRecyclerView.getInstance().dealAdapter(adapter, blankRecyclerView, new FullyGridLayoutManager(mContext, 3));
                    adapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<ImageEntity>() {
                        @Override
                        public void onItemClick(View v, int position, ImageEntity data, BaseAdapterWithHF<ImageEntity> adapter) {
                            showImageScan(position, adapter);
                        }
                    });
                }
                adapter.refreshDatas(entity.getPicturesArray());
                // The listener is set on every bind and reads the holder's current adapter
                // position at click time; a position of -1 or one outside mItems passes a null
                // item, which onItemClick ignores.
                blankRecyclerView.setBlankListener(new BlankRecyclerView.BlankListener() {
                    @Override
                    public void onBlankClick(BlankRecyclerView recyclerView) {
                        if (mOnItemClickListener != null){
                            int position =holder.getAdapterPosition();
                            mOnItemClickListener.onItemClick(recyclerView, holder,position >= 0 && position < mItems.size()? mItems.get(position):null ,position);
                        }  
                    }
                });
                // The image grid is hidden when the comment has no pictures, so empty comments
                // take no space.
                holder.setVisible(R.id.rv_images, adapter.getItemRealCount() > 0);
                holder.setOnClickListener(R.id.tv_thumb_up, new OnClickWithObjects(entity) {
                    @Override
                    public void onClick(View view, Object[] objects) {
                        onThumbUpClick((CommentEntity) objects[0]);
                    }
                });
            }

            // With no images nothing opens; otherwise the viewer gets the whole image list and
            // starts at the tapped position.
            private void showImageScan(int position, BaseAdapterWithHF<ImageEntity> adapter) {
                if (adapter.getItemRealCount() > 0) {
                    DeletedImageScanDialog dialog =
                            new DeletedImageScanDialog(mContext, adapter.getDatas(), position, null);
                    dialog.show(position, false, false);
                }
            }
        };
    }

    private void onThumbUpClick(final CommentEntity entity) {
        // The request asks for the opposite of the current state; the 3 is the same value passed
        // as value_2 to EvaluationDetailsActivity.
        final boolean thumb = !entity.isThumb();
        NetService.getInstance().praiseComment(entity.getObjectId(), thumb, 3)
                .compose(CrowdfundingEvaluationFragment.this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        // Local state changes only after the server accepts, e.g. an unthumbed
                        // comment with 5 thumbs becomes thumbed with 6, and undoing gives 5 again.
                        entity.setThumb(thumb);
                        entity.setThumbNum(thumb ? entity.getThumbNum() + 1 : entity.getThumbNum() - 1);
                        // notifyDataSetChanged rebinds every visible row, not just the changed
                        // comment.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void loadData(final int page) {
        // Same paging scheme as other lists: page 1 clears mItems, later pages append, and a
        // missing body throws a ResultException with code 9001.
        NetService.getInstance().crowdEvaluates(crowdfundingId, page).compose(CrowdfundingEvaluationFragment.this.<PageListEntity<CommentEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<CommentEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<CommentEntity> entity) {
                        if (entity == null || entity.getContent() == null)
                            throw new ResultException(9001, "返回参数异常");
                        if (1 == page)
                            mItems.clear();
                        mItems.addAll(entity.getContent());
                        loadingComplete(true, entity.getTotalPages());
                    }
                });
    }

    /**
     * o is null when the blank-area click had no valid position, and then nothing opens. Otherwise
     * the detail screen receives the comment id under value_1, 3 under value_2 and the project id
     * under value_3.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, CommentEntity o, int position) {
        super.onItemClick(view, viewHolder, o, position);
        if (o != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("value_1", o.getObjectId());
            bundle.putInt("value_2", 3);
            bundle.putLong("value_3", crowdfundingId);
            startActivity(EvaluationDetailsActivity.class, bundle);
        }
    }

    @Override
    protected void setDivider() {
        // Adds a 10dp gap in the background color between comments, skipped without a Context.
        if (getContext() != null)
            mRecyclerView.addItemDecoration(
                    new HorizontalDividerItemDecoration.Builder(getContext())
                            .size(ScreenUtil.dp2px(10))
                            .colorResId(R.color.background)
                            .build()
            );
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }
}
