/*
 * Shows the logged-in user's one-to-one (C2C) Tencent IM conversations as a list, each row with
 * the latest message or a newer draft, its time, the other user's name and avatar, and an unread
 * badge. loadData builds one ConversationEntity per C2C conversation on a background thread. It
 * finds the other user by decoding the custom element of the conversation's latest message, drops
 * entries without one, and replaces mItems on the main thread. New C2C messages, each resume after
 * the first, dragging a badge away, deleting a conversation and the mark-all-read button all call
 * onfresh, so the list is rebuilt. The activity registers as an IM message listener in initViews
 * and unregisters in onDestroy.
 */
package com.dorrerio.agate.uis.activities.craftsman;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import code.qiao.com.tipsview.TipsView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.dorrerio.agate.R;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.ConversationEntity;
import com.dorrerio.agate.entities.TimMessageUserEntity;
import com.dorrerio.agate.entities.TimUserEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.CustomApiCallback;
import com.dorrerio.agate.uis.activities.user.UserPagerActivity;
import com.dorrerio.agate.uis.tim.model.Message;
import com.dorrerio.agate.uis.tim.model.MessageFactory;
import com.dorrerio.agate.uis.tim.model.TextMessage;
import com.dorrerio.agate.uis.tim.utils.TimeUtil;
import com.dorrerio.agate.utils.JumpUtils;
import com.leo.afbaselibrary.listeners.OnClickWithObjects;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CraftsmanConversationsActivity extends BaseStateRefreshingLoadingActivity<ConversationEntity>
        implements TIMMessageListener {
    /**
     * Stays false until the first onResume, so that first resume skips onfresh and only later
     * resumes reload the list.
     */
    private boolean notFirstIn;
    /**
     * Mark-all-read button, bound by the view binding class; it stays hidden until a load finds a
     * conversation with unread messages.
     */
    @BindView(R.id.pre_v_right)
    TextView preVRight;

    @Override
    protected MultiItemTypeAdapter<ConversationEntity> getAdapter() {
        return new BaseAdapter<ConversationEntity>(this, R.layout.activity_craftsman_convetsation_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, ConversationEntity item, int position) {
                // A draft wins the preview when there is no latest message or the draft is newer:
                // a message at 100 and a draft at 120 show the draft text with its prefix and time
                // 120, while a draft at 90 shows the message. With neither, the text is empty and
                // the time is 0.
                Message lastMsg = item.getLatest();
                long time = 0;
                String showMsg = "";
                TIMConversationExt ext = new TIMConversationExt(item.getConversation());
                if (ext.hasDraft()){
                    TextMessage draft = new TextMessage(ext.getDraft());
                    if (lastMsg == null || lastMsg.getMessage().timestamp() < ext.getDraft().getTimestamp()){
                        showMsg = mContext.getString(R.string.conversation_draft) + draft.getSummary();
                        time = ext.getDraft().getTimestamp();
                    }else {
                        showMsg = lastMsg.getSummary();
                        time = lastMsg.getMessage().timestamp();
                    }
                }else if (lastMsg != null){
                    showMsg = lastMsg.getSummary();
                    time = lastMsg.getMessage().timestamp();
                }
                holder.setTextNotHide(R.id.tv_message, showMsg);
                holder.setTextNotHide(R.id.tv_time, TimeUtil.getTimeStr(time));
                TimUserEntity target = item.getTarget();
                holder.setTextNotHide(R.id.tv_name, target != null && target.getNickName() != null ? target.getNickName() : "");
                holder.setAvatarImage(R.id.img_head, target != null ? target.getHeadLink() : null);
                // The target is captured in the listener so the click handler gets it back as
                // objects[0].
                holder.setOnClickListener(R.id.img_head, new OnClickWithObjects(target) {
                    @Override
                    public void onClick(View v, Object[] objects) {
                        onAvatarClick((TimUserEntity)objects[0]);
                    }
                });

                long unRead = item.getUnreadNum();
                // Counts above 99 are capped in the text, so 150 shows "99+"; a count of 0 still
                // gets text but is hidden by the next line.
                holder.setTextNotHide(R.id.tv_unread, unRead > 99 ? "99+" : String.valueOf(unRead));
                holder.setVisible(R.id.tv_unread, unRead > 0);
                // The entity is stored on the badge view because the drag listener only receives
                // the view and reads the conversation back through this tag.
                holder.setTag(R.id.tv_unread, item);
                
                // dragging the unread badge away marks the conversation as read
                TipsView.create(CraftsmanConversationsActivity.this).attach(holder.getView(R.id.tv_unread), new TipsView.DragListener() {
                    @Override
                    public void onCancel(View view) {
                        // An aborted drag leaves the conversation unread, so the badge is made
                        // visible again.
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(View view) {
                        ConversationEntity conversation = (ConversationEntity) view.getTag();
                        // Marks the dragged conversation as read and reloads the list so the badge
                        // count reflects it.
                        setConversationRead(conversation);
                    }
                });
            }
        };
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_craftsman_convetsation;
    }

    @Override
    protected String getTitleText() {
        return "聊天列表";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Paired with removeMessageListener in onDestroy; onNewMessages is called from here on.
        TIMManager.getInstance().addMessageListener(this);
        preVRight.setText("全部已读");
        // Shown again only by loadData's onNext when at least one conversation has unread
        // messages.
        preVRight.setVisibility(View.GONE);
    }

    @Override
    protected void loadData(final int page) {
        Observable.just(DataSharedPreferences.getUserBean())
                .subscribeOn(Schedulers.newThread())
                .flatMap(new Func1<UserEntity, Observable<ConversationEntity>>() {
                    @Override
                    public Observable<ConversationEntity> call(UserEntity userEntity) {
                        // Without a stored user the stream ends with a ResultException (code
                        // 1000), which goes to onResultError instead of onNext.
                        if (userEntity == null)
                            throw new ResultException(1000, "请先登录");
                        List<ConversationEntity> conversationEntities = new ArrayList<>();
                        List<TIMConversation> conversationList = TIMManagerExt.getInstance().getConversationList();
                        for (TIMConversation conversation : conversationList){
                            // Group and other conversation types are skipped; only one-to-one
                            // chats are listed.
                            if (conversation.getType() != TIMConversationType.C2C)
                                continue;
                            TIMConversationExt ext = new TIMConversationExt(conversation);
                            ConversationEntity conversationEntity = new ConversationEntity();
                            conversationEntity.setConversation(conversation);
                            conversationEntity.setUnreadNum(ext.getUnreadMessageNum());
                            // At most one message is requested, so the preview and the target both
                            // come from the latest message only.
                            List<TIMMessage> lastMsgs = ext.getLastMsgs(1);
                            if (lastMsgs != null && lastMsgs.size() > 0){
                                conversationEntity.setLatest(MessageFactory.getMessage(lastMsgs.get(0)));
                                // the custom element carries both users; the target is the one that isn't the current user
                                for (TIMMessage lastMessage : lastMsgs){
                                    long elementCount = lastMessage.getElementCount();
                                    String lastData = null;
                                    // Every element is scanned, and each custom element is decoded
                                    // as UTF-8 JSON into a TimMessageUserEntity. If there are
                                    // several, a later one that parses overwrites the target set
                                    // by an earlier one.
                                    for (int i = 0; i < elementCount; i++){
                                        TIMElem timElem = lastMessage.getElement(i);
                                        if (timElem instanceof TIMCustomElem){
                                            TIMCustomElem customElem = (TIMCustomElem) timElem;
                                            // Reset for each custom element so a failed decode
                                            // does not reuse the previous element's text.
                                            lastData = null;
                                            try {
                                                lastData = new String(customElem.getData(), "UTF-8");
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }
                                            if (!TextUtils.isEmpty(lastData)){
                                                TimMessageUserEntity userEntity1 = null;
                                                try {
                                                    userEntity1 = JSON.parseObject(lastData, TimMessageUserEntity.class);
                                                    TimUserEntity from = userEntity1.getFrom();
                                                    TimUserEntity receive = userEntity1.getReceive();
                                                    // Skips to the next element when either side is
                                                    // missing, leaving any earlier target in place.
                                                    if (from == null || receive == null)
                                                        continue;
                                                    // When the sender is the logged-in user the receiver
                                                    // is the other side, otherwise the sender is. A
                                                    // message from user 7 to user 9, seen by user 7,
                                                    // gives target 9.
                                                    if (from.getObjectId() == userEntity.getObjectId()){
                                                        conversationEntity.setTarget(receive);
                                                    }else{
                                                        conversationEntity.setTarget(from);
                                                    }
                                                } catch (JSONException e) {
                                                    // Malformed JSON is only logged; the entity keeps
                                                    // whatever target it already had, possibly none.
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Added even without a target; the filter below decides whether it is
                            // shown.
                            conversationEntities.add(conversationEntity);
                        }
                        return Observable.from(conversationEntities);
                    }
                })
                .filter(new Func1<ConversationEntity, Boolean>() {
                    @Override
                    public Boolean call(ConversationEntity conversationEntity) {
                        // Conversations with no usable custom element in their latest message have
                        // no target and never reach the list.
                        return conversationEntity.getConversation() != null && conversationEntity.getTarget() != null;
                    }
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<List<ConversationEntity>>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                        // A failed load reports success false with a page count of 1.
                        loadingComplete(false, 1);
                    }

                    @Override
                    public void onNext(List<ConversationEntity> conversationEntities) {
                        // The whole list is replaced rather than appended, and loadingComplete
                        // gets a page count of 1 because everything arrives in one load.
                        mItems.clear();
                        mItems.addAll(conversationEntities);
                        loadingComplete(true, 1);
                        // The mark-all-read button is shown only if at least one listed
                        // conversation has unread messages.
                        boolean canRead = false;
                        for (ConversationEntity info : conversationEntities){
                            if (info.getUnreadNum() > 0){
                                canRead = true;
                                break;
                            }
                        }
                        preVRight.setVisibility(canRead ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Opens a profile screen chosen by the user's type, passing the object id as "value_1". Type 0
     * opens UserPagerActivity only when the current user is a craftsman or auctioneer, type 1
     * opens the content pager, type 2 opens the product pager, and any other type does nothing.
     */
    private void onAvatarClick(TimUserEntity user){
        Bundle extras = new Bundle();
        extras.putLong("value_1", user.getObjectId());
        Class targetClass = null;
        switch (user.getType()){
            case 0:{
                if (AppContent.getInstance().isCraftsman() || AppContent.getInstance().isAuctioneer()){
                    targetClass = UserPagerActivity.class;
                }else{
                    return;
                }
                break;
            }
            case 1:{
                targetClass = CraftsmanContentPagerActivity.class;
                break;
            }
            case 2:{
                targetClass = CraftsmanProductPagerActivity.class;
                break;
            }
            default:{
                return;
            }
        }
        startActivity(targetClass, extras);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the base teardown so no new-message callback reaches a
        // destroyed activity.
        TIMManager.getInstance().removeMessageListener(this);
        super.onDestroy();
    }

    @Override
    protected void setDivider() {
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .drawable(R.drawable.white_margin_conversation)
                .sizeResId(R.dimen.spacing_divider)
                .build());
    }

    @Override
    public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, ConversationEntity item, int position) {
        super.onItemClick(v, viewHolder, item, position);
        if (item != null && item.getTarget() != null){
            // Tapping a row opens the consult chat with that conversation's other user.
            JumpUtils.getInstance().jumpToConsultUserActivity(this, item.getTarget());
        }
    }

    @Override
    public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, final ConversationEntity item, int position) {
        if (item != null && item.getConversation() != null){
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确认要删除此会话吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, item.getTarget() != null ? item.getTarget().getImIdentifier() : "");
                            onfresh();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
        return super.onItemLongClick(v, holder, item, position);
    }

    /**
     * Reloads when the batch is null or empty, or when at least one message belongs to a C2C
     * conversation. Batches made only of other conversation types are ignored. It always returns
     * false.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        if (list != null && list.size() > 0){
            // Becomes true as soon as one message in the batch comes from a C2C conversation, even
            // if others do not.
            boolean onlyC2c = false;
            for (TIMMessage item : list){
                if (item.getConversation().getType() == TIMConversationType.C2C){
                    onlyC2c = true;
                    break;
                }
            }
            if (!onlyC2c)
                return false;
        }
        onfresh();
        return false;
    }

    @Override
    protected void onResume() {
        if (notFirstIn){
            onfresh();
        }else{
            notFirstIn = true;
        }
        super.onResume();
    }

    private void setConversationRead(ConversationEntity conversationEntity){
        if (conversationEntity != null){
            TIMConversationExt ext = new TIMConversationExt(conversationEntity.getConversation());
            // Passes null for both the message and the callback; the list is reloaded right away
            // without waiting for a result.
            ext.setReadMessage(null, null);
            onfresh();
        }
    }

    /**
     * Marks every C2C conversation read on a background thread, with the same login check as
     * loadData. The list is reloaded on success, and also after an error toast, so the badges
     * match the SDK state either way.
     */
    @OnClick(R.id.pre_v_right)
    public void onViewClicked() {
        Observable.just(DataSharedPreferences.getUserBean())
                .subscribeOn(Schedulers.newThread())
                .flatMap(new Func1<UserEntity, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(UserEntity userEntity) {
                        if (userEntity == null)
                            throw new ResultException(1000, "请先登录");
                        List<TIMConversation> conversationList = TIMManagerExt.getInstance().getConversationList();
                        for (TIMConversation conversation : conversationList){
                            if (conversation.getType() != TIMConversationType.C2C)
                                continue;
                            TIMConversationExt ext = new TIMConversationExt(conversation);
                            ext.setReadMessage(null, null);
                        }
                        return Observable.just(true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<Boolean>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                        onfresh();
                    }

                    @Override
                    public void onNext(Boolean o) {
                        onfresh();
                    }
                });
    }
}
