// Part of the stand-in for the app's server: parking, bus lines, favourite places, home and company addresses.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables (data/map_*.json): map_parking_lots (lots: placeId, placeName, point, total spaces and how many are
 * taken), map_bus_stops (stop names with their Baidu points), map_bus_lines (lines: name XLMC, fare PJ, stops in
 * the up direction, first and last departures each way, minutes between buses), map_places (a user's places:
 * type "" a favourite, "1" home, "2" company; name, address, point, saveDate).
 * The traffic screens read a failure's reason from the reply's "result" field.
 */
final class MapMethods {

    static final String NEARBY_PARKING = "3b7aa9899eb24c95aef22b4cb763f60d";
    static final String PARKING_NAMES = "3861238bb35147619ea08b1e9ccd8f3e";
    static final String PARKING_BY_NAME = "fe896f331d8e47fd82ed350974ee1aff";
    static final String COLLECT = "278203585a7e49858c37195e43a860c6";
    static final String SETHOMEORCOMPANY = "e93dbf695b8c4783b8646883766d5c6c";
    static final String GETCOLLECTION = "90ac536dc7b64d80950fcbeefade1aea";
    static final String GETSTATIONSBYBUS = "dc7f4081dd9246bcb8d26966f159575b";
    static final String GETBUSBYLINENAME = "721cfa72003744a2b915c24b09fcca74";
    static final String GETBUSSUGGESTION = "20bee6ab50844b43859f96b9f363794f";
    static final String DELETECOLLECTION = "c42443a2ea104d479c53bc3bb82d5c5f";
    static final String GETHOMEANDCOMPANY = "a9bb918e43634f24995a6af565da60dc";

    /** Lots farther than this from the user are not "nearby". */
    private static final double NEARBY_METRES = 10000;
    private static final int MAX_NAMES = 10;
    /** Minutes a bus takes from one stop to the next. */
    private static final int STOP_MINUTES = 3;
    /** GPS point = Baidu point minus this offset (the shift between the two systems in the city). */
    private static final double GPS_LAT_SHIFT = 0.0058, GPS_LNG_SHIFT = 0.0118;

    private MapMethods() {
    }

    static void register(final PortalServer s) {
        final Store db = s.store;

        // ---- parking ----

        // The lots nearest to the point (JD longitude, WD latitude), at most SIZE, with their free spaces now.
        s.register(NEARBY_PARKING, p -> {
            if (!p.has("params")) return null;
            JsonObject q = json(Store.str(p, "params"));
            double lat, lng;
            try {
                lat = Double.parseDouble(Store.str(q, "WD"));
                lng = Double.parseDouble(Store.str(q, "JD"));
            } catch (NumberFormatException e) {
                return PortalServer.fail("100002", "位置信息有误");
            }
            int size = Store.str(q, "SIZE").matches("\\d+") ? Integer.parseInt(Store.str(q, "SIZE")) : 10;
            final Map<JsonObject, Double> distance = new LinkedHashMap<JsonObject, Double>();
            for (JsonObject lot : db.find("map_parking_lots")) {
                double d = metres(lat, lng, num(lot, "latitude"), num(lot, "longitude"));
                if (d <= NEARBY_METRES) distance.put(lot, d);
            }
            List<JsonObject> lots = new ArrayList<JsonObject>(distance.keySet());
            Collections.sort(lots, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(distance.get(a), distance.get(b));
                }
            });
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (JsonObject lot : lots.subList(0, Math.min(size, lots.size()))) rows.add(park(lot));
            return PortalServer.ok(rows);
        });

        // Lot names holding the typed text: {TCCMC name, TCCBH number}.
        s.register(PARKING_NAMES, p -> {
            if (!p.has("params")) return null;
            String key = Store.str(json(Store.str(p, "params")), "TCCMC").trim();
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (JsonObject lot : db.find("map_parking_lots")) {
                if (!key.isEmpty() && Store.str(lot, "placeName").contains(key) && rows.size() < MAX_NAMES) {
                    Map<String, Object> r = new LinkedHashMap<String, Object>();
                    r.put("TCCMC", Store.str(lot, "placeName"));
                    r.put("TCCBH", Store.str(lot, "placeId"));
                    rows.add(r);
                }
            }
            return PortalServer.ok(rows);
        });

        // One lot by its name (or the first whose name holds the text), with its free spaces now; null when none.
        s.register(PARKING_BY_NAME, p -> {
            if (!p.has("params")) return null;
            String name = Store.str(json(Store.str(p, "params")), "TCCMC").trim();
            if (name.isEmpty()) return PortalServer.ok(null);
            JsonObject lot = db.first("map_parking_lots", "placeName", name);
            if (lot == null) {
                for (JsonObject l : db.find("map_parking_lots")) {
                    if (Store.str(l, "placeName").contains(name)) {
                        lot = l;
                        break;
                    }
                }
            }
            return PortalServer.ok(lot == null ? null : park(lot));
        });

        // ---- favourites, home and company ----

        // A user's favourite places, newest first, a page at a time.
        s.register(GETCOLLECTION, p -> {
            String userId = Store.str(p, "userId");
            if (userId.isEmpty()) return refuse("00006", "USER_NOT_LOGIN");
            List<JsonObject> rows = new ArrayList<JsonObject>(db.find("map_places", "userId", userId, "type", ""));
            Collections.sort(rows, new Comparator<JsonObject>() {
                public int compare(JsonObject a, JsonObject b) {
                    return Store.str(b, "saveDate").compareTo(Store.str(a, "saveDate"));
                }
            });
            int size = intOr(Store.str(p, "pageSize"), 10);
            int page = intOr(Store.str(p, "currentPage"), 1);
            int from = Math.max(0, (page - 1) * size);
            return PortalServer.ok(from >= rows.size() ? new ArrayList<JsonObject>()
                    : rows.subList(from, Math.min(rows.size(), from + size)));
        });

        // Keeps a place as a favourite of the user; the same place twice is refused.
        s.register(COLLECT, p -> {
            JsonObject place = json(Store.str(p, "placeParams"));
            String userId = Store.str(place, "userId");
            if (userId.isEmpty()) return refuse("00006", "USER_NOT_LOGIN");
            if (!db.find("map_places", "userId", userId, "type", "", "name", Store.str(place, "name"),
                    "address", Store.str(place, "address")).isEmpty()) {
                return refuse("1", "HAD_STATION_COLLECTION");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("type", "");
            copyPlace(place, row);
            return PortalServer.ok(db.insert("map_places", row).get("id").getAsString());
        });

        // Deletes one of the user's favourites.
        s.register(DELETECOLLECTION, p -> {
            String id = Store.str(p, "id");
            JsonObject row = db.first("map_places", "id", id, "userId", Store.str(p, "userId"), "type", "");
            if (row == null) return refuse("4004", "COLLECTION_NOT_FOUND");
            db.delete("map_places", id);
            return PortalServer.ok(id);
        });

        // Sets the user's home (type "1") or company (type "2") address: the one row of that type is kept up to date.
        s.register(SETHOMEORCOMPANY, p -> {
            JsonObject place = json(Store.str(p, "placeParams"));
            String userId = Store.str(place, "userId");
            String type = Store.str(place, "type");
            if (userId.isEmpty()) return refuse("00006", "USER_NOT_LOGIN");
            if (!"1".equals(type) && !"2".equals(type)) return refuse("000002", "TYPE_ERROR");
            if (Store.str(place, "address").trim().isEmpty()) return refuse("000002", "ADDRESS_EMPTY");
            JsonObject row = db.first("map_places", "id", Store.str(place, "id"), "userId", userId, "type", type);
            if (row == null) row = db.first("map_places", "userId", userId, "type", type);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", userId);
                row.addProperty("type", type);
                copyPlace(place, row);
                db.insert("map_places", row);
            } else {
                copyPlace(place, row);
            }
            return PortalServer.ok(Store.str(row, "id"));
        });

        // The user's home and company addresses.
        s.register(GETHOMEANDCOMPANY, p -> {
            String userId = Store.str(p, "userId");
            if (userId.isEmpty()) return refuse("00006", "USER_NOT_LOGIN");
            List<JsonObject> rows = new ArrayList<JsonObject>(db.find("map_places", "userId", userId, "type", "1"));
            rows.addAll(db.find("map_places", "userId", userId, "type", "2"));
            return PortalServer.ok(rows);
        });

        // Operator: a user's places (favourites, home and company).
        s.register("admin/map_places", p -> db.find("map_places", "userId", Store.str(p, "userId")));

        // ---- bus lines ----

        // Lines whose number holds the digits typed, one row a line.
        s.register(GETBUSSUGGESTION, p -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (JsonObject line : lines(db, digits(Store.str(p, "queryCondition")))) {
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                List<String> stops = stops(line);
                r.put("WYZJ", Store.str(line, "id"));
                r.put("XLMC", Store.str(line, "XLMC"));
                r.put("TJZD", String.join("-", stops));
                r.put("ZDSX", stops.get(0) + "-" + stops.get(stops.size() - 1));
                r.put("PJ", Store.str(line, "PJ"));
                r.put("DJSBCCFSJ", Store.str(line, "upFirst"));
                r.put("DJMBCCFSJ", Store.str(line, "upLast"));
                r.put("XJSBCCFSJ", Store.str(line, "downFirst"));
                r.put("XJMBCCFSJ", Store.str(line, "downLast"));
                rows.add(r);
            }
            return PortalServer.ok(rows);
        });

        // Lines whose number holds the digits: two rows a line, the up direction (SXHZXX "0") then the down ("1").
        s.register(GETBUSBYLINENAME, p -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (JsonObject line : lines(db, digits(Store.str(p, "lineName")))) {
                rows.add(direction(line, "0"));
                rows.add(direction(line, "1"));
            }
            return PortalServer.ok(rows);
        });

        // The stops of a line in one direction, each marked where a bus of the timetable is now.
        s.register(GETSTATIONSBYBUS, p -> {
            String name = digits(Store.str(p, "lineName"));
            String fx = "1".equals(Store.str(p, "fx")) ? "1" : "0";
            JsonObject line = name.isEmpty() ? null : db.first("map_bus_lines", "XLMC", name);
            if (line == null) return refuse("4004", "LINE_NOT_FOUND");
            List<String> stops = stops(line);
            if ("1".equals(fx)) Collections.reverse(stops);
            boolean[] busAt = busesNow(line, fx, stops.size());
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < stops.size(); i++) {
                JsonObject stop = db.first("map_bus_stops", "zdmc", stops.get(i));
                double lat = num(stop, "baiduWD"), lng = num(stop, "baiduJD");
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                r.put("xlmc", name);
                r.put("fx", Integer.parseInt(fx));
                r.put("sx", String.valueOf(i + 1));
                r.put("bh", i + 1);
                r.put("zdmc", stops.get(i));
                r.put("baiduWD", lat);
                r.put("baiduJD", lng);
                r.put("jzwd", round(lat - GPS_LAT_SHIFT));
                r.put("jzgpsjd", round(lng - GPS_LNG_SHIFT));
                r.put("isBusOnStation", busAt[i] ? "1" : "0");
                r.put("upStation", stops.get(stops.size() - 1));
                r.put("downStation", stops.get(0));
                rows.add(r);
            }
            return PortalServer.ok(rows);
        });
    }

    /** A lot as ParkBean: its spaces and the free ones now, with the server's time. */
    private static Map<String, Object> park(JsonObject lot) {
        int total = (int) num(lot, "total");
        int taken = (int) num(lot, "occupied");
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("placeId", Store.str(lot, "placeId"));
        r.put("placeName", Store.str(lot, "placeName"));
        r.put("latitude", Store.str(lot, "latitude"));
        r.put("longitude", Store.str(lot, "longitude"));
        r.put("total", String.valueOf(total));
        r.put("surplus", String.valueOf(Math.max(0, total - taken)));
        r.put("sysTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return r;
    }

    private static void copyPlace(JsonObject from, JsonObject to) {
        to.addProperty("name", Store.str(from, "name").isEmpty() ? Store.str(from, "address") : Store.str(from, "name"));
        to.addProperty("address", Store.str(from, "address"));
        to.addProperty("latitude", parse(Store.str(from, "latitude")));
        to.addProperty("longitude", parse(Store.str(from, "longitude")));
        to.addProperty("saveDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    /** Lines whose number holds the digits, the exact one first, then by number; none for no digits. */
    private static List<JsonObject> lines(Store db, String digits) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        if (digits.isEmpty()) return found;
        for (JsonObject line : db.find("map_bus_lines")) {
            if (Store.str(line, "XLMC").contains(digits)) found.add(line);
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                String x = Store.str(a, "XLMC"), y = Store.str(b, "XLMC");
                return x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            }
        });
        return found;
    }

    /** One direction of a line as Bus: its first and last stops and departures. */
    private static Map<String, Object> direction(JsonObject line, String fx) {
        List<String> stops = stops(line);
        boolean up = "0".equals(fx);
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("XLMC", Store.str(line, "XLMC"));
        r.put("PJ", Store.str(line, "PJ"));
        r.put("SXHZXX", fx);
        r.put("qdz", up ? stops.get(0) : stops.get(stops.size() - 1));
        r.put("zdz", up ? stops.get(stops.size() - 1) : stops.get(0));
        r.put("SBCCFSJ", Store.str(line, up ? "upFirst" : "downFirst"));
        r.put("MBCCFSJ", Store.str(line, up ? "upLast" : "downLast"));
        return r;
    }

    private static List<String> stops(JsonObject line) {
        List<String> stops = new ArrayList<String>();
        for (JsonElement e : line.getAsJsonArray("stops")) stops.add(e.getAsString());
        return stops;
    }

    /** Where the buses of the timetable are now: a bus leaves every interval minutes and takes STOP_MINUTES a stop. */
    private static boolean[] busesNow(JsonObject line, String fx, int count) {
        boolean[] at = new boolean[count];
        Calendar c = Calendar.getInstance();
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        int first = minutes(Store.str(line, "0".equals(fx) ? "upFirst" : "downFirst"));
        int last = minutes(Store.str(line, "0".equals(fx) ? "upLast" : "downLast"));
        int interval = Math.max(1, (int) num(line, "interval"));
        for (int leave = first; leave <= last && leave <= now; leave += interval) {
            int stop = (now - leave) / STOP_MINUTES;
            if (stop < count) at[stop] = true;
        }
        return at;
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    /** A failure as the traffic screens read it: VolleyNewResult with the reason also under "result". */
    private static Map<String, Object> refuse(String code, String reason) {
        Map<String, Object> r = PortalServer.fail(code, reason);
        r.put("result", reason);
        return r;
    }

    private static JsonObject json(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String digits(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    private static double num(JsonObject o, String key) {
        return parse(Store.str(o, key));
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intOr(String s, int fallback) {
        return s.trim().matches("\\d+") ? Integer.parseInt(s.trim()) : fallback;
    }

    private static double round(double v) {
        return Math.round(v * 1e6) / 1e6;
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6378137;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
