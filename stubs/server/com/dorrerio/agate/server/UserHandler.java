/* Stand-in for the app's REST backend (not served): verification codes, login, registration, profile, IM
   credentials, logout. A verification SMS can't be sent here: the code is kept and printed. */
package com.dorrerio.agate.server;

import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMBackend;

class UserHandler extends AreaHandler {
    private static final String MOBILE = "1\\d{10}";

    UserHandler(AgateServer server) {
        super(server);
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "rest/user/getCode":
                return sendCode(r.str("mobile"), r.integer("type"));
            case "rest/user/login":
                return login(r);
            case "rest/user/register":
                return register(r);
            case "rest/user/profile":
                return profile(r.optLng("userId"), r);
            case "rest/user/newTIMIdentifier":
                return newSig(r.me());
            case "rest/user/logout":
                store.dropToken(r.token);
                return null;
            default:
                return NO_ROUTE;
        }
    }

    /** Types: 0 login, 1 reset password, 2 register, 3 complete profile, 4 old mobile, 5 new mobile. */
    private Object sendCode(String mobile, int type) {
        if (mobile == null || !mobile.matches(MOBILE)) {
            throw new ApiError("请输入正确的手机号");
        }
        boolean known = store.findBy("users", "mobile", mobile) != null;
        if (known && (type == 2 || type == 5)) {
            throw new ApiError("该手机号已注册");
        }
        if (!known && (type == 0 || type == 1 || type == 4)) {
            throw new ApiError("该手机号未注册");
        }
        System.out.println("[AgateServer] 验证码 " + mobile + " (type " + type + "): " + store.newCode(mobile, type));
        return null;
    }

    /** type 0: username + password; type 1: username + code of getCode type 0. */
    private JsonObject login(Req r) {
        int type = r.integer("type");
        if (type != 0 && type != 1) {
            throw new ApiError(400, "参数错误");
        }
        String mobile = r.str("username");
        JsonObject u = mobile == null ? null : store.findBy("users", "mobile", mobile);
        if (u == null) {
            throw new ApiError("该手机号未注册");
        }
        if (type == 0 && (!u.has("password") || !u.get("password").getAsString().equals(r.str("password")))) {
            throw new ApiError("密码错误");
        }
        if (type == 1 && !store.takeCode(mobile, 0, r.str("code"))) {
            throw new ApiError("验证码错误");
        }
        return session(u);
    }

    /** type 0 registers (code type 2), otherwise completes a profile (code type 3); a new user is a buyer. */
    private JsonObject register(Req r) {
        String mobile = r.str("mobile");
        if (mobile == null || !mobile.matches(MOBILE)) {
            throw new ApiError("请输入正确的手机号");
        }
        if (store.findBy("users", "mobile", mobile) != null) {
            throw new ApiError("该手机号已注册");
        }
        if (!store.takeCode(mobile, r.integer("type") == 0 ? 2 : 3, r.str("code"))) {
            throw new ApiError("验证码错误");
        }
        JsonObject u = new JsonObject();
        u.addProperty("type", 0);
        u.addProperty("mobile", mobile);
        u.addProperty("password", r.str("password"));
        u.addProperty("nickName", r.str("nickname") != null ? r.str("nickname") : "用户" + mobile.substring(7));
        u.addProperty("headLink", r.str("head"));
        u.addProperty("thirdId", r.str("thirdId"));
        return session(store.insert("users", u));
    }

    /** LoginResultEntity with a new token; the user gets a fresh IM sig. */
    private JsonObject session(JsonObject u) {
        newSig(u);
        JsonObject out = new JsonObject();
        out.addProperty("token", store.newToken(u));
        out.addProperty("type", u.get("type").getAsInt());
        out.addProperty("objectId", u.get("objectId").getAsLong());
        return out;
    }

    private JsonObject profile(Long userId, Req r) {
        JsonObject u = userId == null ? r.me() : store.find("users", userId);
        if (u == null) {
            throw new ApiError(404, "用户不存在");
        }
        if (u == r.user && !u.has("imUserSig")) {
            newSig(u);
        }
        return userView(u, u == r.user);
    }

    /** IdentifierEntity: the user's IM identifier with a sig issued by the IM service. */
    private JsonObject newSig(JsonObject u) {
        if (!u.has("imIdentifier")) {
            u.addProperty("imIdentifier", "agate_" + u.get("objectId").getAsLong());
        }
        u.addProperty("imUserSig", TIMBackend.issueSig(u.get("imIdentifier").getAsString()));
        JsonObject out = new JsonObject();
        out.add("imIdentifier", u.get("imIdentifier"));
        out.add("imUserSig", u.get("imUserSig"));
        return out;
    }
}
