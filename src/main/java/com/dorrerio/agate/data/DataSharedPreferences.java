/*
 * Reads and writes the app's settings and login state in one private preferences file named
 * agate_data. The file is fetched through App's context on every call. Typed save/get pairs take
 * any key, while the token, user, login result, last login name and push register id use fixed
 * keys; the user and login result are stored as JSON through AppContent's Gson. Each write uses
 * apply, so the value is visible to readers at once and reaches disk later. Saving a user or
 * clearing login also clears AppContent, and clearLoginInfo resets Net's token as well, keeping
 * the stored and in-memory login state in step.
 */
package com.dorrerio.agate.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrerio.agate.application.App;
import com.dorrerio.agate.application.AppContent;
import com.dorrerio.agate.entities.LoginResultEntity;
import com.dorrerio.agate.entities.UserEntity;
import com.dorrerio.agate.nets.Net;

/**
 * The app's stored settings and login state, in one SharedPreferences file. Entities are kept as
 * Gson JSON.
 */
public class DataSharedPreferences {
    /**
     * Fixed keys of the login-related entries; the typed save/get methods below take caller keys,
     * which must not reuse these names.
     */
    private static final String TOKEN = "token";
    private static final String USER = "user_bean";
    private static final String LOGIN_RESULT = "login_result_bean";
    private static final String LOGIN_NAME = "login_name";
    private static final String JPUSH_ID = "jpush_register_id";

    /**
     * App.getContext dereferences App's static instance, so every method here works only after
     * App.onCreate has run.
     */
    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("agate_data", Context.MODE_PRIVATE);
    }

    public static void saveBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void saveInteger(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int getInteger(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static void saveLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void saveToken(String token) {
        prefs().edit().putString(TOKEN, token).apply();
    }

    public static String getToken() {
        // Null when no token was saved or after clearLoginInfo removed it.
        return prefs().getString(TOKEN, null);
    }

    /**
     * Also drops the cached id and type in AppContent, so they follow the new user.
     */
    public static void saveUserBean(UserEntity user) {
        // A null user stores null, which Android treats as removing the key, so getUserBean then
        // returns null.
        prefs().edit().putString(USER, user == null ? null : AppContent.getInstance().getGson().toJson(user)).apply();
        AppContent.getInstance().clear();
    }

    /**
     * Null when no user is stored (logged out).
     */
    public static UserEntity getUserBean() {
        String json = prefs().getString(USER, null);
        return json == null ? null : AppContent.getInstance().getGson().fromJson(json, UserEntity.class);
    }

    public static void saveLoginResultBean(LoginResultEntity result) {
        prefs().edit().putString(LOGIN_RESULT, AppContent.getInstance().getGson().toJson(result)).apply();
    }

    public static void saveLoginName(String mobile) {
        prefs().edit().putString(LOGIN_NAME, mobile).apply();
    }

    public static String getLoginName() {
        return prefs().getString(LOGIN_NAME, null);
    }

    public static void setPushRegisterId(String id) {
        prefs().edit().putString(JPUSH_ID, id).apply();
    }

    public static String getJPushId() {
        return prefs().getString(JPUSH_ID, null);
    }

    /**
     * Logs out locally: token, user and login result go, here and in memory. The last mobile and
     * the push id stay.
     */
    public static void clearLoginInfo() {
        prefs().edit().remove(TOKEN).remove(USER).remove(LOGIN_RESULT).apply();
        // Net keeps its own copy of the token, which would otherwise outlive the removed stored
        // one.
        Net.getInstance().setToken(null);
        AppContent.getInstance().clear();
    }
}
