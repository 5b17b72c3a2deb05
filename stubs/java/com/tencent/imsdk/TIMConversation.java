/* Stand-in for Tencent IM v4 (service + native SDK, not served): one user's conversation with a peer or a group,
   kept in memory by TIMBackend. The queries of ext.message.TIMConversationExt are done here. */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    final String owner;
    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> msgs = new ArrayList<>();
    long unread;
    private TIMMessageDraft draft;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMBackend.send(this, msg, cb);
    }

    public long getUnreadMessageNum() {
        synchronized (TIMBackend.class) {
            return unread;
        }
    }

    /** Marks read up to lastRead, or everything when it is null. */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack cb) {
        synchronized (TIMBackend.class) {
            unread = Math.min(unread, lastRead == null ? 0 : msgs.size() - 1 - msgs.indexOf(lastRead));
        }
        TIMManager.answer(cb, 0);
    }

    /** Newest first. */
    public List<TIMMessage> getLastMsgs(long count) {
        synchronized (TIMBackend.class) {
            return newestFirst(msgs.size(), count);
        }
    }

    /** Up to count messages older than lastMsg (or the newest ones when it is null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> cb) {
        final List<TIMMessage> list;
        synchronized (TIMBackend.class) {
            list = newestFirst(lastMsg == null ? msgs.size() : Math.max(msgs.indexOf(lastMsg), 0), count);
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(list);
            }
        });
    }

    private List<TIMMessage> newestFirst(int end, long count) {
        List<TIMMessage> list = new ArrayList<>();
        for (int i = end - 1; i >= 0 && list.size() < count; i--)
            list.add(msgs.get(i));
        return list;
    }

    public boolean hasDraft() {
        return getDraft() != null;
    }

    public TIMMessageDraft getDraft() {
        synchronized (TIMBackend.class) {
            return draft;
        }
    }

    /** null clears the draft. */
    public void setDraft(TIMMessageDraft draft) {
        synchronized (TIMBackend.class) {
            this.draft = draft;
        }
    }
}
