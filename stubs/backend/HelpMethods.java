// Part of the stand-in for the app's server: help questions and feedback.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Tables (data/help_*.json): help_issue_types (the question categories, qstType), help_issues (questions
 * with their category, answer and hot flag), help_feedback (users' feedback: content, image ids, reply;
 * readStatus "1" once its owner opened the reply), help_feedback_images (uploaded pictures: fileName and
 * Base64 imgContent).
 */
final class HelpMethods {

    static final String HOT_ISSUES = "118ec65122094cf39527d0fae4d6b3e1";
    static final String ISSUE_TYPE = "87d09b22cb454b9c90d60aee10372892";
    static final String ISSUE_SETBYTYPE = "c77c61cb65b44907925fd76a6cbf0049";
    static final String ISSUE_OR_FEEDBACK_DETAIL = "e583aff7df1f4f29af403a7254a63831";
    static final String SEARCH_ISSUE = "5f18fbfb3c8a43838863d116f9ee3ee2";
    static final String SUBMIT_FEEDBACK_IMAGE = "2a28b56528f249e1bfd82223fbe4bf20";
    static final String SUBMIT_FEEDBACK = "6f173a771d8f449db1acc8b875e10ba1";
    static final String MY_FEEDBACK = "842f1631f69548598ef40458e506c051";
    static final String MY_FEEDBACK_REDDOT = "2fe72d88726441749c51d48b5b494954";

    private HelpMethods() {
    }

    static void register(final PortalServer s) {
        final Store db = s.store;

        // Hot questions, a page at a time.
        s.register(HOT_ISSUES, p -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject q : db.find("help_issues", "hot", "1")) rows.add(question(q));
            return PortalServer.ok(page(rows, p));
        });

        s.register(ISSUE_TYPE, p -> PortalServer.ok(db.table("help_issue_types")));

        // The questions of one category, a page at a time.
        s.register(ISSUE_SETBYTYPE, p -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject q : db.find("help_issues", "qstType", Store.str(p, "type"))) rows.add(question(q));
            return PortalServer.ok(page(rows, p));
        });

        // Questions whose text or answer holds the words typed, a page at a time.
        s.register(SEARCH_ISSUE, p -> {
            String title = Store.str(p, "title").trim();
            List<JsonObject> rows = new ArrayList<JsonObject>();
            if (!title.isEmpty()) {
                for (JsonObject q : db.find("help_issues")) {
                    if (Store.str(q, "questionContent").contains(title) || Store.str(q, "answer").contains(title)) {
                        rows.add(question(q));
                    }
                }
            }
            return PortalServer.ok(page(rows, p));
        });

        // One question, or one feedback with its pictures and reply; its owner reading a reply marks it read.
        s.register(ISSUE_OR_FEEDBACK_DETAIL, p -> {
            String id = Store.str(p, "id");
            JsonObject q = db.first("help_issues", "id", id);
            if (q != null) {
                JsonObject d = q.deepCopy();
                d.addProperty("type", "question");
                return PortalServer.ok(d);
            }
            JsonObject f = db.first("help_feedback", "id", id);
            if (f == null) return PortalServer.fail("100404", "问题不存在");
            if ("1".equals(Store.str(f, "replyStatus"))) f.addProperty("readStatus", "1");
            JsonObject d = f.deepCopy();
            d.addProperty("type", "feedback");
            JsonArray images = new JsonArray();
            for (String imgId : Store.str(f, "imgIds").split(",")) {
                JsonObject img = db.first("help_feedback_images", "id", imgId);
                if (img != null) images.add("data:image/jpeg;base64," + Store.str(img, "imgContent").replaceAll("\\s", ""));
            }
            d.add("images", images);
            return PortalServer.ok(d);
        });

        // One picture of a feedback: imageJson is a JSON array holding {fileName, imgContent}; answers its id.
        s.register(SUBMIT_FEEDBACK_IMAGE, p -> {
            JsonElement json = JsonParser.parseString(Store.str(p, "imageJson").isEmpty() ? "[]" : Store.str(p, "imageJson"));
            JsonObject img = json.isJsonArray() && json.getAsJsonArray().size() == 1 ? json.getAsJsonArray().get(0).getAsJsonObject() : null;
            if (img == null || Store.str(img, "imgContent").isEmpty()) return PortalServer.fail("100501", "图片上传失败");
            JsonObject row = new JsonObject();
            row.addProperty("fileName", Store.str(img, "fileName"));
            row.addProperty("imgContent", Store.str(img, "imgContent"));
            row.addProperty("createTime", Store.now());
            return PortalServer.ok(Store.str(db.insert("help_feedback_images", row), "id"));
        });

        // A feedback of a known user, with the ids of its uploaded pictures ("a,b,c" or "").
        s.register(SUBMIT_FEEDBACK, p -> {
            String content = Store.str(p, "questionContent").trim();
            String userId = Store.str(p, "createUserId");
            if (content.isEmpty()) return PortalServer.fail("100502", "请输入反馈内容");
            if (content.length() > 500) return PortalServer.fail("100503", "反馈内容不能超过500字");
            if (db.first("users", "id", userId) == null) return PortalServer.fail("100504", "用户不存在");
            String imgIds = Store.str(p, "imgIds");
            if (!imgIds.isEmpty()) {
                String[] ids = imgIds.split(",");
                if (ids.length > 5) return PortalServer.fail("100505", "最多上传5张图片");
                for (String imgId : ids) {
                    if (db.first("help_feedback_images", "id", imgId) == null) return PortalServer.fail("100506", "图片不存在");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", "fb" + db.newId());
            row.addProperty("questionContent", content);
            row.addProperty("createUserId", userId);
            row.addProperty("createUserName", Store.str(p, "createUserName"));
            row.addProperty("phone", Store.str(p, "phone"));
            row.addProperty("imgIds", imgIds);
            row.addProperty("createTime", Store.now());
            row.addProperty("replyStatus", "0");
            row.addProperty("replyContent", "");
            row.addProperty("replyTime", "");
            row.addProperty("readStatus", "0");
            return PortalServer.ok(Store.str(db.insert("help_feedback", row), "id"));
        });

        // A user's feedback, newest first, a page at a time.
        s.register(MY_FEEDBACK, p -> PortalServer.ok(page(feedbackOf(db, Store.str(p, "createUserId")), p)));

        // The dot on "my feedback": a reply the user has not opened yet.
        s.register(MY_FEEDBACK_REDDOT, p -> {
            for (JsonObject f : feedbackOf(db, Store.str(p, "uid"))) {
                if ("1".equals(Store.str(f, "replyStatus")) && !"1".equals(Store.str(f, "readStatus"))) {
                    return PortalServer.ok(true);
                }
            }
            return PortalServer.ok(false);
        });

        // Operator: reply to a feedback (?id=&content=).
        s.register("admin/help_reply", p -> {
            JsonObject f = db.first("help_feedback", "id", Store.str(p, "id"));
            if (f == null) return null;
            f.addProperty("replyStatus", "1");
            f.addProperty("replyContent", Store.str(p, "content"));
            f.addProperty("replyTime", Store.now());
            f.addProperty("readStatus", "0");
            return f;
        });

        // Operator: the feedback of a user (?createUserId=), newest first.
        s.register("admin/help_feedback", p -> feedbackOf(db, Store.str(p, "createUserId")));
    }

    /** The list row of a question (IssueBean). */
    private static JsonObject question(JsonObject q) {
        JsonObject r = new JsonObject();
        r.addProperty("id", Store.str(q, "id"));
        r.addProperty("questionContent", Store.str(q, "questionContent"));
        r.addProperty("qstType", Store.str(q, "qstType"));
        return r;
    }

    private static List<JsonObject> feedbackOf(Store db, String userId) {
        List<JsonObject> rows = db.find("help_feedback", "createUserId", userId);
        List<JsonObject> newest = new ArrayList<JsonObject>();
        for (int i = rows.size() - 1; i >= 0; i--) newest.add(rows.get(i));
        return newest;
    }

    /** Page currentPage (from 1) of pageSize rows. */
    private static List<JsonObject> page(List<JsonObject> rows, JsonObject p) {
        int size = num(p, "pageSize", 10);
        int from = (num(p, "currentPage", 1) - 1) * size;
        if (from < 0 || from >= rows.size()) return new ArrayList<JsonObject>();
        return new ArrayList<JsonObject>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static int num(JsonObject p, String key, int dflt) {
        try {
            return Integer.parseInt(Store.str(p, key));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
