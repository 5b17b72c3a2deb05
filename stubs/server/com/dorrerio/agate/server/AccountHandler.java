/* Stand-in for the app's REST backend (not served): the account after login: password reset and change, mobile
   change, profile edits and the craftsman application. */
package com.dorrerio.agate.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

class AccountHandler extends AreaHandler {
    private static final String MOBILE = "1\\d{10}";
    private static final String[] PROFILE_KEYS = {"nickName", "headLink", "background", "sex", "birth", "hobby", "sign"};

    AccountHandler(AgateServer server) {
        super(server);
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "rest/user/resetPwd":
                resetPassword(r.str("mobile"), r.str("code"), r.str("password"));
                return null;
            case "rest/user/changeSecurit":
                changePassword(r.me(), r.str("oldSecurit"), r.str("newSecurit"));
                return null;
            case "rest/user/changeMobile":
                changeMobile(r.me(), r.str("mobile"), r.str("code"), r.integer("type"));
                return null;
            case "rest/user/modify":
                modify(r.me(), r);
                return null;
            case "rest/craftsman/typeList":
                return store.table("craftsmanTypes");
            case "rest/user/applyCraftsman":
                apply(r.me(), r);
                return null;
            default:
                return NO_ROUTE;
        }
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 6) {
            throw new ApiError("密码长度不足6位");
        }
    }

    private void resetPassword(String mobile, String code, String password) {
        JsonObject u = mobile == null ? null : store.findBy("users", "mobile", mobile);
        if (u == null) {
            throw new ApiError("该手机号未注册");
        }
        checkPassword(password);
        if (!store.takeCode(mobile, 1, code)) {
            throw new ApiError("验证码错误");
        }
        u.addProperty("password", password);
    }

    /** A user without a password (WeChat sign-up) sets the first one without the old. */
    private void changePassword(JsonObject u, String old, String password) {
        if (u.has("password") && !u.get("password").getAsString().equals(old)) {
            throw new ApiError("原密码错误");
        }
        checkPassword(password);
        u.addProperty("password", password);
    }

    /** Type 4 proves the current mobile with its code; type 5 then binds the new one (directly when none is bound). */
    private void changeMobile(JsonObject u, String mobile, String code, int type) {
        if (mobile == null || !mobile.matches(MOBILE)) {
            throw new ApiError("请输入正确的手机号");
        }
        if (type == 4) {
            if (!u.has("mobile") || !mobile.equals(u.get("mobile").getAsString())) {
                throw new ApiError("不是当前绑定的手机号");
            }
        } else if (type == 5) {
            if (u.has("mobile") && !u.has("mobileVerified")) {
                throw new ApiError("请先验证原手机号");
            }
            if (store.findBy("users", "mobile", mobile) != null) {
                throw new ApiError("该手机号已注册");
            }
        } else {
            throw new ApiError(400, "参数错误");
        }
        if (!store.takeCode(mobile, type, code)) {
            throw new ApiError("验证码错误");
        }
        if (type == 4) {
            u.addProperty("mobileVerified", true);
        } else {
            u.addProperty("mobile", mobile);
            u.remove("mobileVerified");
        }
    }

    private void modify(JsonObject u, Req r) {
        for (String k : PROFILE_KEYS) {
            String v = r.str(k);
            if (v == null) {
                continue;
            }
            if (k.equals("nickName") && (v.trim().isEmpty() || v.length() > 12)) {
                throw new ApiError("昵称为1到12个字");
            } else if (k.equals("sex") && !Arrays.asList("0", "1", "2").contains(v)) {
                throw new ApiError(400, "参数错误");
            }
            if (k.equals("birth")) {
                u.addProperty(k, Long.parseLong(v));
            } else {
                u.addProperty(k, v);
            }
        }
    }

    /** A pending application (applyStatus 1) waits for review; picture is a CSV of up to 12 upload links. */
    private void apply(JsonObject u, Req r) {
        if (u.get("type").getAsInt() != 0) {
            throw new ApiError("您已经是匠人");
        }
        if (u.has("applyStatus") && u.get("applyStatus").getAsInt() == 1) {
            throw new ApiError("您的申请正在审核中");
        }
        if (store.find("craftsmanTypes", r.lng("typeId")) == null) {
            throw new ApiError("请选择匠人类型");
        }
        String detail = r.str("detail"), phone = r.str("phone"), picture = r.str("picture");
        if (detail == null || detail.trim().isEmpty()) {
            throw new ApiError("请输入申请理由");
        }
        if (phone == null || !phone.matches(MOBILE)) {
            throw new ApiError("请输入正确的手机号");
        }
        JsonArray pictures = new JsonArray();
        for (String link : picture == null || picture.isEmpty() ? new String[0] : picture.split(",")) {
            pictures.add(link);
        }
        if (pictures.size() > 12) {
            throw new ApiError("最多上传12张图片");
        }
        JsonObject a = new JsonObject();
        a.add("userId", u.get("objectId"));
        a.addProperty("typeId", r.lng("typeId"));
        a.addProperty("detail", detail);
        a.addProperty("phone", phone);
        a.add("picture", pictures);
        a.addProperty("status", 1);
        a.addProperty("time", System.currentTimeMillis());
        store.insert("craftsmanApplies", a);
        u.addProperty("applyStatus", 1);
    }
}
