/*
 * Pages through either system messages or the other message kind, chosen by a boolean extra under
 * value_1 that also sets the title and is sent as 1 or 0 to systemOrServiceMessages. Each row
 * shows title, detail and a relative time, and the title is selected while the message is unread.
 * A row tap navigates first, then tells the server an unread message was read; only when that
 * succeeds is the local flag cleared and the list redrawn.
 */
package com.dorrerio.agate.uis.activities.user;

import android.os.Bundle;
import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalMessageEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.dorrerio.agate.uis.activities.auction.MyAuctionActivity;
import com.dorrerio.agate.utils.JumpUtils;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;

public class NormalMessageListActivity extends BaseStateRefreshingLoadingActivity<NormalMessageEntity> {
    /**
     * True for system messages; set from the intent in getTitleText and read by loadData and
     * onMessageClick, which rely on that having run first.
     */
    private boolean systemMessage;

    @Override
    protected MultiItemTypeAdapter<NormalMessageEntity> getAdapter() {
        return new BaseAdapter<NormalMessageEntity>(this, R.layout.activity_normal_message_list_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, final NormalMessageEntity message, int position) {
                holder.setTextNotHide(R.id.tv_name, message.getTitle());
                // The selected state follows isUnRead, so it changes only after readMessage clears
                // the flag and the list is redrawn.
                holder.setSelected(R.id.tv_name, message.isUnRead());
                holder.setTextNotHide(R.id.tv_details, message.getDetail());
                holder.setTextNotHide(R.id.tv_time, TimeUtil.getRecentlyTime(message.getTime()));
                // The message is captured at bind time and returned as objects[0], so the listener
                // acts on the row it was bound with.
                holder.setOnClickListener(R.id.ll_message, new OnClickWithObjects(message) {
                    @Override
                    public void onClick(View view, Object[] objects) {
                        onMessageClick((NormalMessageEntity) objects[0]);
                    }
                });
            }
        };
    }

    private void onMessageClick(NormalMessageEntity message) {
        if (message == null) {
            return;
        }
        Bundle bundle;
        // Non-system messages route by type: 0, 1, 2 and 5 go through jumpToDetails with codes 1,
        // 3, 2 and 6; 3 and 4 open order or service details with the correspond value as a long; 6
        // opens MyAuctionActivity with the int 2. Any other type opens nothing but is still marked
        // read below.
        if (!systemMessage) {
            switch (message.getType()) {
                case 0:
                    JumpUtils.getInstance().jumpToDetails(this, 1, message.getCorrespond(), null);
                    break;
                case 1:
                    JumpUtils.getInstance().jumpToDetails(this, 3, message.getCorrespond(), null);
                    break;
                case 2:
                    JumpUtils.getInstance().jumpToDetails(this, 2, message.getCorrespond(), null);
                    break;
                case 3:
                    bundle = new Bundle();
                    bundle.putLong("value_1", message.getCorrespond());
                    startActivity(OrderDetailsActivity.class, bundle);
                    break;
                case 4:
                    bundle = new Bundle();
                    bundle.putLong("value_1", message.getCorrespond());
                    startActivity(ServiceDetailsActivity.class, bundle);
                    break;
                case 5:
                    JumpUtils.getInstance().jumpToDetails(this, 6, message.getCorrespond(), null);
                    break;
                case 6:
                    bundle = new Bundle();
                    bundle.putInt("value_1", 2);
                    startActivity(MyAuctionActivity.class, bundle);
                    break;
            }
        } else {
            // System messages open the detail screen with the whole entity parcelled, so that
            // screen makes no request of its own.
            bundle = new Bundle();
            bundle.putParcelable("value_1", message);
            startActivity(NormalMessageDetailsActivity.class, bundle);
        }
        // Marking read runs after the navigation call, whichever branch ran.
        readMessage(message);
    }

    private void readMessage(final NormalMessageEntity message) {
        // Messages already read send no request; a failed call leaves the flag unread, so the next
        // tap tries again.
        if (message.isUnRead()) {
            NetService.getInstance().messageReaded(message.getObjectId())
                    .compose(this.<String>bindLifeCycle())
                    .subscribe(new CustomApiCallback<String>() {
                        @Override
                        public void onNext(String data) {
                            message.setUnRead(false);
                            // Redraws every row so this message's title loses its selected state.
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }
                    });
        }
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_normal_message_list;
    }

    @Override
    protected String getTitleText() {
        systemMessage = getIntent().getBooleanExtra("value_1", false);
        if (systemMessage) {
            return "系统消息";
        }
        return "商品服务消息";
    }

    @Override
    protected void loadData(final int page) {
        NetService.getInstance().systemOrServiceMessages(systemMessage ? 1 : 0, page)
                .compose(this.<PageListEntity<NormalMessageEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<NormalMessageEntity>>() {
                    @Override
                    public void onNext(PageListEntity<NormalMessageEntity> data) {
                        // A missing body or content list becomes a ResultException with code
                        // 90001, unlike the 9001 the share lists use.
                        if (data == null || data.getContent() == null) {
                            throw new ResultException(90001, "返回参数异常");
                        }
                        // Page 1 replaces the list; later pages append.
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(data.getContent());
                        loadingComplete(true, data.getTotalPages());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Failure passes 100000 where a success passes the total page count.
                        loadingComplete(false, 100000);
                    }
                });
    }
}
