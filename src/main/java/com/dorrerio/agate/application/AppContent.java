/*
 * Holds the signed-in user's ID, red-VIP flag and role type in a single process-wide instance,
 * loading them lazily from the user stored by DataSharedPreferences and caching them until clear()
 * is called. Every role check goes through getMyUserType and compares it with the codes in
 * Constants.RoleType. The instance also lends out one shared Gson with a fixed date pattern and
 * one four-thread pool, each built on first request and reused afterwards.
 */
package com.dorrerio.agate.application;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorrerio.agate.constants.Constants;
import com.dorrerio.agate.data.DataSharedPreferences;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.Net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppContent {
    private static AppContent instance = null;
    private Gson gson;
    private boolean isRedVip;
    private Long myUserId;
    private ExecutorService threadPool;
    /**
     * -1 means "not loaded yet" and is also the result when no user is stored, so with no user
     * each call reads preferences again.
     */
    private int myUserType = -1;

    private AppContent() {
    }

    public static AppContent getInstance() {
        if (instance == null) {
            synchronized (AppContent.class) {
                if (instance == null) {
                    instance = new AppContent();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the ID and VIP flag together, only while the ID is null; with no stored user the ID
     * stays null, so later calls retry the read.
     */
    private void initUserId() {
        if (this.myUserId == null) {
            UserEntity userBean = DataSharedPreferences.getUserBean();
            this.myUserId = userBean == null ? null : Long.valueOf(userBean.getObjectId());
            this.isRedVip = userBean != null && userBean.isRedVip();
        }
    }

    /**
     * The VIP flag is not reset here, but it is reloaded because initUserId runs again once the ID
     * is null.
     */
    public void clear() {
        this.myUserId = null;
        this.myUserType = -1;
    }

    public Gson getGson() {
        if (this.gson == null) {
            // Date fields are written and parsed with a year-month-day, 24-hour time pattern to
            // the second.
            this.gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        }
        return this.gson;
    }

    /**
     * With no stored user the ID stays null and 0 is returned.
     */
    public long getMyUserId() {
        initUserId();
        Long userId = this.myUserId;
        if (userId != null) {
            return userId.longValue();
        }
        return 0L;
    }

    public int getMyUserType() {
        if (this.myUserType == -1) {
            UserEntity userBean = DataSharedPreferences.getUserBean();
            this.myUserType = userBean != null ? userBean.getType() : -1;
        }
        return this.myUserType;
    }

    public ExecutorService getThreadPool() {
        if (this.threadPool == null) {
            this.threadPool = Executors.newFixedThreadPool(4);
        }
        return this.threadPool;
    }

    public void init(Context context) {
    }

    public boolean isAuctioneer() {
        return getMyUserType() == Constants.RoleType.AUCTIONEER;
    }

    public boolean isContentCraftsman() {
        return getMyUserType() == Constants.RoleType.CONTENT;
    }

    public boolean isCraftsman() {
        int myUserType = getMyUserType();
        // True for role code 1 (CONTENT) or 2 (PRODUCTION).
        return myUserType == Constants.RoleType.CONTENT || myUserType == Constants.RoleType.PRODUCTION;
    }

    public boolean isMySelf(long userId) {
        initUserId();
        Long myId = this.myUserId;
        return myId != null && myId.longValue() == userId;
    }

    public boolean isNormalUser() {
        return getMyUserType() == Constants.RoleType.NORMAL;
    }

    public boolean isProductCraftsman() {
        return getMyUserType() == Constants.RoleType.PRODUCTION;
    }

    public boolean isRedVip() {
        initUserId();
        return this.isRedVip;
    }

    /**
     * True when there is no network token, or when the type is unknown (-1) or NORMAL (0); a
     * signed-in auctioneer with type 3 gets false.
     */
    public boolean isRedVipUserType() {
        if (TextUtils.isEmpty(Net.getInstance().getToken())) {
            return true;
        }
        int myUserType = getMyUserType();
        return myUserType == -1 || myUserType == Constants.RoleType.NORMAL;
    }
}
