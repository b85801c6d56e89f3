// Part of the stand-in for the app's server: its data store. Each table is seeded from
// stubs/backend/data/<table>.json (a JSON array of rows) and then kept in memory with what the app writes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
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
}
