// Part of the stand-in for the app's server: real-name verification.
package backend;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Real-name verification. Table certify_records: one row per verification {id, userId, name, sfzh, type,
 * state (the code FIND_USER_CERTIFY answers: USER_AUTH_CHECKING, USER_AUTHED, USER_AUTH_DENYCHECKING),
 * validType (1 by phone, 2 by video, 3 at a counter), value / sfzhfront / sfzhopposite (photo addresses)}.
 * Table certify_residents: people whose ID photo the public-security register holds; they verify with
 * the hand-held photo alone (type "1"), everybody else also sends the front and back of the card (type "2").
 * A submitted verification stays pending until an operator approves it (GET /admin/certify_approve?userId=).
 */
final class CertifyMethods {

    private static final String RECORDS = "certify_records";
    private static final String RESIDENTS = "certify_residents";
    private static final int MAX_IMAGE_BYTES = 2 * 1024 * 1024;

    private static File photoDir;

    private CertifyMethods() {
    }

    static void register(final PortalServer s) {
        // IS_SFZH {sfzh, phone, name}: "USER_AUTHED" when the ID is verified already, else the type of
        // verification this person needs.
        s.register("e0226ce74f10436a8723393a9d38b1a3", params -> {
            String sfzh = Store.str(params, "sfzh").toUpperCase();
            if (sfzh.isEmpty()) return PortalServer.fail("1", "缺少证件号码");
            if (s.store.first(RECORDS, "sfzh", sfzh, "state", "USER_AUTHED") != null) return PortalServer.ok("USER_AUTHED");
            return PortalServer.ok(onRegister(s, Store.str(params, "name"), sfzh) ? "1" : "2");
        });

        // CERTIFY_SFZH {imgStr, sfzhfront, sfzhopposite (Base64), name, sfzh, phone, userId}: stores a
        // pending verification; the reply's code tells what was wrong.
        s.register("1f29c7a8af7e4f1aaa3a309375ce9ca8", params -> {
            String userId = Store.str(params, "userId");
            String name = Store.str(params, "name");
            String sfzh = Store.str(params, "sfzh").toUpperCase();
            if (userId.isEmpty() || name.isEmpty() || sfzh.isEmpty()) return PortalServer.fail("1", "参数错误");
            JsonObject user = s.store.first("users", "id", userId);
            if (user == null) return PortalServer.fail("2003", "用户不存在");
            if (s.store.first(RECORDS, "sfzh", sfzh, "state", "USER_AUTHED") != null) return code("USER_AUTHED");
            for (JsonObject r : s.store.find(RECORDS, "sfzh", sfzh, "state", "USER_AUTH_CHECKING")) {
                if (!userId.equals(Store.str(r, "userId"))) return code("USERERROR");
            }
            String type = onRegister(s, name, sfzh) ? "1" : "2";
            String[] keys = "1".equals(type) ? new String[] {"imgStr"} : new String[] {"imgStr", "sfzhfront", "sfzhopposite"};
            byte[][] images = new byte[keys.length][];
            for (int i = 0; i < keys.length; i++) {
                String b64 = Store.str(params, keys[i]);
                if (b64.trim().isEmpty()) return code("IMG_INVALID");
                try {
                    images[i] = Base64.getMimeDecoder().decode(b64);
                } catch (IllegalArgumentException e) {
                    return code("IMGPREFIXERROR");
                }
                if (!isJpegOrPng(images[i])) return code("IMGPREFIXERROR");
                if (images[i].length > MAX_IMAGE_BYTES) return code("IMGSIZEERROR");
            }
            for (JsonObject old : s.store.find(RECORDS, "userId", userId)) s.store.delete(RECORDS, Store.str(old, "id"));
            JsonObject row = new JsonObject();
            row.addProperty("id", s.store.newId());
            row.addProperty("userId", userId);
            row.addProperty("name", name);
            row.addProperty("sfzh", sfzh);
            row.addProperty("phone", Store.str(params, "phone"));
            row.addProperty("type", type);
            row.addProperty("state", "USER_AUTH_CHECKING");
            row.addProperty("validType", "1");
            String[] fields = {"value", "sfzhfront", "sfzhopposite"};
            for (int i = 0; i < fields.length; i++) {
                row.addProperty(fields[i], i < images.length ? savePhoto(Store.str(row, "id") + "_" + fields[i], images[i]) : "");
            }
            s.store.insert(RECORDS, row);
            user.addProperty("isAuthority", "1");
            return code("SUCCESS");
        });

        // FIND_USER_CERTIFY {userId}: the user's verification state and what was verified.
        s.register("a53483a8a1f74bc09fb52796db6d26d7", params -> {
            String userId = Store.str(params, "userId");
            if (userId.isEmpty()) return PortalServer.fail("1", "参数错误");
            JsonObject r = s.store.first(RECORDS, "userId", userId);
            if (r == null) return code("USER_NOTAUTH");
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("code", Store.str(r, "state"));
            for (String k : new String[] {"name", "sfzh", "value", "sfzhfront", "sfzhopposite", "type", "validType"}) {
                data.put(k, Store.str(r, k));
            }
            return PortalServer.ok(data);
        });

        // Operator: marks a user's pending verification verified.
        s.register("admin/certify_approve", params -> {
            String userId = Store.str(params, "userId");
            JsonObject r = s.store.first(RECORDS, "userId", userId, "state", "USER_AUTH_CHECKING");
            if (r == null) return PortalServer.fail("1", "没有待审核的实名认证");
            r.addProperty("state", "USER_AUTHED");
            JsonObject user = s.store.first("users", "id", userId);
            if (user != null) user.addProperty("isAuthority", "2");
            return PortalServer.ok(Store.str(r, "state"));
        });

        // Operator: withdraws a user's verification (the user is unverified again).
        s.register("admin/certify_revoke", params -> {
            String userId = Store.str(params, "userId");
            int n = 0;
            for (JsonObject r : s.store.find(RECORDS, "userId", userId)) {
                if (s.store.delete(RECORDS, Store.str(r, "id"))) n++;
            }
            JsonObject user = s.store.first("users", "id", userId);
            if (user != null) user.addProperty("isAuthority", "0");
            return PortalServer.ok(n);
        });
    }

    private static boolean onRegister(PortalServer s, String name, String sfzh) {
        return s.store.first(RESIDENTS, "sfzh", sfzh, "name", name) != null;
    }

    private static Map<String, Object> code(String code) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("code", code);
        return PortalServer.ok(data);
    }

    private static boolean isJpegOrPng(byte[] b) {
        return b.length > 3 && ((b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8
                || (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G');
    }

    /** Keeps an uploaded photo in the server's photo folder; its address is what the app loads. */
    private static synchronized String savePhoto(String name, byte[] image) throws IOException {
        if (photoDir == null) {
            photoDir = Files.createTempDirectory("certify-photos").toFile();
            photoDir.deleteOnExit();
        }
        File f = new File(photoDir, name + ".jpg");
        Files.write(f.toPath(), image);
        f.deleteOnExit();
        return "file://" + f.getAbsolutePath();
    }
}
