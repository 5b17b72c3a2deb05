/*
 * Pages through the list from myShareList and shows each entry as a card with a grid of picture
 * thumbnails, its title, view count, new-user count and points. The base refreshing/loading
 * activity calls loadData with a page number. Each response either replaces mItems (page 1) or
 * extends it, then reports through loadingComplete. initState gets the success flag and picks the
 * empty, content or error view. Tapping the details row opens MyShareDetailsActivity, tapping a
 * thumbnail opens an image scan dialog, and tapping the card's blank image area goes to
 * onItemClick, which routes by the entry's type through JumpUtils.
 */
package com.dorrerio.agate.uis.activities.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.gerry.scaledelete.DeletedImageScanDialog;
import com.gerry.scaledelete.ScreenUtil;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ImageEntity;
import com.dorrerio.agate.entities.MyShareEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.adapters.BaseAdapterWithHF;
import com.dorrerio.agate.uis.adapters.ImageShowAdapter;
import com.dorrerio.agate.uis.widgets.BlankRecyclerView;
import com.dorrerio.agate.uis.widgets.FullyGridLayoutManager;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.DealScrollRecyclerView;
import com.dorrerio.agate.utils.JumpUtils;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class MyShareActivity extends BaseStateRefreshingLoadingActivity<MyShareEntity> {
    @Override
    protected void setDivider() {
        // Separates cards with a 10dp gap drawn in the background color, with dp converted to
        // pixels for the current screen.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.background).size(ScreenUtil.dp2px(10)).build());
    }

    @Override
    protected MultiItemTypeAdapter<MyShareEntity> getAdapter() {
        return new BaseAdapter<MyShareEntity>(this, R.layout.activity_my_share_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, final MyShareEntity item, int position) {
                BlankRecyclerView rvImages = holder.getView(R.id.rv_images);
                // Rows are recycled, so the nested image adapter is kept on the image RecyclerView
                // and built only the first time that view is bound, with a max size of 3 and a
                // 3-column grid; later binds only swap its data.
                ImageShowAdapter imageShowAdapter = (ImageShowAdapter) rvImages.getAdapter();
                if (imageShowAdapter == null) {
                    imageShowAdapter = new ImageShowAdapter(mContext);
                    imageShowAdapter.setMaxSize(3);
                    imageShowAdapter.setShowSize(true);
                    DealScrollRecyclerView.getInstance().dealAdapter(imageShowAdapter, rvImages, new FullyGridLayoutManager(mContext, 3));
                    // The listener is attached once per view and receives the adapter itself as
                    // source, so it reads the pictures of whichever entry is bound now, not the
                    // one bound first.
                    imageShowAdapter.setOnItemClickListener(new BaseAdapterWithHF.OnItemClickListener<ImageEntity>() {
                        @Override
                        public void onItemClick(View parent, int position, ImageEntity item, BaseAdapterWithHF<ImageEntity> source) {
                            showImageScan(position, source);
                        }
                    });
                }
                imageShowAdapter.refreshDatas(item.getPicturesArray());
                // Taps on the empty part of the image grid are forwarded to the outer item
                // listener, so they act like a tap on the card.
                rvImages.setBlankListener(new BlankRecyclerView.BlankListener() {
                    @Override
                    public void onBlankClick(BlankRecyclerView source) {
                        if (mOnItemClickListener != null) {
                            // The position is read at click time, not bind time; a holder no
                            // longer in the adapter reports -1, which fails the range check and
                            // passes null, and onItemClick then returns early.
                            int adapterPosition = holder.getAdapterPosition();
                            mOnItemClickListener.onItemClick(source, holder, (adapterPosition >= 0 && adapterPosition < mItems.size()) ? mItems.get(adapterPosition) : null, adapterPosition);
                        }
                    }
                });
                holder.setTextNotHide(R.id.tv_name, item.getTitle());
                holder.setTextNotHide(R.id.tv_browser, String.valueOf(item.getSeeNum()));
                holder.setTextNotHide(R.id.tv_person, String.valueOf(item.getNewUserCount()));
                holder.setTextNotHide(R.id.tv_point, CommonUtil.getOneDigits(item.getIntegral()));
                // The item goes into OnClickWithObjects at bind time and comes back as objects[0],
                // so each listener opens the entry it was created with.
                holder.setOnClickListener(R.id.ll_details, new OnClickWithObjects(item) {
                    @Override
                    public void onClick(View view, Object[] objects) {
                        onDetailsClick((MyShareEntity) objects[0]);
                    }
                });
            }

            private void showImageScan(int position, BaseAdapterWithHF<ImageEntity> source) {
                // Does nothing when the grid has no real items, so the dialog never opens on an
                // empty list; the raw cast exposes getDatas for the dialog.
                if (source.getItemRealCount() > 0) {
                    DeletedImageScanDialog dialog = new DeletedImageScanDialog(mContext, ((BaseAdapterWithHF) source).getDatas(), position, null);
                    dialog.show(position, false, false);
                }
            }
        };
    }

    private void onDetailsClick(MyShareEntity item) {
        Bundle bundle = new Bundle();
        // The entry's objectId goes under value_1, which MyShareDetailsActivity reads back as its
        // shareId.
        bundle.putLong("value_1", item.getObjectId());
        startActivity(MyShareDetailsActivity.class, bundle);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_share;
    }

    @Override
    protected String getTitleText() {
        return "我的分享";
    }

    @Override
    protected void initStateLayout() {
        // Fades between the state views; the empty-view action opens ShareGiftsActivity, and the
        // error action shows progress again and reloads through onfresh.
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        stateLayout.setEmptyTipAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ShareGiftsActivity.class);
            }
        });
        stateLayout.setErrorAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showProgressView(getString(R.string.loading));
                onfresh();
            }
        });
        // Starts in the progress state, so nothing shows until the first page answers.
        stateLayout.showProgressView(getString(R.string.loading));
    }

    @Override
    protected void initState(boolean isSuccess) {
        if (isSuccess) {
            // Only an empty first page counts as empty; an empty later page keeps the rows already
            // loaded. The tip text is underlined and blue across its whole length, so it reads as
            // the link for the empty action.
            if (mCurrPage == 1 && mItems.size() == 0) {
                stateLayout.showEmptyView(getEmptyTip());
                SpannableString spannableString = new SpannableString("去分享内容");
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stateLayout.setEmptyViewTip(spannableString);
            } else {
                stateLayout.showContentView();
            }
        } else {
            // A failed first load shows the error view with its retry action; a failure on a later
            // page leaves the loaded content in place.
            if (mCurrPage == 1) {
                stateLayout.showErrorView(getString(R.string.error));
            }
        }
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().myShareList(page)
                .compose(this.<PageListEntity<MyShareEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<MyShareEntity>>() {
                    @Override
                    public void onNext(PageListEntity<MyShareEntity> data) {
                        // A missing body or content list becomes a ResultException with code 9001
                        // instead of being treated as an empty page.
                        if (data == null || data.getContent() == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the list, so reloading from the start doesn't duplicate
                        // rows; page 2 and later append after the existing ones.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(data.getContent());
                        loadingComplete(true, data.getTotalPages());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // Shows the server's message, then reports failure; 100000 fills the slot
                        // where a success passes the total page count.
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }
                });
    }

    @Override
    public void onItemClick(View parent, RecyclerView.ViewHolder holder, MyShareEntity item, int position) {
        super.onItemClick(parent, holder, item, position);
        if (item == null) {
            return;
        }
        // Maps the entry type to the first code jumpToDetails takes: type 2 becomes 6 and type 4
        // becomes 2, while 0, 1 and 3 keep their value; any other type opens nothing.
        switch (item.getType()) {
            case 1:
                JumpUtils.getInstance().jumpToDetails(this, 1, item.getCorrelationId(), null);
                break;
            case 0:
                JumpUtils.getInstance().jumpToDetails(this, 0, item.getCorrelationId(), null);
                break;
            case 2:
                JumpUtils.getInstance().jumpToDetails(this, 6, item.getCorrelationId(), null);
                break;
            case 4:
                JumpUtils.getInstance().jumpToDetails(this, 2, item.getCorrelationId(), null);
                break;
            case 3:
                JumpUtils.getInstance().jumpToDetails(this, 3, item.getCorrelationId(), null);
                break;
        }
    }
}
