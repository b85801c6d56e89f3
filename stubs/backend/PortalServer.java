// Stand-in for the app's server (ConfigUtil.PORTAL_IP): a small loopback HTTP server that reads what
// CommUtil.requestData sends (form params k, d = JSON of RequestData), does the work of each method id on
// its own Store and answers in the envelope the app parses (EncryptionVO.data -> ResponseData.result).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PortalServer {

    /**
     * One method of the server: params are the request's JSON params; the return value is the result.
     * Where one id serves several purposes, a method returns null for params that are not its own and
     * the next method registered under that id is asked.
     */
    public interface Method {
        Object call(JsonObject params) throws Exception;
    }

    private static PortalServer running;
    private static final Gson GSON = new Gson();

    public final Store store;
    private final Map<String, List<Method>> methods = new HashMap<String, List<Method>>();
    private final ServerSocket socket;

    private PortalServer(File dataDir) throws IOException {
        store = new Store(dataDir);
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Methods.registerAll(this);
        Thread t = new Thread(new Runnable() {
            public void run() { accept(); }
        }, "portal-server");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Starts the server once per class loader on a free loopback port and points the app at it
     * (system property portal.ip, read by ConfigUtil.setProtalIp; services.ip, the host of the
     * application form page that TransactionNoticeActivity opens).
     */
    public static synchronized PortalServer start() throws IOException {
        if (running == null) {
            running = new PortalServer(new File(System.getProperty("backend.data", "stubs/backend/data")));
            System.setProperty("portal.ip", running.baseUrl() + "mserver/rest/ms/");
            System.setProperty("services.ip", running.baseUrl());
        }
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public void register(String id, Method m) {
        List<Method> list = methods.get(id);
        if (list == null) methods.put(id, list = new ArrayList<Method>());
        list.add(m);
    }

    /** Asks the methods registered under an id in turn; null when none answers. */
    Object call(String id, JsonObject params) throws Exception {
        List<Method> list = methods.get(id);
        if (list != null) {
            for (Method m : list) {
                Object result = m.call(params);
                if (result != null) return result;
            }
        }
        return null;
    }

    // ---- reply shapes the app parses ----

    /** VolleyNewResult {flag:true, data}. */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("flag", true);
        r.put("data", data);
        return r;
    }

    /** VolleyNewResult {flag:false, errCode, errMsg}. */
    public static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("flag", false);
        r.put("errCode", code);
        r.put("errMsg", msg);
        return r;
    }

    /** {responseHead:{code, message}, body}; code 100100 is success. */
    public static Map<String, Object> head(String code, String message, Object body) {
        Map<String, Object> h = new LinkedHashMap<String, Object>();
        h.put("code", code);
        h.put("message", message);
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("responseHead", h);
        r.put("body", body);
        return r;
    }

    // ---- HTTP ----

    private void accept() {
        while (!socket.isClosed()) {
            try {
                final Socket s = socket.accept();
                Thread t = new Thread(new Runnable() {
                    public void run() { serve(s); }
                }, "portal-request");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            String[] request = readLine(in).split(" ");
            int length = 0;
            String line;
            while (!(line = readLine(in)).isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    length = Integer.parseInt(line.substring(colon + 1).trim());
                }
            }
            byte[] body = new byte[length];
            for (int n = 0; n < length; ) {
                int r = in.read(body, n, length - n);
                if (r < 0) break;
                n += r;
            }
            int status = 200;
            String type = "application/json; charset=UTF-8";
            byte[] out;
            if ("GET".equals(request[0]) && request[1].startsWith("/admin/")) {
                out = admin(request[1].substring("/admin/".length())).getBytes("UTF-8");
            } else if ("GET".equals(request[0])) {
                File page = new File(store.dir, "www" + request[1].split("\\?")[0]);
                if (page.isDirectory()) page = new File(page, "index.html");
                if (page.isFile() && !request[1].contains("..")) {
                    out = Files.readAllBytes(page.toPath());
                    type = "text/html; charset=UTF-8";
                } else {
                    status = 404;
                    out = new byte[0];
                }
            } else {
                out = answer(new String(body, "UTF-8")).getBytes("UTF-8");
            }
            OutputStream os = s.getOutputStream();
            os.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                    + "\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
            os.write(out);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try { s.close(); } catch (IOException ignored) { }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') b.write(c);
        }
        return b.toString("UTF-8");
    }

    /**
     * Operator commands: GET /admin/<command>?key=value..., answered with the JSON of the result.
     * Commands are registered as "admin/<command>"; "outbox" reads the SMS code sent to a phone.
     */
    private String admin(String command) throws Exception {
        String[] parts = command.split("\\?", 2);
        JsonObject params = new JsonObject();
        if (parts.length > 1) {
            for (String pair : parts[1].split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.addProperty(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        if ("outbox".equals(parts[0])) {
            return store.outbox.get(Store.str(params, "phone") + ":" + Store.str(params, "purpose"));
        }
        Object result = call("admin/" + parts[0], params);
        return result == null ? "" : GSON.toJson(result);
    }

    /** Reads form params k and d, calls the method named in d and wraps its result in the envelope. */
    String answer(String form) throws Exception {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        JsonObject d = JsonParser.parseString(fields.get("d")).getAsJsonObject();
        String id = Store.str(d, "methodId");
        String p = Store.str(d, "params");
        JsonObject params = p.isEmpty() ? new JsonObject() : JsonParser.parseString(p).getAsJsonObject();
        Object result;
        try {
            result = call(id, params);
            if (result == null) result = fail("100404", "unknown method " + id + " " + params);
        } catch (Exception e) {
            e.printStackTrace();
            result = fail("100001", String.valueOf(e));
        }
        Map<String, String> response = new HashMap<String, String>();
        response.put("success", "true");
        response.put("result", result instanceof JsonElement || result instanceof Map || result instanceof java.util.List
                ? GSON.toJson(result) : String.valueOf(result));
        Map<String, String> vo = new HashMap<String, String>();
        vo.put("data", GSON.toJson(response));
        return GSON.toJson(vo);
    }
}
