// Part of the stand-in for the app's server: family accounts.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables (data/family_*.json): family_accounts (the people a user queries for: "我" — the user, first —
 * and family members with their ID number, relation and review state checkResult "0" under review, "1"
 * passed, "2" failed), family_relations (the relations a member can have: text, value), family_items (query
 * items kept here: social-security cards). A family account's query items are its pay-account rows whose
 * relationId is the account's id: those here, the cars of traffic_cars (违章) and the housing-fund
 * accounts of social_fund_binds (公积金), which the query screens add.
 */
final class FamilyAccountMethods {

    static final String PERSONAL_ACCOUNT_LIST = "619f7e014c674dd0b7bfc9b57b707dcd";
    static final String ADD_PERSONAL_ACCOUNT = "02a69bee5bd74d81962fa5a9180a949d";
    static final String CHOOSE_RELATIONSHIP = "b989fd95797146e89534cfe63a2b4054";
    static final String DELETE_PERSONAL_ACCOUNT = "6c06cf5446ff4d6f8015cefe297be30c";
    static final String DELETE_QUERY_ITEM = "ff5fe982e37848baa6d95bfe4c2210a1";
    static final String CHANGE_PERSONAL_ACCOUNT = "ab8a615f25854fbaa45db9a84073990c";
    static final String CHECK_ACCOUNT_COUNT = "5ed07e6ec7a2498b9f08ccda7ef270de";

    /** Most accounts a user may have, "我" included. */
    static final int MAX_ACCOUNTS = 5;

    private FamilyAccountMethods() {
    }

    static void register(final PortalServer s) {
        final Store st = s.store;

        // A user's accounts with their query items {userid, payItemId ("" = all items)}.
        s.register(PERSONAL_ACCOUNT_LIST, p -> {
            String userId = Store.str(p, "userid");
            String payItemId = Store.str(p, "payItemId");
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject a : accounts(st, userId)) {
                JsonObject r = a.deepCopy();
                r.remove("userId");
                r.addProperty("checkResultTxt", reviewText(Store.str(a, "checkResult")));
                r.addProperty("userName", Store.str(st.first("users", "id", userId), "name"));
                List<JsonObject> items = new ArrayList<JsonObject>();
                for (JsonObject i : items(st, a)) {
                    if (payItemId.isEmpty() || payItemId.equals(Store.str(i, "payItemId"))) items.add(i);
                }
                r.add("list", JsonParser.parseString(items.toString()));
                list.add(r);
            }
            return PortalServer.ok(list);
        });

        // Whether the user may add another account {userid}.
        s.register(CHECK_ACCOUNT_COUNT, p -> {
            Map<String, String> r = new LinkedHashMap<String, String>();
            r.put("result", accounts(st, Store.str(p, "userid")).size() >= MAX_ACCOUNTS ? "IS_OVER_MAXVLUE" : "NOT_OVER_MAXVLUE");
            return PortalServer.ok(r);
        });

        // The relations to choose from {datatype: RELATION_TYPE}.
        s.register(CHOOSE_RELATIONSHIP, p -> {
            if (!"RELATION_TYPE".equals(Store.str(p, "datatype"))) return null;
            return PortalServer.ok(st.table("family_relations"));
        });

        // Add a family member {familyPerson: {userId, idCard, name, relation}}; it waits for review. Answers
        // {flag "true", data: id}, or flag "false" with result USER_HAVE_SET (ID number already among the
        // user's accounts) or IS_OVER_MAXVLUE.
        s.register(ADD_PERSONAL_ACCOUNT, p -> {
            JsonObject f = JsonParser.parseString(Store.str(p, "familyPerson")).getAsJsonObject();
            String userId = Store.str(f, "userId");
            String error = check(st, f);
            if (userId.isEmpty() || error != null) return PortalServer.fail("1", userId.isEmpty() ? "请先登录" : error);
            Map<String, String> r = new LinkedHashMap<String, String>();
            synchronized (st) {
                List<JsonObject> own = accounts(st, userId);
                if (sameIdCard(own, f, "") != null) {
                    r.put("flag", "false");
                    r.put("result", "USER_HAVE_SET");
                } else if (own.size() >= MAX_ACCOUNTS) {
                    r.put("flag", "false");
                    r.put("result", "IS_OVER_MAXVLUE");
                } else {
                    JsonObject a = new JsonObject();
                    a.addProperty("id", "r" + st.newId());
                    a.addProperty("userId", userId);
                    a.addProperty("checkResult", "0");
                    a.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                    set(st, a, f);
                    st.insert("family_accounts", a);
                    r.put("flag", "true");
                    r.put("result", "SUCCESS");
                    r.put("data", Store.str(a, "id"));
                }
            }
            return PortalServer.ok(r);
        });

        // Re-submit a member's details {familyPerson: {id, idCard, name, relation}}; back under review.
        s.register(CHANGE_PERSONAL_ACCOUNT, p -> {
            JsonObject f = JsonParser.parseString(Store.str(p, "familyPerson")).getAsJsonObject();
            String error = check(st, f);
            if (error != null) return PortalServer.fail("1", error);
            synchronized (st) {
                JsonObject a = st.first("family_accounts", "id", Store.str(f, "id"));
                if (a == null || "我".equals(Store.str(a, "name"))) return PortalServer.fail("1", "账户不存在");
                if (sameIdCard(accounts(st, Store.str(a, "userId")), f, Store.str(a, "id")) != null) {
                    return PortalServer.fail("USER_HAVE_SET", "您已添加该账户信息");
                }
                set(st, a, f);
                a.addProperty("checkResult", "0");
                a.remove("remark");
                return PortalServer.ok(Store.str(a, "id"));
            }
        });

        // Delete a member {id} with the query items kept here; "我" and accounts under review stay.
        s.register(DELETE_PERSONAL_ACCOUNT, p -> {
            String id = Store.str(p, "id");
            synchronized (st) {
                JsonObject a = st.first("family_accounts", "id", id);
                if (a == null) return PortalServer.fail("1", "账户不存在");
                if ("我".equals(Store.str(a, "name"))) return PortalServer.fail("1", "默认账户不可删除");
                if ("0".equals(Store.str(a, "checkResult"))) return PortalServer.fail("1", "审核中用户不可删除");
                for (JsonObject i : st.find("family_items", "relationId", id)) st.delete("family_items", Store.str(i, "id"));
                st.delete("family_accounts", id);
            }
            return PortalServer.ok(id);
        });

        // Delete one query item {id}, wherever its pay-account row is kept.
        s.register(DELETE_QUERY_ITEM, p -> {
            String id = Store.str(p, "id");
            if (id.isEmpty()) return PortalServer.fail("1", "参数错误");
            for (String table : new String[] {"family_items", "traffic_cars", "social_fund_binds"}) {
                if (st.delete(table, id)) return PortalServer.ok(id);
            }
            return PortalServer.fail("1", "查询项不存在");
        });

        // Operator: a user's accounts as stored.
        s.register("admin/family_accounts", p -> accounts(st, Store.str(p, "userId")));

        // Operator: review a member {id, checkResult "1" passed or "2" failed, remark}.
        s.register("admin/family_review", p -> {
            synchronized (st) {
                JsonObject a = st.first("family_accounts", "id", Store.str(p, "id"));
                if (a == null) return new JsonObject();
                a.addProperty("checkResult", Store.str(p, "checkResult"));
                a.addProperty("remark", Store.str(p, "remark"));
                return a;
            }
        });
    }

    /** The user's own account "我"; a known user without it gets it from the user's row (none for an unknown user). */
    static JsonObject me(Store st, String userId) {
        synchronized (st) {
            JsonObject me = st.first("family_accounts", "userId", userId, "name", "我");
            JsonObject user = userId.isEmpty() ? null : st.first("users", "id", userId);
            if (user != null && me == null) {
                me = new JsonObject();
                me.addProperty("id", "r" + st.newId());
                me.addProperty("userId", userId);
                me.addProperty("name", "我");
                me.addProperty("idCard", Store.str(user, "idCard"));
                me.addProperty("relation", "0");
                me.addProperty("relationTxt", "本人");
                me.addProperty("checkResult", "1");
                me.addProperty("createTime", Store.str(user, "createTime"));
                st.table("family_accounts").add(me);
            }
            return me;
        }
    }

    /** The user's accounts, "我" first; a known user without any gets "我" from the user's row. */
    static List<JsonObject> accounts(Store st, String userId) {
        synchronized (st) {
            me(st, userId);
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject a : st.find("family_accounts", "userId", userId)) {
                if ("我".equals(Store.str(a, "name"))) list.add(0, a); else list.add(a);
            }
            return list;
        }
    }

    /** An account's query items: its pay-account rows here and in the query screens' tables. */
    private static List<JsonObject> items(Store st, JsonObject a) {
        String id = Store.str(a, "id");
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject i : st.find("family_items", "relationId", id)) items.add(item(a, i, Store.str(i, "palItemName")));
        for (JsonObject c : st.find("traffic_cars", "relationId", id)) {
            JsonObject i = item(a, c, "交通违章");
            i.addProperty("carTypeTxt", Store.str(st.first("traffic_dictionary", "typeCode", "CLLX",
                    "datakey", Store.str(c, "carType")), "datavalue"));
            items.add(i);
        }
        for (JsonObject b : st.find("social_fund_binds", "relationId", id)) items.add(item(a, b, "住房公积金"));
        return items;
    }

    private static JsonObject item(JsonObject account, JsonObject row, String palItemName) {
        JsonObject i = new JsonObject();
        for (String k : new String[] {"id", "payItemId", "accountNum", "vin", "carType"}) i.addProperty(k, Store.str(row, k));
        i.addProperty("palItemName", palItemName);
        i.addProperty("relationId", Store.str(account, "id"));
        i.addProperty("name", Store.str(account, "name"));
        i.addProperty("sfzh", Store.str(account, "idCard"));
        return i;
    }

    /** What is wrong with a member's details, or null. */
    private static String check(Store st, JsonObject f) {
        String name = Store.str(f, "name").trim();
        if (name.isEmpty() || name.length() > 10 || "我".equals(name)) return "请输入正确的姓名";
        if (!Store.str(f, "idCard").trim().toUpperCase().matches("\\d{15}|\\d{17}[\\dX]")) return "请输入正确的证件号码";
        if (st.first("family_relations", "value", Store.str(f, "relation")) == null) return "请选择关系";
        return null;
    }

    private static JsonObject sameIdCard(List<JsonObject> accounts, JsonObject f, String exceptId) {
        String idCard = Store.str(f, "idCard").trim().toUpperCase();
        for (JsonObject a : accounts) {
            if (idCard.equalsIgnoreCase(Store.str(a, "idCard")) && !exceptId.equals(Store.str(a, "id"))) return a;
        }
        return null;
    }

    private static void set(Store st, JsonObject a, JsonObject f) {
        a.addProperty("name", Store.str(f, "name").trim());
        a.addProperty("idCard", Store.str(f, "idCard").trim().toUpperCase());
        a.addProperty("relation", Store.str(f, "relation"));
        a.addProperty("relationTxt", Store.str(st.first("family_relations", "value", Store.str(f, "relation")), "text"));
    }

    private static String reviewText(String checkResult) {
        return "0".equals(checkResult) ? "审核中" : "1".equals(checkResult) ? "审核通过" : "2".equals(checkResult) ? "审核失败" : "";
    }
}
