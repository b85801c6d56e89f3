// Part of the stand-in for the app's server: start-up data, weather, banners, notices, news, version, message dot, volunteer status.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeMethods {

    /** Written in data files where a link points at this server; replaced by its address when answered. */
    private static final String SERVER = "${server}";
    private static final String[] WEEK = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private HomeMethods() {
    }

    static void register(final PortalServer s) {
        final Store st = s.store;

        // service config (SysCode.SERVICES_CONFIG): the categories of an app with their services as items;
        // an empty list when nothing changed since lastReqTime (the app then keeps what it has)
        s.register("6af175c76894400f9f3d4b309cd5ecc2", p -> {
            if (!p.has("appCode") || !p.has("type") || !p.has("lastReqTime")) return null;
            List<JsonObject> rows = st.find("service_config", "appCode", Store.str(p, "appCode"));
            String last = Store.str(p, "lastReqTime");
            boolean changed = last.isEmpty();
            for (JsonObject row : rows) {
                if (Store.str(row, "updateTime").compareTo(last) > 0) changed = true;
            }
            JsonArray tree = new JsonArray();
            if (!changed) return PortalServer.ok(tree);
            for (JsonObject row : rows) {
                if (!Store.str(row, "pCode").isEmpty()) continue;
                JsonObject father = linked(s, row);
                JsonArray items = new JsonArray();
                for (JsonObject son : rows) {
                    if (Store.str(son, "pCode").equals(Store.str(row, "code"))) items.add(linked(s, son));
                }
                father.add("items", items);
                tree.add(father);
            }
            return PortalServer.ok(tree);
        });

        // dictionary (SysCode.DICT_INFO): one list of entries per requested type, e.g. lxjp "xzqh" = divisions
        s.register("2450e230fe634b478d2e32c1bce7b1d0", p -> {
            if (!p.has("lxjp")) return null;
            JsonArray lists = new JsonArray();
            for (String type : Store.str(p, "lxjp").split(",")) {
                JsonArray list = new JsonArray();
                for (JsonObject row : st.find("home_dict", "lxjp", type.trim())) list.add(row.deepCopy());
                lists.add(list);
            }
            return PortalServer.ok(lists);
        });

        // departments of a division and the service types (SysCode.TRANSACTION_TYPE)
        s.register("531b4b21a51d45cc8875ece3cf171afe", p -> {
            if (!p.has("orgCode")) return null;
            String org = Store.str(p, "orgCode");
            if (st.first("home_dict", "lxjp", "xzqh", "dm", org) == null) return PortalServer.fail("100002", "未知的行政区划：" + org);
            JsonObject all = new JsonObject();
            JsonArray dept = new JsonArray();
            for (JsonObject row : st.find("home_depts", "orgCode", org)) {
                JsonObject d = row.deepCopy();
                d.addProperty("areaId", org);
                dept.add(d);
            }
            all.add("dept", dept);
            for (String type : new String[] {"frdx", "frzt", "grdx", "grzt"}) {
                JsonArray list = new JsonArray();
                for (JsonObject row : st.find("home_service_types", "type", type)) list.add(row.deepCopy());
                all.add(type, list);
            }
            return PortalServer.ok(all);
        });

        // tip-off types (SysCode.GET_BERAK_NEWS_TYPE)
        s.register("7953937ce59d44debf052650482c724a", p -> {
            if (!p.has("appCode")) return null;
            JsonArray list = new JsonArray();
            for (JsonObject row : st.find("home_break_news_types", "appCode", Store.str(p, "appCode"))) {
                JsonObject t = new JsonObject();
                t.addProperty("value", Store.str(row, "value"));
                t.addProperty("text", Store.str(row, "text"));
                list.add(t);
            }
            return PortalServer.ok(list);
        });

        // the city's weather now (SysCode.GET_HOME_WEATHER_INFO); weatherType is a number code
        s.register("d2f82006ffaa4460ad0d664655463c22", p -> {
            JsonObject city = st.first("home_cities", "cityName", Store.str(p, "cityName"));
            if (city == null) return PortalServer.fail("100002", "未找到城市：" + Store.str(p, "cityName"));
            JsonObject today = day(st, Store.str(city, "cityCode"), 0);
            if (today == null) return PortalServer.fail("100002", "暂无天气数据");
            JsonObject w = new JsonObject();
            w.addProperty("cityName", Store.str(city, "cityName"));
            w.addProperty("cityCode", Store.str(city, "cityCode"));
            w.addProperty("sunrise", Store.str(city, "sunrise"));
            w.addProperty("sunset", Store.str(city, "sunset"));
            w.addProperty("temp", Store.str(today, "curTemp"));
            w.add("weatherType", today.get("code"));
            return PortalServer.ok(w);
        });

        // weather details (SysCode.WEATHER_DETAIL): today, the next four days and the last seven, dated from today
        s.register("b1826b77609f44de807d69fb29f51bc4", p -> {
            JsonObject city = st.first("home_cities", "cityCode", Store.str(p, "cityCode"));
            if (city == null) return PortalServer.fail("100002", "未找到城市");
            String code = Store.str(city, "cityCode");
            JsonObject bean = new JsonObject();
            bean.addProperty("city", Store.str(city, "cityName"));
            bean.addProperty("cityid", code);
            JsonObject today = forecast(st, code, 0);
            if (today == null) return PortalServer.fail("100002", "暂无天气数据");
            today.addProperty("curTemp", Store.str(day(st, code, 0), "curTemp"));
            today.addProperty("aqi", Store.str(day(st, code, 0), "aqi"));
            today.addProperty("aqiLevel", Store.str(day(st, code, 0), "aqiLevel"));
            today.add("index", new JsonArray());
            bean.add("today", today);
            JsonArray future = new JsonArray();
            for (int i = 1; i <= 4; i++) {
                JsonObject f = forecast(st, code, i);
                if (f != null) future.add(f);
            }
            bean.add("forecast", future);
            JsonArray history = new JsonArray();
            for (int i = -7; i <= -1; i++) {
                JsonObject h = forecast(st, code, i);
                if (h != null) history.add(h);
            }
            bean.add("history", history);
            return PortalServer.ok(bean);
        });

        // banners of a place (SysCode.HOME_SCROLL)
        s.register("7222e1e80a564c87820a51faa12f6a35", p -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : sorted(st.find("home_banners", "alias", Store.str(p, "alise"), "flag", Store.str(p, "flag")), "sort", false)) {
                list.add(linked(s, row));
            }
            return PortalServer.ok(list);
        });

        // contents of a column, newest first, a page at a time (SysCode.GET_NOTICE_LIST); columns this area
        // does not keep are left to the other areas
        s.register("15df22c34a8e435b843977afd580a91e", p -> {
            if (!p.has("query")) return null;
            JsonObject q = JsonParser.parseString(Store.str(p, "query")).getAsJsonObject();
            List<JsonObject> rows = st.find("home_notices", "alias", Store.str(q, "alias"));
            if (rows.isEmpty()) return null;
            List<JsonObject> hits = new ArrayList<JsonObject>();
            for (JsonObject row : rows) {
                if (!Store.str(q, "appCode").isEmpty() && !Store.str(q, "appCode").equals(Store.str(row, "appCode"))) continue;
                if (!Store.str(row, "title").contains(Store.str(q, "title"))) continue;
                if (!Store.str(q, "category").isEmpty() && !Store.str(q, "category").equals(Store.str(row, "category"))) continue;
                hits.add(row);
            }
            return PortalServer.ok(page(s, sorted(hits, "createTime", true), Store.str(q, "currentPageNo"),
                    Store.str(q, "pageSize"), Store.str(q, "dateFormatter")));
        });

        // the latest local news (SysCode.GET_LOCAL_NEWS)
        s.register("de56b46c02ac4a1f82335e3a3a9bf4b3", p -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : sorted(st.find("home_news", "alias", "local"), "createTime", true)) {
                if (list.size() == 5) break;
                list.add(linked(s, row));
            }
            return PortalServer.ok(list);
        });

        // news of a column, a page at a time (SysCode.GET_MORE_NEWS)
        s.register("bc574f51025a4b04b3b4f5a3b269b471", p -> {
            if (!p.has("contentDto")) return null;
            JsonObject q = JsonParser.parseString(Store.str(p, "contentDto")).getAsJsonObject();
            return PortalServer.ok(page(s, sorted(st.find("home_news", "alias", Store.str(q, "alias")), "createTime", true),
                    Store.str(q, "currentPageNo"), Store.str(q, "pageSize"), ""));
        });

        // the newest published version of an app (SysCode.CHECK_UPDATE); versionCode is sent as text
        s.register("9e51972aa3934b9da7a55c2bacafe4e9", p -> {
            JsonObject newest = null;
            for (JsonObject row : st.find("home_versions", "appCode", Store.str(p, "appCode"), "published", "true")) {
                if (newest == null || Integer.parseInt(Store.str(row, "versionCode")) > Integer.parseInt(Store.str(newest, "versionCode"))) {
                    newest = row;
                }
            }
            if (newest == null) return PortalServer.fail("100002", "没有可用的版本信息");
            JsonObject vo = linked(s, newest);
            vo.remove("published");
            vo.remove("appCode");
            return PortalServer.ok(vo);
        });

        // whether a user has unread system messages (SysCode.SYSTEM_NOTICE): "1" yes, "0" no
        s.register("a15bea08abe2401cbd40e2ab4d5724c0", p -> {
            JsonObject row = st.first("home_notice_status", "userId", Store.str(p, "userId"), "msgType", Store.str(p, "msgType"));
            return PortalServer.ok(row == null || Store.str(p, "userId").isEmpty() ? "0" : Store.str(row, "status"));
        });

        // the user has opened the messages (SysCode.CANCLE_SYSTEM_NOTICE): the dot is cleared
        s.register("3956f9ffa69848debe0c7ca604f0facd", p -> {
            JsonObject row = st.first("home_notice_status", "userId", Store.str(p, "userId"), "msgType", Store.str(p, "msgType"));
            if (row != null) row.addProperty("status", "0");
            return PortalServer.ok("0");
        });

        // volunteer status of a user (head/body reply)
        s.register("f2abf95511a3453da7626a185607de17", p -> {
            if (!p.has("jsonStr")) return null;
            JsonObject body = JsonParser.parseString(Store.str(p, "jsonStr")).getAsJsonObject().getAsJsonObject("body");
            String userId = Store.str(body, "userId");
            JsonObject row = userId.isEmpty() ? null : st.first("home_volunteers", "userId", userId);
            Map<String, String> answer = new LinkedHashMap<String, String>();
            answer.put("isVolunteer", row == null ? "false" : "true");
            answer.put("forbiddenStatus", row == null ? "" : Store.str(row, "forbiddenStatus"));
            return PortalServer.head("100100", "成功", answer);
        });

        // operator: publish a version (optionally forced) or take it back
        s.register("admin/publishVersion", p -> {
            JsonObject row = st.first("home_versions", "versionCode", Store.str(p, "versionCode"));
            if (row == null) return null;
            row.addProperty("published", "true");
            if (p.has("forceUpdate")) row.addProperty("forceUpdate", Store.str(p, "forceUpdate"));
            return row;
        });
        s.register("admin/withdrawVersion", p -> {
            JsonObject row = st.first("home_versions", "versionCode", Store.str(p, "versionCode"));
            if (row == null) return null;
            row.addProperty("published", "false");
            return row;
        });

        // operator: a system message reached a user (status "1") or was read ("0")
        s.register("admin/systemNotice", p -> {
            JsonObject row = st.first("home_notice_status", "userId", Store.str(p, "userId"), "msgType", Store.str(p, "msgType"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", Store.str(p, "userId"));
                row.addProperty("msgType", Store.str(p, "msgType"));
                st.insert("home_notice_status", row);
            }
            row.addProperty("status", Store.str(p, "status"));
            return row;
        });
    }

    /** A copy of a row with its links to this server made absolute. */
    private static JsonObject linked(PortalServer s, JsonObject row) {
        JsonObject copy = row.deepCopy();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().contains(SERVER)) {
                copy.addProperty(e.getKey(), e.getValue().getAsString().replace(SERVER, s.baseUrl()));
            }
        }
        return copy;
    }

    /** Rows ordered by a field (text order). */
    private static List<JsonObject> sorted(List<JsonObject> rows, final String key, final boolean descending) {
        List<JsonObject> list = new ArrayList<JsonObject>(rows);
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                int c = Store.str(a, key).compareTo(Store.str(b, key));
                return descending ? -c : c;
            }
        });
        return list;
    }

    /** One page of rows: {total, currentPageNo, pageSize, rows}; createTime shown in the asked date format. */
    private static JsonObject page(PortalServer s, List<JsonObject> rows, String pageNo, String size, String dateFormatter) throws Exception {
        int no = pageNo.isEmpty() ? 1 : Integer.parseInt(pageNo);
        int n = size.isEmpty() ? 10 : Integer.parseInt(size);
        JsonArray list = new JsonArray();
        for (int i = (no - 1) * n; i < rows.size() && i < no * n; i++) {
            JsonObject row = linked(s, rows.get(i));
            if (!dateFormatter.isEmpty()) {
                // the database-style pattern of the request (HH24, MI, SS) in Java's letters
                String pattern = dateFormatter.replace("HH24", "HH").replace("MI", "mm").replace("SS", "ss");
                SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                row.addProperty("createTime", new SimpleDateFormat(pattern).format(in.parse(Store.str(row, "createTime"))));
            }
            list.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", rows.size());
        page.addProperty("currentPageNo", no);
        page.addProperty("pageSize", n);
        page.add("rows", list);
        return page;
    }

    /** The weather row of a city for a day counted from today (0 today, -1 yesterday, 1 tomorrow). */
    private static JsonObject day(Store st, String cityCode, int offset) {
        return st.first("home_weather_days", "cityCode", cityCode, "offset", String.valueOf(offset));
    }

    /** A forecast entry dated from today: date yyyy-MM-dd, week, type (words), typeTxt (number code), temperatures, wind. */
    private static JsonObject forecast(Store st, String cityCode, int offset) {
        JsonObject row = day(st, cityCode, offset);
        if (row == null) return null;
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        JsonObject f = new JsonObject();
        f.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        f.addProperty("week", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
        f.addProperty("type", Store.str(row, "type"));
        f.add("typeTxt", row.get("code"));
        f.addProperty("hightemp", Store.str(row, "hightemp"));
        f.addProperty("lowtemp", Store.str(row, "lowtemp"));
        f.addProperty("fengxiang", Store.str(row, "fengxiang"));
        f.addProperty("fengli", Store.str(row, "fengli"));
        return f;
    }
}
