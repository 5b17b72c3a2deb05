/*
 * Shows a paged list of the user's own evaluations. Each row carries the author, the product, up
 * to three images, the text, and the like and reply counts. loadData fetches one page with the
 * type passed to newInstance and flattens each page item's goods into mItems. On page 1 it also
 * asks the hosting MyEvaluateActivity to refresh its counts. Row clicks open a viewer for an
 * image, toggle the like on the server, open the product, or open the evaluation details.
 */
package com.dorrerio.agate.uis.fragments.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.OrderEvaluateEntity;
import com.dorrerio.agate.entities.OrderEvaluateItemEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.evaluation.EvaluationDetailsActivity;
import com.dorrerio.agate.uis.activities.user.MyEvaluateActivity;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.ImageShowAdapter;
import com.dorrerio.agate.uis.widgets.BlankRecyclerView;
import com.dorrerio.agate.uis.widgets.FullyGridLayoutManager;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class MyEvaluatedListFragment extends BaseStateRefreshLoadingFragment<OrderEvaluateEntity> {
    private static final String VALUE_1 = "value_1";
    /**
     * Stores the type in the arguments bundle, so init can read it back when the fragment is
     * created again by the system.
     */
    public static MyEvaluatedListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(VALUE_1, type);
        MyEvaluatedListFragment fragment = new MyEvaluatedListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int type;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_my_evaluating_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getInt(VALUE_1);
        }
        super.init(savedInstanceState);
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected void setDivider() {
        if (getContext() != null) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(R.color.background).size(ScreenUtil.dp2px(10)).build());
        }
    }

    @Override
    protected void initState(boolean success) {
        if (success) {
            if (mCurrPage == 1 && mItems.size() == 0) {
                stateLayout.showEmptyView(getEmptyTip());
                stateLayout.setEmptyViewTip(" ");
            } else {
                stateLayout.showContentView();
            }
        } else {
            if (mCurrPage == 1) {
                stateLayout.showErrorView(getString(R.string.error));
            }
        }
    }

    @Override
    protected MultiItemTypeAdapter<OrderEvaluateEntity> getAdapter() {
        return new BaseAdapter<OrderEvaluateEntity>(getContext(), R.layout.fragment_my_evaluated_list_item, mItems) {

            // Opens the image viewer only when the adapter holds real images, passing all of its
            // images and starting at the tapped position.
            private void showImageScan(int position, BaseAdapterWithHF<ImageEntity> adapter) {
                if (adapter.getItemRealCount() > 0) {
                    DeletedImageScanDialog deletedImageScanDialog = new DeletedImageScanDialog(mContext, adapter.getDatas(), position, null);
                    deletedImageScanDialog.show(position, false, false);
                }
            }

            @Override
            protected void convert(CommonHolder holder, final OrderEvaluateEntity entity, int position) {
                UserEntity author = entity.getUser() != null ? entity.getUser() : new UserEntity();
                holder.setAvatarImage(R.id.img_author_head, author.getHeadLink());
                holder.setTextNotHide(R.id.tv_author_name, author.getNickName());

                OrderEvaluateEntity.OrderBean order = entity.getOrder() != null ? entity.getOrder() : new OrderEvaluateEntity.OrderBean();
                holder.setAgateImage(R.id.img_cover, order.getCover(), false);
                holder.setTextNotHide(R.id.tv_name, order.getTitle());
                holder.setTextNotHide(R.id.tv_intro, order.getIntro());
                holder.setTextNotHide(R.id.tv_points, String.format("共获得%s积分", CommonUtil.getOneDigits(order.getValue())));

                OrderEvaluateEntity.EvaluateBean evaluate = entity.getEvaluate() != null ? entity.getEvaluate() : new OrderEvaluateEntity.EvaluateBean();
                BlankRecyclerView rvImages = (BlankRecyclerView) holder.getView(R.id.rv_images);
                ImageShowAdapter imageShowAdapter = (ImageShowAdapter) rvImages.getAdapter();
                // The image adapter stays attached to the recycled RecyclerView. It is set up
                // once, with at most 3 images in a 3-column grid, and later binds only swap its
                // data.
                if (imageShowAdapter == null) {
                    imageShowAdapter = new ImageShowAdapter(mContext);
                    imageShowAdapter.setMaxSize(3);
                    imageShowAdapter.setShowSize(true);
                    DealScrollRecyclerView.getInstance().dealAdapter(imageShowAdapter, rvImages,
                            new FullyGridLayoutManager(mContext, 3));
                    imageShowAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<ImageEntity>() {
                        @Override
                        public void onItemClick(View view, int position, ImageEntity object, BaseAdapterWithHF<ImageEntity> adapter) {
                            showImageScan(position, adapter);
                        }
                    });
                }
                imageShowAdapter.refreshDatas(evaluate.getPicturesArray());
                // The listener is set again on every bind. It looks up the row with
                // getAdapterPosition at click time rather than using the bound entity. A position
                // outside mItems, such as -1 for a row being removed, sends null, which
                // onItemClick ignores.
                rvImages.setBlankListener(new BlankRecyclerView.BlankListener() {
                    @Override
                    public void onBlankClick(BlankRecyclerView blankView) {
                        if (mOnItemClickListener != null) {
                            int currentPos = holder.getAdapterPosition();
                            mOnItemClickListener.onItemClick(blankView, holder,
                                    currentPos >= 0 && currentPos < mItems.size() ? ((OrderEvaluateEntity) mItems.get(currentPos)) : null,
                                    currentPos);
                        }
                    }
                });
                // The image grid is hidden when the evaluation has no real pictures, after
                // refreshDatas has loaded them.
                holder.setVisible(R.id.rv_images, imageShowAdapter.getItemRealCount() > 0);
                holder.setTextNotHide(R.id.tv_content, evaluate.getDetail());
                holder.setTextNotHide(R.id.tv_thumb_up, CommonUtil.getOneDigits(evaluate.getThumbNum()));
                holder.setSelected(R.id.tv_thumb_up, evaluate.isThumb());
                holder.setTextNotHide(R.id.tv_evaluation, CommonUtil.getOneDigits(evaluate.getReplyNumber()));
                holder.setTextNotHide(R.id.tv_time, TimeUtil.getRecentlyTime(evaluate.getTime()));

                // One listener carries the bound entity and is shared by the like and product
                // views. It dispatches on the clicked view id.
                OnClickWithObjects clickListener = new OnClickWithObjects(entity) {
                    @Override
                    public void onClick(View v, Object[] values) {
                        switch (v.getId()) {
                            case R.id.tv_thumb_up:
                                onThumbUpClick(((OrderEvaluateEntity) values[0]));
                                break;
                            case R.id.ll_product:
                                onProductClick(((OrderEvaluateEntity) values[0]));
                                break;
                            default:
                                break;
                        }
                    }
                };
                holder.setOnClickListener(R.id.tv_thumb_up, clickListener);
                holder.setOnClickListener(R.id.ll_product, clickListener);
            }
        };
    }

    /**
     * Sends the opposite of the current like state. The order type is mapped to a request type: 0
     * becomes 3, 1 stays 1, 2 stays 2, and any other type, or a missing order, sends null.
     */
    private void onThumbUpClick(final OrderEvaluateEntity entity) {
        if (entity.getEvaluate() == null) {
            return;
        }
        final boolean thumb = !entity.getEvaluate().isThumb();
        Integer orderType = null;
        switch (entity.getOrder() != null ? entity.getOrder().getType() : -1) {
            case 0:
                orderType = 3;
                break;
            case 1:
                orderType = 1;
                break;
            case 2:
                orderType = 2;
                break;
        }
        NetService.getInstance().praiseComment(entity.getEvaluate().getObjectId(), thumb, orderType)
                .compose(MyEvaluatedListFragment.this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    // Updates the captured entity only after the server accepts the change. For
                    // example, with isThumb false and thumbNum 4, the request sends true and the
                    // count becomes 5. notifyDataSetChanged then rebinds the rows so the new count
                    // and selected state show.
                    @Override
                    public void onNext(String s) {
                        showToast("操作成功");
                        OrderEvaluateEntity.EvaluateBean evaluate = entity.getEvaluate();
                        if (evaluate != null) {
                            evaluate.setThumb(thumb);
                            evaluate.setThumbNum(thumb ? evaluate.getThumbNum() + 1 : evaluate.getThumbNum() - 1);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Opens the product page. Order type 0 is addressed by its raise id, and every other type by
     * its object id.
     */
    private void onProductClick(OrderEvaluateEntity entity) {
        if (entity.getOrder() == null) {
            return;
        }
        JumpUtils.getInstance().jumpToCanBoughtPage(((BaseActivity) getActivity()), entity.getOrder().getType(),
                entity.getOrder().getType() == 0 ? entity.getOrder().getRaiseId() : entity.getOrder().getObjectId(), null);
    }

    @Override
    protected void loadData(final int page) {
        if (1 == page && getActivity() != null) {
            ((MyEvaluateActivity) getActivity()).requestNumber();
        }
        NetService.getInstance().myEvaluateList(type, page)
                .compose(this.<PageListEntity<OrderEvaluateItemEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<OrderEvaluateItemEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<OrderEvaluateItemEntity> pageListEntity) {
                        // A null page or null content throws ResultException with code 9001
                        // instead of adding rows.
                        if (pageListEntity == null || pageListEntity.getContent() == null)
                            throw new ResultException(9001, "返回参数异常");
                        // Page 1 clears the old rows so a refresh replaces the list. Later pages
                        // append to it.
                        if (1 == page) {
                            mItems.clear();
                        }
                        // Each page item can hold several goods, so the list is flattened. For
                        // example, two items with 2 and 3 goods add 5 rows.
                        for (OrderEvaluateItemEntity pageListEntity1 : pageListEntity.getContent()) {
                            if (pageListEntity1.getGoods() != null) {
                                mItems.addAll(pageListEntity1.getGoods());
                            }
                        }
                        loadingComplete(true, pageListEntity.getTotalPages());
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, OrderEvaluateEntity entity, int position) {
        super.onItemClick(view, holder, entity, position);
        if (entity == null || entity.getEvaluate() == null || entity.getOrder() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // value_1 is the evaluation id, value_2 the mapped type (0→3, 1→1, 2→2, 3→5) and value_3
        // the target id, which is the raise id for type 0. Other types leave value_2 and value_3
        // unset, but the details screen still opens.
        bundle.putLong("value_1", entity.getEvaluate().getObjectId());
        switch (entity.getOrder().getType()) {
            case 0:
                bundle.putInt("value_2", 3);
                bundle.putLong("value_3", entity.getOrder().getRaiseId());
                break;
            case 1:
                bundle.putInt("value_2", 1);
                bundle.putLong("value_3", entity.getOrder().getObjectId());
                break;
            case 2:
                bundle.putInt("value_2", 2);
                bundle.putLong("value_3", entity.getOrder().getObjectId());
                break;
            case 3:
                bundle.putInt("value_2", 5);
                bundle.putLong("value_3", entity.getOrder().getObjectId());
                break;
            default:
                break;
        }
        startActivity(EvaluationDetailsActivity.class, bundle);
    }
}
