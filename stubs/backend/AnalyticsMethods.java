// Part of the stand-in for the app's server: usage-analytics strategy and uploads.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: analytics_strategy (data/analytics_strategy.json: the one upload strategy the server hands out,
 * "published" "false" when it hands out none), analytics_logs (the events the app uploaded, one row each).
 * Called through com.iflytek.uniform.HttpConnector, whose envelope is the same (k, d = RequestData JSON).
 */
final class AnalyticsMethods {

    /** Fields of a strategy as com.iflytek.analytics.vo.Strategy reads them. */
    private static final String[] STRATEGY_FIELDS = { "interval", "size", "whitchstrategy", "whitchstore",
            "firstorintervalupload" };

    private AnalyticsMethods() {
    }

    static void register(final PortalServer s) {
        final Store st = s.store;

        // S0011: the upload strategy; JSON null when none is published (the app then falls back or stays off)
        s.register("S0011", p -> {
            JsonObject row = st.first("analytics_strategy", "published", "true");
            if (row == null) return JsonNull.INSTANCE;
            JsonObject strategy = new JsonObject();
            for (String f : STRATEGY_FIELDS) {
                if (row.has(f)) strategy.add(f, row.get(f));
            }
            return strategy;
        });

        // S0008: an upload of stored events, {"log": JSON list of the events' JSON texts}
        s.register("S0008", p -> {
            if (!p.has("log")) return null;
            int received = 0;
            for (JsonElement e : JsonParser.parseString(Store.str(p, "log")).getAsJsonArray()) {
                JsonElement log = e.isJsonPrimitive() ? JsonParser.parseString(e.getAsString()) : e;
                if (!log.isJsonObject()) continue;
                JsonObject row = log.getAsJsonObject().deepCopy();
                row.remove("id");
                row.addProperty("receivedAt", System.currentTimeMillis());
                st.insert("analytics_logs", row);
                received++;
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("received", received);
            return answer;
        });

        // operator: change the strategy handed out (any of its fields, and "published")
        s.register("admin/analyticsStrategy", p -> {
            JsonObject row = st.table("analytics_strategy").get(0).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                String v = e.getValue().getAsString();
                row.add(e.getKey(), v.matches("-?\\d+") ? new JsonPrimitive(Integer.parseInt(v))
                        : "true".equals(v) || "false".equals(v) ? new JsonPrimitive(Boolean.parseBoolean(v))
                        : new JsonPrimitive(v));
            }
            row.addProperty("published", Store.str(row, "published"));
            return row;
        });

        // operator: the uploaded events, those of one event id when given
        s.register("admin/analyticsLogs", p -> {
            List<JsonObject> rows = p.has("eventid") ? st.find("analytics_logs", "eventid", Store.str(p, "eventid"))
                    : st.find("analytics_logs");
            return rows;
        });
    }
}
