/*
 * Shows one list of share-gift items, chosen by an int type given to newInstance and read back in
 * init. Each row shows the author, a three-column image grid, text, reward and prices. Tapping an
 * image opens a scan dialog, tapping blank grid space acts as a row click, and the share icon
 * opens a share dialog. loadData fetches pages from NetService.shareGiftsList and reports the item
 * total to the host, which must be a ShareGiftsActivity. After a completed share,
 * onCommonShareSuccess sends two server calls with a share type mapped from the list type.
 */
package com.dorrerio.agate.uis.fragments.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.ShareGiftItemEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.user.ShareGiftsActivity;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.ImageShowAdapter;
import com.dorrerio.agate.uis.dialogs.AgateShareDialog;
import com.dorrerio.agate.uis.widgets.BlankRecyclerView;
import com.dorrerio.agate.uis.widgets.FullyGridLayoutManager;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.JumpUtils;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.library.social.BaseSharePramsProvider;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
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
import com.orhanobut.logger.Logger;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class ShareGiftsListFragment extends BaseStateRefreshLoadingFragment<ShareGiftItemEntity> {
    /**
     * Null until the first share tap; then created once and reused for later shares.
     */
    private AgateShareDialog shareDialog;
    /**
     * List type from the arguments, 0 when none are given; it selects the server list, the share
     * type and the detail-page type.
     */
    private int type;
    /**
     * Holds the entity being shared; it is handed to the dialog, and the dismiss callback reads
     * the same entity back from it.
     */
    private BaseSharePramsProvider<ShareGiftItemEntity> baseSharePramsProvider;

    public static ShareGiftsListFragment newInstance(int type) {
        Bundle args = new Bundle();
        // Stored under value_1, the key init reads it from.
        args.putInt("value_1", type);
        ShareGiftsListFragment fragment = new ShareGiftsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_share_gifts_product;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent.
            type = getArguments().getInt("value_1");
        }
        // type is assigned before super.init so the field is already set while the base
        // initialisation runs.
        super.init(savedInstanceState);
    }

    @Override
    protected void setDivider() {
        // With no activity attached, no gap decoration is added.
        if (getActivity() != null) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                    .colorResId(R.color.background)
                    .size(ScreenUtil.dp2px(10))
                    .build());
        }
    }

    @Override
    protected MultiItemTypeAdapter<ShareGiftItemEntity> getAdapter() {
        return new BaseAdapter<ShareGiftItemEntity>(getContext(), R.layout.fragment_share_gifts_product_item, mItems) {
            private void showImageScan(int position, BaseAdapterWithHF<ImageEntity> owner) {
                // The scan dialog opens on the tapped picture only when the grid holds at least
                // one real item, and it is given the adapter's own data list.
                if (owner.getItemRealCount() > 0) {
                    DeletedImageScanDialog dialog = new DeletedImageScanDialog(mContext, owner.getDatas(), position, null);
                    dialog.show(position, false, false);
                }
            }

            @Override
            protected void convert(CommonHolder holder, ShareGiftItemEntity data, int position) {
                holder.setAvatarImage(R.id.img_author_head, data.getUser() != null ? data.getUser().getHeadLink() : null);
                holder.setTextNotHide(R.id.tv_author_name, data.getUser() != null ? data.getUser().getNickName() : null);
                BlankRecyclerView recyclerView = holder.getView(R.id.rv_images);
                ImageShowAdapter adapter = (ImageShowAdapter) recyclerView.getAdapter();
                // Only a newly inflated grid has no adapter; the adapter and its click listener
                // are built once per grid view and kept when the row is recycled.
                if (adapter == null) {
                    adapter = new ImageShowAdapter(mContext);
                    adapter.setMaxSize(3);
                    adapter.setShowSize(true);
                    DealScrollRecyclerView.getInstance().dealAdapter(adapter, recyclerView, new FullyGridLayoutManager(mContext, 3));
                    adapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<ImageEntity>() {
                        @Override
                        public void onItemClick(View view, int position, ImageEntity data, BaseAdapterWithHF<ImageEntity> owner) {
                            showImageScan(position, owner);
                        }
                    });
                }
                // Pictures are refreshed on every bind because a recycled grid may now belong to
                // another item.
                adapter.refreshDatas(data.getPicturesArray());
                // Set on every bind because the listener captures this holder; a tap on empty grid
                // space is passed to the outer item click listener as if the row itself were
                // tapped.
                recyclerView.setBlankListener(new BlankRecyclerView.BlankListener() {
                    @Override
                    public void onBlankClick(BlankRecyclerView recyclerView) {
                        if (mOnItemClickListener != null) {
                            // getAdapterPosition() returns -1 (NO_POSITION) when the holder has no
                            // current position; any out-of-range position sends null data.
                            int position = holder.getAdapterPosition();
                            mOnItemClickListener.onItemClick(recyclerView, holder,
                                    position >= 0 && position < mItems.size() ? mItems.get(position) : null, position);
                        }
                    }
                });
                // OnClickWithObjects carries this row's entity into the click, so the share acts
                // on the item bound here.
                holder.setOnClickListener(R.id.img_share, new OnClickWithObjects(data) {
                    @Override
                    public void onClick(View view, Object[] objects) {
                        onShareClick((ShareGiftItemEntity) objects[0]);
                    }
                });
                holder.setTextNotHide(R.id.tv_name, data.getTitle());
                holder.setTextNotHide(R.id.tv_des, data.getDetail());
                holder.setTextNotHide(R.id.tv_time, TimeUtil.getRecentlyTime(data.getTime()));
                holder.setTextNotHide(R.id.tv_share, data.getReward());
                holder.setTextNotHide(R.id.tv_price, CommonUtil.getMayTwoFloat(data.getOriginalPrice()));
                holder.setTextNotHide(R.id.tv_vip_price, CommonUtil.getMayTwoFloat(data.getVipPrice()));
                holder.setVisible(R.id.ll_vip_price, data.getVipPrice() < data.getOriginalPrice() && data.getVipPrice() > 0);
                holder.setVisible(R.id.ll_price, type == 0);
                // The VIP price row shows only for type 0 with a positive VIP price below the
                // original price. For example, original 100 with VIP 80 shows it, while VIP 0 or
                // VIP 100 hides it. Any type other than 0 hides both price rows.
                holder.setVisible(R.id.ll_vip_price, type == 0 && data.getVipPrice() < data.getOriginalPrice() && data.getVipPrice() > 0);
            }
        };
    }

    private void onShareClick(ShareGiftItemEntity entity) {
        // A null entity returns before the dialog is built or shown.
        if (entity == null) {
            return;
        }
        // The dialog and provider are created together on first use. The dismiss listener reads
        // the entity from the provider at dismiss time, so it reports the item set last.
        if (shareDialog == null) {
            baseSharePramsProvider = new BaseSharePramsProvider<>(getContext());
            shareDialog = new AgateShareDialog(getContext(), baseSharePramsProvider);
            shareDialog.setOnShareDismissListener(new AgateShareDialog.OnShareDismissListener() {
                @Override
                public void onShareSuccess() {
                }

                @Override
                public void onDismiss(boolean share) {
                    // The server is notified only when the dismiss reports a completed share;
                    // onShareSuccess is empty.
                    if (share) {
                        onCommonShareSuccess(baseSharePramsProvider.getShareEntity());
                    }
                }
            });
        }
        // Set before show() on every tap, replacing the previously shared item.
        baseSharePramsProvider.setShareEntity(entity);
        shareDialog.show();
    }

    // Maps the list type to the share type expected by the server
    private int getShareType() {
        // For example, type 2 gives share type 0, type 0 gives 1, type 1 gives 4, and any other
        // type gives -1.
        switch (type) {
            case 2:
                return 0;
            case 0:
                return 1;
            case 1:
                return 4;
            default:
                return -1;
        }
    }

    private void onCommonShareSuccess(ShareGiftItemEntity entity) {
        // Both requests send the item's object id with the same share type, and a failure in
        // either one shows a toast.
        NetService.getInstance()
                .addShare(entity.getObjectId(), getShareType())
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    public void onNext(String s) {
                        Logger.d("增加分享数量成功");
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
        NetService.getInstance()
                .shareSuccess(entity.getObjectId(), getShareType())
                .subscribe(new AbsAPICallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        Logger.d("分享成功");
                    }
                });
    }

    @Override
    protected void loadData(final int page) {
        // On a refresh the host is asked for its counts before the list request; the cast requires
        // the host to be a ShareGiftsActivity.
        if (1 == page && getActivity() != null) {
            ((ShareGiftsActivity) getActivity()).requestNumber();
        }
        NetService.getInstance()
                .shareGiftsList(type, page)
                .compose(this.<PageListEntity<ShareGiftItemEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<ShareGiftItemEntity>>() {
                    @Override
                    public void onNext(PageListEntity<ShareGiftItemEntity> data) {
                        // A null page or content list raises a ResultException with code 9001 and
                        // nothing is appended.
                        if (null == data || null == data.getContent()) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 clears the old rows, and later pages append to them.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(data.getContent());
                        loadingComplete(true, data.getTotalPages());
                        // After each successful page, the host receives this list's type and total
                        // item count; the check skips this once the fragment is detached.
                        if (getActivity() != null) {
                            ((ShareGiftsActivity) getActivity()).resultNumber(type, data.getTotalElements());
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, ShareGiftItemEntity data, int position) {
        super.onItemClick(view, holder, data, position);
        // Null data, such as from a blank-grid tap with no valid position, opens nothing beyond
        // the super call.
        if (data != null) {
            int type;
            // The local type shadows the field, so this.type drives the switch. List type 2 gives
            // detail type 0, 0 gives 1 and 1 gives 6; any other list type returns without
            // navigating.
            switch (this.type) {
                case 2:
                    type = 0;
                    break;
                case 0:
                    type = 1;
                    break;
                case 1:
                    type = 6;
                    break;
                default:
                    return;
            }
            // The host is cast to BaseActivity, and the detail type and the item's object id are
            // passed to JumpUtils.
            JumpUtils.getInstance().jumpToDetails((BaseActivity) getActivity(), type, data.getObjectId(), null);
        }
    }
}
