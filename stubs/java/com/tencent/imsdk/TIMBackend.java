/* Stand-in for the Tencent IM service (not to be had here): the service side of the in-process IM, shared with the
   backend stand-in in the same process. Holds the issued sigs, the groups and every user's conversations. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Sigs, groups and conversations live only in static maps of this process, so nothing outlasts the
 * process and only users logged in through this process exchange messages, unlike the Tencent IM
 * service, which keeps them on its servers.
 */
public final class TIMBackend {
    private static final Map<String, Set<String>> sigs = new HashMap<>();
    private static final Map<String, Set<String>> groups = new HashMap<>();
    /** owner -> (type:peer -> conversation), least recently active first. */
    private static final Map<String, LinkedHashMap<String, TIMConversation>> conversations = new HashMap<>();

    private TIMBackend() {
    }

    /** A new sig with which identifier can log in until expireSig. */
    public static String issueSig(String identifier) {
        String sig = UUID.randomUUID().toString().replace("-", "");
        synchronized (TIMBackend.class) {
            members(sigs, identifier).add(sig);
        }
        return sig;
    }

    /** Ends every sig of identifier; if it is logged in here, its status listener hears onUserSigExpired. */
    public static void expireSig(String identifier) {
        synchronized (TIMBackend.class) {
            sigs.remove(identifier);
        }
        TIMManager.getInstance().onSigExpired(identifier);
    }

    /** Sends a custom message from fromIdentifier to the other members of the group. */
    public static void postToGroup(String groupId, String fromIdentifier, byte[] data, String desc) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data);
        elem.setDesc(desc);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        msg.sender = fromIdentifier;
        List<TIMMessage> here;
        synchronized (TIMBackend.class) {
            Set<String> members = groups.get(groupId);
            here = store(msg, TIMConversationType.Group, groupId, members != null ? members : Collections.<String>emptySet());
        }
        TIMManager.getInstance().onNewMessages(here);
    }

    static synchronized boolean checkSig(String identifier, String sig) {
        Set<String> issued = sigs.get(identifier);
        return issued != null && issued.contains(sig);
    }

    /** 0, or 6014 not logged in, or 10013 already a member. */
    static synchronized int join(String identifier, String groupId) {
        if (identifier == null)
            return 6014;
        return members(groups, groupId).add(identifier) ? 0 : 10013;
    }

    static void send(TIMConversation from, TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        int code = 0;
        List<TIMMessage> here = Collections.emptyList();
        synchronized (TIMBackend.class) {
            Set<String> members = groups.get(from.getPeer());
            boolean group = from.getType() == TIMConversationType.Group;
            if (from.owner == null || !from.owner.equals(TIMManager.getInstance().getLoginUser())) {
                code = 6014;
            } else if (group && (members == null || !members.contains(from.owner))) {
                code = 10007;
            } else {
                msg.sender = from.owner;
                msg.self = true;
                msg.timestamp = System.currentTimeMillis() / 1000;
                msg.conversation = from;
                add(from, msg);
                here = store(msg, from.getType(), from.getPeer(), group ? members : Collections.singleton(from.getPeer()));
            }
        }
        final int result = code;
        final TIMMessage sent = msg;
        if (cb != null)
            TIMManager.post(new Runnable() {
                @Override
                public void run() {
                    if (result == 0)
                        cb.onSuccess(sent);
                    else
                        cb.onError(result, TIMManager.describe(result));
                }
            });
        TIMManager.getInstance().onNewMessages(here);
    }

    /** The conversation of owner; not kept when nobody is logged in. */
    static synchronized TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        if (owner == null)
            return new TIMConversation(null, type, peer);
        LinkedHashMap<String, TIMConversation> map = conversations(owner, true);
        TIMConversation c = map.get(type + ":" + peer);
        if (c == null) {
            c = new TIMConversation(owner, type, peer);
            map.put(type + ":" + peer, c);
        }
        return c;
    }

    static synchronized List<TIMConversation> conversations(String owner) {
        List<TIMConversation> list = new ArrayList<>(conversations(owner, false).values());
        Collections.reverse(list);
        return list;
    }

    static synchronized boolean delete(String owner, TIMConversationType type, String peer) {
        return conversations(owner, false).remove(type + ":" + peer) != null;
    }

    private static LinkedHashMap<String, TIMConversation> conversations(String owner, boolean create) {
        LinkedHashMap<String, TIMConversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            if (create)
                conversations.put(owner, map);
        }
        return map;
    }

    /** Keeps a copy of msg for each receiver but the sender; answers the copies for the user logged in here. */
    private static List<TIMMessage> store(TIMMessage msg, TIMConversationType type, String peer, Collection<String> receivers) {
        String here = TIMManager.getInstance().getLoginUser();
        List<TIMMessage> local = new ArrayList<>();
        for (String receiver : receivers) {
            if (receiver.equals(msg.sender))
                continue;
            TIMConversation c = conversation(receiver, type, type == TIMConversationType.C2C ? msg.sender : peer);
            TIMMessage copy = msg.copyFor(c);
            add(c, copy);
            c.unread++;
            if (receiver.equals(here))
                local.add(copy);
        }
        return local;
    }

    private static void add(TIMConversation c, TIMMessage msg) {
        c.msgs.add(msg);
        LinkedHashMap<String, TIMConversation> map = conversations(c.owner, true);
        map.remove(c.getType() + ":" + c.getPeer());
        map.put(c.getType() + ":" + c.getPeer(), c);
    }

    private static Set<String> members(Map<String, Set<String>> map, String key) {
        Set<String> set = map.get(key);
        if (set == null) {
            set = new HashSet<>();
            map.put(key, set);
        }
        return set;
    }
}
