// Part of the stand-in for the app's server: its data store. Each table is seeded from
// stubs/backend/data/<table>.json (a JSON array of rows) and then kept in memory with what the app writes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

    final File dir;
    private final Map<String, JsonArray> tables = new HashMap<String, JsonArray>();
    private final Random random = new Random();
    private int nextId = 1000;
    /** SMS codes the server "sent": phone + ":" + purpose -> code; a user (or a test) reads them here. */
    public final Map<String, String> outbox = new HashMap<String, String>();

    Store(File dir) {
        this.dir = dir;
    }

    /** The rows of a table, seeded from its data file on first use. */
    public synchronized JsonArray table(String name) {
        JsonArray t = tables.get(name);
        if (t == null) {
            File f = new File(dir, name + ".json");
            try {
                t = f.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), "UTF-8")).getAsJsonArray()
                        : new JsonArray();
            } catch (Exception e) {
                throw new IllegalStateException("bad data file " + f, e);
            }
            tables.put(name, t);
            // new ids stay above the seeded ones (also those with a letter prefix, such as "r1004")
            for (JsonElement e : t) {
                String id = str(e.getAsJsonObject(), "id").replaceFirst("^[A-Za-z]+", "");
                if (id.matches("\\d{1,9}")) nextId = Math.max(nextId, Integer.parseInt(id) + 1);
            }
        }
        return t;
    }

    /** Rows of a table whose fields equal every given key/value pair (values compared as strings). */
    public synchronized List<JsonObject> find(String table, String... keyValues) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (!keyValues[i + 1].equals(str(row, keyValues[i]))) {
                    match = false;
                    break;
                }
            }
            if (match) found.add(row);
        }
        return found;
    }

    public JsonObject first(String table, String... keyValues) {
        List<JsonObject> rows = find(table, keyValues);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row, giving it a fresh "id" when it has none. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", newId());
        table(table).add(row);
        return row;
    }

    public synchronized boolean delete(String table, String id) {
        JsonArray t = table(table);
        for (int i = 0; i < t.size(); i++) {
            if (id.equals(str(t.get(i).getAsJsonObject(), "id"))) {
                t.remove(i);
                return true;
            }
        }
        return false;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Makes a 6-digit SMS code for a phone and purpose and keeps it in the outbox. */
    public synchronized String sendCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        outbox.put(phone + ":" + purpose, code);
        return code;
    }

    /** A field of a JSON object as a string, "" when absent or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---- helpers the method files share ----

    /** True when the params hold exactly these keys. */
    static boolean only(JsonObject p, String... keys) {
        if (p.size() != keys.length) return false;
        for (String k : keys) {
            if (!p.has(k)) return false;
        }
        return true;
    }

    /** The object of a JSON text; {} for an empty text or one that holds no object. */
    static JsonObject json(String text) {
        if (text.isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A field as a whole number (a decimal is cut), or dflt when it is empty or no number. */
    static int num(JsonObject o, String key, int dflt) {
        String v = str(o, key);
        try {
            return v.isEmpty() ? dflt : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A region code without its trailing zeros (the code of everything under it starts so). */
    static String trimZeros(String code) {
        int end = code.length();
        while (end > 0 && code.charAt(end - 1) == '0') end--;
        return code.substring(0, end);
    }

    /** Sorts the rows newest first by a time field (text order). */
    static void newestFirst(List<JsonObject> rows, final String key) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return str(b, key).compareTo(str(a, key));
            }
        });
    }

    /** Page pageNo (from 1) of size rows; none past the end. */
    static List<JsonObject> page(List<JsonObject> rows, int pageNo, int size) {
        int from = Math.max(0, (pageNo - 1) * size);
        if (size <= 0 || from >= rows.size()) return new ArrayList<JsonObject>();
        return new ArrayList<JsonObject>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** {total, result: [one page]}. */
    static Map<String, Object> result(List<JsonObject> rows, int pageNo, int size) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("total", String.valueOf(rows.size()));
        r.put("result", page(rows, pageNo, size));
        return r;
    }
}
