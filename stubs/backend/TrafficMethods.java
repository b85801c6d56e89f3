// Part of the stand-in for the app's server: violations, cars, driver and vehicle queries.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables (data/traffic_*.json): traffic_dictionary (typeCode "CLLX" vehicle types, "PROVINCE_APP" the
 * plate's province character), traffic_vehicles (the vehicle register: plate HPHM, type HPZL, VIN CLSBDH,
 * owner, make, dates), traffic_violations (per vehicle; CLBJ "0" unhandled, "1" handled; DABH the
 * driver's licence), traffic_drivers (licences by JSZHM), traffic_cars (a user's cars: pay-account rows of
 * the car item under one of the user's family accounts relationId, plate accountNum, the VIN's last digits
 * vin, type carType). A user's cars are grouped by the family accounts (family_accounts, "我" the user).
 * Plates are kept with their province character; one typed without it gets the city's (PROVINCE_APP).
 * A VIN is given by its last six or more characters.
 */
final class TrafficMethods {

    static final String GET_DICTIONARY = "0279ac2e2abc4a94b33bf44f55517c1c";
    /** VEHICLE_QUERY and VALIDATE_CAR share this id. */
    static final String VEHICLE_QUERY = "a7a79a9e62184f8ab21394ea57c42cc3";
    static final String VIOLATION_TOTAL = "6141d665b36f4f6da8ba8d12c49bca28";
    static final String VIOLATION_LIST = "b14f97518f654a6db838511aa1f39d10";
    static final String DRIVER_QUERY = "3b6b54c663a449009becdb317457c40a";
    /** The car list, add, alter and delete (told apart by their parameters). */
    static final String SERVICES = "6af175c76894400f9f3d4b309cd5ecc2";
    /** The pay item of cars (违章) among a user's pay accounts. */
    static final String CAR_ITEM = "1D808A5C6315275FE050A8C0843A1FED";

    private static final String NOT_FOUND = "4004";

    private TrafficMethods() {
    }

    static void register(final PortalServer s) {
        final Store db = s.store;

        // Dictionary entries of one type (vehicle types, the province character).
        s.register(GET_DICTIONARY, p -> {
            if (!p.has("datatype")) return null;
            List<JsonObject> rows = db.find("traffic_dictionary", "typeCode", Store.str(p, "datatype"));
            return PortalServer.ok(rows);
        });

        // A vehicle by plate, type and VIN: the register's record (the violation and vehicle queries).
        s.register(VEHICLE_QUERY, p -> {
            if (!p.has("params")) return null;
            JsonObject q = json(Store.str(p, "params"));
            if (Store.str(q, "HPHM").trim().isEmpty() || Store.str(q, "CLSBDH").trim().isEmpty()) {
                return PortalServer.fail("1", "请输入车牌号和车架号");
            }
            JsonObject v = vehicle(db, Store.str(q, "HPHM"), Store.str(q, "HPZL"), Store.str(q, "CLSBDH"));
            if (v == null) return PortalServer.fail(NOT_FOUND, "查无此车辆，请核对您输入的车辆信息！");
            JsonObject d = v.deepCopy();
            d.addProperty("HPZLMC", typeName(db, Store.str(v, "HPZL")));
            return PortalServer.ok(d);
        });

        // The car check before a car is saved or queried (cphm, clsbdm, carType when given).
        s.register(VEHICLE_QUERY, p -> {
            if (!p.has("cphm") || !p.has("clsbdm")) return null;
            JsonObject v = vehicle(db, Store.str(p, "cphm"), Store.str(p, "carType"), Store.str(p, "clsbdm"));
            if (v == null) return PortalServer.fail(NOT_FOUND, "车牌号或车架号或车辆类型有误");
            return PortalServer.ok(v);
        });

        // Totals of a vehicle's violations: by {params: {HPHM, HPZL, clbj, CLSBDH}} or by {hphm, clsbdh}
        // (unhandled ones when clbj is not given).
        s.register(VIOLATION_TOTAL, p -> {
            JsonObject q = p.has("params") ? json(Store.str(p, "params")) : upper(p);
            JsonObject v = vehicle(db, Store.str(q, "HPHM"), Store.str(q, "HPZL"), Store.str(q, "CLSBDH"));
            if (v == null) return PortalServer.fail(NOT_FOUND, "查无此车辆，请核对您输入的车辆信息！");
            String clbj = Store.str(q, "clbj").isEmpty() ? "0" : Store.str(q, "clbj");
            int fine = 0, points = 0;
            List<JsonObject> rows = violations(db, v, clbj);
            for (JsonObject w : rows) {
                fine += number(Store.str(w, "FKJE"));
                points += number(Store.str(w, "WFJFS"));
            }
            Map<String, String> total = new LinkedHashMap<String, String>();
            total.put("wzzsALL", String.valueOf(rows.size()));
            total.put("zfkje", String.valueOf(fine));
            total.put("zwfjfs", String.valueOf(points));
            return PortalServer.ok(total);
        });

        // A page of a vehicle's violations, unhandled (clbj 0) or handled (clbj 1), latest first; no data
        // past the last page.
        s.register(VIOLATION_LIST, p -> {
            if (!p.has("params")) return null;
            JsonObject q = json(Store.str(p, "params"));
            JsonObject v = vehicle(db, Store.str(q, "HPHM"), Store.str(q, "HPZL"), Store.str(q, "CLSBDH"));
            if (v == null) return PortalServer.fail(NOT_FOUND, "查无此车辆，请核对您输入的车辆信息！");
            List<JsonObject> rows = violations(db, v, Store.str(q, "clbj"));
            int size = Math.max(1, number(Store.str(q, "pageSize")));
            int from = (Math.max(1, number(Store.str(q, "currentPageNo"))) - 1) * size;
            if (from >= rows.size()) return PortalServer.ok(null);
            List<JsonObject> page = new ArrayList<JsonObject>();
            for (JsonObject w : rows.subList(from, Math.min(rows.size(), from + size))) {
                JsonObject d = w.deepCopy();
                d.remove("id");
                d.addProperty("CLSBDHHLW", last6(Store.str(w, "CLSBDH")));
                page.add(d);
            }
            return PortalServer.ok(page);
        });

        // A driver's licence by its number, with the points of the handled violations on it.
        s.register(DRIVER_QUERY, p -> {
            if (!p.has("params")) return null;
            String no = Store.str(json(Store.str(p, "params")), "JSZHM").trim().toUpperCase();
            if (no.isEmpty()) return PortalServer.fail("1", "请输入驾驶证号");
            JsonObject d = db.first("traffic_drivers", "JSZHM", no);
            if (d == null) return PortalServer.fail(NOT_FOUND, "查无此驾驶人信息，请核对驾驶证号");
            int points = 0;
            for (JsonObject w : db.find("traffic_violations", "DABH", no, "CLBJ", "1")) points += number(Store.str(w, "WFJFS"));
            JsonObject r = d.deepCopy();
            r.addProperty("LJJF", String.valueOf(points));
            return PortalServer.ok(r);
        });

        // My cars: the user's family accounts, each with the cars under it and their unhandled violations.
        s.register(SERVICES, p -> {
            if (!Store.only(p, "userid", "payItemId") || !CAR_ITEM.equals(Store.str(p, "payItemId"))) return null;
            String userId = Store.str(p, "userid");
            if (userId.isEmpty()) return PortalServer.fail("1", "请先登录");
            List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
            for (JsonObject o : FamilyAccountMethods.accounts(db, userId)) {
                List<JsonObject> cars = new ArrayList<JsonObject>();
                for (JsonObject c : db.find("traffic_cars", "userId", userId, "relationId", Store.str(o, "id"))) {
                    cars.add(carRow(db, c, o));
                }
                Map<String, Object> g = new LinkedHashMap<String, Object>();
                g.put("id", Store.str(o, "id"));
                g.put("name", Store.str(o, "name"));
                g.put("list", cars);
                groups.add(g);
            }
            return PortalServer.ok(groups);
        });

        // Add a car: {userPayaccount: {userId, relationId, payItemId, accountNum, vin, carType}}; answers
        // the new row's id.
        s.register(SERVICES, p -> {
            if (!Store.only(p, "userPayaccount")) return null;
            JsonObject a = json(Store.str(p, "userPayaccount"));
            if (!a.has("payItemId") || !CAR_ITEM.equals(Store.str(a, "payItemId"))) return null;
            String userId = Store.str(a, "userId");
            if (userId.isEmpty()) return PortalServer.fail("1", "请先登录");
            if (Store.str(a, "accountNum").trim().isEmpty() || Store.str(a, "vin").trim().isEmpty()) {
                return PortalServer.fail("1", "请输入车牌号和车架号");
            }
            JsonObject c = new JsonObject();
            c.addProperty("userId", userId);
            c.addProperty("relationId", Store.str(owner(db, userId, Store.str(a, "relationId")), "id"));
            c.addProperty("payItemId", CAR_ITEM);
            c.addProperty("accountNum", plate(db, Store.str(a, "accountNum")));
            c.addProperty("vin", Store.str(a, "vin").trim().toUpperCase());
            c.addProperty("carType", Store.str(a, "carType").isEmpty() ? "02" : Store.str(a, "carType"));
            db.insert("traffic_cars", c);
            Map<String, String> added = new LinkedHashMap<String, String>();
            added.put("data", Store.str(c, "id"));
            return PortalServer.ok(added);
        });

        // Alter a car: {userPayaccount: {id, accountNum, vin, carType when given, relationId}}.
        s.register(SERVICES, p -> {
            if (!Store.only(p, "userPayaccount")) return null;
            JsonObject a = json(Store.str(p, "userPayaccount"));
            if (a.has("payItemId")) return null;
            JsonObject c = db.first("traffic_cars", "id", Store.str(a, "id"));
            if (c == null) return null;
            if (Store.str(a, "accountNum").trim().isEmpty() || Store.str(a, "vin").trim().isEmpty()) {
                return PortalServer.fail("1", "请输入车牌号和车架号");
            }
            synchronized (db) {
                c.addProperty("accountNum", plate(db, Store.str(a, "accountNum")));
                c.addProperty("vin", Store.str(a, "vin").trim().toUpperCase());
                if (!Store.str(a, "carType").isEmpty()) c.addProperty("carType", Store.str(a, "carType"));
                if (!Store.str(a, "relationId").isEmpty()) c.addProperty("relationId", Store.str(a, "relationId"));
            }
            return PortalServer.ok(Store.str(c, "id"));
        });

        // Delete a car: {id}.
        s.register(SERVICES, p -> {
            if (!Store.only(p, "id") || !db.delete("traffic_cars", Store.str(p, "id"))) return null;
            return PortalServer.ok(Store.str(p, "id"));
        });

        // Operator: a user's cars as stored.
        s.register("admin/traffic_cars", p -> db.find("traffic_cars", "userId", Store.str(p, "userId")));
    }

    /** The register's vehicle with this plate, type (when given) and a VIN ending in the given characters. */
    private static JsonObject vehicle(Store db, String hphm, String hpzl, String vin) {
        String tail = vin.trim().toUpperCase();
        if (tail.length() < 6) return null;
        for (JsonObject v : db.find("traffic_vehicles", "HPHM", plate(db, hphm))) {
            if (Store.str(v, "CLSBDH").endsWith(tail) && (hpzl.isEmpty() || hpzl.equals(Store.str(v, "HPZL")))) return v;
        }
        return null;
    }

    /** A vehicle's violations with this handling mark, latest first. */
    private static List<JsonObject> violations(Store db, JsonObject v, String clbj) {
        List<JsonObject> rows = db.find("traffic_violations", "HPHM", Store.str(v, "HPHM"),
                "CLSBDH", Store.str(v, "CLSBDH"), "CLBJ", clbj);
        Collections.sort(rows, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return Store.str(b, "WFSJ").compareTo(Store.str(a, "WFSJ"));
            }
        });
        return rows;
    }

    /** A plate upper-cased, with the city's province character when typed without one. */
    private static String plate(Store db, String hphm) {
        String p = hphm.trim().toUpperCase();
        if (p.isEmpty() || Character.UnicodeScript.of(p.codePointAt(0)) == Character.UnicodeScript.HAN) return p;
        JsonObject province = db.first("traffic_dictionary", "typeCode", "PROVINCE_APP");
        return Store.str(province, "datavalue") + p;
    }

    /**
     * The family account a car is filed under: the given one of the user's, else the user's own ("我"),
     * made as the family accounts make it when the user has none yet.
     */
    private static JsonObject owner(Store db, String userId, String relationId) {
        JsonObject o = relationId.isEmpty() ? null : db.first("family_accounts", "id", relationId, "userId", userId);
        return o != null ? o : FamilyAccountMethods.me(db, userId);
    }

    /** A car of the list with its type's name and the totals of its unhandled violations. */
    private static JsonObject carRow(Store db, JsonObject c, JsonObject owner) {
        JsonObject r = c.deepCopy();
        r.addProperty("name", Store.str(owner, "name"));
        r.addProperty("carTypeTxt", typeName(db, Store.str(c, "carType")));
        r.addProperty("palItemName", "交通违章");
        JsonObject v = vehicle(db, Store.str(c, "accountNum"), Store.str(c, "carType"), Store.str(c, "vin"));
        int count = 0, fine = 0, points = 0;
        if (v != null) {
            for (JsonObject w : violations(db, v, "0")) {
                count++;
                fine += number(Store.str(w, "FKJE"));
                points += number(Store.str(w, "WFJFS"));
            }
        }
        r.addProperty("wztsAll", String.valueOf(count));
        r.addProperty("finesTotal", String.valueOf(fine));
        r.addProperty("violationNum", String.valueOf(points));
        return r;
    }

    private static String typeName(Store db, String code) {
        return Store.str(db.first("traffic_dictionary", "typeCode", "CLLX", "datakey", code), "datavalue");
    }

    /** {hphm, clsbdh} as {HPHM, CLSBDH}. */
    private static JsonObject upper(JsonObject p) {
        JsonObject q = new JsonObject();
        q.addProperty("HPHM", Store.str(p, "hphm"));
        q.addProperty("CLSBDH", Store.str(p, "clsbdh"));
        return q;
    }

    private static String last6(String vin) {
        return vin.length() <= 6 ? vin : vin.substring(vin.length() - 6);
    }

    private static int number(String s) {
        try {
            return (int) Math.round(Double.parseDouble(s.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject json(String text) {
        return text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }
}
