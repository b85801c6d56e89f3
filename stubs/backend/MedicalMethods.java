// Part of the stand-in for the app's server: the medical part.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Tables (data/medical_*.json): medical_hospitals (name, tel, address, latitude/longitude, platformCode),
 * medical_doctors (hospital, department, title, state "1" = takes bookings), medical_rosters (a doctor's
 * weekly sessions: weekday 1 = Monday .. 7, daypart 上午/下午, fee, quota), medical_orders (appointments:
 * user, doctor, schemeId, regDate, state 已预约/已取消/已就诊), medical_reports (exam reports by ID card).
 * A doctor's bookable slots are the sessions of the next 7 days (from tomorrow) that still have places:
 * quota less the appointments booked for that slot. Method ids as medical.utils.Constant names them.
 */
final class MedicalMethods {

    static final String ORDER_DETAIL = "medical.orderDetail";
    static final String CANCLE_APPOINT = "medical.cancleAppoint";
    static final String DOCTOR_DETAIL = "medical.doctorDetail";
    static final String APPOINT = "medical.appoint";
    static final String REPORT_LIST = "medical.reportList";

    static final String BOOKED = "已预约";
    static final String CANCELLED = "已取消";

    private MedicalMethods() {
    }

    static void register(final PortalServer s) {
        final Store db = s.store;

        // An appointment, joined with its doctor and hospital, in the fields the detail page shows.
        s.register(ORDER_DETAIL, p -> {
            JsonObject order = db.first("medical_orders", "id", Store.str(p, "id"));
            if (order == null) return PortalServer.fail("100601", "预约信息不存在");
            return PortalServer.ok(detail(db, order));
        });

        // Cancels the user's own booked appointment; attended or cancelled ones stay as they are.
        s.register(CANCLE_APPOINT, p -> {
            synchronized (db) {
                String userId = Store.str(p, "userId");
                JsonObject order = db.first("medical_orders", "id", Store.str(p, "id"));
                if (userId.isEmpty()) return PortalServer.fail("100611", "请先登录");
                if (order == null || !Store.str(p, "orderId").equals(Store.str(order, "orderId"))) {
                    return PortalServer.fail("100601", "预约信息不存在");
                }
                if (!userId.equals(Store.str(order, "userId"))) return PortalServer.fail("100612", "只能取消本人的预约");
                if (CANCELLED.equals(Store.str(order, "state"))) return PortalServer.fail("100613", "该预约已取消");
                if (!BOOKED.equals(Store.str(order, "state"))) return PortalServer.fail("100614", "该预约已就诊，不能取消");
                order.addProperty("state", CANCELLED);
                order.addProperty("cancelTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                return PortalServer.ok(detail(db, order));
            }
        });

        // A doctor with the hospital and the slots still open; a doctor who takes no bookings has none.
        s.register(DOCTOR_DETAIL, p -> {
            JsonObject doc = db.first("medical_doctors", "id", Store.str(p, "docId"));
            if (doc == null) return PortalServer.fail("100621", "医生信息不存在");
            JsonObject hospital = db.first("medical_hospitals", "id", Store.str(doc, "hospitalId"));
            JsonObject d = new JsonObject();
            d.addProperty("docId", Store.str(doc, "id"));
            d.addProperty("imgUrl", Store.str(doc, "imgUrl"));
            d.addProperty("name", Store.str(doc, "name"));
            d.addProperty("level", Store.str(doc, "level"));
            d.addProperty("hospitalId", Store.str(doc, "hospitalId"));
            d.addProperty("hospital", Store.str(hospital, "name"));
            d.addProperty("depId", Store.str(doc, "depId"));
            d.addProperty("department", Store.str(doc, "department"));
            d.addProperty("address", Store.str(hospital, "address"));
            d.addProperty("latitude", Store.str(hospital, "latitude"));
            d.addProperty("longitude", Store.str(hospital, "longitude"));
            d.addProperty("fav", Store.str(doc, "fav"));
            d.addProperty("platformCode", Store.str(hospital, "platformCode"));
            JsonArray times = new JsonArray();
            if ("1".equals(Store.str(doc, "state"))) {
                for (JsonObject slot : slots(db, Store.str(doc, "id")).values()) {
                    if (slot.get("remain").getAsInt() > 0) times.add(slot);
                }
            }
            d.add("times", times);
            return PortalServer.ok(d);
        });

        // Books one open slot of a bookable doctor for a known user, once per user and slot.
        s.register(APPOINT, p -> {
            synchronized (db) {
                JsonObject user = db.first("users", "id", Store.str(p, "userId"));
                if (user == null) return PortalServer.fail("100631", "请先登录");
                JsonObject doc = db.first("medical_doctors", "id", Store.str(p, "docId"));
                if (doc == null) return PortalServer.fail("100621", "医生信息不存在");
                if (!"1".equals(Store.str(doc, "state"))) return PortalServer.fail("100632", "该医生暂不支持预约");
                String schemeId = Store.str(p, "schemeId");
                JsonObject slot = slots(db, Store.str(doc, "id")).get(schemeId);
                if (slot == null) return PortalServer.fail("100633", "该时段已停诊，请选择其他时段");
                if (slot.get("remain").getAsInt() <= 0) return PortalServer.fail("100634", "该时段号源已约满");
                for (JsonObject o : db.find("medical_orders", "schemeId", schemeId, "userId", Store.str(user, "id"))) {
                    if (BOOKED.equals(Store.str(o, "state"))) return PortalServer.fail("100635", "您已预约该时段，请勿重复预约");
                }
                JsonObject order = new JsonObject();
                String id = db.newId();
                order.addProperty("id", id);
                order.addProperty("orderId", "HB" + Store.str(slot, "schemeDate").replace("-", "") + id);
                order.addProperty("userId", Store.str(user, "id"));
                order.addProperty("patientName", Store.str(user, "name"));
                order.addProperty("docId", Store.str(doc, "id"));
                order.addProperty("schemeId", schemeId);
                order.addProperty("regDate", Store.str(slot, "schemeDate") + " " + Store.str(slot, "schemeDaypart"));
                order.addProperty("fee", Store.str(slot, "fee"));
                order.addProperty("state", BOOKED);
                order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                db.insert("medical_orders", order);
                return PortalServer.ok(detail(db, order));
            }
        });

        // The exam reports of an ID card dated within [start_time, end_time] (yyyyMMdd), newest first.
        s.register(REPORT_LIST, p -> {
            String card = Store.str(p, "idcardNo").trim();
            String start = Store.str(p, "start_time");
            String end = Store.str(p, "end_time");
            if (card.isEmpty()) return PortalServer.fail("100641", "请输入身份证号");
            if (!isDay(start) || !isDay(end)) return PortalServer.fail("100642", "请选择正确的查询时间");
            if (start.compareTo(end) > 0) return PortalServer.fail("100643", "开始时间不能晚于结束时间");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject r : db.find("medical_reports", "idcardNo", card.toUpperCase())) {
                String day = Store.str(r, "reportDate").replace("-", "");
                if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) rows.add(r);
            }
            Collections.sort(rows, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    return Store.str(b, "reportDate").compareTo(Store.str(a, "reportDate"));
                }
            });
            return PortalServer.ok(rows);
        });

        // Operator: a user's appointments as stored.
        s.register("admin/medical_orders", p -> db.find("medical_orders", "userId", Store.str(p, "userId")));

        // Operator: the push message the reminder service sends for an appointment (TLPushReceiver's payload).
        s.register("admin/medical_push", p -> {
            JsonObject order = db.first("medical_orders", "id", Store.str(p, "id"));
            if (order == null) return null;
            JsonObject d = detail(db, order);
            JsonObject param = new JsonObject();
            param.addProperty("id", Store.str(order, "id"));
            JsonObject m = new JsonObject();
            m.addProperty("title", "预约提醒");
            m.addProperty("content", "您已预约" + Store.str(d, "name") + Store.str(d, "deptName") + Store.str(d, "docName")
                    + "医生，就诊时间" + Store.str(order, "regDate"));
            m.addProperty("isAction", "1");
            m.addProperty("actionType", "0");
            m.addProperty("actionActivity", "com.iflytek.medical.activity.AppointDetailActivity_");
            m.addProperty("businessType", "appoint");
            m.add("actionParam", param);
            return m;
        });
    }

    /** The fields of an appointment the app reads (OrderDetailBean): hospital name/tel/place, doctor and its state. */
    private static JsonObject detail(Store db, JsonObject order) {
        JsonObject doc = db.first("medical_doctors", "id", Store.str(order, "docId"));
        JsonObject hospital = db.first("medical_hospitals", "id", Store.str(doc, "hospitalId"));
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.str(order, "id"));
        d.addProperty("orderId", Store.str(order, "orderId"));
        d.addProperty("regDate", Store.str(order, "regDate"));
        d.addProperty("platformCode", Store.str(hospital, "platformCode"));
        d.addProperty("name", Store.str(hospital, "name"));
        d.addProperty("tel", Store.str(hospital, "tel"));
        d.addProperty("address", Store.str(hospital, "address"));
        d.addProperty("latitude", Store.str(hospital, "latitude"));
        d.addProperty("longitude", Store.str(hospital, "longitude"));
        d.addProperty("deptName", Store.str(doc, "department"));
        d.addProperty("docName", Store.str(doc, "name"));
        d.addProperty("docId", Store.str(doc, "id"));
        d.addProperty("docState", Store.str(doc, "state"));
        d.addProperty("patientName", Store.str(order, "patientName"));
        d.addProperty("fee", Store.str(order, "fee"));
        d.addProperty("state", Store.str(order, "state"));
        return d;
    }

    /**
     * A doctor's sessions in the next 7 days, by schemeId (docId-yyyyMMdd-segCode, segCode 1 = 上午, 2 = 下午),
     * each with its date, daypart, fee and the places left.
     */
    private static Map<String, JsonObject> slots(Store db, String docId) {
        Map<String, JsonObject> slots = new TreeMap<String, JsonObject>();
        Calendar day = Calendar.getInstance();
        for (int i = 1; i <= 7; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            int weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            for (JsonObject r : db.find("medical_rosters", "docId", docId, "weekday", String.valueOf(weekday))) {
                String daypart = Store.str(r, "daypart");
                String segCode = "上午".equals(daypart) ? "1" : "2";
                String schemeId = docId + "-" + new SimpleDateFormat("yyyyMMdd").format(day.getTime()) + "-" + segCode;
                int booked = 0;
                for (JsonObject o : db.find("medical_orders", "schemeId", schemeId)) {
                    if (!CANCELLED.equals(Store.str(o, "state"))) booked++;
                }
                JsonObject slot = new JsonObject();
                slot.addProperty("schemeId", schemeId);
                slot.addProperty("schemeDate", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
                slot.addProperty("schemeDaypart", daypart);
                slot.addProperty("fee", Store.str(r, "fee"));
                slot.addProperty("segCode", segCode);
                slot.addProperty("remain", Integer.parseInt(Store.str(r, "quota")) - booked);
                slots.put(schemeId, slot);
            }
        }
        return slots;
    }

    private static boolean isDay(String s) {
        if (!s.matches("\\d{8}")) return false;
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        f.setLenient(false);
        try {
            f.parse(s);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
