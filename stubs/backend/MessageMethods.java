// Part of the stand-in for the app's server: service search, message centre, chat.
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables (data/message_*.json): message_trans_items (service items by region), message_system_notices
 * (userId "" = to everybody), message_about_me (likes and comments on a user's posts), message_chats (one
 * conversation between two users) with message_chat_details, message_my (the hall's "my messages"),
 * message_flags (per user and kind: state "1" = something new since the user last looked); names and
 * heads come from the shared users table.
 */
final class MessageMethods {

    static final String SERVICE_SEARCH = "53212098d1224c62a639aa621e9f3151";
    static final String SYSTEM_MESSAGE_LIST = "afbc58c792cc46a4ae500b6910cabaef";
    static final String GENERIC = "6af175c76894400f9f3d4b309cd5ecc2";

    static final String CHAT_NOTICE = "_CHAT_NOTICE";

    private MessageMethods() {
    }

    static void register(PortalServer server) {
        final Store db = server.store;
        final Registrar s = new Registrar(server);

        // Service items of a region whose name contains sxmc (the hall's lists filter by theme instead).
        s.register(SERVICE_SEARCH, p -> {
            String area = Store.trimZeros(Store.str(p, "xzqhbm"));
            String name = Store.str(p, "sxmc");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject item : db.find("message_trans_items")) {
                if (!area.isEmpty() && !Store.trimZeros(Store.str(item, "xzqhbm")).startsWith(area)) continue;
                if (!Store.str(item, "sxmc").contains(name)) continue;
                if (!matches(p, item, "sszt") || !matches(p, item, "grfwztfl") || !matches(p, item, "grfwdxfl")) continue;
                if (!Store.str(p, "status").isEmpty() && !Store.str(p, "status").equals(Store.str(item, "status"))) continue;
                rows.add(item);
            }
            Map<String, Object> all = new LinkedHashMap<String, Object>();
            all.put("total", String.valueOf(rows.size()));
            all.put("rows", Store.page(rows, Store.num(p, "currentPageNo", 1), Store.num(p, "pageSize", 10)));
            // The app reads the data as a JSON text holding TransItemAll.
            return PortalServer.ok(new com.google.gson.Gson().toJson(all));
        });

        // System notices to a user (and to everybody), newest first.
        s.register(SYSTEM_MESSAGE_LIST, p -> {
            String userId = Store.str(p, "userId");
            JsonObject pageJson = Store.json(Store.str(p, "pageJson"));
            String type = Store.str(pageJson, "messageType");
            String content = Store.str(pageJson, "content");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject n : db.find("message_system_notices")) {
                String to = Store.str(n, "userId");
                if (!to.isEmpty() && !to.equals(userId)) continue;
                if (!type.isEmpty() && !type.equals(Store.str(n, "messageType"))) continue;
                if (!content.isEmpty() && !(Store.str(n, "title") + Store.str(n, "content")).contains(content)) continue;
                rows.add(n);
            }
            Store.newestFirst(rows, "createTime");
            return PortalServer.ok(Store.result(rows, Store.num(pageJson, "currentPageNo", 1), Store.num(pageJson, "pageSize", 10)));
        });

        // The message centre's calls on the generic id, told apart by their parameters.
        s.register(GENERIC, p -> {
            if (Store.only(p, "cacheType", "userId")) {
                // Dot: anything new of this kind since the user last opened it.
                return PortalServer.ok(flag(db, Store.str(p, "userId"), Store.str(p, "cacheType")));
            }
            if (Store.only(p, "msgType", "state", "userId")) {
                setFlag(db, Store.str(p, "userId"), Store.str(p, "msgType"), Store.str(p, "state"));
                return PortalServer.ok("1");
            }
            if (Store.only(p, "pageJson", "userId")) {
                return chatList(db, Store.str(p, "userId"), Store.json(Store.str(p, "pageJson")));
            }
            if (Store.only(p, "pageJson", "reciver", "sender")) {
                return chatDetails(db, Store.str(p, "sender"), Store.str(p, "reciver"), Store.json(Store.str(p, "pageJson")));
            }
            if (Store.only(p, "chatDetail")) {
                return sendChat(db, Store.json(Store.str(p, "chatDetail")));
            }
            if (Store.only(p, "id")) {
                // A conversation opened by its reader: its unread messages are read.
                JsonObject chat = db.first("message_chats", "id", Store.str(p, "id"));
                if (chat == null) return null;
                chat.addProperty("unreadCount", 0);
                return PortalServer.ok("1");
            }
            if (Store.only(p, "userId")) {
                return userHead(db, Store.str(p, "userId"));
            }
            if (Store.only(p, "jsonStr")) {
                JsonObject body = Store.json(Store.str(p, "jsonStr")).getAsJsonObject("body");
                if (body == null || !body.has("ownerUserId")) return null;
                return aboutMe(db, body);
            }
            return null;
        });

        // The hall's "my messages": a page, the unread count, one read.
        s.register("B20025", p -> PortalServer.ok(Store.page(myMessages(db, Store.str(p, "userId")),
                Store.num(p, "currentPage", 1), Store.num(p, "pageSize", 10))));
        s.register("B20026", p -> {
            int unread = 0;
            for (JsonObject m : myMessages(db, Store.str(p, "userId"))) {
                if ("0".equals(Store.str(m, "status"))) unread++;
            }
            return PortalServer.ok(String.valueOf(unread));
        });
        s.register("B20027", p -> {
            JsonObject m = db.first("message_my", "id", Store.str(p, "id"));
            if (m == null) return PortalServer.fail("100404", "消息不存在");
            m.addProperty("status", "1");
            return PortalServer.ok("1");
        });

        // Operator commands: something new for a user (state "1") or nothing (state "0"); without
        // state, the current state. A "my message" for a user.
        s.register("admin/message_flag", p -> {
            if (p.has("state")) setFlag(db, Store.str(p, "userId"), Store.str(p, "type"), Store.str(p, "state"));
            return flag(db, Store.str(p, "userId"), Store.str(p, "type"));
        });
        s.register("admin/message_my", p -> {
            JsonObject m = new JsonObject();
            m.addProperty("userId", Store.str(p, "userId"));
            m.addProperty("title", Store.str(p, "title"));
            m.addProperty("content", Store.str(p, "content"));
            m.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            m.addProperty("status", "0");
            m.addProperty("callbackType", "");
            return db.insert("message_my", m);
        });
        s.register("admin/message_chat", p -> {
            JsonObject chat = db.first("message_chats", "id", Store.str(p, "id"));
            return chat == null ? "" : chat;
        });
    }

    /** Registers each method so that the rows it changes are changed one request at a time. */
    private static final class Registrar {
        private final PortalServer server;

        Registrar(PortalServer server) {
            this.server = server;
        }

        void register(String id, final PortalServer.Method m) {
            server.register(id, p -> {
                synchronized (MessageMethods.class) {
                    return m.call(p);
                }
            });
        }
    }

    // ---- message centre ----

    private static Object chatList(Store db, String userId, JsonObject pageJson) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : db.find("message_chats")) {
            if (userId.equals(Store.str(c, "userFrom")) || userId.equals(Store.str(c, "userTo"))) rows.add(c);
        }
        Store.newestFirst(rows, "lastTime");
        return PortalServer.ok(Store.result(rows, Store.num(pageJson, "currentPageNo", 1), Store.num(pageJson, "pageSize", 10)));
    }

    /** The messages between two users, newest first (the app turns each page round). */
    private static Object chatDetails(Store db, String a, String b, JsonObject pageJson) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject d : db.find("message_chat_details")) {
            String from = Store.str(d, "userFrom");
            String to = Store.str(d, "userTo");
            if ((from.equals(a) && to.equals(b)) || (from.equals(b) && to.equals(a))) rows.add(d);
        }
        Store.newestFirst(rows, "createTime");
        return PortalServer.ok(Store.result(rows, Store.num(pageJson, "currentPageNo", 1), Store.num(pageJson, "pageSize", 10)));
    }

    private static Object sendChat(Store db, JsonObject msg) {
        String from = Store.str(msg, "userFrom");
        String to = Store.str(msg, "userTo");
        String content = Store.str(msg, "content");
        if (from.isEmpty() || to.isEmpty() || content.trim().isEmpty()) {
            return PortalServer.fail("100400", "私信内容不完整");
        }
        JsonObject chat = null;
        for (JsonObject c : db.find("message_chats")) {
            if ((from.equals(Store.str(c, "userFrom")) && to.equals(Store.str(c, "userTo")))
                    || (to.equals(Store.str(c, "userFrom")) && from.equals(Store.str(c, "userTo")))) {
                chat = c;
            }
        }
        if (chat == null) {
            chat = new JsonObject();
            chat.addProperty("userFrom", from);
            chat.addProperty("userTo", to);
            chat.addProperty("unreadCount", 0);
            db.insert("message_chats", chat);
        }
        String time = Store.str(msg, "createTime").isEmpty() ? now() : Store.str(msg, "createTime");
        JsonObject detail = new JsonObject();
        detail.addProperty("chatId", Store.str(chat, "id"));
        detail.addProperty("userFrom", from);
        detail.addProperty("userTo", to);
        detail.addProperty("content", content);
        detail.addProperty("createTime", time);
        detail.addProperty("deviceSource", Store.str(msg, "deviceSource"));
        detail.addProperty("remoteIp", Store.str(msg, "remoteIp"));
        db.insert("message_chat_details", detail);
        // A reply from the other side counts as unread again from one; a further message adds one.
        int unread = from.equals(Store.str(chat, "lastUser")) ? Store.num(chat, "unreadCount", 0) + 1 : 1;
        chat.addProperty("unreadCount", unread);
        chat.addProperty("lastUser", from);
        chat.addProperty("lastTime", time);
        chat.addProperty("lastContent", content);
        setFlag(db, to, CHAT_NOTICE, "1");
        return PortalServer.ok(detail);
    }

    /** UserHeadPic of an app account; null for an unknown user. */
    private static Object userHead(Store db, String userId) {
        JsonObject user = db.first("users", "id", userId);
        if (user == null) return null;
        Map<String, Object> head = new LinkedHashMap<String, Object>();
        head.put("photoUrl", Store.str(user, "headAddress"));
        head.put("nickName", Store.str(user, "nickName"));
        return PortalServer.ok(head);
    }

    private static Object aboutMe(Store db, JsonObject body) {
        String owner = Store.str(body, "ownerUserId");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject o : db.find("message_about_me", "ownerUserId", owner)) rows.add(o);
        Store.newestFirst(rows, "date");
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("total", String.valueOf(rows.size()));
        result.put("rows", Store.page(rows, Store.num(body, "currentPage", 1), Store.num(body, "pageSize", 10)));
        return PortalServer.head("100100", "成功", result);
    }

    private static List<JsonObject> myMessages(Store db, String userId) {
        List<JsonObject> rows = new ArrayList<JsonObject>(db.find("message_my", "userId", userId));
        Store.newestFirst(rows, "createTime");
        return rows;
    }

    /** "1" when the user has something new of this kind, else "0". */
    private static String flag(Store db, String userId, String type) {
        JsonObject f = db.first("message_flags", "userId", userId, "type", type);
        return f == null ? "0" : Store.str(f, "state");
    }

    private static void setFlag(Store db, String userId, String type, String state) {
        JsonObject f = db.first("message_flags", "userId", userId, "type", type);
        if (f == null) {
            f = new JsonObject();
            f.addProperty("userId", userId);
            f.addProperty("type", type);
            db.insert("message_flags", f);
        }
        f.addProperty("state", state);
    }

    // ---- helpers ----

    private static boolean matches(JsonObject p, JsonObject item, String key) {
        String want = Store.str(p, key);
        return want.isEmpty() || want.equals(Store.str(item, key));
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
