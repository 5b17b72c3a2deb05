/*
 * Groups what a conversation entry needs: the Tencent IM TIMConversation, the latest Message, an
 * unread count and the TimUserEntity on the other side. It only stores these references and does
 * no lookups itself.
 */
package com.dorrerio.agate.entities;

import com.dorrerio.agate.uis.tim.model.Message;
import com.tencent.imsdk.TIMConversation;

public class ConversationEntity {

    private Message latest;
    /**
     * A plain long with no clamping; setUnreadNum stores whatever it is given.
     */
    private long unreadNum;
    private TIMConversation conversation;
    private TimUserEntity target;
    public Message getLatest() {
        return latest;
    }

    public void setLatest(Message latest) {
        this.latest = latest;
    }

    public long getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(long unreadNum) {
        this.unreadNum = unreadNum;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public TimUserEntity getTarget() {
        return target;
    }

    public void setTarget(TimUserEntity target) {
        this.target = target;
    }
}
