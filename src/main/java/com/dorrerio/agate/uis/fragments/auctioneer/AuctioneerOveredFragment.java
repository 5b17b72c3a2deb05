/*
 * Lists auction items fetched with list-type argument 2, one card per item showing cover, title,
 * final price, deal time, a state badge and, when present, an evaluation with its author and up to
 * three images. loadData flattens each page of auction groups into the shared mItems list that the
 * adapter from getAdapter binds. Taps on a card go through one OnClickWithObjects per card to
 * evaluation details, the author's page or onCloseClick. onCloseClick confirms and then calls
 * requestClose, which flips the item's paused flag on the server and then locally.
 * setupRefreshAndLoadMore wires pull-to-refresh and load-more, then starts the first load.
 */
package com.dorrerio.agate.uis.fragments.auctioneer;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.gerry.scaledelete.DeletedImageScanDialog;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.AuctionGroupEntity;
import com.dorrerio.agate.entities.AuctionItemEntity;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.auction.AuctionDetailsActivity;
import com.dorrerio.agate.uis.activities.evaluation.EvaluationDetailsActivity;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.ImageShowAdapter;
import com.dorrerio.agate.uis.widgets.BlankRecyclerView;
import com.dorrerio.agate.uis.widgets.FullyGridLayoutManager;
import com.dorrerio.agate.uis.widgets.ProportionFrameLayout;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.TimeUtil;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;

import java.lang.reflect.Field;
import java.util.List;

public class AuctioneerOveredFragment extends BaseStateRefreshLoadingFragment<AuctionItemEntity> {

    /**
     * Factory that attaches an empty arguments Bundle; nothing in this fragment reads arguments.
     */
    public static AuctioneerOveredFragment newInstance() {
        Bundle args = new Bundle();
        AuctioneerOveredFragment fragment = new AuctioneerOveredFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks before toggling speaking: the message says 开启 (open) when the item is paused and 关闭
     * (close) otherwise. Without a context nothing is shown, and dismissing the dialog sends no
     * request.
     */
    private void onCloseClick(final AuctionItemEntity itemEntity) {
        if (getContext() != null)
            new AlertDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage(String.format("确认要%s本场拍卖的发言吗？", itemEntity.isPaused() ? "开启" : "关闭"))
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestClose(itemEntity);
                        }
                    })
                    .show();
    }

    /**
     * close is the paused flag read before the request. A paused item sends true and becomes
     * unpaused on success; an unpaused item sends false and becomes paused. Capturing it as final
     * keeps the toast and the update tied to the value the request was made with.
     */
    private void requestClose(final AuctionItemEntity itemEntity) {
        final boolean close = itemEntity.isPaused();
        NetService.getInstance()
                .auctionSpeak(itemEntity.getObjectId(), close)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        showToast(String.format("%s发言成功", close ? "开启" : "关闭"));
                        // The local flag changes only after the server accepts; on error only a
                        // toast appears and the card keeps its label.
                        itemEntity.setPaused(!close);
                        // A whole-list refresh redraws the tv_close label from the new paused
                        // flag.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<AuctionItemEntity> getAdapter() {
        // Every card uses one layout and binds straight from mItems, which loadData fills.
        return new BaseAdapter<AuctionItemEntity>(getContext(), R.layout.fragment_auctioneer_overed_auction, mItems) {
            // Opens the full-screen viewer at the tapped index over the adapter's own image list;
            // an adapter with no real items opens nothing.
            private void showImageScan(int position , BaseAdapterWithHF<ImageEntity> adapter){
                if (adapter.getItemRealCount() > 0){
                    DeletedImageScanDialog dialog = new DeletedImageScanDialog(mContext , adapter.getDatas() ,position , null);
                    dialog.show(position,false,false);
                }
            }

            @Override
            protected void convert(CommonHolder holder, final AuctionItemEntity item, final int position) {
                ProportionFrameLayout proportionFrameLayout = holder.getView(R.id.pfl_cover);
                proportionFrameLayout.setProporty(item.getRatio());
                holder.setAgateImage(R.id.img_cover, item.getCover(), false);
                holder.setTextNotHide(R.id.tv_name, item.getTitle());
                holder.setVisible(R.id.img_video, item.isHasVideo());
                holder.setTextNotHide(R.id.tv_end_price, CommonUtil.getMayTwoFloat(item.getCurrentPrice()));
                holder.setTextNotHide(R.id.tv_time, TimeUtil.getAllTimeNoSecond(item.getDealTime()));
                final AuctionItemEntity.EvaluateBean evaluate = item.getEvaluate();
                holder.setVisible(R.id.ll_evaluate, evaluate != null);
                if (evaluate != null) {
                    // A missing author is replaced by an empty UserEntity so the avatar and text
                    // bindings below run without null checks.
                    UserEntity author = evaluate.getAuthor() != null ? evaluate.getAuthor() : new UserEntity();
                    holder.setAvatarImage(R.id.img_head, author.getHeadLink());
                    holder.setTextNotHide(R.id.tv_author_name, author.getNickName());
                    holder.setTextNotHide(R.id.tv_sign, author.getSign());
                    holder.setTextNotHide(R.id.tv_content, evaluate.getContent());
                    BlankRecyclerView recyclerView = holder.getView(R.id.rv_images);
                    // The image adapter is kept on the recycled RecyclerView, so it is created and
                    // configured only on the first bind of that view and reused afterwards. Its
                    // click listener reads the adapter passed to it, so it never refers to an
                    // earlier card's images.
                    ImageShowAdapter imageAdapter = (ImageShowAdapter) recyclerView.getAdapter();
                    if (imageAdapter == null) {
                        imageAdapter = new ImageShowAdapter(mContext);
                        imageAdapter.setMaxSize(3);
                        imageAdapter.setShowSize(true);
                        DealScrollRecyclerView.getInstance().dealAdapter(imageAdapter, recyclerView,new FullyGridLayoutManager(mContext,3));
                        imageAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<ImageEntity>() {
                            @Override
                            public void onItemClick(View view, int position, ImageEntity item, BaseAdapterWithHF<ImageEntity> adapter) {
                                showImageScan(position,adapter);
                            }
                        });

                    }
                    // Unlike the image adapter, the blank listener is set again on every bind
                    // because it captures this bind's evaluate and item. A tap on empty grid space
                    // then opens the current card's evaluation.
                    recyclerView.setBlankListener(new BlankRecyclerView.BlankListener() {
                        @Override
                        public void onBlankClick( BlankRecyclerView rv) {
                            onEvaluateClick(evaluate.getEvaluateId(), item.getObjectId());
                        }
                    });
                    // The grid's images are replaced on every bind, so a reused view never keeps
                    // the previous card's pictures.
                    imageAdapter.refreshDatas(evaluate.getPicturesArray());
                }
                // The item travels in o[0], so the one listener shared by the three views below
                // acts on the item it was built with.
                OnClickWithObjects onClickWithObjects = new OnClickWithObjects(item) {
                    @Override
                    public void onClick(View v, Object[] o) {
                        AuctionItemEntity itemEntity = (AuctionItemEntity) o[0];
                        switch (v.getId()) {
                            case R.id.ll_evaluate:
                                if (itemEntity.getEvaluate() != null) {
                                    // The evaluation is checked again at click time; with none,
                                    // the tap does nothing.
                                    onEvaluateClick(itemEntity.getEvaluate().getEvaluateId(), itemEntity.getObjectId());
                                }
                                break;
                            case R.id.img_head:
                                if (itemEntity.getEvaluate() != null) {
                                    onUserClick(itemEntity.getEvaluate().getAuthor());
                                }
                                break;
                            case R.id.tv_close:
                                onCloseClick(itemEntity);
                                break;
                        }
                    }
                };
                holder.setOnClickListener(R.id.ll_evaluate, onClickWithObjects);
                holder.setOnClickListener(R.id.img_head, onClickWithObjects);
                holder.setOnClickListener(R.id.tv_close, onClickWithObjects);
                // The label follows the paused flag, which requestClose flips after a successful
                // call.
                holder.setTextNotHide(R.id.tv_close, item.isPaused() ? "已关闭" : "关闭发言");

                holder.setVisible(R.id.tv_vip_exclusive, item.isRedVip());
                holder.setVisible(R.id.ll_vip_price, false);
                // The badge shows only for states 0, 2 and 3; any other state hides it, though the
                // text below is still set.
                holder.setVisible(R.id.tv_finished, item.getState() == 0 || item.getState() == 2 || item.getState() == 3);
                // 未开始 for state 0 and 已结束 for state 2; every other state, including 3, falls to
                // 已流拍.
                holder.setTextNotHide(R.id.tv_finished, item.getState() == 0 ? "未开始" : item.getState() == 2 ? "已结束" : "已流拍");
                holder.setVisible(R.id.tv_underway, false);
                // No divider under the last card: with 5 items, only position 4 lacks one.
                holder.setVisible(R.id.v_line, position != mItems.size() - 1);
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_auctioneer_overed;
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    /**
     * Requests page `page` of auction groups with list-type argument 2. Page 1 first clears
     * mItems, so a refresh replaces the list, while later pages append.
     */
    @Override
    protected void loadData(final int page) {
        NetService.getInstance()
                .auctioneerAuctionListTwo(2, page)
                .compose(this.<PageListEntity<AuctionGroupEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<AuctionGroupEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Failure is reported as an unsuccessful load, with 100000 passed as the
                        // page count.
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<AuctionGroupEntity> entity) {
                        // A null page or null content is turned into a ResultException with code
                        // 9001 instead of binding anything.
                        if (entity == null || entity.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        if (1 == page) {
                            mItems.clear();
                        }
                        List<AuctionGroupEntity> groupEntityList = entity.getContent();
                        // Groups are flattened into one list of items in server order. A group
                        // whose auction list is null adds nothing, and the group objects
                        // themselves are not kept.
                        if (groupEntityList.size() > 0){
                            for (AuctionGroupEntity groupEntity : groupEntityList){
                                List<AuctionItemEntity> itemEntityList = groupEntity.getAuctions();
                                if (itemEntityList != null){
                                    mItems.addAll(itemEntityList);
                                }
                            }
                        }

                        // Success is reported together with the server's total page count.
                        loadingComplete(true, entity.getTotalPages());
                    }
                });
    }

    /**
     * Opens evaluation details with the evaluation id under value_1, the constant 2 under value_2
     * and the auction id under value_3. It is reached from the evaluation row and from empty space
     * in the image grid.
     */
    public void onEvaluateClick(long evaluateId, long objectId) {
        Bundle bundle = new Bundle();
        bundle.putLong("value_1", evaluateId);
        bundle.putInt("value_2", 2);
        bundle.putLong("value_3", objectId);
        startActivity(EvaluationDetailsActivity.class, bundle);
    }

    /**
     * Base handling runs first; a non-null item then opens auction details with its id under
     * value_1 and true under value_2.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, AuctionItemEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("value_1", item.getObjectId());
            bundle.putBoolean("value_2", true);
            startActivity(AuctionDetailsActivity.class, bundle);
        }
    }

    /**
     * The host activity must be a BaseActivity, or the cast throws ClassCastException. The user
     * passed in is the evaluation's author.
     */
    public void onUserClick(UserEntity item) {
        JumpUtils.getInstance()
                .jumpToPager(((BaseActivity) getActivity()), item);
    }
    /**
     * Builds the swipe helper on mLayoutRefresh, with this fragment as both the refresh listener
     * and the load-more listener.
     */
    @Override
    protected void setupRefreshAndLoadMore() {
        mSwipeRefreshHelper = new SwipeRefreshHelper(mLayoutRefresh);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(this);
        mSwipeRefreshHelper.setOnLoadMoreListener(this);
        // Reflection writes mRecyclerView into the helper's private mContentView field. If the
        // field is missing or cannot be set, the exception is only printed and setup continues.
        try {
            Field mContentView = mSwipeRefreshHelper.getClass().getDeclaredField("mContentView");
            mContentView.setAccessible(true);
            mContentView.set(mSwipeRefreshHelper, mRecyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // autoRefresh runs last, so the first load starts only after both listeners are attached.
        autoRefresh();
    }
}
