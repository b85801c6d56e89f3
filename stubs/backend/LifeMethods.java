// Part of the stand-in for the app's server: library, gym, trade union, phone top-up, credit record, family service.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables (data/life_*.json): life_libraries (TSGMC name, DZ address, LXDH phone, KFSJ hours, CCL holdings,
 * JJ about), life_gyms (CDMC name, DZ, LXDH, KFSJ, XM sports, SFBZ fees, JJ); life_union_articles (trade-union
 * columns by alias: title, summary, imgUrl, linkUrl, category (an art label id), content, resUrl (a procedure's
 * flow chart), createTime), life_union_labels (art labels of a column); life_recharge_orders (phone top-ups:
 * orderNo, userId, phone, operator, amount, status); life_credit_people (idCard, name: whose credit the service
 * knows), life_credit_records (idCard, kind 良好|不良, item, org, date, images), life_credit_objections and
 * life_credit_reservations (a user's objections and appointments by status code), life_credit_uploads
 * (uploaded pictures), life_credit_checks (phones whose SMS code passed the credit check);
 * life_family_services (type, name, phone, about).
 * Page-only methods (asked by the pages this server serves and by the app's pages): ids "life/...".
 */
final class LifeMethods {

    static final String LIBRARY_NAMES = "0dca8cfd1b2b410aabbd44fc1abf899d";
    static final String LIBRARY_QUERY = "bd67352102eb4197a871d845b9f3669e";
    static final String GYM_NAMES = "fb68e798823c4128abeb68e662926cf6";
    static final String GYM_QUERY = "e42c99b0b9884f3a861d45673860297b";
    static final String GET_NOTICE_LIST = "15df22c34a8e435b843977afd580a91e";
    static final String STAFF_ART = "a7aea9d2d5e347b9bc06565ac98b9ba6";
    static final String ART_LABEL = "fe4c3fea4d2e46c4bb79578e18c0e24f";
    static final String CREDIT_QUERY = "b1c060f4ebc54e2d88114f8e9398f65f";
    static final String CREDIT_VERIFY = "876fc3b9f59745129511cc06128c6f95";
    /** The credit report: CreditRecordActivity and CreditRecordWebActivity send placeholders no constant names. */
    static final String CREDIT_REPORT = "YOUR_REQUEST_KEY", CREDIT_REPORT_WEB = "YOUR_CREDIT_SERVICE_ID";
    static final String CREDIT_UPLOAD = "YOUR_UPLOAD_CONSUMER_CODE";
    /** The CAPTCHA type the credit check sends (the account area's CAPTCHA method makes the code). */
    static final String FOR_CREDIT = "5";

    private static final String SERVER = "${server}";
    private static final List<String> AMOUNTS = Arrays.asList("10", "20", "30", "50", "100", "200", "300", "500");

    private LifeMethods() {
    }

    static void register(final PortalServer s) {
        final Store db = s.store;

        // ---- library and gym: names like the typed words, then the places a page at a time ----

        s.register(LIBRARY_NAMES, p -> PortalServer.ok(names(db, "life_libraries", "TSGMC", inner(p, "params"))));
        s.register(LIBRARY_QUERY, p -> places(db, "life_libraries", "TSGMC", inner(p, "params"), "请输入图书馆名称"));
        s.register(GYM_NAMES, p -> PortalServer.ok(names(db, "life_gyms", "CDMC", inner(p, "params"))));
        s.register(GYM_QUERY, p -> places(db, "life_gyms", "CDMC", inner(p, "params"), "请输入场馆名称"));

        // ---- trade union ----

        // A column's articles, newest first, a page at a time {query: {alias, appCode, category, title,
        // currentPageNo, pageSize, dateFormatter}}; columns kept by other areas are left to them.
        PortalServer.Method columns = p -> {
            if (!p.has("query")) return null;
            JsonObject q = JsonParser.parseString(Store.str(p, "query")).getAsJsonObject();
            List<JsonObject> rows = new ArrayList<JsonObject>(db.find("life_union_articles", "alias", Store.str(q, "alias")));
            if (rows.isEmpty()) return null;
            Collections.sort(rows, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    return Store.str(b, "createTime").compareTo(Store.str(a, "createTime"));
                }
            });
            List<JsonObject> hits = new ArrayList<JsonObject>();
            for (JsonObject row : rows) {
                if (!Store.str(q, "appCode").isEmpty() && !Store.str(q, "appCode").equals(Store.str(row, "appCode"))) continue;
                if (!Store.str(q, "category").isEmpty() && !Store.str(q, "category").equals(Store.str(row, "category"))) continue;
                if (!Store.str(row, "title").contains(Store.str(q, "title"))) continue;
                JsonObject a = linked(s, row);
                a.addProperty("createTime", date(Store.str(row, "createTime"), Store.str(q, "dateFormatter")));
                hits.add(a);
            }
            return PortalServer.ok(page(hits, Store.str(q, "currentPageNo"), Store.str(q, "pageSize")));
        };
        s.register(GET_NOTICE_LIST, columns);
        s.register(STAFF_ART, columns);

        // The art labels of a column {alias, appCode}.
        s.register(ART_LABEL, p -> {
            JsonArray labels = new JsonArray();
            for (JsonObject row : db.find("life_union_labels", "alias", Store.str(p, "alias"))) {
                JsonObject l = new JsonObject();
                l.addProperty("id", Store.str(row, "id"));
                l.addProperty("name", Store.str(row, "name"));
                labels.add(l);
            }
            return PortalServer.ok(labels);
        });

        // One article with its text (the union's article page asks it by id).
        s.register("life/unionArticle", p -> {
            JsonObject row = db.first("life_union_articles", "id", Store.str(p, "id"));
            return row == null ? PortalServer.fail("1", "资讯不存在") : PortalServer.ok(linked(s, row));
        });

        // ---- phone top-up (the top-up page's service); the payment is a billing service not rebuilt here ----

        // An order {userId, phone, amount}: kept as unpaid, since the billing stand-in answers "not paid".
        s.register("life/recharge", p -> {
            String phone = Store.str(p, "phone").replaceAll("[\\s-]", "");
            String amount = Store.str(p, "amount");
            if (db.first("users", "id", Store.str(p, "userId")) == null) return PortalServer.fail("2003", "请先登录");
            String operator = operator(phone);
            if (operator == null) return PortalServer.fail("1", "请输入正确的手机号");
            if (!AMOUNTS.contains(amount)) return PortalServer.fail("1", "请选择充值金额");
            JsonObject order = new JsonObject();
            String id = db.newId();
            order.addProperty("id", id);
            order.addProperty("orderNo", "CZ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
            order.addProperty("userId", Store.str(p, "userId"));
            order.addProperty("phone", phone);
            order.addProperty("operator", operator);
            order.addProperty("amount", amount);
            order.addProperty("status", "待支付");
            order.addProperty("createTime", Store.now());
            db.insert("life_recharge_orders", order);
            return PortalServer.ok(order);
        });

        // A user's top-ups, newest first {userId}.
        s.register("life/rechargeRecords", p -> {
            List<JsonObject> rows = db.find("life_recharge_orders", "userId", Store.str(p, "userId"));
            List<JsonObject> newest = new ArrayList<JsonObject>(rows);
            Collections.reverse(newest);
            return PortalServer.ok(newest);
        });

        // ---- credit record ----

        // Counts of a user's objections (0 saved, 10 submitted, 30 replied) and appointments (0 booked, 10 done),
        // answered raw as {flag, data:{objection:[{name,code,num}], reservation:[...]}}.
        s.register(CREDIT_QUERY, p -> {
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            if (db.first("users", "id", Store.str(p, "userId")) == null) {
                r.put("flag", false);
                r.put("msg", "用户不存在");
                return r;
            }
            JsonObject data = new JsonObject();
            data.add("objection", counts(db, "life_credit_objections", Store.str(p, "userId"),
                    new String[] {"0", "保存"}, new String[] {"10", "已提交"}, new String[] {"30", "已回复"}));
            data.add("reservation", counts(db, "life_credit_reservations", Store.str(p, "userId"),
                    new String[] {"0", "已预约"}, new String[] {"10", "已完成"}));
            r.put("flag", true);
            r.put("data", data);
            return r;
        });

        // The two steps of the credit check {phone, code, sfzhSubstr}: first the SMS code sent to the phone
        // (CAPTCHA type 5), then the last four characters of its owner's ID number.
        s.register(CREDIT_VERIFY, p -> {
            String phone = Store.str(p, "phone");
            String code = Store.str(p, "code");
            String tail = Store.str(p, "sfzhSubstr");
            JsonObject u = phone.isEmpty() ? null : db.first("users", "mobilePhone", phone);
            if (u == null) return PortalServer.fail("2007", "手机号未注册");
            if (!code.isEmpty()) {
                synchronized (db) {
                    String sent = db.outbox.get(phone + ":" + FOR_CREDIT);
                    if (sent == null) return PortalServer.fail("2006", "验证码已失效,请重新获取");
                    if (!sent.equals(code)) return PortalServer.fail("2005", "验证码错误");
                    db.outbox.remove(phone + ":" + FOR_CREDIT);
                }
                if (db.first("life_credit_checks", "phone", phone) == null) {
                    JsonObject check = new JsonObject();
                    check.addProperty("phone", phone);
                    check.addProperty("time", Store.now());
                    db.insert("life_credit_checks", check);
                }
                return PortalServer.ok(true);
            }
            if (tail.isEmpty()) return PortalServer.fail("1", "参数错误");
            if (db.first("life_credit_checks", "phone", phone) == null) return PortalServer.fail("1", "请先验证手机号");
            String idCard = Store.str(u, "idCard").toUpperCase();
            if (idCard.length() < 4 || !idCard.endsWith(tail.toUpperCase()) || tail.length() != 4) {
                return PortalServer.fail("1", "身份证后四位不正确");
            }
            return PortalServer.ok(true);
        });

        // The credit report of a person {creditCode|sIdcard, creditName|sName}, answered raw as
        // {flag, msg, data:{name, idCard, level, goodCount, badCount, records, queryTime}}.
        PortalServer.Method report = p -> {
            String idCard = Store.str(p, "creditCode").isEmpty() ? Store.str(p, "sIdcard") : Store.str(p, "creditCode");
            String name = Store.str(p, "creditName").isEmpty() ? Store.str(p, "sName") : Store.str(p, "creditName");
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            JsonObject person = idCard.isEmpty() ? null : db.first("life_credit_people", "idCard", idCard.toUpperCase());
            if (person == null) {
                r.put("flag", false);
                r.put("msg", "未查询到该人员的信用信息");
                return r;
            }
            if (!Store.str(person, "name").equals(name)) {
                r.put("flag", false);
                r.put("msg", "姓名与身份证号不一致");
                return r;
            }
            JsonArray records = new JsonArray();
            int good = 0, bad = 0;
            for (JsonObject row : db.find("life_credit_records", "idCard", Store.str(person, "idCard"))) {
                JsonObject rec = linked(s, row);
                rec.remove("idCard");
                records.add(rec);
                if ("不良".equals(Store.str(row, "kind"))) bad++; else good++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("name", name);
            data.addProperty("idCard", idCard.substring(0, 3) + "***********" + idCard.substring(idCard.length() - 4));
            data.addProperty("level", bad == 0 ? "良好" : "关注");
            data.addProperty("goodCount", String.valueOf(good));
            data.addProperty("badCount", String.valueOf(bad));
            data.add("records", records);
            data.addProperty("queryTime", Store.now());
            r.put("flag", true);
            r.put("msg", "查询成功");
            r.put("data", data);
            return r;
        };
        s.register(CREDIT_REPORT, report);
        s.register(CREDIT_REPORT_WEB, report);

        // A picture for an objection {strImage: Base64}, answered raw as {flag, msg, data:{fileId, fileSize}}.
        s.register(CREDIT_UPLOAD, p -> {
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            byte[] picture;
            try {
                picture = Base64.getMimeDecoder().decode(Store.str(p, "strImage"));
            } catch (IllegalArgumentException e) {
                picture = null;
            }
            if (picture == null || picture.length == 0) {
                r.put("flag", false);
                r.put("msg", picture == null ? "图片格式错误" : "请选择图片");
                return r;
            }
            if (picture.length > 5 * 1024 * 1024) {
                r.put("flag", false);
                r.put("msg", "图片不能超过5M");
                return r;
            }
            JsonObject row = new JsonObject();
            row.addProperty("fileSize", String.valueOf(picture.length));
            row.addProperty("serviceCode", Store.str(p, "serviceCode"));
            row.addProperty("content", Base64.getEncoder().encodeToString(picture));
            row.addProperty("createTime", Store.now());
            db.insert("life_credit_uploads", row);
            JsonObject data = new JsonObject();
            data.addProperty("fileId", Store.str(row, "id"));
            data.addProperty("fileSize", Store.str(row, "fileSize"));
            r.put("flag", true);
            r.put("msg", "上传成功");
            r.put("data", data);
            return r;
        });

        // Operator: an uploaded picture's row without its content (?fileId=).
        s.register("admin/life_credit_upload", p -> {
            JsonObject row = db.first("life_credit_uploads", "id", Store.str(p, "fileId"));
            if (row == null) return null;
            JsonObject copy = row.deepCopy();
            copy.remove("content");
            return copy;
        });

        // ---- family service ----

        // The services of a kind {type} ("" all), for the family-service page.
        s.register("life/familyServices", p -> {
            String type = Store.str(p, "type");
            return PortalServer.ok(type.isEmpty() ? db.find("life_family_services") : db.find("life_family_services", "type", type));
        });
    }

    /** The JSON object the app sends as a string under key (e.g. params: "{\"TSGMC\":\"..\"}"). */
    private static JsonObject inner(JsonObject p, String key) {
        String text = Store.str(p, key);
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    /** Names of a table's places that hold the typed words: [{key: name}], at most 10; none for blank words. */
    private static JsonArray names(Store db, String table, String key, JsonObject q) {
        String words = Store.str(q, key).trim();
        JsonArray list = new JsonArray();
        if (words.isEmpty()) return list;
        for (JsonObject row : db.find(table)) {
            if (list.size() < 10 && Store.str(row, key).contains(words)) {
                JsonObject n = new JsonObject();
                n.addProperty(key, Store.str(row, key));
                list.add(n);
            }
        }
        return list;
    }

    /** A page of the places whose name holds the words {key, pageSize, currentPageNo}; blank words refused. */
    private static Object places(Store db, String table, String key, JsonObject q, String blank) {
        String words = Store.str(q, key).trim();
        if (words.isEmpty()) return PortalServer.fail("1", blank);
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject row : db.find(table)) {
            if (Store.str(row, key).contains(words)) hits.add(row);
        }
        return PortalServer.ok(page(hits, Store.str(q, "currentPageNo"), Store.str(q, "pageSize")));
    }

    /** Page no (from 1) of size rows: {total, currentPageNo, pageSize, rows}, numbers as text. */
    private static JsonObject page(List<JsonObject> rows, String pageNo, String size) {
        int no = num(pageNo, 1), n = num(size, 10);
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (no - 1) * n); i < rows.size() && i < no * n; i++) list.add(rows.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("total", String.valueOf(rows.size()));
        page.addProperty("currentPageNo", String.valueOf(no));
        page.addProperty("pageSize", String.valueOf(n));
        page.add("rows", list);
        return page;
    }

    /** [{name, code, num}] for each status code: how many of the user's rows have it. */
    private static JsonArray counts(Store db, String table, String userId, String[]... codes) {
        JsonArray list = new JsonArray();
        for (String[] c : codes) {
            JsonObject o = new JsonObject();
            o.addProperty("name", c[1]);
            o.addProperty("code", c[0]);
            o.addProperty("num", String.valueOf(db.find(table, "userId", userId, "status", c[0]).size()));
            list.add(o);
        }
        return list;
    }

    /** The mobile operator of a number by its first three digits; null when it is no mobile number. */
    private static String operator(String phone) {
        if (!phone.matches("1\\d{10}")) return null;
        String head = phone.substring(0, 3);
        if ("134 135 136 137 138 139 147 150 151 152 157 158 159 178 182 183 184 187 188 198".contains(head)) return "中国移动";
        if ("130 131 132 145 155 156 166 175 176 185 186".contains(head)) return "中国联通";
        if ("133 149 153 173 177 180 181 189 199".contains(head)) return "中国电信";
        return null;
    }

    /** A copy of a row with its links to this server made absolute. */
    private static JsonObject linked(PortalServer s, JsonObject row) {
        return JsonParser.parseString(row.toString().replace(SERVER, s.baseUrl())).getAsJsonObject();
    }

    /** A yyyy-MM-dd HH:mm:ss time in the database-style pattern the app asks (HH24, MI, SS). */
    private static String date(String time, String dateFormatter) throws Exception {
        if (dateFormatter.isEmpty()) return time;
        String pattern = dateFormatter.replace("HH24", "HH").replace("MI", "mm").replace("SS", "ss");
        return new SimpleDateFormat(pattern).format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
    }

    private static int num(String text, int dflt) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
