/*
 * Shows a paged list of auction entries from myAuctionSuccessedList, and each row leads to auction
 * details, order payment, order editing, order details or a confirm-receipt request. loadData
 * fetches a page into the base class's mItems, replacing the list on page 1 and appending
 * otherwise; initState then picks the empty, error or content view. convert fills each row and
 * routes both row buttons to onItemClick, which picks a destination from whether the order is
 * written and from its order status. Confirming receipt goes through a tip dialog and then a
 * network call that sets the row's status to 2 and opens order details.
 */
package com.dorrerio.agate.uis.fragments.auction;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.MyAuctionEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.Net;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.others.OnClickWithObjectListener;
import com.dorrerio.agate.uis.activities.auction.AuctionDetailsActivity;
import com.dorrerio.agate.uis.activities.user.OrderDetailsActivity;
import com.dorrerio.agate.uis.activities.user.OrderEditActivity;
import com.dorrerio.agate.uis.activities.user.OrderPayActivity;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.LeakCanaryUtils;
import com.dorrerio.agate.utils.OrderUtils;
import com.dorrerio.agate.utils.TimeUtil;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;

public class AuctionSuccessFragment extends BaseStateRefreshLoadingFragment<MyAuctionEntity> {

    /**
     * False until the first onResume. It lets onResume skip refreshing on that first call and
     * refresh on each later one.
     */
    private boolean notFirstIn;

    /**
     * The arguments bundle is empty, and nothing here reads values back from it.
     */
    public static AuctionSuccessFragment newInstance() {
        Bundle args = new Bundle();
        AuctionSuccessFragment fragment = new AuctionSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks for confirmation first. The listener carries the entity so the positive button can pass
     * it to requestReceivedOrder, while the negative button only closes the dialog.
     */
    private void receiveOrder(MyAuctionEntity objectEntity) {
        showTipDialog("您确认已经收到货品了吗？",
                new OnClickWithObjectListener<MyAuctionEntity>(objectEntity) {
                    @Override
                    public void onClick(DialogInterface dialog, int which, MyAuctionEntity objectEntity) {
                        requestReceivedOrder(objectEntity);
                    }
                });
    }

    /**
     * Both callbacks hide the progress dialog shown here. An error leaves the row unchanged and
     * only shows the server's message.
     */
    private void requestReceivedOrder(MyAuctionEntity objectEntity) {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().orderReceived(objectEntity.getOrderId())
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("操作成功");
                        // The status is set locally to 2 instead of reloading, so the row redraws
                        // at once. getStateText then gives it the default "view order" label,
                        // since only statuses 0 and 1 have their own labels.
                        objectEntity.setOrderStatus(2);
                        mAdapter.notifyDataSetChanged();
                        Bundle bundle = new Bundle();
                        // Order details open with the order id under value_1, the same key
                        // onItemClick uses for the order screens.
                        bundle.putLong("value_1", objectEntity.getOrderId());
                        startActivity(OrderDetailsActivity.class, bundle);
                    }
                });
    }

    private void showTipDialog(String msg, DialogInterface.OnClickListener click) {
        // Skips the dialog when the fragment has no context, since the builder needs one; in that
        // case the receipt request is never made.
        if (getContext() != null) {
            new AlertDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage(msg)
                    .setPositiveButton("确定", click)
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    @Override
    protected MultiItemTypeAdapter<MyAuctionEntity> getAdapter() {
        // Rows use fragment_auction_success_item and read from mItems, the list loadData fills.
        // Changing an entity in mItems and notifying the adapter is therefore enough to redraw its
        // row.
        return new BaseAdapter<MyAuctionEntity>(getContext(), R.layout.fragment_auction_success_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, MyAuctionEntity item, int position) {
                holder.setTextNotHide(R.id.tv_serial_number, String.format("编号：%s", item.getSerialNumber()));
                // The state label shows the mapped order status only once the order is written;
                // before that it shows a fixed "not filled" text.
                holder.setTextNotHide(R.id.tv_state, item.isOrderWrited() ? OrderUtils.getInstance().getOrderItemStateStr(item.getOrderStatus()) : "未填写");
                holder.setAgateImage(R.id.img_cover, item.getCover(), false);
                holder.setTextNotHide(R.id.tv_name, item.getTitle());
                holder.setTextNotHide(R.id.tv_starting_price, String.format("起拍价：￥%s", CommonUtil.getMayTwoFloat(item.getStartPrice())));
                holder.setTextNotHide(R.id.tv_current_price, CommonUtil.getMayTwoFloat(item.getCurrentPrice()));
                holder.setTextNotHide(R.id.tv_current_price_name, item.getState() == 2 ? "结拍价" : "当前价");
                // With no paid deposit the text is blanked and the return marker hidden, so a
                // recycled row never keeps a previous item's deposit.
                if (item.getPaymentedDeposit() > 0) {
                    holder.setTextNotHide(R.id.tv_deposit_price, String.format("支付保证金:￥%s", CommonUtil.getMayTwoFloat(item.getPaymentedDeposit())));
                    holder.setVisible(R.id.tv_deposit_return, item.isDepositReturn());
                } else {
                    holder.setTextNotHide(R.id.tv_deposit_price, "");
                    holder.setVisible(R.id.tv_deposit_return, false);
                }
                // Written orders show an end time, using dealTime when it is positive and endTime
                // otherwise. Unwritten orders show the amount due when orderStatus is 0 and the
                // amount paid otherwise, each styled by getPayInfoStr.
                holder.setTextNotHide(R.id.tv_time, item.isOrderWrited() ? String.format("结束时间：%s", TimeUtil.getAllTimeNoSecond(item.getDealTime() > 0 ? item.getDealTime() : item.getEndTime()))
                        : (item.getOrderStatus() == 0 ? TextUtils.concat("应付金额：", getPayInfoStr("￥" + CommonUtil.getMayTwoFloat(item.getPayables()))) : TextUtils.concat("已付金额：", getPayInfoStr("￥" + CommonUtil.getMayTwoFloat(item.getPaymented())))));
                holder.setTextNotHide(R.id.tv_gray_btn, "查看详情");
                holder.setTextNotHide(R.id.tv_red_btn, item.isOrderWrited() ? getStateText(item.getOrderStatus()) : "填写订单");
                // The position is read when the click happens rather than captured now, because
                // the row may have moved since binding. A position outside mItems, such as
                // RecyclerView.NO_POSITION (-1), yields null data, which onItemClick ignores.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            int position = holder.getAdapterPosition();
                            MyAuctionEntity data = position >= 0 && position < mItems.size() ? mItems.get(position) : null;
                            mOnItemClickListener.onItemClick(v, holder, data, position);
                        }
                    }
                };
                holder.setOnClickListener(R.id.tv_gray_btn, clickListener);
                holder.setOnClickListener(R.id.tv_red_btn, clickListener);
            }

            // Shrinks the currency sign to 10dp and, if there is one, the decimal point and
            // everything after it to 12dp; the whole-number digits keep the view's text size. For
            // "￥12.50" the sign at index 0 gets 10dp and ".50" at indices 3 to 5 gets 12dp. Text
            // without the sign is returned unstyled.
            private CharSequence getPayInfoStr(String money) {
                CharSequence charSequence = money;
                if (!TextUtils.isEmpty(money)) {
                    if (money.contains("￥")) {
                        SpannableString spannableString = new SpannableString(money);
                        int index = money.indexOf("￥");
                        spannableString.setSpan(new AbsoluteSizeSpan(10, true), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (money.contains(".")) {
                            int start = money.indexOf(".");
                            spannableString.setSpan(new AbsoluteSizeSpan(12, true), start, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        charSequence = spannableString;
                    }
                }
                return charSequence;
            }

            // These labels match the onItemClick switch: 0 leads to payment, 1 to confirming
            // receipt, and any other status to order details.
            private CharSequence getStateText(int orderState) {
                switch (orderState) {
                    case 0:
                        return "立即付款";
                    case 1:
                        return "确认收货";
                    default:
                        return "查看订单";
                }
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_auction_remind;
    }

    @Override
    protected void initState(boolean dataSuccess) {
        if (dataSuccess) {
            // Only an empty first page counts as empty; an empty later page keeps the rows already
            // shown. The empty tip is overwritten with a single space right after the empty view
            // is shown.
            if (mCurrPage == 1 && mItems.size() == 0) {
                stateLayout.showEmptyView(getEmptyTip());
                stateLayout.setEmptyViewTip(" ");
            } else {
                stateLayout.showContentView();
            }
        } else {
            // A failure on a later page leaves the loaded rows visible instead of replacing them
            // with the error view.
            if (mCurrPage == 1) {
                stateLayout.showErrorView(getString(R.string.error));
            }
        }
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance()
                .myAuctionSuccessedList(page)
                .compose(this.<PageListEntity<MyAuctionEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<MyAuctionEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }

                    @Override
                    public void onNext(PageListEntity<MyAuctionEntity> response) {
                        // A missing body or content list throws before mItems is touched, so the
                        // current rows stay as they were.
                        if (response == null || response.getContent() == null)
                            throw new ResultException(9001, "返回参数异常");
                        // Page 1 is a refresh and replaces the list, while other pages append. The
                        // total page count goes to the base class for its paging.
                        if (1 == page) mItems.clear();
                        mItems.addAll(response.getContent());
                        loadingComplete(true, response.getTotalPages());
                    }
                });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, MyAuctionEntity data, int position) {
        // The gray button always opens auction details by object id. For the red button, a written
        // order is routed by its status as getStateText labels it. An unwritten order opens
        // OrderEditActivity with the order id, the object id as a string, and fixed value_3 and
        // value_4 values.
        super.onItemClick(view, holder, data, position);
        if (data != null) {
            if (view.getId() == R.id.tv_gray_btn) {
                Bundle bundle = new Bundle();
                bundle.putLong("value_1", data.getObjectId());
                startActivity(AuctionDetailsActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                if (view.getId() == R.id.tv_gray_btn) {
                    bundle.putLong("value_1", data.getObjectId());
                    startActivity(AuctionDetailsActivity.class, bundle);
                } else if (view.getId() == R.id.tv_red_btn) {
                    if (data.isOrderWrited()) {
                        switch (data.getOrderStatus()) {
                            case 0:
                                bundle.putLong("value_1", data.getOrderId());
                                startActivity(OrderPayActivity.class, bundle);
                                break;
                            case 1:
                                receiveOrder(data);
                                break;
                            default:
                                bundle.putLong("value_1", data.getOrderId());
                                startActivity(OrderDetailsActivity.class, bundle);
                                break;
                        }
                    } else {
                        bundle.putLong("value_1", data.getOrderId());
                        bundle.putString("value_2", String.valueOf(data.getObjectId()));
                        bundle.putString("value_3", "1");
                        bundle.putInt("value_4", 2);
                        startActivity(OrderEditActivity.class, bundle);
                    }
                } else {
                    if (data.isOrderWrited()) {
                        bundle.putLong("value_1", data.getOrderId());
                        startActivity(OrderDetailsActivity.class, bundle);
                    } else {
                        bundle.putLong("value_1", data.getOrderId());
                        bundle.putString("value_2", String.valueOf(data.getObjectId()));
                        bundle.putString("value_3", "1");
                        bundle.putInt("value_4", 2);
                        startActivity(OrderEditActivity.class, bundle);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Later resumes refresh only while Net holds a non-empty token; the first resume just sets
        // the flag.
        if (notFirstIn) {
            if (!TextUtils.isEmpty(Net.getInstance().getToken()))
                autoRefresh();
        } else {
            notFirstIn = true;
        }
        super.onResume();
    }
}
