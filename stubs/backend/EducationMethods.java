// Part of the stand-in for the app's server: exam scores, admission, school districts, names, identity, personnel archive.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Tables (data/education_*.json): education_candidates (middle-school exam: card no. id, seat zw, name, school,
 * subject scores, the experiment exam's question and session), education_admissions (senior-school admission
 * by card no.), education_self_exam_scores (self-study exam: XM, ZKZH, subject KC, score CJ),
 * education_schools (XXMC school, XD grade 小学/初中, XQFWMS district description, roads it covers),
 * education_people (residents: XM, GMSFHM, SHBZKKH, and an archive record for some).
 */
final class EducationMethods {

    /** ExamScoreActivity and ExamAdmissoinQueryResultActivity send SysCode.SERVICES_CONFIG; told apart by params. */
    static final String GENERIC = "6af175c76894400f9f3d4b309cd5ecc2";
    static final String SEARCH_SELF_SCORE = "83933136c4a9405abc17229c09dee98d";
    static final String SCHOOL_DISTRICT = "aa285c0f55e2414ab844d18a64449faa";
    static final String SEARCH_SAME_NAME = "236b7b67a051492bb32301ca47a6a23a";
    static final String IDENTITY_CHECK = "601d36de0595473eb869d6958862f7d5";
    static final String PERSONAL_QUERY = "a94afaf17f24480fbb3d9b0b35d4f500";

    /** The score sheet's subjects: Chinese, maths, English, politics, history, physics, chemistry, PE, experiment, bonus. */
    private static final String[] SUBJECTS = {"cn", "mt", "en", "pl", "hs", "ps", "cm", "sp", "ep", "ca"};

    private EducationMethods() {
    }

    static void register(final PortalServer s) {
        final Store db = s.store;

        // Middle-school exam score by card and seat number: type "1" the experiment exam, "2" the score sheet.
        s.register(GENERIC, p -> {
            if (!p.has("scoreDto")) return null;
            JsonObject dto = JsonParser.parseString(Store.str(p, "scoreDto")).getAsJsonObject();
            String type = Store.str(dto, "type");
            JsonObject c = db.first("education_candidates", "id", Store.str(dto, "id").trim(), "zw", Store.str(dto, "zw").trim());
            if (c == null) return PortalServer.fail("310", "未查询到成绩，请核对准考证号和座位号");
            JsonObject r = new JsonObject();
            if ("1".equals(type)) {
                r.addProperty("id", Store.str(c, "id") + "-" + Store.str(c, "zw"));
                r.addProperty("stuAD", Store.str(c, "id"));
                r.addProperty("stuKH", Store.str(c, "zw"));
                r.addProperty("stuName", Store.str(c, "name"));
                r.addProperty("sex", Store.str(c, "sex"));
                r.addProperty("score", Store.str(c, "ep"));
                r.addProperty("question", Store.str(c, "question"));
                r.addProperty("queue", Store.str(c, "queue"));
                r.addProperty("school", Store.str(c, "to"));
                return PortalServer.ok(r);
            }
            for (String k : new String[] {"id", "zw", "to", "name"}) r.addProperty(k, Store.str(c, k));
            r.addProperty("type", type);
            int total = 0;
            for (String k : SUBJECTS) {
                r.addProperty(k, Store.str(c, k));
                total += Integer.parseInt(Store.str(c, k));
            }
            r.addProperty("rn", String.valueOf(total));
            return PortalServer.ok(r);
        });

        // Senior-school admission result by card number.
        s.register(GENERIC, p -> {
            if (!p.has("admissionResult")) return null;
            String id = Store.str(JsonParser.parseString(Store.str(p, "admissionResult")).getAsJsonObject(), "id").trim();
            JsonObject a = db.first("education_admissions", "id", id);
            if (a == null) return PortalServer.fail("310", "未查询到录取信息，请核对准考证号");
            return PortalServer.ok(a);
        });

        // Self-study exam scores by name and ticket number: one row per subject, data null when none.
        s.register(SEARCH_SELF_SCORE, p -> {
            List<JsonObject> rows = db.find("education_self_exam_scores", "XM", Store.str(p, "xm"), "ZKZH", Store.str(p, "zkzh"));
            return PortalServer.ok(rows.isEmpty() ? null : rows);
        });

        // Schools whose district covers the address, for a grade, a page at a time: {rows, total}.
        s.register(SCHOOL_DISTRICT, p -> {
            JsonObject q = JsonParser.parseString(Store.str(p, "params")).getAsJsonObject();
            String address = Store.str(q, "DZ").trim();
            List<JsonObject> found = new ArrayList<JsonObject>();
            for (JsonObject school : db.find("education_schools", "XD", Store.str(q, "XD"))) {
                boolean covers = !address.isEmpty() && Store.str(school, "XQFWMS").contains(address);
                for (JsonElement road : school.getAsJsonArray("roads")) {
                    if (address.contains(road.getAsString())) covers = true;
                }
                if (covers) found.add(school);
            }
            int size = Integer.parseInt(Store.str(q, "pageSize"));
            int from = (Integer.parseInt(Store.str(q, "currentPageNo")) - 1) * size;
            JsonArray rows = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + size); i++) {
                JsonObject school = found.get(i).deepCopy();
                school.remove("roads");
                rows.add(school);
            }
            JsonObject page = new JsonObject();
            page.add("rows", rows);
            page.addProperty("total", found.size());
            return PortalServer.ok(page);
        });

        // How many residents already bear the name: {XTXMSL}.
        s.register(SEARCH_SAME_NAME, p -> {
            JsonObject r = new JsonObject();
            r.addProperty("XTXMSL", String.valueOf(db.find("education_people", "XM", Store.str(p, "name").trim()).size()));
            return PortalServer.ok(r);
        });

        // Identity check: the ID number is registered under that name; error 310 when they do not match.
        s.register(IDENTITY_CHECK, p -> {
            JsonObject q = JsonParser.parseString(Store.str(p, "params")).getAsJsonObject();
            JsonObject person = db.first("education_people", "GMSFHM", Store.str(q, "GMSFHM"), "XM", Store.str(q, "XM").trim());
            if (person == null) return PortalServer.fail("310", "身份信息不一致");
            JsonObject r = new JsonObject();
            r.addProperty("XM", Store.str(person, "XM"));
            r.addProperty("GMSFHM", Store.str(person, "GMSFHM"));
            return PortalServer.ok(r);
        });

        // Personnel archive of the resident with that name, ID number and social-security card number.
        s.register(PERSONAL_QUERY, p -> {
            JsonObject q = JsonParser.parseString(Store.str(p, "params")).getAsJsonObject();
            JsonObject person = db.first("education_people", "GMSFHM", Store.str(q, "GMSFHM").trim(),
                    "XM", Store.str(q, "XM").trim(), "SHBZKKH", Store.str(q, "SHBZKKH").trim());
            if (person == null || !person.has("archive")) return PortalServer.fail("310", "未查询到人事档案信息，请核对输入信息");
            JsonObject r = person.getAsJsonObject("archive").deepCopy();
            r.addProperty("XM", Store.str(person, "XM"));
            r.addProperty("GMSFHM", Store.str(person, "GMSFHM"));
            return PortalServer.ok(r);
        });
    }
}
