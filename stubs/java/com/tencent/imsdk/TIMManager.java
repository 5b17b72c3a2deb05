/* Stand-in for Tencent IM v4 (service + native SDK, not served): this device's side of the in-process IM.
   Login takes only an identifier/sig pair issued by TIMBackend.issueSig; callbacks come on the main thread. */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final CopyOnWriteArrayList<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean initialised;
    private volatile String loginUser;
    private volatile TIMUserConfig userConfig;

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * The context and the config with its sdkAppId are ignored and the call always returns true,
     * whereas the Tencent SDK uses the app id to set itself up.
     */
    public boolean init(Context context, TIMSdkConfig config) {
        initialised = true;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void login(String identifier, String userSig, TIMCallBack cb) {
        // The sig is checked only against those that TIMBackend.issueSig made in this process,
        // where the Tencent SDK has its service verify it.
        int code = !initialised ? 6013 : TIMBackend.checkSig(identifier, userSig) ? 0 : 70003;
        if (code == 0)
            loginUser = identifier;
        answer(cb, code);
    }

    public void logout(TIMCallBack cb) {
        loginUser = null;
        answer(cb, 0);
    }

    /** null when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return TIMBackend.conversation(loginUser, type, peer);
    }

    /** The logged-in user's conversations, latest activity first. */
    public List<TIMConversation> getConversationList() {
        return TIMBackend.conversations(loginUser);
    }

    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return TIMBackend.delete(loginUser, type, peer);
    }

    void onNewMessages(final List<TIMMessage> msgs) {
        if (msgs.isEmpty())
            return;
        post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener listener : listeners)
                    if (listener.onNewMessages(msgs))
                        break;
            }
        });
    }

    void onSigExpired(String identifier) {
        if (identifier == null || !identifier.equals(loginUser))
            return;
        loginUser = null;
        final TIMUserConfig config = userConfig;
        if (config != null && config.userStatusListener != null)
            post(new Runnable() {
                @Override
                public void run() {
                    config.userStatusListener.onUserSigExpired();
                }
            });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void answer(final TIMCallBack cb, final int code) {
        if (cb != null)
            post(new Runnable() {
                @Override
                public void run() {
                    if (code == 0)
                        cb.onSuccess();
                    else
                        cb.onError(code, describe(code));
                }
            });
    }

    static String describe(int code) {
        switch (code) {
            case 6013:
                return "IM未初始化";
            case 6014:
                return "未登录IM";
            case 10007:
                return "不是群成员";
            case 10013:
                return "已经是群成员";
            default:
                return "IM签名无效";
        }
    }
}
