/* Stand-in for the app's REST backend (not served): the message centre. A row of "messages" is a
   NormalMessageEntity plus its recipient userId and kind (0 service, 1 system, 2 玛瑙, as in push). */
package com.dorrerio.agate.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class MessageHandler extends AreaHandler {
    MessageHandler(AgateServer server) {
        super(server);
    }

    @Override
    Object handle(String path, Req r) {
        switch (path) {
            case "rest/messageCenter/detail":
                return centre(r.me());
            case "rest/messageCenter/systemOrService":
                return page(mine(r.me(), r.integer("type") == 1 ? 1 : 0), r);
            case "rest/messageCenter/drunkenBeauty":
                return page(mine(r.me(), 2), r);
            case "rest/messageCenter/readAll":
                for (JsonObject m : store.table("messages")) {
                    if (m.get("userId").equals(r.me().get("objectId"))) {
                        m.addProperty("unRead", false);
                    }
                }
                return null;
            case "rest/message/read":
                JsonObject m = store.find("messages", r.lng("objectId"));
                if (m == null || !m.get("userId").equals(r.me().get("objectId"))) {
                    throw new ApiError(404, "消息不存在");
                }
                m.addProperty("unRead", false);
                return null;
            default:
                return NO_ROUTE;
        }
    }

    /** The user's messages of one kind as NormalMessageEntity, newest first. */
    private List<JsonObject> mine(JsonObject me, int kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.table("messages")) {
            if (m.get("userId").equals(me.get("objectId")) && m.get("kind").getAsInt() == kind) {
                JsonObject v = m.deepCopy();
                v.remove("userId");
                v.remove("kind");
                out.add(v);
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong());
            }
        });
        return out;
    }

    /** MessageCenterEntity per kind: unread count and the latest message's title and time. */
    private List<JsonObject> centre(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (int kind = 0; kind < 3; kind++) {
            List<JsonObject> list = mine(me, kind);
            int unread = 0;
            for (JsonObject m : list) {
                unread += m.get("unRead").getAsBoolean() ? 1 : 0;
            }
            JsonObject c = new JsonObject();
            c.addProperty("type", kind);
            c.addProperty("unreadNum", unread);
            if (!list.isEmpty()) {
                c.add("content", list.get(0).get("title"));
                c.add("time", list.get(0).get("time"));
            }
            out.add(c);
        }
        return out;
    }
}
