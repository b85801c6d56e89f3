// Part of the stand-in for the app's server: tip-offs.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * Tables (data/tipoff_*.json): tipoff_news (tip-offs: title, content, type, brokeUser, brokeUsername, place and
 * region codes, brokeNewsPics = picture ids "a,b", createTime "yyyy-MM-dd HH:mm:ss"), tipoff_images (uploaded
 * pictures: fileName and Base64 imgContent). The types are the start-up table home_break_news_types.
 * A list row links to the server's page www/tipoff/detail.html?id=, which reads the tip-off through the list method.
 */
final class TipOffMethods {

    static final String UPLOAD_IMAGE = "292473b8d4b248108328c7bdd15c8920";
    static final String SUBMIT = "e2ebf09461e74be28b3eaa4757316f31";
    static final String LIST = "6776a24791b94f858b8931c663891093";
    static final String MY_LIST = "819a20794fbd4439b12deb2363b3cbf6";

    private TipOffMethods() {
    }

    static void register(final PortalServer s) {
        final Store db = s.store;

        // All tip-offs of an app, newest first, of one type (type "" = all) or one id, a page at a time.
        s.register(LIST, p -> {
            JsonObject q = condition(p);
            List<JsonObject> rows = news(db, q);
            String id = Store.str(q, "id");
            if (!id.isEmpty()) rows.retainAll(db.find("tipoff_news", "id", id));
            return PortalServer.ok(page(s, rows, q));
        });

        // The tip-offs the current user published, newest first, a page at a time (none when nobody is signed in).
        s.register(MY_LIST, p -> {
            JsonObject q = condition(p);
            String user = Store.str(q, "currentUserId");
            List<JsonObject> rows = user.isEmpty() ? new ArrayList<JsonObject>() : news(db, q);
            rows.retainAll(db.find("tipoff_news", "brokeUser", user));
            return PortalServer.ok(page(s, rows, q));
        });

        // One picture of a tip-off (imgContent Base64, fileName); answers its id.
        s.register(UPLOAD_IMAGE, p -> {
            String content = Store.str(p, "imgContent").replaceAll("\\s", "");
            if (content.isEmpty()) return PortalServer.fail("100601", "图片上传失败");
            try {
                Base64.getDecoder().decode(content);
            } catch (IllegalArgumentException e) {
                return PortalServer.fail("100602", "图片格式不正确");
            }
            JsonObject row = new JsonObject();
            row.addProperty("fileName", Store.str(p, "fileName"));
            row.addProperty("imgContent", content);
            row.addProperty("createTime", Store.now());
            return PortalServer.ok(Store.str(db.insert("tipoff_images", row), "id"));
        });

        // A tip-off of a known user with a known type; its pictures by the ids the uploads answered.
        s.register(SUBMIT, p -> {
            JsonObject b = JsonParser.parseString(Store.str(p, "brokeNews").isEmpty() ? "{}" : Store.str(p, "brokeNews"))
                    .getAsJsonObject();
            String title = Store.str(b, "title").trim();
            String content = Store.str(b, "content").trim();
            if (title.isEmpty()) return PortalServer.fail("100611", "请输入标题");
            if (content.isEmpty()) return PortalServer.fail("100612", "请输入随手拍内容");
            if (content.length() > 500) return PortalServer.fail("100613", "随手拍内容不能超过500字");
            if (db.first("home_break_news_types", "appCode", Store.str(b, "appCode"), "value", Store.str(b, "type")) == null) {
                return PortalServer.fail("100614", "请选择一种随手拍分类");
            }
            if (db.first("users", "id", Store.str(b, "brokeUser")) == null) return PortalServer.fail("100615", "用户不存在");
            String pics = Store.str(b, "brokeNewsPics");
            if (!pics.isEmpty()) {
                String[] ids = pics.split(",");
                if (ids.length > 5) return PortalServer.fail("100616", "最多上传5张图片");
                for (String imgId : ids) {
                    if (db.first("tipoff_images", "id", imgId) == null) return PortalServer.fail("100617", "图片不存在");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", "bn" + db.newId());
            for (String key : new String[] {"appCode", "menuAlias", "type", "brokeUser", "brokeUsername", "sourceType",
                    "longitude", "latitude", "address", "countryCode", "townCode", "communityCode"}) {
                row.addProperty(key, Store.str(b, key));
            }
            row.addProperty("title", title);
            row.addProperty("content", content);
            row.addProperty("brokeNewsPics", pics);
            row.addProperty("createTime", Store.now());
            return PortalServer.ok(Store.str(db.insert("tipoff_news", row), "id"));
        });

        // Operator: the tip-offs a user published (?brokeUser=), newest first, as stored.
        s.register("admin/tipoff_news", p -> {
            List<JsonObject> rows = db.find("tipoff_news", "brokeUser", Store.str(p, "brokeUser"));
            Collections.reverse(rows);
            return rows;
        });
    }

    /** The queryCondition the screens send (a JSON text). */
    private static JsonObject condition(JsonObject p) {
        String q = Store.str(p, "queryCondition");
        return q.isEmpty() ? new JsonObject() : JsonParser.parseString(q).getAsJsonObject();
    }

    /** Tip-offs of the condition's app and menu, of its type when one is given, with its words in the title; newest first. */
    private static List<JsonObject> news(Store db, JsonObject q) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        String type = Store.str(q, "type");
        String title = Store.str(q, "title").trim();
        for (JsonObject n : db.find("tipoff_news", "appCode", Store.str(q, "appCode"), "menuAlias", Store.str(q, "menuAlias"))) {
            if ((type.isEmpty() || type.equals(Store.str(n, "type"))) && Store.str(n, "title").contains(title)) rows.add(n);
        }
        Collections.reverse(rows);
        Collections.sort(rows, (a, b) -> Store.str(b, "createTime").compareTo(Store.str(a, "createTime")));
        return rows;
    }

    /** Page currentPageNo (from 1) of pageSize rows, as the page shows them: {total, currentPageNo, pageSize, rows}. */
    private static JsonObject page(PortalServer s, List<JsonObject> rows, JsonObject q) throws ParseException {
        int size = num(q, "pageSize", 10);
        int no = num(q, "currentPageNo", 1);
        SimpleDateFormat shown = format(Store.str(q, "dateFormatter"));
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (no - 1) * size); i < rows.size() && i < no * size; i++) {
            list.add(row(s, rows.get(i), shown));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", rows.size());
        page.addProperty("currentPageNo", no);
        page.addProperty("pageSize", size);
        page.add("rows", list);
        return page;
    }

    /** A tip-off as the list shows it: its type's name, its pictures (data URLs), its time in the asked format, its page. */
    private static JsonObject row(PortalServer s, JsonObject n, SimpleDateFormat shown) throws ParseException {
        JsonObject r = new JsonObject();
        for (String key : new String[] {"id", "title", "content", "type", "brokeUsername", "address", "longitude",
                "latitude", "countryCode", "townCode", "communityCode"}) {
            r.addProperty(key, Store.str(n, key));
        }
        JsonObject type = s.store.first("home_break_news_types", "appCode", Store.str(n, "appCode"), "value", Store.str(n, "type"));
        r.addProperty("typeName", Store.str(type, "text"));
        JsonArray images = new JsonArray();
        for (String imgId : Store.str(n, "brokeNewsPics").split(",")) {
            JsonObject img = s.store.first("tipoff_images", "id", imgId);
            if (img != null) images.add("data:image/jpeg;base64," + Store.str(img, "imgContent"));
        }
        r.add("images", images);
        r.addProperty("createTime", shown.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Store.str(n, "createTime"))));
        r.addProperty("linkUrl", s.baseUrl() + "tipoff/detail.html?id=" + Store.str(n, "id"));
        return r;
    }

    /** The screens give the date format in the database's words (yyyyMMddHH24MISS). */
    private static SimpleDateFormat format(String f) {
        if (f.isEmpty()) f = "yyyy-MM-dd HH24:MI:SS";
        return new SimpleDateFormat(f.replace("HH24", "HH").replace("MI", "mm").replace("SS", "ss"));
    }

    private static int num(JsonObject p, String key, int dflt) {
        try {
            return Integer.parseInt(Store.str(p, key));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
