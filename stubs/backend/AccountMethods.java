// Part of the stand-in for the app's server: users: register, log in, SMS codes, passwords, personal info.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user methods work on the shared table "users" (rows: id, loginName, password, nickName, mobilePhone,
 * sex, name, idCard, isAuthority, residence codes and names, positionX/Y, headImg) and on the area's
 * region tables "account_regions" (counties and streets, rows shaped like the app's Region) and
 * "account_communities" (rows shaped like its ZoneNameBean).
 */
final class AccountMethods {

    static final String CAPTCHA = "872a5b7aad4149ca8f73cb95da73f825";
    static final String REGISTER = "69c9b3d4f5924c3d9602f4b7c6904cb0";
    static final String LOGIN = "7f4a8b2a6fec412a9241a37bc3adf9ce";
    static final String FAST_LOGIN = "05d8a464ce1f438aa8c2653d20b9dbfb";
    static final String THIRD_LOGIN = "6af175c76894400f9f3d4b309cd5ecc2";
    static final String RESET_PSW = "2e5e01dea19f45369a82ff4630cd3a66";
    static final String USER_HEAD = "0b2d5476859e450d826dbc6350a5caf9";
    static final String CHANGE_USER_HEAD = "134ae0481e1b4b93ae0bc7d64d595445";
    static final String MODIFY_INFO = "97b905a0a2fb4392b2f55790fa686e47";
    static final String MODIFY_PSW = "043b5c1be64f48aaae5038423da94be7";
    static final String CHANGE_MOBILE = "dbe019a87d62442f99589664a2c4f0cd";
    static final String LOAD_COUNTY = "417ef893eac74ef2b03913d916dd255c";
    static final String SEARCH_COMMUNITY = "66a448674c844279b4732873be353f96";

    /** CAPTCHA types the app sends: reset password, register, new phone, fast login. */
    private static final String FOR_RESET = "1", FOR_REGISTER = "2", FOR_NEW_PHONE = "3", FOR_FAST_LOGIN = "4";

    private AccountMethods() {
    }

    static void register(final PortalServer s) {
        final Store st = s.store;

        // SMS code {mobilePhone, type, userId}: the type says what the code is for, and so whether the phone
        // must already have an account (2007), must be free (2008) or must not be bound to another one (2011).
        s.register(CAPTCHA, p -> {
            String phone = Store.str(p, "mobilePhone");
            String type = Store.str(p, "type");
            if (!phone.matches("1\\d{10}")) return PortalServer.fail("1", "手机号码格式错误");
            JsonObject owner = byPhone(st, phone);
            if ((FOR_RESET.equals(type) || FOR_FAST_LOGIN.equals(type)) && owner == null) {
                return PortalServer.fail("2007", "手机号未注册");
            }
            if (FOR_REGISTER.equals(type) && owner != null) return PortalServer.fail("2008", "该手机号已被注册");
            if (FOR_NEW_PHONE.equals(type) && owner != null) return PortalServer.fail("2011", "该手机号已被绑定其他账号");
            st.sendCode(phone, type);
            return PortalServer.ok(true);
        });

        // Register {phone, code, password}: a new user whose login name is the phone.
        s.register(REGISTER, p -> {
            String phone = Store.str(p, "phone");
            String password = Store.str(p, "password");
            if (byPhone(st, phone) != null) return PortalServer.fail("2008", "该手机号已被注册");
            if (password.length() < 6 || password.length() > 20) return PortalServer.fail("1", "密码长度错误");
            Object wrong = useCode(st, phone, FOR_REGISTER, Store.str(p, "code"));
            if (wrong != null) return wrong;
            newUser(st, phone, password);
            return PortalServer.ok(true);
        });

        // Log in {userName (login name or phone), password, type, did, dvcType}.
        s.register(LOGIN, p -> {
            String name = Store.str(p, "userName");
            JsonObject u = name.isEmpty() ? null : st.first("users", "loginName", name);
            if (u == null && !name.isEmpty()) u = byPhone(st, name);
            if (u == null) return PortalServer.fail("2003", "该账号还未注册");
            if (Store.str(u, "password").isEmpty() || !Store.str(u, "password").equals(Store.str(p, "password"))) {
                return PortalServer.fail("2004", "密码不正确");
            }
            return PortalServer.ok(loginReply(u));
        });

        // Log in by phone and SMS code {phone, code, type, did, dvcType}.
        s.register(FAST_LOGIN, p -> {
            String phone = Store.str(p, "phone");
            JsonObject u = byPhone(st, phone);
            if (u == null) return PortalServer.fail("2007", "手机号未注册");
            Object wrong = useCode(st, phone, FOR_FAST_LOGIN, Store.str(p, "code"));
            if (wrong != null) return wrong;
            return PortalServer.ok(loginReply(u));
        });

        // QQ / Weibo sign-in {openId, thirdType "1" QQ | "2" Weibo, nickName, photoUrl, did, dvcType}: the
        // user bound to that identity, made on its first sign-in. The id also serves unrelated calls.
        s.register(THIRD_LOGIN, p -> {
            if (!p.has("openId") || !p.has("thirdType")) return null;
            String openId = Store.str(p, "openId");
            String thirdType = Store.str(p, "thirdType");
            if (openId.isEmpty()) return PortalServer.fail("1", "缺少第三方账号");
            JsonObject u = st.first("users", "openId", openId, "thirdType", thirdType);
            if (u == null) {
                u = new JsonObject();
                u.addProperty("loginName", ("1".equals(thirdType) ? "qq_" : "wb_") + openId);
                u.addProperty("password", "");
                u.addProperty("mobilePhone", "");
                u.addProperty("nickName", Store.str(p, "nickName"));
                u.addProperty("photoUrl", Store.str(p, "photoUrl"));
                u.addProperty("openId", openId);
                u.addProperty("thirdType", thirdType);
                u.addProperty("sex", "0");
                u.addProperty("isAuthority", "0");
                u.addProperty("createTime", Store.now());
                insertUser(st, u);
            }
            return PortalServer.ok(loginReply(u));
        });

        // Reset a forgotten password {phone, code, password}.
        s.register(RESET_PSW, p -> {
            String phone = Store.str(p, "phone");
            JsonObject u = byPhone(st, phone);
            if (u == null) return PortalServer.fail("2007", "手机号未注册");
            String password = Store.str(p, "password");
            if (password.length() < 6 || password.length() > 20) return PortalServer.fail("1", "密码长度错误");
            Object wrong = useCode(st, phone, FOR_RESET, Store.str(p, "code"));
            if (wrong != null) return wrong;
            u.addProperty("password", password);
            return PortalServer.ok(true);
        });

        // Change password {userId, oldPwd, newPwd}.
        s.register(MODIFY_PSW, p -> {
            JsonObject u = st.first("users", "id", Store.str(p, "userId"));
            if (u == null) return PortalServer.fail("2003", "该账号还未注册");
            String newPwd = Store.str(p, "newPwd");
            if (!Store.str(u, "password").equals(Store.str(p, "oldPwd"))) return PortalServer.fail("2002", "原密码不正确");
            if (newPwd.equals(Store.str(p, "oldPwd"))) return PortalServer.fail("2001", "新原密码不能相同");
            if (newPwd.length() < 6 || newPwd.length() > 20) return PortalServer.fail("1", "密码长度错误");
            u.addProperty("password", newPwd);
            return PortalServer.ok(true);
        });

        // Bind a new phone {phone, userId, code}; the login name stays, and logging in by the new phone works.
        s.register(CHANGE_MOBILE, p -> {
            JsonObject u = st.first("users", "id", Store.str(p, "userId"));
            if (u == null) return PortalServer.fail("2003", "该账号还未注册");
            String phone = Store.str(p, "phone");
            JsonObject owner = byPhone(st, phone);
            if (owner != null && owner != u) return PortalServer.fail("2011", "该手机号已被绑定其他账号");
            Object wrong = useCode(st, phone, FOR_NEW_PHONE, Store.str(p, "code"));
            if (wrong != null) return wrong;
            u.addProperty("mobilePhone", phone);
            return PortalServer.ok(true);
        });

        // The user's avatar {userId}: Base64 of the stored picture, without line breaks or padding (the app
        // reads the reply's data as re-serialised JSON text, where "=" and "\n" would become other letters).
        s.register(USER_HEAD, p -> {
            JsonObject u = st.first("users", "id", Store.str(p, "userId"));
            if (u == null) return PortalServer.fail("2003", "该账号还未注册");
            String head = Store.str(u, "headImg");
            if (head.isEmpty()) return PortalServer.fail("1001", "未上传头像");
            return PortalServer.ok(Base64.getEncoder().withoutPadding().encodeToString(Base64.getMimeDecoder().decode(head)));
        });

        // Upload an avatar {userId, photoBase64}; the reply's data is true.
        s.register(CHANGE_USER_HEAD, p -> {
            JsonObject u = st.first("users", "id", Store.str(p, "userId"));
            if (u == null) return PortalServer.fail("2003", "该账号还未注册");
            byte[] picture;
            try {
                picture = Base64.getMimeDecoder().decode(Store.str(p, "photoBase64"));
            } catch (IllegalArgumentException e) {
                picture = new byte[0];
            }
            if (picture.length == 0) return PortalServer.fail("1", "头像为空");
            u.addProperty("headImg", Base64.getEncoder().encodeToString(picture));
            return PortalServer.ok(true);
        });

        // Personal info {userJson {id, loginName}, userDetailJson {NICKNAME | SEX | RESIDENCE_* and POSITION_X/Y},
        // type}: stores the given details; residence codes also give the names from the region tables.
        s.register(MODIFY_INFO, p -> {
            JsonObject who = JsonParser.parseString(Store.str(p, "userJson")).getAsJsonObject();
            JsonObject u = st.first("users", "id", Store.str(who, "id"));
            if (u == null || !Store.str(u, "loginName").equals(Store.str(who, "loginName"))) {
                return PortalServer.fail("2003", "该账号还未注册");
            }
            JsonObject detail = JsonParser.parseString(Store.str(p, "userDetailJson")).getAsJsonObject();
            if (detail.has("NICKNAME")) u.addProperty("nickName", Store.str(detail, "NICKNAME"));
            if (detail.has("SEX")) u.addProperty("sex", Store.str(detail, "SEX"));
            if (detail.has("RESIDENCE_COUNTY")) {
                String county = Store.str(detail, "RESIDENCE_COUNTY");
                u.addProperty("residenceCounty", county);
                u.addProperty("countryMc", Store.str(st.first("account_regions", "id", county), "dmmc3"));
            }
            if (detail.has("RESIDENCE_TOWN")) {
                String town = Store.str(detail, "RESIDENCE_TOWN");
                u.addProperty("residenceTown", town);
                u.addProperty("townMc", Store.str(st.first("account_regions", "id", town), "dmmc4"));
            }
            if (detail.has("RESIDENCE_COMMUNITY")) {
                JsonObject c = st.first("account_communities", "id", Store.str(detail, "RESIDENCE_COMMUNITY"));
                u.addProperty("residenceCommunity", Store.str(detail, "RESIDENCE_COMMUNITY"));
                u.addProperty("communityCode", Store.str(c, "dm"));
                u.addProperty("communityMc", Store.str(c, "mc"));
            }
            if (detail.has("RESIDENCE_DETAIL")) u.addProperty("residenceDetail", Store.str(detail, "RESIDENCE_DETAIL"));
            if (detail.has("POSITION_X")) u.addProperty("positionX", Double.parseDouble(Store.str(detail, "POSITION_X")));
            if (detail.has("POSITION_Y")) u.addProperty("positionY", Double.parseDouble(Store.str(detail, "POSITION_Y")));
            return PortalServer.ok(true);
        });

        // Regions under a code {sjdm}: the counties of the city, the streets of a county (as Region rows),
        // or the communities of a street (as ZoneNameBean rows). SysCode gives LOAD_COUNTY and
        // LOAD_COMMUNITY the same id; the level of the code tells them apart.
        s.register(LOAD_COUNTY, p -> {
            if (!p.has("sjdm")) return null;
            String sjdm = Store.str(p, "sjdm");
            List<JsonObject> regions = st.find("account_regions", "sjdm", sjdm);
            if (!regions.isEmpty()) return PortalServer.ok(regions);
            JsonObject parent = st.first("account_regions", "dm", sjdm);
            if (parent != null && "4".equals(Store.str(parent, "jb"))) {
                return PortalServer.ok(st.find("account_communities", "sjdm", sjdm));
            }
            return PortalServer.ok(new JsonArray());
        });

        // Communities whose name holds the text {userId, name}.
        s.register(SEARCH_COMMUNITY, p -> {
            String name = Store.str(p, "name").trim();
            List<JsonObject> found = new ArrayList<JsonObject>();
            if (!name.isEmpty()) {
                for (JsonElement e : st.table("account_communities")) {
                    if (Store.str(e.getAsJsonObject(), "mc").contains(name)) found.add(e.getAsJsonObject());
                }
            }
            return PortalServer.ok(found);
        });

        // Operator command: opens an account {phone, password} as a registration does; answers its row.
        s.register("admin/account_add_user", p -> {
            String phone = Store.str(p, "phone");
            if (!phone.matches("1\\d{10}") || byPhone(st, phone) != null) return new JsonObject();
            JsonObject copy = newUser(st, phone, Store.str(p, "password")).deepCopy();
            copy.remove("password");
            return copy;
        });

        // Operator command: a user's row by id or phone, without the password.
        s.register("admin/account_user", p -> {
            JsonObject u = p.has("id") ? st.first("users", "id", Store.str(p, "id")) : byPhone(st, Store.str(p, "phone"));
            if (u == null) return new JsonObject();
            JsonObject copy = u.deepCopy();
            copy.remove("password");
            return copy;
        });
    }

    /** A registered user: the phone is the login name. */
    private static JsonObject newUser(Store st, String phone, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("loginName", phone);
        u.addProperty("password", password);
        u.addProperty("mobilePhone", phone);
        u.addProperty("sex", "0");
        u.addProperty("isAuthority", "0");
        u.addProperty("createTime", Store.now());
        return insertUser(st, u);
    }

    /** Adds a user under the next free numeric id (the store's shared counter could meet a seeded id). */
    private static JsonObject insertUser(Store st, JsonObject u) {
        synchronized (st) {
            long last = 1000;
            for (JsonElement e : st.table("users")) {
                try {
                    last = Math.max(last, Long.parseLong(Store.str(e.getAsJsonObject(), "id")));
                } catch (NumberFormatException ignored) {
                    // ids that are not numbers do not count
                }
            }
            u.addProperty("id", String.valueOf(last + 1));
            return st.insert("users", u);
        }
    }

    private static JsonObject byPhone(Store st, String phone) {
        return phone.isEmpty() ? null : st.first("users", "mobilePhone", phone);
    }

    /** Checks a code against the one sent for this phone and purpose and uses it up; the failure or null. */
    private static Object useCode(Store st, String phone, String purpose, String code) {
        synchronized (st) {
            String sent = st.outbox.get(phone + ":" + purpose);
            if (sent == null) return PortalServer.fail("2006", "验证码已失效,请重新获取");
            if (!sent.equals(code)) return PortalServer.fail("2005", "验证码错误");
            st.outbox.remove(phone + ":" + purpose);
            return null;
        }
    }

    /**
     * What a login answers: object {user, userDetail, userDetailMap} and the home community, every value a
     * string (the app reads each with getAsString).
     */
    private static Map<String, Object> loginReply(JsonObject u) {
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("id", Store.str(u, "id"));
        user.put("loginName", Store.str(u, "loginName"));
        user.put("name", Store.str(u, "name"));
        user.put("sfzh", Store.str(u, "idCard"));
        user.put("createTime", Store.str(u, "createTime"));
        user.put("deleteState", "0");
        user.put("password", "");
        user.put("ukey", "");
        user.put("updateTime", Store.str(u, "createTime"));
        user.put("validState", "1");
        user.put("validityPeriodEnd", "");
        user.put("validityPeriodStart", "");

        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("id", Store.str(u, "id"));
        detail.put("mobilePhone", Store.str(u, "mobilePhone"));
        for (String key : new String[] {"address", "birthday", "country", "description", "education", "email",
                "homePhone", "jh", "nation", "officePhone", "orgId", "remark", "userLevel", "zipcode", "zj", "zw", "zzmm"}) {
            detail.put(key, Store.str(u, key));
        }
        detail.put("orderNum", "0");
        detail.put("sex", Store.str(u, "sex"));
        detail.put("userType", "1");

        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("NICKNAME", Store.str(u, "nickName"));
        map.put("RESIDENCE_COUNTY", Store.str(u, "residenceCounty"));
        map.put("RESIDENCE_TOWN", Store.str(u, "residenceTown"));
        map.put("RESIDENCE_COMMUNITY", Store.str(u, "residenceCommunity"));
        map.put("RESIDENCE_DETAIL", Store.str(u, "residenceDetail"));
        map.put("AUTHENTICATE_LEVEL", Store.str(u, "authenticateLevel"));

        Map<String, Object> object = new LinkedHashMap<String, Object>();
        object.put("user", user);
        object.put("userDetail", detail);
        object.put("userDetailMap", map);
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("object", object);
        reply.put("communityCode", Store.str(u, "communityCode"));
        reply.put("countryMc", Store.str(u, "countryMc"));
        reply.put("townMc", Store.str(u, "townMc"));
        reply.put("communityMc", Store.str(u, "communityMc"));
        reply.put("positionX", Store.str(u, "positionX"));
        reply.put("positionY", Store.str(u, "positionY"));
        return reply;
    }
}
