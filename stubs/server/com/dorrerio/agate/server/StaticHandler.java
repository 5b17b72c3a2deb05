/* Stand-in for the app's REST backend (not served): app start, version, push binding and upload token. */
package com.dorrerio.agate.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

class StaticHandler extends AreaHandler {
    StaticHandler(AgateServer server) {
        super(server);
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "rest/home/access":
                store.accesses++;
                return null;
            case "rest/static/getLatestVersion":
                return latestVersion(r.integer("platform"));
            case "rest/static/bindPushId":
                r.me().addProperty("pushId", r.str("pushId"));
                r.me().addProperty("deviceType", r.str("deviceType"));
                return null;
            case "rest/static/getQiNiu":
                return uploadParams(r.me());
            default:
                return NO_ROUTE;
        }
    }

    private JsonObject latestVersion(int platform) {
        JsonObject latest = null;
        for (JsonObject v : store.table("versions")) {
            if (v.get("platform").getAsInt() == platform
                    && (latest == null || v.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt())) {
                latest = v;
            }
        }
        return latest;
    }

    /** UploadParamsEnitty: a Qiniu-shaped token (access key, sign, Base64 put policy) and this server's domain. */
    private JsonObject uploadParams(JsonObject me) {
        String policy = "{\"scope\":\"agate\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        // Unlike a real Qiniu upload token, whose middle part is a URL-safe Base64 HMAC-SHA1 of
        // the encoded put policy under a secret key, this stub puts a random UUID there.
        String token = "agate:" + UUID.randomUUID() + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        store.uploadTokens.add(token);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("domain", server.getBaseUrl() + "qiniu/");
        return out;
    }
}
