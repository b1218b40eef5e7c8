// Stand-in for the app's backend (not the real service): in-memory state and every endpoint the app calls.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Predicate;

/** All state lives here; every handler runs under this object's lock. */
final class Router {

    /** One answer: status, content type and bytes. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp json(int status, JsonElement e) {
            return new Resp(status, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An OTP session, named by its otp_token. */
    static final class Otp {
        String purpose; // sign_in, sign_up, oauth
        String phone;
        String code;
        long expiresAt;
        Integer userId;
        JsonObject pending; // sign-up form or social account data
        boolean verified;
    }

    /** main() prints each OTP code, standing in for the SMS. */
    static volatile boolean printOtp;

    private final String baseUrl;
    private final JsonObject settings;
    private final List<JsonObject> users, cities, categories, groups, banners, vouchers, locations,
            notifications, requests, reorders, cashbacks, partners;
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, String> lastOtpByPhone = new HashMap<>();
    private final Map<Integer, Set<String>> claimed = new HashMap<>();
    private final Map<Integer, Set<String>> used = new HashMap<>();
    private final Map<Integer, String> lastUsed = new HashMap<>();
    private final Map<Integer, Deque<Long>> searches = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextCustomerId = 1;

    Router(String seedJson, String baseUrl) {
        this.baseUrl = baseUrl;
        JsonObject seed = JsonParser.parseString(seedJson.replace("{base}", baseUrl)).getAsJsonObject();
        settings = seed.getAsJsonObject("settings");
        users = list(seed, "users");
        cities = list(seed, "cities");
        categories = list(seed, "categories");
        groups = list(seed, "category_groups");
        banners = list(seed, "banners");
        vouchers = list(seed, "vouchers");
        locations = list(seed, "locations");
        notifications = list(seed, "notifications");
        requests = list(seed, "requests");
        reorders = list(seed, "reorder_requests");
        cashbacks = list(seed, "cashbacks");
        partners = list(seed, "partners");
        for (JsonObject u : users) nextCustomerId = Math.max(nextCustomerId, u.get("customer_id").getAsInt() + 1);
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    // ---------------------------------------------------------------- small JSON helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Resp ok(JsonObject o) {
        return Resp.json(200, o);
    }

    /** Error body with "message" and an "errors" array, the form every auth screen reads. */
    private static Resp fail(int status, String statusMessage, String message, Object... more) {
        JsonObject o = obj("message", message, "errors", List.of(message));
        if (statusMessage != null) o.addProperty("status_message", statusMessage);
        for (int i = 0; i < more.length; i += 2) o.add((String) more[i], el(more[i + 1]));
        return Resp.json(status, o);
    }

    private static JsonObject strip(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) c.remove(k);
        return c;
    }

    private <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private int pageSize() {
        return settings.get("page_size").getAsInt();
    }

    // ---------------------------------------------------------------- users and tokens

    static String normPhone(String phone) {
        if (phone == null) return null;
        String d = phone.replaceAll("[^0-9]", "");
        if (d.startsWith("62")) d = "0" + d.substring(2);
        else if (d.startsWith("8")) d = "0" + d;
        return d;
    }

    static boolean validPhone(String phone) {
        String p = normPhone(phone);
        return p != null && p.matches("08[0-9]{7,12}");
    }

    static boolean validEmail(String email) {
        return email != null && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private JsonObject userBy(Predicate<JsonObject> p) {
        for (JsonObject u : users) if (p.test(u)) return u;
        return null;
    }

    private JsonObject userByEmail(String email) {
        return email == null ? null : userBy(u -> email.trim().equalsIgnoreCase(str(u, "email")));
    }

    private JsonObject userByPhone(String phone) {
        String p = normPhone(phone);
        return blank(p) ? null : userBy(u -> p.equals(normPhone(str(u, "phone_number"))));
    }

    private JsonObject userById(Integer id) {
        return id == null ? null : userBy(u -> u.get("customer_id").getAsInt() == id);
    }

    private static int id(JsonObject u) {
        return u.get("customer_id").getAsInt();
    }

    /** The user fields the app reads (no password, no internal flags). */
    private static JsonObject userJson(JsonObject u) {
        return strip(u, "password", "active", "loyal", "providers", "deletion_requested", "reset_requested");
    }

    /** Starts a session: a JWT (HS256) whose login_token claim names it. */
    private String issueToken(JsonObject u) {
        String loginToken = Crypto.randomHex(16);
        sessions.put(loginToken, id(u));
        long now = System.currentTimeMillis() / 1000;
        return Crypto.jwt(obj("sub", String.valueOf(id(u)), "customer_id", id(u), "email", str(u, "email"),
                "login_token", loginToken, "iat", now, "exp", now + 30L * 24 * 3600).toString());
    }

    private Resp loggedIn(JsonObject u, String statusMessage, String message) {
        return ok(obj("status_message", statusMessage, "message", message, "token", issueToken(u),
                "customer_id", id(u), "user", userJson(u)));
    }

    /** A login_token from a Bearer JWT, an encrypted access-token / mobile-token, or a raw one. */
    private static String loginToken(Req r) {
        String auth = r.header("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            String payload = Crypto.jwtPayload(auth.substring(7));
            return payload == null ? "" : str(JsonParser.parseString(payload).getAsJsonObject(), "login_token");
        }
        for (String h : new String[] {"access-token", "mobile-token"}) {
            String v = r.header(h);
            if (blank(v)) continue;
            String plain = Crypto.decryptToken(v);
            if (plain == null && Crypto.jwtPayload(v) != null) {
                plain = str(JsonParser.parseString(Crypto.jwtPayload(v)).getAsJsonObject(), "login_token");
            }
            return plain == null ? v.trim() : plain;
        }
        return null;
    }

    private JsonObject currentUser(Req r) {
        String t = loginToken(r);
        return t == null ? null : userById(sessions.get(t));
    }

    /** 401 for a missing session or a blocked user; null when the user may go on. */
    private Resp denied(JsonObject u) {
        if (u == null) return Resp.json(401, obj("message", "Sesi Anda telah berakhir, silakan login kembali", "user_active", true));
        if (!bool(u, "active")) return blocked();
        return null;
    }

    private static Resp blocked() {
        return Resp.json(401, obj("message", "Akun Anda telah dinonaktifkan. Silakan hubungi customer service.", "user_active", false));
    }

    // ---------------------------------------------------------------- APIAuth signature

    private static final Set<String> SIGNED = Set.of(
            "customer_api/v2/authentications/sign_in/check", "customer_api/v2/authentications/sign_up/check",
            "customer_api/v2/authentications/otp/send_otp", "customer_api/v2/authentications/otp/check",
            "customer_api/v2/authentications/sign_up/complete");

    /**
     * Recomputes the signature over the paths this request could have been signed with (as sent,
     * with and without query, and in its route form) and X-Date give or take one second, since
     * callers read the clock once for the signature and once for the header.
     */
    private static boolean validSignature(Req r, String value) {
        String date = r.header("X-Date");
        if (blank(date) || !value.startsWith(Crypto.ACCESS_ID + ":")) return false;
        Set<String> paths = new LinkedHashSet<>();
        for (String p : new String[] {r.rawPath, Req.decode(r.rawPath), r.route}) {
            paths.add(p);
            if (r.rawQuery != null) {
                paths.add(p + "?" + r.rawQuery);
                paths.add(p + "?" + Req.decode(r.rawQuery));
            }
        }
        Set<String> types = new LinkedHashSet<>(List.of("application/json"));
        String ct = r.header("Content-Type");
        if (ct != null) types.add(ct.split(";")[0].trim());
        Set<String> dates = new LinkedHashSet<>(List.of(date));
        try {
            SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date d = f.parse(date.replace(" GMT", ""));
            for (int s : new int[] {-1, 1}) dates.add(f.format(new Date(d.getTime() + s * 1000L)) + " GMT");
        } catch (Exception ignored) {
            // a date in another form is only tried as given
        }
        for (String p : paths) for (String t : types) for (String d : dates) {
            if (Crypto.sign(r.method, p, t, d).equals(value)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- dispatch

    synchronized Resp handle(Req r) {
        String p = r.route;
        String auth = r.header("Authorization");
        boolean apiAuth = auth != null && auth.startsWith("APIAuth ");
        if ((apiAuth && !validSignature(r, auth.substring(8).trim()))
                || (!apiAuth && (SIGNED.contains(p) || p.startsWith("api/partner/")))) {
            return fail(401, "unauthorized", "Invalid request signature");
        }
        String m = r.method;
        String[] seg = p.split("/");
        switch (m + " " + p) {
            case "POST customer_api/v1/authentications/sign_in":
            case "POST customer_api/v2/authentications/sign_in": return signIn(r.json());
            case "POST customer_api/v2/authentications/sign_in/check": return signInCheck(r.json());
            case "POST customer_api/v1/authentications/sign_up":
            case "POST customer_api/v2/authentications/sign_up": return signUp(r.json());
            case "POST customer_api/v2/authentications/sign_up/check": return signUpCheck(r.json());
            case "POST customer_api/v2/authentications/otp/send_otp": return sendOtp(r.json());
            case "POST customer_api/v2/authentications/otp/check": return checkOtp(r.json());
            case "POST customer_api/v2/authentications/sign_up/complete": return completeSignUp(r.json());
            case "POST customer_api/v1/authentications/oauth":
            case "POST customer_api/v2/authentications/oauth": return oauth(r.json());
            case "POST customer_api/v1/authentications/forgot_password": return forgotPassword(r.json());
            case "GET customer_api/v1/authentications/check_otp_media": return ok(obj("otp_media", settings.get("otp_media")));
            case "PUT customer_api/v1/profiles/change_password": return changePassword(r);
            case "GET customer_api/v1/profiles/edit_profile": return profile(r);
            case "PUT customer_api/v1/profiles/edit_profile": return editProfile(r);
            case "GET customer_api/v2/profiles/edit_profile/user_active": return userActive(r);
            case "PUT customer_api/v2/profiles/edit_profile/request_deletion_account": return deleteAccount(r);
            case "GET customer_api/v1/profiles/notifications": return notifications(r);
            case "POST customer_api/v1/profiles/notifications/read_all": return readAll(r);
            case "GET customer_api/v1/profiles/notifications/unread_count": return unreadCount(r);
            case "GET customer_api/v1/histories/cashbacks": return cashbacks(r);
            case "GET customer_api/v1/histories/requests": return requestHistory(r);
            case "GET customer_api/v1/homepages/categories/search": return searchCategories(r.q("keyword"));
            case "GET customer_api/v1/locations": return searchLocations(r.q("keyword"));
            case "GET customer_api/v1/homepages/category_groups": return categoryGroups(r, k -> true);
            case "GET customer_api/v1/homepages/category_groups/featured_homepage": return categoryGroups(r, "featured"::equals);
            case "GET customer_api/v1/homepages/category_groups/highlights": return categoryGroups(r, k -> !k.equals("featured"));
            case "GET customer_api/v1/homepages/banner_promos": return banners();
            case "GET customer_api/v1/homepages/our_partners": return ok(obj("communities", el(new ArrayList<>(partners))));
            case "GET api/partner/v1/available_cities": return cities(r);
            case "GET api/partner/v1/available_categories/grouped": return groupedCategories(r);
            case "GET api/partner/v1/voucherifies/voucher": return voucherList(r, false);
            case "GET api/partner/v1/voucherifies/voucher_bulk": return voucherList(r, true);
            case "GET api/partner/v1/voucherifies/voucher_user": return usedVoucher(r);
            case "GET api/partner/v1/voucherifies/search": return searchVoucher(r);
            case "POST api/partner/v1/voucherifies/claim": return claimVoucher(r);
            case "POST api/partner/v1/voucherifies/used_voucher": return useVoucher(r);
            case "GET api/partner/v1/voucherifies/get_auth_token": return authToken(r);
            case "GET api/partner/v1/requests/list_reorder_request": return reorderList(r);
            default: break;
        }
        if (m.equals("PUT") && seg.length == 6 && p.startsWith("customer_api/v1/profiles/notifications/") && seg[5].equals("read")) {
            return readOne(r, seg[4]);
        }
        if (m.equals("GET") && seg.length == 6 && p.startsWith("customer_api/v1/homepages/category_groups/") && seg[5].equals("categories")) {
            return categoryGroup(seg[4]);
        }
        if (m.equals("GET") && seg.length == 6 && p.startsWith("api/partner/v1/requests/") && seg[5].equals("get_reorder_request")) {
            return reorderDetail(r, seg[4]);
        }
        if (m.equals("GET") && p.startsWith("uploads/") && uploads.containsKey(p)) {
            return new Resp(200, "image/png", uploads.get(p));
        }
        return Resp.json(404, obj("message", "Not found: " + m + " /" + p));
    }

    // ---------------------------------------------------------------- auth

    /** Body fields come either at the top level (NewAuthReq) or inside "user" (AuthReq). */
    private static String field(JsonObject body, String key, String userKey) {
        String v = str(body, key);
        if (blank(v) && body.has("user") && body.get("user").isJsonObject()) v = str(body.getAsJsonObject("user"), userKey);
        return v;
    }

    private Resp signIn(JsonObject b) {
        String login = field(b, "login", "email");
        String password = field(b, "password", "password");
        if (blank(login) || blank(password)) return fail(400, "bad_request", "Email dan password wajib diisi");
        JsonObject u = login.contains("@") ? userByEmail(login) : userByPhone(login);
        if (u == null) return fail(404, "user_no_exists", "Akun belum terdaftar");
        if (!bool(u, "active")) return blocked();
        if (!password.equals(str(u, "password"))) return fail(401, "invalid_credentials", "Email atau password salah");
        return loggedIn(u, "success", "Berhasil masuk");
    }

    private Otp newOtp(String token, String purpose, String phone, Integer userId, JsonObject pending) {
        Otp o = new Otp();
        o.purpose = purpose;
        o.userId = userId;
        o.pending = pending;
        otps.put(token, o);
        if (phone != null) sendCode(o, phone);
        return o;
    }

    private void sendCode(Otp o, String phone) {
        o.phone = normPhone(phone);
        o.code = Crypto.otpCode();
        o.expiresAt = System.currentTimeMillis() + settings.get("otp_ttl_seconds").getAsLong() * 1000;
        o.verified = false;
        lastOtpByPhone.put(o.phone, o.code);
        if (printOtp) System.out.println("OTP for " + o.phone + ": " + o.code);
    }

    private JsonObject otpSent(String statusMessage, String token, JsonObject user) {
        return obj("status_message", statusMessage, "message", "Kode OTP telah dikirim", "otp_token", token,
                "otp_expired_at_in_second", settings.get("otp_ttl_seconds").getAsString(),
                "otp_method", settings.get("otp_method"), "user", user);
    }

    private Resp signInCheck(JsonObject b) {
        String login = str(b, "login");
        if (blank(login)) return fail(400, "bad_request", "Nomor HP atau email tidak boleh kosong");
        if (login.contains("@")) {
            JsonObject u = userByEmail(login);
            if (u == null) return fail(404, "user_no_exists", "Email belum terdaftar");
            if (!bool(u, "active")) return blocked();
            return ok(obj("status_message", "email", "message", "Silakan masukkan password", "email", str(u, "email")));
        }
        if (!validPhone(login)) return fail(400, "bad_request", "Nomor HP tidak sesuai format");
        JsonObject u = userByPhone(login);
        if (u == null) return fail(404, "user_no_exists", "Nomor HP belum terdaftar");
        if (!bool(u, "active")) return blocked();
        String token = Crypto.randomHex(16);
        newOtp(token, "sign_in", login, id(u), null);
        return ok(otpSent("phone_number", token, null));
    }

    /** Field errors as {"errors": {"field": ["..."]}}, the form the sign-up screen reads. */
    private Resp signUp(JsonObject b) {
        JsonObject user = b.has("user") && b.get("user").isJsonObject() ? b.getAsJsonObject("user") : new JsonObject();
        String email = field(b, "login", "email");
        String password = field(b, "password", "password");
        String confirm = str(user, "password_confirmation");
        String name = field(b, "name", "name");
        String phone = field(b, "phone_number", "phone_number");
        Map<String, List<String>> errors = new LinkedHashMap<>();
        if (blank(name)) errors.put("name", List.of("tidak boleh kosong"));
        if (!validEmail(email)) errors.put("email", List.of("Email tidak valid"));
        else if (userByEmail(email) != null) errors.put("email", List.of("Email sudah terdaftar"));
        if (password == null || password.length() < 6) errors.put("password", List.of("minimal 6 karakter"));
        if (confirm != null && !confirm.equals(password)) errors.put("password_confirmation", List.of("tidak sama dengan password"));
        if (!blank(phone)) {
            if (!validPhone(phone)) errors.put("phone_number", List.of("Nomor HP tidak sesuai format"));
            else if (userByPhone(phone) != null) errors.put("phone_number", List.of("sudah digunakan"));
        }
        if (!errors.isEmpty()) {
            JsonObject e = new JsonObject();
            errors.forEach((k, v) -> e.add(k, el(v)));
            return Resp.json(422, obj("message", "Data pendaftaran tidak valid", "status_message", "invalid_data", "errors", e));
        }
        JsonObject pending = obj("name", name.trim(), "email", email.trim(), "password", password,
                "phone_number", blank(phone) ? null : normPhone(phone), "address", field(b, "address", "address"),
                "district_id", field(b, "district_id", "district_id"), "provider", str(b, "provider"));
        if (blank(phone)) {
            return loggedIn(createUser(pending, null), "success_sign_up", "Pendaftaran berhasil");
        }
        String token = Crypto.randomHex(16);
        newOtp(token, "sign_up", phone, null, pending);
        return ok(otpSent("success_sign_up", token, obj("name", name, "email", email, "phone_number", normPhone(phone))));
    }

    private JsonObject createUser(JsonObject data, String phone) {
        JsonObject u = obj("customer_id", nextCustomerId++, "name", str(data, "name"), "email", str(data, "email"),
                "password", str(data, "password"), "phone_number", phone != null ? phone : str(data, "phone_number"),
                "address", str(data, "address"), "district_id", str(data, "district_id"), "image", str(data, "image"),
                "date_joined", LocalDate.now().toString(), "cashback", "0", "active", true, "loyal", false,
                "providers", new JsonObject());
        if (!blank(str(data, "provider")) && !blank(str(data, "uid"))) {
            u.getAsJsonObject("providers").addProperty(str(data, "provider"), str(data, "uid"));
            u.addProperty("provider", str(data, "provider"));
            u.addProperty("uid", str(data, "uid"));
        }
        users.add(u);
        return u;
    }

    private Resp signUpCheck(JsonObject b) {
        String login = str(b, "login");
        if (blank(login)) return fail(400, "bad_request", "Nomor HP atau email tidak boleh kosong");
        if (login.contains("@")) {
            if (!validEmail(login)) return fail(400, "bad_request", "Email tidak sesuai format");
            if (userByEmail(login) != null) return fail(422, "user_exists", "Email sudah terdaftar");
            return ok(obj("status_message", "email", "message", "Lanjutkan pendaftaran dengan email", "email", login.trim()));
        }
        if (!validPhone(login)) return fail(400, "bad_request", "Nomor HP tidak sesuai format");
        if (userByPhone(login) != null) return fail(422, "user_exists", "Nomor HP sudah terdaftar");
        String token = Crypto.randomHex(16);
        newOtp(token, "sign_up", login, null, null);
        return ok(otpSent("phone_number", token, null));
    }

    private Otp liveOtp(String token) {
        return token == null ? null : otps.get(token);
    }

    private Resp sendOtp(JsonObject b) {
        String token = str(b, "otp_token");
        Otp o = liveOtp(token);
        if (o == null) return fail(400, "invalid_token", "Sesi verifikasi tidak ditemukan, silakan ulangi");
        String phone = str(b, "phone_number");
        if (!validPhone(phone)) return fail(400, "bad_request", "Nomor HP tidak sesuai format");
        JsonObject owner = userByPhone(phone);
        if (o.purpose.equals("sign_in")) {
            if (owner == null || id(owner) != o.userId) return fail(400, "bad_request", "Nomor HP tidak sesuai");
        } else if (owner != null) {
            return fail(422, "user_exists", "Nomor HP sudah terdaftar, silakan login");
        }
        sendCode(o, phone);
        return ok(otpSent("success_send_otp", token, null));
    }

    private Resp checkOtp(JsonObject b) {
        String token = str(b, "otp_token");
        Otp o = liveOtp(token);
        if (o == null || o.code == null) return fail(400, "invalid_token", "Sesi verifikasi tidak ditemukan, silakan ulangi");
        String phone = str(b, "phone_number");
        if (!blank(phone) && !normPhone(phone).equals(o.phone)) return fail(400, "bad_request", "Nomor HP tidak sesuai");
        if (System.currentTimeMillis() > o.expiresAt) return fail(400, "otp_expired", "Kode OTP sudah kedaluwarsa, silakan kirim ulang");
        if (!o.code.equals(str(b, "code"))) return fail(400, "invalid_otp", "Kode OTP salah");
        o.verified = true;
        o.code = null;
        if (o.purpose.equals("sign_in")) {
            otps.remove(token);
            JsonObject u = userById(o.userId);
            if (!bool(u, "active")) return blocked();
            return loggedIn(u, "success_verification_otp", "Verifikasi berhasil");
        }
        if (o.purpose.equals("sign_up") && o.pending != null) {
            otps.remove(token);
            return loggedIn(createUser(o.pending, o.phone), "success_verification_otp", "Verifikasi berhasil");
        }
        return ok(obj("status_message", "need_complete_profile", "message", "Lengkapi data diri Anda",
                "otp_token", token, "email", o.pending == null ? null : str(o.pending, "email")));
    }

    private Resp completeSignUp(JsonObject b) {
        String token = str(b, "otp_token");
        Otp o = liveOtp(token);
        if (o == null || !o.verified || o.purpose.equals("sign_in")) {
            return fail(400, "invalid_token", "Sesi verifikasi tidak ditemukan, silakan ulangi");
        }
        String email = str(b, "login");
        String name = str(b, "name");
        if (blank(name)) return fail(422, "bad_request", "Nama tidak boleh kosong");
        if (!validEmail(email)) return fail(422, "bad_request", "Email tidak valid");
        if (userByEmail(email) != null) return fail(422, "user_exists", "Email sudah terdaftar");
        JsonObject data = o.pending == null ? new JsonObject() : o.pending.deepCopy();
        data.addProperty("name", name.trim());
        data.addProperty("email", email.trim());
        data.addProperty("address", str(b, "address"));
        data.addProperty("district_id", str(b, "district_id"));
        otps.remove(token);
        return loggedIn(createUser(data, o.phone), "success_sign_up", "Pendaftaran berhasil");
    }

    /** The provider token is taken as given; the account is found by provider uid, then by email. */
    private Resp oauth(JsonObject b) {
        JsonObject user = b.has("user") && b.get("user").isJsonObject() ? b.getAsJsonObject("user") : new JsonObject();
        String provider = blank(str(b, "provider")) ? str(user, "provider") : str(b, "provider");
        String token = field(b, "token", "token");
        String uid = field(b, "uid", "uid");
        String email = field(b, "email", "email");
        if (blank(provider) || blank(token)) return fail(400, "bad_request", "Token login sosial tidak valid");
        JsonObject u = blank(uid) ? null : userBy(x -> uid.equals(str(x.getAsJsonObject("providers"), provider)));
        if (u == null && validEmail(email)) u = userByEmail(email);
        if (u != null) {
            if (!bool(u, "active")) return blocked();
            if (!blank(uid)) u.getAsJsonObject("providers").addProperty(provider, uid);
            return loggedIn(u, "success", "Berhasil masuk");
        }
        String otpToken = Crypto.randomHex(16);
        JsonObject pending = obj("name", field(b, "name", "name"), "email", email, "provider", provider, "uid", uid,
                "image", field(b, "image", "image"));
        newOtp(otpToken, "oauth", null, null, pending);
        return ok(obj("status_message", "need_phone_number", "message", "Verifikasi nomor HP Anda", "otp_token", otpToken,
                "user", obj("name", str(pending, "name"), "email", email, "phone_number", null)));
    }

    private Resp forgotPassword(JsonObject b) {
        String email = field(b, "email", "email");
        JsonObject u = userByEmail(email);
        if (u == null) return fail(404, "user_no_exists", "Email tidak terdaftar");
        u.addProperty("reset_requested", true);
        return ok(obj("message", "Petunjuk atur ulang password telah dikirim ke " + str(u, "email")));
    }

    // ---------------------------------------------------------------- profile

    private Resp changePassword(Req r) {
        JsonObject u = currentUser(r);
        Resp d = denied(u);
        if (d != null) return d;
        JsonObject b = r.json();
        String current = field(b, "current_password", "current_password");
        String password = field(b, "password", "password");
        String confirm = field(b, "password_confirmation", "password_confirmation");
        if (str(u, "password") != null && !str(u, "password").equals(current)) {
            // The app reads this refusal's reason from errors.base
            return fail(422, "invalid_password", "Password gagal diubah:", "errors", obj("base", List.of("Password lama salah")));
        }
        if (password == null || password.length() < 6) return fail(422, "invalid_password", "Password baru minimal 6 karakter");
        if (confirm != null && !confirm.equals(password)) return fail(422, "invalid_password", "Konfirmasi password tidak sama");
        u.addProperty("password", password);
        return ok(obj("message", "Password berhasil diubah", "user", userJson(u)));
    }

    private Resp profile(Req r) {
        JsonObject u = currentUser(r);
        Resp d = denied(u);
        return d != null ? d : ok(obj("message", "ok", "customer_id", id(u), "user", userJson(u)));
    }

    private Resp editProfile(Req r) {
        JsonObject u = currentUser(r);
        Resp d = denied(u);
        if (d != null) return d;
        Map<String, Req.Part> parts = r.multipart();
        Req.Part phone = parts.get("user[phone_number]");
        if (phone != null && !blank(phone.text())) {
            JsonObject owner = userByPhone(phone.text());
            if (!validPhone(phone.text())) return fail(422, "bad_request", "Nomor HP tidak sesuai format");
            if (owner != null && owner != u) return fail(422, "user_exists", "Nomor HP sudah digunakan");
            u.addProperty("phone_number", normPhone(phone.text()));
        }
        Req.Part name = parts.get("user[name]");
        if (name != null) {
            if (blank(name.text())) return fail(422, "bad_request", "Nama tidak boleh kosong");
            u.addProperty("name", name.text().trim());
        }
        Req.Part address = parts.get("user[address]");
        if (address != null) u.addProperty("address", address.text());
        Req.Part picture = parts.get("user[profile_picture]");
        if (picture != null && picture.data.length > 0) {
            String file = (picture.filename == null ? "picture.png" : picture.filename).replaceAll("[^A-Za-z0-9._-]", "_");
            String path = "uploads/" + id(u) + "/" + System.currentTimeMillis() + "_" + file;
            uploads.put(path, picture.data);
            u.add("profile_picture", obj("full", baseUrl + path, "medium", baseUrl + path));
            u.addProperty("image", baseUrl + path);
        }
        return ok(obj("message", "Profil berhasil diperbarui", "customer_id", id(u), "user", userJson(u)));
    }

    private Resp userActive(Req r) {
        JsonObject u = currentUser(r);
        Resp d = denied(u);
        return d != null ? d : ok(obj("user_active", true, "message", "ok"));
    }

    private Resp deleteAccount(Req r) {
        JsonObject u = currentUser(r);
        Resp d = denied(u);
        if (d != null) return d;
        u.addProperty("deletion_requested", true);
        return ok(obj("message", "Permintaan penghapusan akun telah kami terima", "user", userJson(u)));
    }

    // ---------------------------------------------------------------- notifications

    private List<JsonObject> notifsOf(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : notifications) if (n.get("user_id").getAsInt() == id(u)) out.add(n);
        out.sort((a, b) -> str(b, "created_at").compareTo(str(a, "created_at")));
        return out;
    }

    private static JsonArray publicList(List<JsonObject> items, String... hidden) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(strip(o, hidden));
        return a;
    }

    private Resp notifications(Req r) {
        JsonObject u = currentUser(r);
        Resp d = denied(u);
        if (d != null) return d;
        return ok(obj("message", "ok", "notifications", publicList(page(notifsOf(u), r.intQ("page", 1), pageSize()), "user_id")));
    }

    private Resp readOne(Req r, String uuid) {
        JsonObject u = currentUser(r);
        Resp d = denied(u);
        if (d != null) return d;
        for (JsonObject n : notifsOf(u)) {
            if (uuid.equals(str(n, "uuid"))) {
                n.addProperty("is_unread", false);
                return ok(obj("message", "ok", "notifications", publicList(List.of(n), "user_id")));
            }
        }
        return Resp.json(404, obj("message", "Notifikasi tidak ditemukan"));
    }

    private Resp readAll(Req r) {
        JsonObject u = currentUser(r);
        Resp d = denied(u);
        if (d != null) return d;
        for (JsonObject n : notifsOf(u)) n.addProperty("is_unread", false);
        return ok(obj("message", "ok", "notifications", publicList(page(notifsOf(u), 1, pageSize()), "user_id")));
    }

    private Resp unreadCount(Req r) {
        JsonObject u = currentUser(r);
        Resp d = denied(u);
        if (d != null) return d;
        int n = 0;
        for (JsonObject x : notifsOf(u)) if (bool(x, "is_unread")) n++;
        return ok(obj("message", "ok", "unread_count", n));
    }

    // ---------------------------------------------------------------- history

    private List<JsonObject> ownedBy(List<JsonObject> items, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) if (o.get("user_id").getAsInt() == id(u)) out.add(o);
        return out;
    }

    private Resp cashbacks(Req r) {
        JsonObject u = currentUser(r);
        Resp d = denied(u);
        if (d != null) return d;
        String type = blank(r.q("type_cashback")) ? "all" : r.q("type_cashback");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : ownedBy(cashbacks, u)) if (type.equals("all") || type.equals(str(c, "type"))) mine.add(c);
        return ok(obj("message", "ok", "cashbacks", publicList(page(mine, r.intQ("page", 1), pageSize()), "user_id", "type")));
    }

    private Resp requestHistory(Req r) {
        JsonObject u = currentUser(r);
        Resp d = denied(u);
        if (d != null) return d;
        return ok(obj("requests", publicList(page(ownedBy(requests, u), r.intQ("page", 1), pageSize()), "user_id")));
    }

    private Resp reorderList(Req r) {
        JsonObject u = currentUser(r);
        Resp d = denied(u);
        if (d != null) return d;
        return ok(obj("requests", publicList(ownedBy(reorders, u), "user_id", "quote")));
    }

    private Resp reorderDetail(Req r, String id) {
        JsonObject u = currentUser(r);
        Resp d = denied(u);
        if (d != null) return d;
        for (JsonObject o : ownedBy(reorders, u)) {
            if (id.equals(str(o, "id"))) {
                JsonObject q = o.getAsJsonObject("quote").deepCopy();
                q.addProperty("id", id);
                return ok(obj("quote_details", q));
            }
        }
        return Resp.json(404, obj("message", "Permintaan tidak ditemukan"));
    }

    // ---------------------------------------------------------------- home and catalogue

    private JsonObject category(int id) {
        for (JsonObject c : categories) if (c.get("id").getAsInt() == id) return c;
        return null;
    }

    private static JsonObject categoryJson(JsonObject c) {
        return obj("category_id", c.get("id"), "name", c.get("name"), "content_type", c.get("content_type"),
                "image", c.get("image"), "form_url", c.get("form_url"));
    }

    private JsonObject groupJson(JsonObject g) {
        JsonArray cats = new JsonArray();
        for (JsonElement id : g.getAsJsonArray("category_ids")) {
            JsonObject c = category(id.getAsInt());
            if (c != null) cats.add(categoryJson(c));
        }
        return obj("id", g.get("id"), "name", g.get("name"), "logo", g.get("logo"), "categories", cats);
    }

    /** Popular groups come first, so the home screen's first group is the popular one. */
    private Resp categoryGroups(Req r, Predicate<String> kind) {
        JsonArray out = new JsonArray();
        for (String k : new String[] {"popular", "featured", "highlight"}) {
            if (!kind.test(k)) continue;
            for (JsonObject g : groups) if (k.equals(str(g, "kind"))) out.add(groupJson(g));
        }
        String status = null;
        if (loginToken(r) != null) {
            JsonObject u = currentUser(r);
            status = u == null ? "expired" : bool(u, "active") ? "active" : "blocked";
        }
        return ok(obj("message", "ok", "category_groups", out, "user_status", status));
    }

    private Resp categoryGroup(String id) {
        for (JsonObject g : groups) {
            if (id.equals(str(g, "id"))) return ok(obj("message", "ok", "category_group", groupJson(g)));
        }
        return Resp.json(404, obj("message", "Kategori tidak ditemukan"));
    }

    private Resp searchCategories(String keyword) {
        JsonArray out = new JsonArray();
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (!k.isEmpty()) {
            for (JsonObject c : categories) {
                if (str(c, "name").toLowerCase(Locale.ROOT).contains(k) || str(c, "slug").contains(k)) out.add(categoryJson(c));
            }
        }
        return ok(obj("message", "ok", "categories", out));
    }

    private Resp searchLocations(String keyword) {
        JsonArray out = new JsonArray();
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        for (JsonObject l : locations) {
            if (out.size() < 20 && str(l, "name").toLowerCase(Locale.ROOT).contains(k)) out.add(l.deepCopy());
        }
        return ok(obj("locations", out));
    }

    private Resp banners() {
        List<JsonObject> active = new ArrayList<>();
        for (JsonObject b : banners) if (bool(b, "active")) active.add(b);
        return ok(obj("message", "ok", "banner_promos", publicList(active, "active")));
    }

    private Resp cities(Req r) {
        boolean jabo = "true".equalsIgnoreCase(r.q("jabo"));
        JsonArray out = new JsonArray();
        for (JsonObject c : cities) if (!jabo || bool(c, "jabo")) out.add(obj("id", c.get("id"), "name", c.get("name")));
        return ok(obj("cities", out));
    }

    private Resp groupedCategories(Req r) {
        Integer city = r.q("city_id") == null ? null : r.intQ("city_id", -1);
        Map<String, JsonArray> byGroup = new LinkedHashMap<>();
        for (JsonObject c : categories) {
            boolean inCity = city == null;
            for (JsonElement e : c.getAsJsonArray("city_ids")) inCity |= city != null && e.getAsInt() == city;
            if (!inCity) continue;
            String img = str(c, "image");
            byGroup.computeIfAbsent(str(c, "group"), g -> new JsonArray()).add(obj("form_url", c.get("form_url"),
                    "id", c.get("id"), "name", c.get("name"), "slug", c.get("slug"),
                    "image", obj("url", img, "thumb", obj("url", img), "large", obj("url", img))));
        }
        JsonArray out = new JsonArray();
        byGroup.forEach((g, cats) -> out.add(obj("group", g, "categories", cats)));
        return ok(obj("grouped_categories", out));
    }

    // ---------------------------------------------------------------- vouchers

    private JsonObject voucher(String code) {
        if (code == null) return null;
        for (JsonObject v : vouchers) if (str(v, "code").equalsIgnoreCase(code.trim())) return v;
        return null;
    }

    private Set<String> setOf(Map<Integer, Set<String>> m, JsonObject u) {
        return m.computeIfAbsent(id(u), k -> new LinkedHashSet<>());
    }

    private static boolean expired(JsonObject v) {
        return LocalDate.parse(str(v, "expired_date")).isBefore(LocalDate.now());
    }

    private static JsonObject voucherJson(JsonObject v) {
        boolean enabled = bool(v, "enabled") && v.get("used_count").getAsInt() < v.get("quota").getAsInt();
        return obj("voucher_active", bool(v, "active") && !expired(v), "voucher_code", v.get("code"),
                "voucher_detail", v.get("detail"), "voucher_expired_date", v.get("expired_date"),
                "expiration_date", v.get("expired_date"), "voucher_name", v.get("name"), "voucher_rules", v.get("rules"),
                "voucher_type", v.get("voucher_type"), "minimum_order", v.get("minimum_order"),
                "voucher_enable", obj("enable", enabled));
    }

    /** Why this user may not take the voucher: {key, detail}, or null when it is available. */
    private String[] refusal(JsonObject v, JsonObject u) {
        String code = v == null ? null : str(v, "code");
        boolean assignedElsewhere = v != null && v.getAsJsonArray("assigned_to").size() > 0
                && !v.getAsJsonArray("assigned_to").contains(new JsonPrimitive(id(u))) && !setOf(claimed, u).contains(code);
        if (v == null || assignedElsewhere) return new String[] {"not_found", "Maaf, kode voucher yang kamu cari tidak ditemukan."};
        if (!bool(v, "active") || !bool(v, "enabled")) return new String[] {"voucher_disabled", "Voucher tidak aktif"};
        if (expired(v)) return new String[] {"voucher_expired", "Voucher sudah kadaluarsa"};
        if (!"sejasa".equals(str(v, "partner"))) return new String[] {"partner_not_match", "Voucher untuk platform lain"};
        String type = str(v, "user_type");
        if ("new".equals(type) && bool(u, "loyal")) {
            return new String[] {"type_user_not_match", "Maaf, voucher untukmu hanya bisa digunakan untuk akun pengguna baru."};
        }
        if ("loyal".equals(type) && !bool(u, "loyal")) {
            return new String[] {"type_user_not_match", "Maaf, voucher untukmu hanya bisa digunakan untuk akun pengguna lama."};
        }
        if (setOf(used, u).contains(code)) return new String[] {"already_claim", "Voucher sudah kamu gunakan"};
        if (v.get("used_count").getAsInt() >= v.get("quota").getAsInt()) return new String[] {"quantity_exceeded", "Kuota voucher habis"};
        return null;
    }

    private static Resp voucherError(int status, String key, String detail) {
        return Resp.json(status, obj("message", detail, "voucher", obj("detail", detail, "key", key, "status_code", status)));
    }

    private Resp searchVoucher(Req r) {
        JsonObject u = currentUser(r);
        Resp d = denied(u);
        if (d != null) return d;
        Deque<Long> times = searches.computeIfAbsent(id(u), k -> new ArrayDeque<>());
        long now = System.currentTimeMillis();
        while (!times.isEmpty() && now - times.peekFirst() > 60_000) times.pollFirst();
        if (times.size() >= settings.get("voucher_search_limit_per_minute").getAsInt()) {
            return voucherError(429, "too_many_request", "Terlalu banyak pencarian, coba lagi nanti");
        }
        times.addLast(now);
        JsonObject v = voucher(r.q("code"));
        String[] why = refusal(v, u);
        if (why != null) return voucherError(why[0].equals("not_found") ? 404 : 400, why[0], why[1]);
        return ok(obj("vouchers", voucherJson(v)));
    }

    /** Claim refusals are all 400 with a voucher key, the form the app parses. */
    private Resp claimVoucher(Req r) {
        JsonObject u = currentUser(r);
        Resp d = denied(u);
        if (d != null) return d;
        JsonObject v = voucher(r.q("code"));
        String[] why = refusal(v, u);
        if (why != null) return voucherError(400, why[0], why[1]);
        String code = str(v, "code");
        if (setOf(claimed, u).contains(code)) return voucherError(400, "already_claim", "Voucher sudah kamu klaim");
        for (String other : setOf(claimed, u)) {
            if (str(voucher(other), "campaign").equals(str(v, "campaign"))) {
                return voucherError(400, "voucher_cannot_be_published", "Kamu sudah memakai voucher di campaign yang sama");
            }
        }
        setOf(claimed, u).add(code);
        return ok(obj("vouchers", voucherJson(v), "voucher", obj("detail", "Voucher berhasil diklaim", "key", "claimed", "status_code", 200)));
    }

    private Resp useVoucher(Req r) {
        JsonObject u = currentUser(r);
        if (u == null) {
            return ok(obj("status", "expired_session", "status_code", 401,
                    "message", "Maaf, sesi Anda telah berakhir. Silakan memuat ulang halaman."));
        }
        if (!bool(u, "active")) return blocked();
        JsonObject v = voucher(r.q("code"));
        String[] why = refusal(v, u);
        if (why != null) {
            return ok(obj("status", "failed", "status_code", 400, "code", r.q("code"), "message", why[1], "message_error", why[0]));
        }
        String code = str(v, "code");
        setOf(used, u).add(code);
        setOf(claimed, u).remove(code);
        lastUsed.put(id(u), code);
        v.addProperty("used_count", v.get("used_count").getAsInt() + 1);
        return ok(obj("status", "ok", "status_code", 200, "code", code, "credit", v.get("credit"),
                "message", "Voucher berhasil digunakan"));
    }

    /** Stand-alone list: public vouchers still usable. Bulk list: the user's own (assigned or claimed). */
    private Resp voucherList(Req r, boolean bulk) {
        JsonObject u = currentUser(r);
        Resp d = denied(u);
        if (d != null) return d;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : vouchers) {
            String code = str(v, "code");
            boolean mine = setOf(claimed, u).contains(code) || v.getAsJsonArray("assigned_to").contains(new JsonPrimitive(id(u)));
            boolean listed = bulk ? mine : "standalone".equals(str(v, "kind")) && v.getAsJsonArray("assigned_to").size() == 0;
            if (listed && bool(v, "active") && !expired(v) && !setOf(used, u).contains(code) && "sejasa".equals(str(v, "partner"))) {
                out.add(voucherJson(v));
            }
        }
        int size = bulk ? Math.max(1, r.intQ("limit", pageSize())) : pageSize();
        int pg = r.intQ("page", 1);
        return ok(obj("vouchers", el(page(out, pg, size)), "last_page", pg * size >= out.size()));
    }

    private Resp usedVoucher(Req r) {
        JsonObject u = currentUser(r);
        Resp d = denied(u);
        return d != null ? d : ok(obj("status", "ok", "code", lastUsed.get(id(u))));
    }

    private Resp authToken(Req r) {
        JsonObject u = currentUser(r);
        Resp d = denied(u);
        return d != null ? d : ok(obj("auth_token", loginToken(r)));
    }

    // ---------------------------------------------------------------- for tests

    synchronized String lastOtp(String phone) {
        return lastOtpByPhone.get(normPhone(phone));
    }

    synchronized void block(String email) {
        userByEmail(email).addProperty("active", false);
    }

    synchronized void addToGroup(int groupId, int categoryId) {
        for (JsonObject g : groups) if (g.get("id").getAsInt() == groupId) g.getAsJsonArray("category_ids").add(categoryId);
    }

    synchronized JsonObject user(String email) {
        JsonObject u = userByEmail(email);
        if (u == null) return null;
        JsonObject c = u.deepCopy();
        c.add("claimed_vouchers", new Gson().toJsonTree(setOf(claimed, u)));
        c.add("used_vouchers", new Gson().toJsonTree(setOf(used, u)));
        return c;
    }
}
