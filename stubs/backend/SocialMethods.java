// Part of the stand-in for the app's server: social security, housing fund, rural medical insurance.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SocialMethods {

    static final String INSUREDINFO = "71f3a70499e74a9facba654504aeaf56";
    static final String PAYINFO = "ba8bc84753f94b9b9ab90b82ae9cf794";
    static final String CARD_INFO = "deaf354d5b81420288569928d438eeba";
    static final String GET_LOAN_LIST = "c2c0b5e815144ca283486b5962a96b74";
    static final String GET_LOAN_DETAIL = "1dbda63cf0164ac29b7b50e7823202af";
    static final String GET_FOUN_DETAIL = "aa1f79ac719c4ebbb5d2e649fdbae30a";
    static final String BALANCE_INFO = "cc80f1799a4e46e1aff801af0c8c5020";
    static final String RURAL_FAMILY = "8d8a8d67c31e4bc7b4dc2f5cd5dbb9b2";
    static final String RURAL_OUTPATIENT = "47fca7db34374cdd9493928b5b323b4f";
    static final String RURAL_HOSPITAL = "010d2ddc1cc94adb95b7c833ede85521";
    static final String GENERIC = "6af175c76894400f9f3d4b309cd5ecc2";
    /** The pay item of a housing-fund account (AccumulationFundQueryActivity's bind). */
    static final String FUND_ITEM = "1D808A5C6316275FE050A8C0843A1FED";
    /** The pay item of a social-security card (SocialSecurityQueryActivity's bind); kept in family_items. */
    static final String CARD_ITEM = "1D808A5C6317275FE050A8C0843A1FED";

    private SocialMethods() {
    }

    static void register(final PortalServer s) {
        final Store st = s.store;

        // insured person {params:{XM, GMSFHM, SBKH}}: found by ID number; the name and, when given, the
        // card number must be that person's
        s.register(INSUREDINFO, p -> {
            JsonObject q = params(p);
            if (q == null) return null;
            String id = up(q, "GMSFHM");
            if (id.isEmpty() || Store.str(q, "XM").trim().isEmpty()) return PortalServer.fail("1", "请输入姓名和身份证号");
            JsonObject person = st.first("social_insured", "GMSFHM", id);
            if (person == null) return PortalServer.fail("1", "未查询到参保信息");
            if (!Store.str(q, "XM").trim().equals(Store.str(person, "XM"))) return PortalServer.fail("1", "姓名与身份证号不一致");
            if (!cardMatches(q, person)) return PortalServer.fail("1", "社保卡号与身份证号不一致");
            return PortalServer.ok(person);
        });

        // a month's payments {params:{JFYD yyyy-MM, GMSFHM, SBKH}}: the person's rows of that month
        s.register(PAYINFO, p -> {
            JsonObject q = params(p);
            if (q == null) return null;
            JsonObject person = st.first("social_insured", "GMSFHM", up(q, "GMSFHM"));
            if (person == null || !cardMatches(q, person)) return PortalServer.fail("1", "未查询到参保信息");
            return PortalServer.ok(st.find("social_payments", "GMSFHM", Store.str(person, "GMSFHM"),
                    "JFYD", Store.str(q, "JFYD").trim()));
        });

        // the generic id: medical-insurance account records {params:{GMSFHM, SBKH}} as {rows, total}, newest
        // first; card-production progress {idCard}, newest step first; a housing-fund account bound as a
        // user's pay item {userPayaccount:{userId, relationId, payItemId, accountNum, vin}} -> {data: id}; so too
        // a social-security card, kept as a "社保" row of family_items
        s.register(GENERIC, p -> {
            if (Store.only(p, "params")) {
                JsonObject q = params(p);
                if (q == null || !Store.only(q, "GMSFHM", "SBKH")) return null;
                JsonObject person = st.first("social_insured", "GMSFHM", up(q, "GMSFHM"));
                if (person == null || !cardMatches(q, person)) return PortalServer.fail("1", "未查询到参保信息");
                List<JsonObject> rows = newestFirst(st.find("social_medical", "GMSFHM", Store.str(person, "GMSFHM")), "FSSJ");
                Map<String, Object> bo = new LinkedHashMap<String, Object>();
                bo.put("rows", rows);
                bo.put("total", String.valueOf(rows.size()));
                return PortalServer.ok(bo);
            }
            if (Store.only(p, "idCard")) {
                String id = up(p, "idCard");
                if (id.isEmpty()) return PortalServer.fail("1", "请输入身份证号");
                return PortalServer.ok(newestFirst(st.find("social_cards", "idCard", id), "date"));
            }
            if (Store.only(p, "userPayaccount")) {
                JsonObject item = JsonParser.parseString(Store.str(p, "userPayaccount")).getAsJsonObject();
                boolean card = CARD_ITEM.equals(Store.str(item, "payItemId"));
                if (!card && !FUND_ITEM.equals(Store.str(item, "payItemId"))) return null;
                String table = card ? "family_items" : "social_fund_binds";
                String userId = Store.str(item, "userId");
                String account = Store.str(item, "accountNum");
                if (userId.isEmpty()) return PortalServer.fail("1", "请先登录");
                if (card && st.first("social_insured", "SBKH", account) == null) return PortalServer.fail("1", "社保卡号有误");
                if (!card && st.first("social_funds", "GRGJJZH", account) == null) return PortalServer.fail("1", "公积金帐号有误");
                JsonObject bound = st.first(table, "userId", userId,
                        "relationId", Store.str(item, "relationId"), "accountNum", account);
                if (bound == null) {
                    bound = new JsonObject();
                    bound.addProperty("userId", userId);
                    bound.addProperty("relationId", Store.str(item, "relationId"));
                    bound.addProperty("payItemId", card ? CARD_ITEM : FUND_ITEM);
                    if (card) bound.addProperty("palItemName", "社保");
                    bound.addProperty("accountNum", account);
                    st.insert(table, bound);
                }
                Map<String, Object> added = new LinkedHashMap<String, Object>();
                added.put("data", Store.str(bound, "id"));
                return PortalServer.ok(added);
            }
            return null;
        });

        // housing-fund account: by account and holder name {account, name} (the account module's query), or
        // by the fund page's form {params:{GMSFHM, GJJGRZH}}
        s.register(CARD_INFO, p -> {
            if (Store.only(p, "account", "name") || Store.only(p, "account")) {
                JsonObject fund = st.first("social_funds", "GRGJJZH", Store.str(p, "account").trim());
                if (fund == null || (p.has("name") && !Store.str(p, "name").equals(Store.str(fund, "ZGXM")))) {
                    return PortalServer.fail("1", "公积金帐号有误");
                }
                return PortalServer.ok(fund);
            }
            JsonObject q = params(p);
            if (q == null || !q.has("GJJGRZH")) return null;
            String id = up(q, "GMSFHM");
            String account = Store.str(q, "GJJGRZH").trim();
            if (id.isEmpty() || account.isEmpty()) return PortalServer.fail("1", "请输入身份证号和公积金账号");
            JsonObject fund = st.first("social_funds", "GRGJJZH", account);
            if (fund == null || !id.equals(Store.str(fund, "GMSFHM"))) return PortalServer.fail("1", "身份证号与公积金账号不一致");
            return PortalServer.ok(fund);
        });

        // a person's loan repayments {params:{GMSFHM, currentPageNo, pageSize}}, newest first; no data
        // (null) past the last row
        s.register(GET_LOAN_LIST, p -> {
            JsonObject q = params(p);
            if (q == null) return null;
            String id = up(q, "GMSFHM");
            if (id.isEmpty()) return PortalServer.fail("1", "参数错误");
            return PortalServer.ok(page(newestFirst(st.find("social_repayments", "GMSFHM", id), "JZRQ"), q));
        });

        // a person's housing-fund loan {params:{GMSFHM}} (the repayment screen, and the loan page)
        PortalServer.Method loan = p -> {
            JsonObject q = params(p);
            if (q == null) return null;
            String id = up(q, "GMSFHM");
            if (id.isEmpty()) return PortalServer.fail("1", "参数错误");
            return PortalServer.ok(st.first("social_loans", "GMSFHM", id));
        };
        s.register(GET_LOAN_DETAIL, loan);
        s.register(GET_FOUN_DETAIL, loan);

        // an account's balance history {params:{ZGGJJZH, flag, currentPageNo, pageSize}}, newest first
        s.register(BALANCE_INFO, p -> {
            JsonObject q = params(p);
            if (q == null) return null;
            String account = Store.str(q, "ZGGJJZH").trim();
            if (account.isEmpty() || st.first("social_funds", "GRGJJZH", account) == null) {
                return PortalServer.fail("1", "公积金账号不存在");
            }
            return PortalServer.ok(page(newestFirst(st.find("social_fund_details", "ZGGJJZH", account), "JZRQ"), q));
        });

        // rural cooperative medical insurance: a household {params:{GMSFHM, YLZH, HZXM, type}} (type "0" =
        // medical card number, "1" = certificate number; the ID number is one of its members')
        s.register(RURAL_FAMILY, p -> {
            JsonObject q = params(p);
            if (q == null) return null;
            JsonObject family = household(st, q, "0".equals(Store.str(q, "type")) ? "YLKH" : "YLZH");
            if (family != null) {
                for (JsonElement m : family.getAsJsonArray("members")) {
                    if (up(q, "GMSFHM").equals(Store.str(m.getAsJsonObject(), "GMSFHM"))) return PortalServer.ok(family);
                }
            }
            return PortalServer.fail("1", "未查询到参合信息，请核对后重新输入");
        });

        // a household's outpatient visits since a day {params:{MZRQ yyyy-MM-dd, YLZH, HZXM}}
        s.register(RURAL_OUTPATIENT, p -> {
            JsonObject q = params(p);
            if (q == null) return null;
            if (household(st, q, "YLZH") == null) return PortalServer.fail("1", "医疗证号与户主姓名不一致");
            List<JsonObject> rows = since(st.find("social_rural_outpatient", "YLZH", Store.str(q, "YLZH").trim()), "MZRQ", q);
            return rows.isEmpty() ? PortalServer.fail("1", "未查询到门诊记录") : PortalServer.ok(rows);
        });

        // a household's hospital stays since a day {params:{ZYRQ, YLZH, HZXM, type}} (type "0" = the number
        // is an admission number, "1" = a certificate number)
        s.register(RURAL_HOSPITAL, p -> {
            JsonObject q = params(p);
            if (q == null) return null;
            String number = Store.str(q, "YLZH").trim();
            List<JsonObject> rows = st.find("social_rural_hospital", "0".equals(Store.str(q, "type")) ? "ZYH" : "YLZH", number);
            JsonObject family = rows.isEmpty() ? null : st.first("social_rural_families", "YLZH", Store.str(rows.get(0), "YLZH"));
            if (family == null || !Store.str(q, "HZXM").trim().equals(Store.str(family, "HZXM"))) {
                return PortalServer.fail("1", "未查询到住院记录");
            }
            rows = since(rows, "ZYRQ", q);
            return rows.isEmpty() ? PortalServer.fail("1", "未查询到住院记录") : PortalServer.ok(rows);
        });

        // operator command: the fund accounts a user has bound
        s.register("admin/social_fund_binds", p -> st.find("social_fund_binds", "userId", Store.str(p, "userId")));
    }

    /** The JSON object sent as the "params" text; null when there is none. */
    private static JsonObject params(JsonObject p) {
        String text = Store.str(p, "params");
        if (text.isEmpty()) return null;
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String up(JsonObject o, String key) {
        return Store.str(o, key).trim().toUpperCase();
    }

    /** A card number, when given, must be the person's. */
    private static boolean cardMatches(JsonObject q, JsonObject person) {
        String card = up(q, "SBKH");
        return card.isEmpty() || card.equals(Store.str(person, "SBKH"));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, final String key) {
        List<JsonObject> sorted = new ArrayList<JsonObject>(rows);
        Collections.sort(sorted, (a, b) -> Store.str(b, key).compareTo(Store.str(a, key)));
        return sorted;
    }

    /** One page of rows (currentPageNo from 1); null when the page is past the last row. */
    private static JsonArray page(List<JsonObject> rows, JsonObject q) {
        int no = Math.max(1, num(q, "currentPageNo", 1));
        int size = Math.max(1, num(q, "pageSize", 10));
        JsonArray out = new JsonArray();
        for (int i = (no - 1) * size; i < rows.size() && i < no * size; i++) out.add(rows.get(i));
        return out.size() == 0 ? null : out;
    }

    private static int num(JsonObject o, String key, int def) {
        try {
            return Integer.parseInt(Store.str(o, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The household whose head is HZXM and whose numberKey ("YLZH" or "YLKH") is the request's YLZH. */
    private static JsonObject household(Store st, JsonObject q, String numberKey) {
        String number = Store.str(q, "YLZH").trim();
        String head = Store.str(q, "HZXM").trim();
        if (number.isEmpty() || head.isEmpty()) return null;
        return st.first("social_rural_families", numberKey, number, "HZXM", head);
    }

    /** Rows dated on or after the request's day (rows' and request's dateKey, yyyy-MM-dd); all when blank. */
    private static List<JsonObject> since(List<JsonObject> rows, String dateKey, JsonObject q) {
        String from = Store.str(q, dateKey).trim();
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : newestFirst(rows, dateKey)) {
            if (Store.str(r, dateKey).compareTo(from) >= 0) out.add(r);
        }
        return out;
    }
}
