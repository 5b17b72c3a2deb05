/*
 * Runs a one-to-one conversation. getTitleText reads the intent extras and sets me, other and
 * craftsmanId. initViews opens the C2C conversation with the other user's IM identifier, restores
 * the draft, loads recent history and registers as a message listener. send and onNewMessages
 * append to the messages list behind the adapter. initViews depends on other having been set by
 * getTitleText, and onDestroy unregisters the listener and saves or clears the draft.
 */
package com.dorrerio.agate.uis.tim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorrerio.agate.R;
import com.dorrerio.agate.entities.ChatProductEntity;
import com.dorrerio.agate.entities.TimMessageUserEntity;
import com.dorrerio.agate.entities.TimUserEntity;
import com.dorrerio.agate.uis.activities.ChatProductActivity;
import com.dorrerio.agate.uis.tim.model.MessageFactory;
import com.dorrerio.agate.uis.tim.model.TextMessage;
import com.dorrerio.agate.uis.tim.utils.TimeUtil;
import com.dorrerio.agate.utils.CommonUtil;
import com.dorrerio.agate.utils.JumpUtils;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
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
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One-to-one IM chat. "value_1" is the craftsman side, "value_2" the user side, "value_3" true when
 * the current user is the user side (JumpUtils). Every message also carries both users in a custom
 * element, from which the conversation list names the other side; a product card chosen in
 * ChatProductActivity is a custom element described as PRODUCT. Unsent text is kept as the draft.
 */
public class ChatActivity extends BaseSwipeBackActivity implements TIMMessageListener {
    /**
     * Used as the custom element's desc to mark product cards; the element carrying both users has
     * a null desc, so it never matches.
     */
    private static final String PRODUCT = "product";
    /**
     * The same charset encodes in customElem and decodes in getProduct, so the JSON bytes
     * round-trip.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.et_content)
    EditText etContent;
    private TimUserEntity me;
    private TimUserEntity other;
    private boolean isAdmin;
    /**
     * Always taken from value_1, whichever side the current user is on, and passed to the product
     * picker.
     */
    private long craftsmanId;
    private TIMConversation conversation;
    private final List<TIMMessage> messages = new ArrayList<>();
    private BaseAdapter<TIMMessage> adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_chat;
    }

    @Override
    protected String getTitleText() {
        // Both extras are required; if either is missing, the calls below fail with a
        // NullPointerException.
        TimUserEntity guest = getIntent().getParcelableExtra("value_1");
        TimUserEntity user = getIntent().getParcelableExtra("value_2");
        isAdmin = getIntent().getBooleanExtra("value_3", false);
        craftsmanId = guest.getObjectId();
        // With value_3 true, me is the value_2 user and other is the craftsman; with false or no
        // value_3, the roles are swapped.
        me = isAdmin ? user : guest;
        other = isAdmin ? guest : user;
        return other.getNickName();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The conversation is keyed by the peer's IM identifier; onNewMessages filters incoming
        // messages by the same identifier.
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, other.getImIdentifier());
        final TIMConversationExt ext = new TIMConversationExt(conversation);
        if (ext.hasDraft()) {
            etContent.setText(new TextMessage(ext.getDraft()).getSummary());
        }
        adapter = new BaseAdapter<TIMMessage>(this, R.layout.activity_chat_item, messages) {
            @Override
            protected void convert(CommonHolder holder, TIMMessage message, int position) {
                // The avatar and name come from the intent's two users, not from the message,
                // chosen by isSelf.
                TimUserEntity sender = message.isSelf() ? me : other;
                holder.setAvatarImage(R.id.img_head, sender.getHeadLink());
                holder.setTextNotHide(R.id.tv_name, sender.getNickName());
                holder.setTextNotHide(R.id.tv_time, TimeUtil.getTimeStr(message.timestamp()));
                ChatProductEntity product = getProduct(message);
                holder.setVisible(R.id.img_cover, product != null);
                if (product != null) {
                    // A product row shows the cover and, in the text, the title followed by the
                    // price.
                    holder.setAgateImage(R.id.img_cover, product.getCover(), product.isVideo());
                    holder.setTextNotHide(R.id.tv_content, String.format("%s ￥%s", product.getTitle(),
                            CommonUtil.getMayTwoFloat(product.getPrice())));
                } else {
                    holder.setTextNotHide(R.id.tv_content, MessageFactory.getMessage(message).getSummary());
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<TIMMessage>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, TIMMessage item, int position) {
                ChatProductEntity product = getProduct(item);
                if (product != null) {
                    // Only product cards react to a tap; other messages are ignored.
                    JumpUtils.getInstance().jumpToDetails(ChatActivity.this, 1, product.getObjectId(), null);
                }
            }
        });
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        rvMessage.setAdapter(adapter);
        TIMManager.getInstance().addMessageListener(this);
        // Fetches up to 100 messages; passing null as the last message starts from the newest one.
        ext.getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                showToast(desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                // Newest first from the IM; shown oldest first.
                List<TIMMessage> history = new ArrayList<>(list);
                Collections.reverse(history);
                // Inserted at index 0 so any messages added by send or onNewMessages before the
                // history arrived stay after it.
                messages.addAll(0, history);
                showLatest();
                // Marks the conversation as read once its history is on screen.
                ext.setReadMessage(null, null);
            }
        });
    }

    private void showLatest() {
        adapter.notifyDataSetChanged();
        // The guard avoids scrolling to position -1 when there are no messages.
        if (!messages.isEmpty()) {
            rvMessage.scrollToPosition(messages.size() - 1);
        }
    }

    /** The product card of a message, or null. */
    private static ChatProductEntity getProduct(TIMMessage message) {
        // The first custom element whose desc is PRODUCT wins; elements of any other kind are
        // skipped.
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMCustomElem && PRODUCT.equals(((TIMCustomElem) elem).getDesc())) {
                return JSON.parseObject(new String(((TIMCustomElem) elem).getData(), UTF_8), ChatProductEntity.class);
            }
        }
        return null;
    }

    private static TIMCustomElem customElem(Object data, String desc) {
        TIMCustomElem elem = new TIMCustomElem();
        // The object is serialised to JSON and stored as UTF-8 bytes.
        elem.setData(JSON.toJSONString(data).getBytes(UTF_8));
        elem.setDesc(desc);
        return elem;
    }

    private void send(TIMElem elem) {
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // Each outgoing message also carries both users, so the other side can name this chat
        // without a lookup.
        message.addElement(customElem(new TimMessageUserEntity(me, other), null));
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                showToast(desc);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                // A message is added only after the IM confirms it; a failed send shows a toast
                // and is not listed.
                messages.add(sent);
                showLatest();
            }
        });
    }

    @OnClick({R.id.tv_send, R.id.pre_v_right})
    public void onViewClicked(View view) {
        // The picker receives the current side and the craftsman id, and its result comes back
        // under request code 4001.
        if (view.getId() == R.id.pre_v_right) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("value_1", isAdmin);
            bundle.putLong("value_2", craftsmanId);
            startActivityForResult(ChatProductActivity.class, 4001, bundle);
            return;
        }
        String text = CommonUtil.getEditText(etContent);
        if (TextUtils.isEmpty(text)) {
            showToast("请输入内容");
            return;
        }
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        // The input is cleared as soon as sending starts, before the result is known.
        etContent.setText("");
        send(elem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries data sends a card; a cancelled picker sends nothing.
        if (requestCode == 4001 && resultCode == RESULT_OK && data != null) {
            ChatProductEntity product = data.getParcelableExtra("value_1");
            if (product != null) {
                send(customElem(product, PRODUCT));
            }
        }
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        boolean mine = false;
        for (TIMMessage message : list) {
            TIMConversation from = message.getConversation();
            // Only C2C messages from the current peer are added; messages from other conversations
            // are left alone.
            if (from != null && from.getType() == TIMConversationType.C2C && TextUtils.equals(from.getPeer(), other.getImIdentifier())) {
                messages.add(message);
                mine = true;
            }
        }
        if (mine) {
            showLatest();
            // New messages are marked read at once because they are being shown in this open chat.
            new TIMConversationExt(conversation).setReadMessage(null, null);
        }
        // Returning false lets other registered listeners receive the same messages.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no new message reaches the adapter while the activity is being
        // torn down.
        TIMManager.getInstance().removeMessageListener(this);
        TIMMessageDraft draft = null;
        String text = CommonUtil.getEditText(etContent);
        if (!TextUtils.isEmpty(text)) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            draft = new TIMMessageDraft();
            draft.addElem(elem);
        }
        // A null draft clears any earlier draft when the input is empty.
        new TIMConversationExt(conversation).setDraft(draft);
        super.onDestroy();
    }
}
