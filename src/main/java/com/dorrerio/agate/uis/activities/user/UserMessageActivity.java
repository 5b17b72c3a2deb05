/*
 * Shows one row per message category with its latest content, time and an unread badge, and opens
 * that category's list when a row is tapped. loadData fetches NetService.messageCenterUnread and
 * replaces the base class's mItems, which the adapter from getAdapter draws. initViews relies on
 * getTitleText having already read pushEntity: when it is set, the push's list opens at once. Each
 * resume after the first reloads the counts, and the header's right button marks everything read
 * on the server, then reloads.
 */
package com.dorrerio.agate.uis.activities.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.OnClick;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.MessageCenterEntity;
import com.dorrerio.agate.entities.PushMessageEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.List;

/**
 * Message centre: the categories of rest/messageCenter/detail (type 0 service, 1 system, 2 agate)
 * with their unread counts, each opening its list. Opened from a push ("value_1", a
 * PushMessageEntity), it goes on to that push's list.
 */
public class UserMessageActivity extends BaseStateRefreshingLoadingActivity<MessageCenterEntity> {
    /**
     * The PushMessageEntity from intent extra "value_1". It stays null when the screen is opened
     * normally, and then nothing opens on entry.
     */
    private PushMessageEntity pushEntity;
    /**
     * False until the first onResume. The first resume only sets it and skips onfresh; every later
     * resume refreshes.
     */
    private boolean notFirstIn;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_message;
    }

    @Override
    protected String getTitleText() {
        // The extra is read here so that pushEntity is already set when initViews checks it.
        pushEntity = getIntent().getParcelableExtra("value_1");
        return "消息中心";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The push's list opens on top of this screen, so going back lands here and the next
        // onResume refreshes the counts.
        if (pushEntity != null) {
            openList(pushEntity.getType());
        }
    }

    @Override
    protected void onResume() {
        // Coming back from a list reloads the unread counts.
        if (notFirstIn) {
            onfresh();
        } else {
            notFirstIn = true;
        }
        super.onResume();
    }

    /**
     * Types 0 and 1 have their own labels. Every other value, including 2 and any unknown type,
     * gets the default label.
     */
    private static String getName(int type) {
        switch (type) {
            case 0:
                return "商品服务消息";
            case 1:
                return "系统消息";
            default:
                return "玛瑙通知";
        }
    }

    @Override
    protected MultiItemTypeAdapter<MessageCenterEntity> getAdapter() {
        return new BaseAdapter<MessageCenterEntity>(this, R.layout.activity_user_message_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, MessageCenterEntity entity, int position) {
                holder.setTextNotHide(R.id.tv_name, getName(entity.getType()));
                holder.setTextNotHide(R.id.tv_content, entity.getContent());
                // A time of 0 or less shows an empty string instead of a relative time.
                holder.setTextNotHide(R.id.tv_time, entity.getTime() > 0 ? TimeUtil.getRecentlyTime(entity.getTime()) : "");
                long unread = entity.getUnreadNum();
                // The badge is capped: 150 unread shows "99+" and 7 shows "7". A count of 0 still
                // sets "0", but the next line hides the badge.
                holder.setTextNotHide(R.id.tv_unread, unread > 99 ? "99+" : String.valueOf(unread));
                holder.setVisible(R.id.tv_unread, unread > 0);
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, MessageCenterEntity item, int position) {
        if (item != null) {
            openList(item.getType());
        }
    }

    /**
     * Type 2 opens AgateMessageListActivity with no extras. Any other type opens
     * NormalMessageListActivity with boolean "value_1", which is true only for type 1: type 0 puts
     * false, and so does an unknown type.
     */
    private void openList(int type) {
        if (type == 2) {
            startActivity(AgateMessageListActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("value_1", type == 1);
            startActivity(NormalMessageListActivity.class, bundle);
        }
    }

    @Override
    protected void loadData(int page) {
        // page is unused. Every call fetches the whole category list in one request.
        NetService.getInstance().messageCenterUnread()
                .compose(this.<List<MessageCenterEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<MessageCenterEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // On failure mItems is left as it was, so the old rows stay on screen.
                        loadingComplete(false, 1);
                    }

                    @Override
                    public void onNext(List<MessageCenterEntity> list) {
                        // A null list counts as a failure and is thrown as ResultException 9001,
                        // so mItems is not cleared.
                        if (list == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Clearing before addAll replaces the rows instead of appending, so
                        // repeated refreshes do not duplicate categories.
                        mItems.clear();
                        mItems.addAll(list);
                        loadingComplete(true, 1);
                    }
                });
    }

    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        // The read-all request. If it fails, only a toast shows and the badges keep their counts.
        NetService.getInstance().messageReadAll()
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        // The list is reloaded so the badges show what the server now reports.
                        onfresh();
                    }
                });
    }
}
