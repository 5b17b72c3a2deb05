/*
 * Shows a paged list of messages, opens a message's details when tapped, and marks the message
 * read on the server. loadData gets one PageListEntity page from NetService.drunkenBeauty into
 * mItems, and the adapter renders each entry. A tap goes through onMessageClick, which navigates
 * first and then calls readMessage. Read state lives on each entity, so a successful mark-read
 * flips the flag locally and rebinds rather than reloading.
 */
package com.dorrerio.agate.uis.activities.user;

import android.view.View;

import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.NormalMessageEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.nets.NetService;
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

public class AgateMessageListActivity extends BaseStateRefreshingLoadingActivity<NormalMessageEntity> {
    @Override
    public int getContentViewId() {
        return R.layout.activity_agate_message_list;
    }

    @Override
    protected String getTitleText() {
        return "消息";
    }

    @Override
    protected boolean isShowDivider() {
        // Rows are drawn without the base class's divider.
        return false;
    }

    @Override
    protected MultiItemTypeAdapter<NormalMessageEntity> getAdapter() {
        return new BaseAdapter<NormalMessageEntity>(this, R.layout.activity_agate_message_list_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, NormalMessageEntity entity, int position) {
                holder.setTextNotHide(R.id.tv_time, TimeUtil.getRecentlyTime(entity.getTime()));
                holder.setTextNotHide(R.id.tv_name, entity.getTitle());
                // The title's selected state follows isUnRead, so unread messages keep the
                // layout's selected styling until readMessage clears the flag.
                holder.setSelected(R.id.tv_name, entity.isUnRead());
                holder.setAgateImage(R.id.img_cover, entity.getCover(), false);
                // The entity is bound into the listener, so the handler gets this row's message
                // from objects[0].
                holder.setOnClickListener(R.id.ll_message, new OnClickWithObjects(entity) {
                    @Override
                    public void onClick(View view, Object[] objects) {
                        onMessageClick((NormalMessageEntity) objects[0]);
                    }
                });
            }
        };
    }

    /**
     * A null entity is ignored. JumpUtils gets 6 and the message's informationId to open the
     * details, and then the read request is sent; navigation does not wait for that request.
     */
    private void onMessageClick(NormalMessageEntity entity) {
        if (entity == null) {
            return;
        }
        JumpUtils.getInstance().jumpToDetails(this, 6, entity.getInformationId(), null);
        readMessage(entity);
    }

    private void readMessage(final NormalMessageEntity entity) {
        // Only unread messages send a request, so tapping a message already read sends nothing. On
        // failure the message stays unread and the error is shown.
        if (entity.isUnRead()) {
            NetService.getInstance().messageReaded(entity.getObjectId())
                    .compose(this.<String>bindLifeCycle())
                    .subscribe(new CustomApiCallback<String>() {
                        @Override
                        public void onNext(String resultEntity) {
                            entity.setUnRead(false);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void onResultError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }
                    });
        }
    }

    /**
     * Page 1 clears the list so a refresh replaces it; later pages are appended. The server's
     * total page count goes to loadingComplete, and a null page or null content list is rejected
     * by throwing ResultException with code 90001.
     */
    @Override
    protected void loadData(final int page) {
        NetService.getInstance().drunkenBeauty(page)
                .compose(this.<PageListEntity<NormalMessageEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<NormalMessageEntity>>() {
                    @Override
                    public void onNext(PageListEntity<NormalMessageEntity> result) {
                        if (result == null || result.getContent() == null) {
                            throw new ResultException(90001, "返回参数异常");
                        }
                        if (1 == page) {
                            mItems.clear();
                        }
                        mItems.addAll(result.getContent());
                        loadingComplete(true, result.getTotalPages());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 100000);
                    }
                });
    }
}
