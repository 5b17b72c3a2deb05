/* Stand-in for Tencent IM v4 (service + native SDK, not served): group join; a member asking again gets 10013. */
package com.tencent.imsdk;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /** Groups are made on the first join. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        TIMManager.answer(cb, TIMBackend.join(TIMManager.getInstance().getLoginUser(), groupId));
    }
}
