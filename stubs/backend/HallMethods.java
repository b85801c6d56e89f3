// Part of the stand-in for the app's server: the online service hall.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Tables (data/hall_*.json): hall_regions (the hall's area tree: a row's children have it as "parent",
 * xzqhbm is the division its items are kept under), hall_transactions (applications of users, keyed by
 * the applicant's login name), hall_evaluations (ratings of finished applications, by item), hall_guides
 * (guide and flow of an item), hall_consults (questions users asked), hall_follows (communities users
 * follow), hall_forms (the fields of the online application form: those with an empty itemId on every
 * item's form, then the item's own; type "material" for a file the applicant names). Service items are
 * message_trans_items (searched by MessageMethods); departments and service types come from HomeMethods
 * (TRANSACTION_TYPE).
 */
final class HallMethods {

    static final String GENERIC = "6af175c76894400f9f3d4b309cd5ecc2";
    static final String MY_TRANSACTION = "21623cea1528423eb1df939d294218b0";
    static final String TRANSACTION_GUIDE = "da642921ccfc4228ba5861af7a3c5df0";
    static final String SX_EVALUATION = "291a3b56bbe944a7b46a506433a0b6ce";
    static final String EVALUATION_DETAIL = "C10010";
    static final String SAVE_EVALUATION = "C10012";
    static final String GET_GUIDE_INFO = "5cb76fc2ec4e44c7a1544432471ca976";
    static final String GET_DICTIONARY = "0279ac2e2abc4a94b33bf44f55517c1c";
    static final String ADD_COMMUNITY = "22b2b4656968447f84deaf606d6b2be7";

    /** Handle states: in progress, finished, sent back, refused. */
    static final String FINISHED = "0501";
    private static final String[] CLOSED = {"办结", "退件", "不予受理"};

    private HallMethods() {
    }

    static void register(final PortalServer s) {
        final Store db = s.store;

        // The hall's calls on the generic id, told apart by their parameters.
        s.register(GENERIC, p -> {
            if (Store.only(p, "customize")) {
                // One level of the area tree: the areas under the one with this code ("01": the top).
                return PortalServer.ok(regions(db, Store.str(p, "customize")));
            }
            if (Store.only(p, "areaid")) {
                return hallHome(db, Store.str(p, "areaid"));
            }
            if (Store.only(p, "consultDto")) {
                return consults(db, Store.json(Store.str(p, "consultDto")));
            }
            if (Store.only(p, "servicehallDto")) {
                return works(db, Store.json(Store.str(p, "servicehallDto")));
            }
            return null;
        });

        // My transactions: a user's applications, newest first, optionally of one handle state.
        s.register(MY_TRANSACTION, p -> {
            if (!p.has("createUserCode")) return null;
            String user = Store.str(p, "createUserCode");
            String state = Store.str(p, "handleStateCode");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject t : db.find("hall_transactions", "createUserCode", user)) {
                if (user.isEmpty() || (!state.isEmpty() && !state.equals(Store.str(t, "handleStateCode")))) continue;
                if (!Store.str(t, "projName").contains(Store.str(p, "projName"))) continue;
                if (!Store.str(t, "projNo").contains(Store.str(p, "projNo"))) continue;
                JsonObject row = t.deepCopy();
                row.addProperty("evaluate_exist", String.valueOf(evaluation(db, Store.str(t, "projNo")) != null));
                rows.add(row);
            }
            Store.newestFirst(rows, "applyTime");
            return PortalServer.ok(Store.result(rows, Store.num(p, "currentPageNo", 1), Store.num(p, "pageSize", 20)));
        });

        // An item's guide and flow (办事指南, 办理流程); blank contents when the item has none yet.
        s.register(TRANSACTION_GUIDE, p -> {
            if (!p.has("itemId")) return null;
            String itemId = Store.str(p, "itemId");
            if (db.first("message_trans_items", "itemId", itemId) == null) return PortalServer.fail("100404", "事项不存在");
            JsonObject g = db.first("hall_guides", "itemId", itemId);
            JsonObject all = new JsonObject();
            all.add("bsznGuide", content(Store.str(g, "guide")));
            all.add("flowGuide", content(Store.str(g, "flow")));
            return PortalServer.ok(all);
        });

        // The guide of an item by its business number (the oshall guide page).
        s.register(GET_GUIDE_INFO, p -> {
            if (!p.has("busino")) return null;
            JsonObject g = db.first("hall_guides", "busino", Store.str(p, "busino"));
            if (g == null) return PortalServer.fail("100404", "未找到该事项的办理指南");
            JsonObject item = db.first("message_trans_items", "itemId", Store.str(g, "itemId"));
            JsonObject guide = new JsonObject();
            guide.addProperty("busino", Store.str(g, "busino"));
            guide.addProperty("itemId", Store.str(g, "itemId"));
            guide.addProperty("sxmc", Store.str(item, "sxmc"));
            guide.addProperty("content", Store.str(g, "guide"));
            guide.addProperty("flow", Store.str(g, "flow"));
            return PortalServer.ok(guide);
        });

        // The public ratings of an item, newest first.
        s.register(SX_EVALUATION, p -> {
            if (!p.has("serviceId")) return null;
            String result = Store.str(p, "evaluate_result");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject e : db.find("hall_evaluations", "serviceId", Store.str(p, "serviceId"))) {
                if ("1".equals(Store.str(p, "isOpen")) && !"1".equals(Store.str(e, "isOpen"))) continue;
                if (!result.isEmpty() && !result.equals(Store.str(e, "evaluateResult"))) continue;
                rows.add(e);
            }
            Store.newestFirst(rows, "evaluateTime");
            return PortalServer.ok(Store.result(rows, Store.num(p, "currentPageNo", 1), Store.num(p, "pageSize", 20)));
        });

        // The rating of one application.
        s.register(EVALUATION_DETAIL, p -> {
            JsonObject e = evaluation(db, Store.str(p, "objCode"));
            return e == null ? PortalServer.fail("100404", "暂无评价") : PortalServer.ok(e);
        });

        // Rates a closed application of the rating user, once.
        s.register(SAVE_EVALUATION, p -> {
            String projNo = Store.str(p, "objectCode");
            JsonObject t = db.first("hall_transactions", "projNo", projNo);
            if (t == null || !Store.str(t, "createUserCode").equals(Store.str(p, "evaluateUserCode"))) {
                return PortalServer.fail("100404", "办件不存在");
            }
            if (!closed(t)) return PortalServer.fail("100400", "办件尚未办结");
            int rating = Store.num(p, "evaluateResult", 0);
            if (rating < 1 || rating > 4) return PortalServer.fail("100400", "请选择评价等级");
            synchronized (HallMethods.class) {
                if (evaluation(db, projNo) != null) return PortalServer.fail("100400", "该办件已评价");
                JsonObject e = new JsonObject();
                e.addProperty("serviceId", Store.str(t, "serviceCode"));
                e.addProperty("objectType", Store.str(p, "objectType"));
                e.addProperty("objectCode", projNo);
                e.addProperty("objectName", Store.str(t, "projName"));
                e.addProperty("evaluateResult", String.valueOf(rating));
                e.addProperty("evaluateDes", Store.str(p, "evaluateDes"));
                e.addProperty("evaluateTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                e.addProperty("evaluateUserCode", Store.str(p, "evaluateUserCode"));
                e.addProperty("evaluateUserName", Store.str(p, "evaluateUserName"));
                e.addProperty("isOpen", Store.str(p, "isOpen"));
                db.insert("hall_evaluations", e);
            }
            return PortalServer.ok("1");
        });

        // The hall's top areas (城市列表) when asked without a dictionary type.
        s.register(GET_DICTIONARY, p -> p.size() == 0 ? PortalServer.ok(regions(db, "01")) : null);

        // A user follows a community (加入常用社区).
        s.register(ADD_COMMUNITY, p -> {
            String userId = Store.str(p, "userId");
            String community = Store.str(p, "communityId");
            if (db.first("users", "id", userId) == null) return PortalServer.fail("100401", "请先登录");
            if (db.first("account_communities", "id", community) == null) return PortalServer.fail("100404", "社区不存在");
            synchronized (HallMethods.class) {
                if (db.first("hall_follows", "userId", userId, "communityId", community) != null) {
                    return PortalServer.fail("100400", "已关注该社区");
                }
                JsonObject f = new JsonObject();
                f.addProperty("userId", userId);
                f.addProperty("communityId", community);
                f.addProperty("areacode", Store.str(p, "areacode"));
                db.insert("hall_follows", f);
            }
            return PortalServer.ok("1");
        });

        // The application form page (www/apply): an item open for online application, with its fields.
        s.register("hall/applyForm", p -> {
            JsonObject item = onlineItem(db, p);
            if (item == null) return PortalServer.fail("100404", "该事项暂不支持网上申报");
            JsonObject form = new JsonObject();
            form.addProperty("itemId", Store.str(item, "itemId"));
            form.addProperty("sxmc", Store.str(item, "sxmc"));
            form.addProperty("busino", Store.str(db.first("hall_guides", "itemId", Store.str(item, "itemId")), "busino"));
            form.addProperty("areaName", areaName(db, item));
            JsonArray fields = new JsonArray();
            for (JsonObject f : fields(db, Store.str(item, "itemId"))) fields.add(f);
            form.add("fields", fields);
            return PortalServer.ok(form);
        });

        // Submits the form of a user: every required field filled, then a new application, in progress.
        s.register("hall/apply", p -> {
            JsonObject item = onlineItem(db, p);
            if (item == null) return PortalServer.fail("100404", "该事项暂不支持网上申报");
            String user = Store.str(p, "username");
            if (user.isEmpty() || db.first("users", "loginName", user) == null) return PortalServer.fail("100401", "请先登录");
            JsonObject values = Store.json(Store.str(p, "form"));
            for (JsonObject f : fields(db, Store.str(item, "itemId"))) {
                if ("1".equals(Store.str(f, "required")) && Store.str(values, Store.str(f, "key")).trim().isEmpty()) {
                    return PortalServer.fail("100400", "请填写" + Store.str(f, "label"));
                }
            }
            Date now = new Date();
            JsonObject t = new JsonObject();
            synchronized (HallMethods.class) {
                String prefix = "BJ" + new SimpleDateFormat("yyyyMMdd").format(now);
                int n = 1;
                while (db.first("hall_transactions", "projNo", prefix + String.format("%03d", n)) != null) n++;
                t.addProperty("projNo", prefix + String.format("%03d", n));
                t.addProperty("projName", Store.str(item, "sxmc"));
                t.addProperty("serviceCode", Store.str(item, "itemId"));
                t.addProperty("handleStateCode", "0301");
                t.addProperty("handleStateName", "办理中");
                t.addProperty("applyTime", new SimpleDateFormat("yyyyMMddHHmmss").format(now));
                t.addProperty("transacttime", "");
                t.addProperty("applyUserIdcard", Store.str(values, "idcard"));
                t.addProperty("createUserCode", user);
                t.addProperty("createUserName", Store.str(values, "name"));
                t.addProperty("areaName", areaName(db, item));
                t.addProperty("xzqhbm", Store.str(item, "xzqhbm"));
                t.add("form", values);
                db.insert("hall_transactions", t);
            }
            return PortalServer.ok(t);
        });

        // Operator commands: a service item {itemId, sxmc, xzqhbm, sszt, grfwztfl, grfwdxfl}, open and
        // applicable online; an application withdrawn {projNo}; the communities a user follows.
        s.register("admin/hall_item", p -> {
            JsonObject item = new JsonObject();
            for (String k : new String[] {"itemId", "sxmc", "xzqhbm", "sszt", "grfwztfl", "grfwdxfl"}) {
                item.addProperty(k, Store.str(p, k));
            }
            item.addProperty("nfsjsb", "1");
            item.addProperty("status", "1");
            item.addProperty("version", "1");
            return db.insert("message_trans_items", item);
        });
        s.register("admin/hall_withdraw", p -> db.delete("hall_transactions",
                Store.str(db.first("hall_transactions", "projNo", Store.str(p, "projNo")), "id")));
        s.register("admin/hall_follows", p -> db.find("hall_follows", "userId", Store.str(p, "userId")));
    }

    // ---- hall home, areas ----

    private static List<JsonObject> regions(Store db, String customize) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject r : db.find("hall_regions", "parent", customize)) {
            JsonObject copy = r.deepCopy();
            copy.remove("parent");
            copy.remove("xzqhbm");
            rows.add(copy);
        }
        return rows;
    }

    /** The hall home of an area: its open items and how many applications were made and finished there. */
    private static Object hallHome(Store db, String areaid) {
        JsonObject area = db.first("hall_regions", "areaid", areaid);
        if (area == null) return PortalServer.fail("100404", "未知的区域：" + areaid);
        String division = Store.trimZeros(Store.str(area, "xzqhbm"));
        JsonArray items = new JsonArray();
        for (JsonObject i : db.find("message_trans_items", "status", "1")) {
            if (!Store.trimZeros(Store.str(i, "xzqhbm")).startsWith(division)) continue;
            JsonObject hot = new JsonObject();
            for (String k : new String[] {"itemId", "sxmc", "version", "nfsjsb", "status", "xzqhbm"}) {
                hot.addProperty(k, Store.str(i, k));
            }
            items.add(hot);
        }
        int apply = 0, finished = 0;
        for (JsonObject t : db.find("hall_transactions")) {
            if (!Store.trimZeros(Store.str(t, "xzqhbm")).startsWith(division)) continue;
            apply++;
            if (FINISHED.equals(Store.str(t, "handleStateCode"))) finished++;
        }
        JsonObject statistics = new JsonObject();
        statistics.addProperty("allApply", String.valueOf(apply));
        statistics.addProperty("allFin", String.valueOf(finished));
        statistics.addProperty("countTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        JsonObject home = new JsonObject();
        home.addProperty("areaid", areaid);
        home.addProperty("areaName", Store.str(area, "clustershowname"));
        home.add("statistics", statistics);
        home.add("items", items);
        return PortalServer.ok(home);
    }

    // ---- consultations, work list ----

    /** A user's consultations of one type (a page), or one of them when an id is given. */
    private static Object consults(Store db, JsonObject q) {
        String userId = Store.str(q, "userId");
        if (userId.isEmpty()) return PortalServer.fail("100401", "请先登录");
        if (q.has("id")) {
            JsonObject c = db.first("hall_consults", "id", Store.str(q, "id"), "userId", userId);
            return c == null ? PortalServer.fail("100404", "咨询不存在") : PortalServer.ok(c);
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject c : db.find("hall_consults", "userId", userId)) {
            if (Store.str(q, "consultType").isEmpty() || Store.str(q, "consultType").equals(Store.str(c, "consultType"))) rows.add(c);
        }
        Store.newestFirst(rows, "createTime");
        return PortalServer.ok(Store.page(rows, Store.num(q, "currentPageNum", 1), Store.num(q, "pageSize", 10)));
    }

    /** My work: a user's applications as WorkScheduleDto rows (a page), newest first. */
    private static Object works(Store db, JsonObject q) {
        String user = Store.str(q, "userId");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject t : user.isEmpty() ? new ArrayList<JsonObject>() : db.find("hall_transactions", "createUserCode", user)) {
            if (!Store.str(t, "projName").contains(Store.str(q, "title"))) continue;
            JsonObject w = new JsonObject();
            w.addProperty("id", Store.str(t, "projNo"));
            w.addProperty("sblsh", Store.str(t, "projNo"));
            w.addProperty("sxid", Store.str(t, "serviceCode"));
            w.addProperty("sxmc", Store.str(t, "projName"));
            w.addProperty("sqrmc", Store.str(t, "createUserName"));
            w.addProperty("sqrzjhm", Store.str(t, "applyUserIdcard"));
            w.addProperty("sbsj", Store.str(t, "applyTime"));
            w.addProperty("createtime", Store.str(t, "applyTime"));
            w.addProperty("sbzt", Store.str(t, "handleStateCode"));
            w.addProperty("pjzt", evaluation(db, Store.str(t, "projNo")) != null ? "1" : "0");
            w.addProperty("areaName", Store.str(t, "areaName"));
            rows.add(w);
        }
        Store.newestFirst(rows, "sbsj");
        return PortalServer.ok(Store.page(rows, Store.num(q, "currentPageNum", 1), Store.num(q, "pageSize", 10)));
    }

    // ---- helpers ----

    private static JsonObject evaluation(Store db, String projNo) {
        return projNo.isEmpty() ? null : db.first("hall_evaluations", "objectCode", projNo);
    }

    /** The item named by the params' itemId when it is open and can be applied for online; else null. */
    private static JsonObject onlineItem(Store db, JsonObject p) {
        return db.first("message_trans_items", "itemId", Store.str(p, "itemId"), "status", "1", "nfsjsb", "1");
    }

    /** The name of the hall area an item is kept under. */
    private static String areaName(Store db, JsonObject item) {
        return Store.str(db.first("hall_regions", "xzqhbm", Store.str(item, "xzqhbm")), "clustershowname");
    }

    /** The fields of an item's application form: the common ones, then the item's own. */
    private static List<JsonObject> fields(Store db, String itemId) {
        List<JsonObject> fields = db.find("hall_forms", "itemId", "");
        fields.addAll(db.find("hall_forms", "itemId", itemId));
        return fields;
    }

    private static boolean closed(JsonObject t) {
        for (String state : CLOSED) {
            if (state.equals(Store.str(t, "handleStateName"))) return true;
        }
        return false;
    }

    private static JsonObject content(String html) {
        JsonObject o = new JsonObject();
        o.addProperty("content", html);
        return o;
    }
}
