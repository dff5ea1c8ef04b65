// Stand-in for the app's backend server (the real one cannot be had here): the JDK's HTTP server on
// 127.0.0.1, all state in memory, JSON in and out. It also stands in for the SMS and email senders
// (codes and links are written to its log) and hands out checkout URLs on the payment gateway
// stand-in's host (a payment completes only through a test's own call, completePayment).
// Settings (system property, else environment variable, else default):
//   stub.port / STUB_PORT    port (main: first argument or 8080; tests pass 0 for a free port)
//   stub.admin / STUB_ADMIN  "phone:password" of the admin account made at start (01700000000:admin12345)
//   stub.seed / STUB_SEED    number of active biodata profiles made at start (12)
//   stub.phone_codes / STUB_PHONE_CODES  "false" registers without a phone code (true)
// Paths: /register /login /verify-otp /resend-otp /password-reset/send-otp /password-reset/reset /logout
// /device-tokens (POST, DELETE) /account (GET, PUT) /email/verification-notification /email/verify/{id}/{code}
// /profiles (GET home list ?limit=&offset= -> {data, next_offset}; POST) /profiles/me /profiles/{id} (GET, PUT)
// /profiles/{id}/photo /media/... /search?...&page= /matches /matches/{profileId}/send /matches/{id}/respond
// /matches/{profileId}/conversation /matches/{id}/messages[?after_id=] /matches/{id}/contact /subscription
// /payments/bdgate/create /notifications /admin/summary /admin/profiles/pending /admin/nids/pending
// /admin/{profiles|nids}/{id}/review /admin/users[?page=] /admin/users/{id} (GET, PUT)
// /admin/users/{id}/images/{nid|profile} /admin/users/email
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps all accounts, biodata, interests, messages, payments and media in maps and lists guarded
 * by this object's lock, and one shared counter, nextId, numbers users, payments, matches and
 * messages and also makes photo links change. The constructor binds the server before calling
 * reset, because the seed photo links use url() and need the bound port. For each request, handle
 * reads the query, a JSON or multipart body and the Bearer token, then inside the lock checks the
 * paths set by fail before calling route. route answers register, login, the home list, search,
 * media, email links and single active biodata without a token, and sends every other path to a
 * helper that needs one. Helpers end a request early by throwing Fail, whose status and message
 * become the reply. Keys starting with "_", such as the password and package end, stay inside,
 * because pub leaves them out of every copy it returns.
 */
public final class StubBackend {
    static final long DAY = 86_400_000L;
    static final int PRICE = 150, DAYS = 30;
    static final String GATEWAY = "https://checkout.example";
    static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+\\.[\\w.]+");
    static final Pattern LINK = Pattern.compile("(?i)(https?://|www\\.)\\S+|\\b[\\w-]+\\.(com|net|org|bd|io|me)\\b");
    // A local mobile number (optionally after 88), or + and 7 to 15 digits, with separators between digits.
    static final Pattern MOBILE = Pattern.compile("(?<!\\d)(?:(?:\\+?[\\s().-]*8[\\s().-]*8[\\s().-]*0?[\\s().-]*)?0?[\\s().-]*1[\\s().-]*[3-9](?:[\\s().-]*\\d){8})(?!\\d)");
    static final Pattern PLUS_NUMBER = Pattern.compile("(?<![\\p{L}\\p{N}])\\+[\\d\\s().-]{5,24}\\d(?![\\p{L}\\p{N}])");

    final HttpServer server;
    final String admin = setting("stub.admin", "STUB_ADMIN", "01700000000:admin12345");
    final Random random = new Random();

    final Map<Long, JSONObject> users = new LinkedHashMap<>();
    final Map<Long, JSONObject> profiles = new LinkedHashMap<>(); // a profile's id is its owner's user id
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, Long> deviceTokens = new LinkedHashMap<>();
    final Map<String, String> phoneCodes = new HashMap<>(), resetCodes = new HashMap<>();
    final Map<String, byte[]> media = new HashMap<>();
    final List<JSONObject> matches = new ArrayList<>(), messages = new ArrayList<>();
    final List<JSONObject> payments = new ArrayList<>();
    final List<String> log = new ArrayList<>();
    final Map<String, Object[]> failures = new HashMap<>();
    boolean phoneCodeRequired;
    long nextId;

    public StubBackend(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        reset();
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        String port = setting("stub.port", "STUB_PORT", args.length > 0 ? args[0] : "8080");
        System.out.println("Backend stand-in at " + new StubBackend(Integer.parseInt(port)).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static String setting(String property, String env, String fallback) {
        String value = System.getProperty(property);
        if (value == null) value = System.getenv(env);
        return value != null ? value : fallback;
    }

    // ---- test calls ----

    /** Empties the state; makes the admin account and the seed (stub.seed profiles) again. */
    public synchronized void reset() {
        reset(Integer.parseInt(setting("stub.seed", "STUB_SEED", "12")));
    }

    public synchronized void reset(int seed) {
        users.clear(); profiles.clear(); tokens.clear(); deviceTokens.clear(); phoneCodes.clear(); resetCodes.clear();
        media.clear(); matches.clear(); messages.clear(); payments.clear(); log.clear();
        failures.clear();
        phoneCodeRequired = !setting("stub.phone_codes", "STUB_PHONE_CODES", "true").equals("false");
        nextId = 1;
        String[] adminLogin = admin.split(":", 2);
        JSONObject root = newUser(adminLogin[0], adminLogin[1], "self");
        put(root, "name", "অ্যাডমিন", "email", "admin@biyebari.test", "is_admin", true, "phone_verified", true, "email_verified", true);
        String[] men = {"রাশেদ হাসান", "তানভীর আহমেদ", "সাকিব রহমান", "মাহমুদুল করিম", "আরিফ হোসেন", "নাঈম ইসলাম"};
        String[] women = {"নুসরাত জাহান", "ফারহানা আক্তার", "সুমাইয়া ইসলাম", "তাসনিম রহমান", "মারিয়া খাতুন", "আফসানা মিম"};
        String[][] places = {{"Dhaka", "Dhaka"}, {"Dhaka", "Gazipur"}, {"Chattogram", "Chattogram"}, {"Chattogram", "Cumilla"},
                {"Rajshahi", "Bogura"}, {"Khulna", "Khulna"}, {"Sylhet", "Sylhet"}, {"Rangpur", "Rangpur"}};
        String[] work = {"সফটওয়্যার প্রকৌশলী", "শিক্ষক", "চিকিৎসক", "ব্যাংকার", "ব্যবসায়ী", "সরকারি চাকরি"};
        for (int i = 0; i < seed; i++) {
            boolean male = i % 2 == 0;
            String[] place = places[i % places.length];
            JSONObject fields = put(new JSONObject(), "full_name", (male ? men : women)[(i / 2) % 6], "gender", male ? "male" : "female",
                    "age", 22 + (i * 3) % 14, "religion", i % 5 == 4 ? "hinduism" : "islam", "marital_status", "single",
                    "division", place[0], "district", place[1], "highest_education", i % 3 == 0 ? "স্নাতকোত্তর" : "স্নাতক",
                    "profession", work[i % work.length], "height_cm", male ? 165 + i % 12 : 150 + i % 12,
                    "about", "পরিবারকে ভালোবাসি, নিয়মিত নামাজ ও পড়াশোনা করি।");
            long id = addProfile(String.format("0171%07d", i + 1), fields);
            media.put("photos/" + id + "/1", png(new Color(0x9B2C2C + i * 0x0B1F07 & 0xFFFFFF)));
            put(profiles.get(id), "photo_url", url() + "/media/photos/" + id + "/1");
        }
    }

    /** A verified self account for phone (made if new), logged in: returns a new token. */
    public synchronized String tokenFor(String phone, String password) {
        JSONObject user = byPhone(phone);
        if (user == null) user = put(newUser(phone, password, "self"), "phone_verified", true);
        if (!user.optString("_password").equals(password)) throw new IllegalArgumentException("wrong password for " + phone);
        return newToken(user);
    }

    public synchronized boolean isAdmin(String phone) {
        JSONObject user = byPhone(phone);
        return user != null && user.optBoolean("is_admin");
    }

    /** An active biodata (the fields as the app sends them) for phone's account, made verified if new; its id. */
    public synchronized long addProfile(String phone, JSONObject fields) {
        JSONObject user = byPhone(phone);
        if (user == null) user = put(newUser(phone, "password1", "self"), "phone_verified", true);
        long id = user.optLong("id");
        JSONObject profile = put(new JSONObject(), "id", id, "user_id", id, "status", "active", "created_at", now());
        profiles.put(id, merge(profile, fields));
        if (user.optString("name").isEmpty()) put(user, "name", profile.optString("full_name"));
        return id;
    }

    /** The last 6-digit code the stand-in sent (by SMS or email) to a phone or an email address, or null. */
    public synchronized String codeSentTo(String to) {
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).contains(" to " + to + ":")) {
                Matcher code = Pattern.compile("\\b\\d{6}\\b").matcher(log.get(i));
                if (code.find()) return code.group();
            }
        }
        return null;
    }

    /** The stand-in's SMS and email log, one line a message. */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** Registration answers with a token (no phone code) when false. */
    public synchronized void setPhoneCodeRequired(boolean required) {
        phoneCodeRequired = required;
    }

    /** Gives phone's account an active monthly package for the given days. */
    public synchronized void activatePackage(String phone, int days) {
        complete(newPayment(byPhone(phone).optLong("id")), days);
    }

    JSONObject newPayment(long userId) {
        JSONObject payment = put(new JSONObject(), "id", nextId++, "user_id", userId, "plan", "monthly", "amount_bdt", PRICE,
                "status", "pending", "created_at", now());
        payments.add(payment);
        return payment;
    }

    /** The payment gateway's confirmation: completes a payment made by /payments/bdgate/create. */
    public synchronized void completePayment(long paymentId) {
        for (JSONObject payment : payments) if (payment.optLong("id") == paymentId) complete(payment, DAYS);
    }

    /** The id of the last payment phone's account started, or 0. */
    public synchronized long lastPaymentId(String phone) {
        long user = byPhone(phone).optLong("id"), id = 0;
        for (JSONObject payment : payments) if (payment.optLong("user_id") == user) id = payment.optLong("id");
        return id;
    }

    /** Biodata id waits for the admin's review again, as after its owner's own save. */
    public synchronized void awaitReview(long id) {
        put(profiles.get(id), "status", "pending_review");
    }

    /** phone's account submits an NID (number) for review. */
    public synchronized void submitNid(String phone, String number) {
        JSONObject user = byPhone(phone);
        media.put("nids/" + user.optLong("id"), png(new Color(0x5A6B7C)));
        put(user, "nid_number", number, "nid_status", "pending", "nid_image_url", url() + "/media/nids/" + user.optLong("id"));
    }

    /** A copy of phone's account (without password), or null. */
    public synchronized JSONObject user(String phone) {
        JSONObject user = byPhone(phone);
        return user == null ? null : pub(user);
    }

    /** A copy of a biodata, or null. */
    public synchronized JSONObject profile(long id) {
        return profiles.containsKey(id) ? pub(profiles.get(id)) : null;
    }

    /** The push tokens stored for phone's account. */
    public synchronized List<String> deviceTokens(String phone) {
        List<String> out = new ArrayList<>();
        long id = byPhone(phone).optLong("id");
        for (Map.Entry<String, Long> entry : deviceTokens.entrySet()) if (entry.getValue() == id) out.add(entry.getKey());
        return out;
    }

    /** From now until reset, every request to path (without query) answers status with this message. */
    public synchronized void fail(String path, int status, String message) {
        failures.put(path, new Object[]{status, message});
    }

    // ---- HTTP ----

    static final class Fail extends RuntimeException {
        final int status;
        final JSONObject answer;

        Fail(int status, String message) {
            this(status, put(new JSONObject(), "message", message));
        }

        Fail(int status, JSONObject answer) {
            super(answer.optString("message"));
            this.status = status;
            this.answer = answer;
        }
    }

    void handle(HttpExchange exchange) {
        try (InputStream in = exchange.getRequestBody()) {
            byte[] raw = in.readAllBytes();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String part : rawQuery.split("&")) {
                    String[] pair = part.split("=", 2);
                    if (!pair[0].isEmpty()) query.put(decode(pair[0]), pair.length > 1 ? decode(pair[1]) : "");
                }
            }
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, Object> parts = type.startsWith("multipart/form-data") ? multipart(raw, type) : new HashMap<>();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            int status = 200;
            Object answer;
            String contentType = "application/json; charset=utf-8";
            synchronized (this) {
                try {
                    Object[] failure = failures.get(path);
                    if (failure != null) throw new Fail((Integer) failure[0], (String) failure[1]);
                    JSONObject body = text.startsWith("{") && !type.startsWith("multipart") ? new JSONObject(text) : new JSONObject();
                    Long me = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
                    answer = route(exchange.getRequestMethod(), path, query, body, parts, me, auth == null ? null : auth.substring(7));
                    if (answer instanceof byte[]) contentType = "image/png";
                } catch (Fail fail) {
                    status = fail.status;
                    answer = fail.answer;
                }
            }
            byte[] bytes = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
        } catch (Exception error) {
            error.printStackTrace();
            try {
                byte[] bytes = put(new JSONObject(), "message", "Server error: " + error).toString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, bytes.length);
                exchange.getResponseBody().write(bytes);
            } catch (Exception ignored) {
                // the connection is gone
            }
        } finally {
            exchange.close();
        }
    }

    Object route(String method, String path, Map<String, String> query, JSONObject body, Map<String, Object> parts,
                 Long me, String token) throws Exception {
        String[] p = path.substring(1).split("/");
        String head = p[0], route = method + " " + path;
        switch (route) {
            case "POST /register": return register(body);
            case "POST /login": return login(body);
            case "POST /verify-otp": return verifyOtp(body);
            case "POST /resend-otp": return resendOtp(body);
            case "POST /password-reset/send-otp": return sendResetCode(body);
            case "POST /password-reset/reset": return resetPassword(body);
            case "GET /profiles": return homeList(query, me);
            case "GET /search": return search(query, me);
            default: break;
        }
        if (method.equals("GET") && head.equals("media")) {
            byte[] image = media.get(path.substring("/media/".length()));
            if (image == null) throw new Fail(404, "ছবি পাওয়া যায়নি।");
            return image;
        }
        if (method.equals("GET") && head.equals("email") && p.length == 4 && p[1].equals("verify")) {
            JSONObject user = users.get(Long.parseLong(p[2]));
            if (user == null || !p[3].equals(user.optString("_email_code"))) throw new Fail(403, "লিংকটি সঠিক নয়।");
            put(user, "email_verified", true);
            return message("ইমেইল যাচাই হয়েছে।");
        }
        if (me == null && method.equals("GET") && head.equals("profiles") && p.length == 2 && p[1].matches("\\d+")) {
            // An active biodata is public, like the home list and the search that lead to it.
            JSONObject profile = profiles.get(Long.parseLong(p[1]));
            if (profile == null || !profile.optString("status").equals("active")) throw new Fail(404, "বায়োডাটা পাওয়া যায়নি।");
            return pub(profile);
        }
        if (me == null) throw new Fail(401, "আগে লগইন করুন।");
        JSONObject user = users.get(me);
        switch (route) {
            case "POST /logout":
                tokens.remove(token);
                return message("লগআউট হয়েছে।");
            case "POST /device-tokens":
                deviceTokens.put(required(body, "token"), me);
                return message("ডিভাইস যুক্ত হয়েছে।");
            case "DELETE /device-tokens":
                deviceTokens.remove(body.optString("token"));
                return message("ডিভাইস সরানো হয়েছে।");
            case "GET /account":
                return put(new JSONObject(), "user", pub(user), "profile", profiles.containsKey(me) ? pub(profiles.get(me)) : JSONObject.NULL);
            case "PUT /account": return updateAccount(user, body);
            case "POST /email/verification-notification": {
                String email = user.optString("email");
                if (email.isEmpty()) throw new Fail(422, "অ্যাকাউন্টে কোনো ইমেইল নেই।");
                String code = UUID.randomUUID().toString().substring(0, 8);
                put(user, "_email_code", code);
                send("EMAIL", email, "ইমেইল যাচাইয়ের লিংক: " + url() + "/email/verify/" + me + "/" + code);
                return message("যাচাইয়ের লিংক " + email + " ঠিকানায় পাঠানো হয়েছে।");
            }
            case "GET /profiles/me":
                return put(new JSONObject(), "profile", profiles.containsKey(me) ? pub(profiles.get(me)) : JSONObject.NULL);
            case "POST /profiles": {
                if (profiles.containsKey(me)) throw new Fail(422, "আপনার বায়োডাটা আগেই আছে।");
                checkProfile(body);
                JSONObject profile = merge(put(new JSONObject(), "id", me, "user_id", me, "created_at", now()), body);
                put(profile, "status", "pending_review");
                profiles.put(me, profile);
                return put(message("বায়োডাটা জমা হয়েছে। অ্যাডমিন যাচাইয়ের পর প্রকাশ হবে।"), "profile", pub(profile));
            }
            case "GET /matches": return matchLists(me);
            case "GET /subscription": return subscription(user);
            case "POST /payments/bdgate/create": {
                if (!"monthly".equals(body.optString("plan"))) throw new Fail(422, "প্যাকেজটি পাওয়া যায়নি।");
                return put(new JSONObject(), "payment_url", GATEWAY + "/checkout/" + newPayment(me).opt("id"));
            }
            case "GET /notifications": return put(new JSONObject(), "unread_messages", unreadMessages(me, -1));
            default: break;
        }
        if (head.equals("profiles") && p.length >= 2) return profilePath(method, p, body, parts, me);
        if (head.equals("matches") && p.length == 3) return matchPath(method, Long.parseLong(p[1]), p[2], query, body, me);
        if (head.equals("admin")) {
            if (!user.optBoolean("is_admin")) throw new Fail(403, "এই অংশ শুধু অ্যাডমিনের জন্য।");
            return adminPath(method, p, query, body, parts);
        }
        throw new Fail(404, "পাওয়া যায়নি: " + method + " " + path);
    }

    // ---- accounts ----

    Object register(JSONObject body) {
        String phone = required(body, "phone"), password = body.optString("password"), type = body.optString("account_type", "self");
        if (password.length() < 8) throw new Fail(422, "পাসওয়ার্ড কমপক্ষে ৮ অক্ষরের হতে হবে।");
        if (!type.equals("self") && !type.equals("guardian")) throw new Fail(422, "অ্যাকাউন্টের ধরন সঠিক নয়।");
        if (type.equals("guardian") && body.optString("guardian_relation").trim().isEmpty()) throw new Fail(422, "অভিভাবকের সম্পর্ক লিখুন।");
        if (byPhone(phone) != null) throw new Fail(422, "এই নম্বরে আগেই অ্যাকাউন্ট আছে।");
        JSONObject user = newUser(phone, password, type);
        for (String key : new String[]{"guardian_relation", "email", "name"}) if (!body.optString(key).isEmpty()) put(user, key, body.optString(key));
        if (phoneCodeRequired) {
            sendPhoneCode(phone);
            return put(message("মোবাইলে যাচাই কোড পাঠানো হয়েছে।"), "user", pub(user));
        }
        put(user, "phone_verified", true);
        return put(message("অ্যাকাউন্ট তৈরি হয়েছে।"), "token", newToken(user), "user", pub(user));
    }

    Object login(JSONObject body) {
        JSONObject user = byPhone(required(body, "phone"));
        if (user == null || !user.optString("_password").equals(body.optString("password"))) {
            throw new Fail(422, "মোবাইল নম্বর বা পাসওয়ার্ড ভুল।");
        }
        if (!user.optBoolean("phone_verified")) {
            sendPhoneCode(user.optString("phone"));
            throw new Fail(403, put(message("মোবাইল নম্বর যাচাই হয়নি। SMS-এ পাঠানো কোড দিন।"), "requires_otp", true));
        }
        return put(message("লগইন হয়েছে।"), "token", newToken(user), "user", pub(user));
    }

    Object verifyOtp(JSONObject body) {
        String phone = required(body, "phone");
        JSONObject user = byPhone(phone);
        if (user == null) throw new Fail(404, "এই নম্বরে কোনো অ্যাকাউন্ট নেই।");
        String code = phoneCodes.get(phone);
        if (code == null || !code.equals(body.optString("otp").trim())) throw new Fail(422, "যাচাই কোড সঠিক নয়।");
        phoneCodes.remove(phone);
        put(user, "phone_verified", true);
        return put(message("মোবাইল নম্বর যাচাই হয়েছে।"), "token", newToken(user), "user", pub(user));
    }

    Object resendOtp(JSONObject body) {
        JSONObject user = byPhone(required(body, "phone"));
        if (user == null) throw new Fail(404, "এই নম্বরে কোনো অ্যাকাউন্ট নেই।");
        if (user.optBoolean("phone_verified")) throw new Fail(422, "এই নম্বর আগেই যাচাই হয়েছে।");
        sendPhoneCode(user.optString("phone"));
        return message("নতুন কোড পাঠানো হয়েছে।");
    }

    Object sendResetCode(JSONObject body) {
        JSONObject user = byPhone(required(body, "phone"));
        if (user == null) throw new Fail(404, "এই নম্বরে কোনো অ্যাকাউন্ট নেই।");
        String email = user.optString("email");
        if (email.isEmpty()) throw new Fail(422, "এই অ্যাকাউন্টে কোনো ইমেইল নেই। হেল্পলাইনে যোগাযোগ করুন।");
        String code = code();
        resetCodes.put(user.optString("phone"), code);
        send("EMAIL", email, "পাসওয়ার্ড রিসেট কোড: " + code);
        return message("আপনার ইমেইলে (" + email + ") ৬ সংখ্যার কোড পাঠানো হয়েছে।");
    }

    Object resetPassword(JSONObject body) {
        String phone = required(body, "phone"), password = body.optString("password");
        JSONObject user = byPhone(phone);
        String code = resetCodes.get(phone);
        if (user == null || code == null || !code.equals(body.optString("otp").trim())) throw new Fail(422, "কোডটি সঠিক নয়।");
        if (password.length() < 8 || !password.equals(body.optString("password_confirmation"))) {
            throw new Fail(422, "পাসওয়ার্ড কমপক্ষে ৮ অক্ষরের এবং দুটি একই হতে হবে।");
        }
        resetCodes.remove(phone);
        put(user, "_password", password);
        tokens.values().removeIf(id -> id == user.optLong("id"));
        return message("পাসওয়ার্ড পরিবর্তন হয়েছে। নতুন পাসওয়ার্ড দিয়ে লগইন করুন।");
    }

    Object updateAccount(JSONObject user, JSONObject body) {
        if (body.has("name") && !body.optString("name").trim().isEmpty()) put(user, "name", body.optString("name").trim());
        if (body.has("email")) {
            String email = body.isNull("email") ? "" : body.optString("email").trim();
            if (!email.isEmpty() && !EMAIL.matcher(email).matches()) throw new Fail(422, "ইমেইল ঠিকানা সঠিক নয়।");
            if (!email.equals(user.optString("email"))) put(user, "email", email, "email_verified", false);
        }
        String phone = body.optString("phone").trim();
        if (!phone.isEmpty() && !phone.equals(user.optString("phone"))) {
            if (byPhone(phone) != null) throw new Fail(422, "এই নম্বরে আগেই অ্যাকাউন্ট আছে।");
            put(user, "phone", phone, "phone_verified", false);
            sendPhoneCode(phone);
        }
        return put(message("অ্যাকাউন্টের তথ্য সংরক্ষণ হয়েছে।"), "user", pub(user));
    }

    // ---- biodata ----

    Object homeList(Map<String, String> query, Long me) {
        int limit = number(query.get("limit"), 10), offset = number(query.get("offset"), 0);
        List<JSONObject> list = visibleProfiles(me, true);
        JSONArray data = new JSONArray();
        for (int i = offset; i < Math.min(list.size(), offset + limit); i++) data.put(pub(list.get(i)));
        return put(new JSONObject(), "data", data, "total", list.size(),
                "next_offset", offset + limit < list.size() ? (Object) (offset + limit) : JSONObject.NULL);
    }

    Object search(Map<String, String> query, Long me) {
        int page = Math.max(1, number(query.get("page"), 1)), perPage = 10;
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject profile : visibleProfiles(me, false)) if (matches(profile, query)) found.add(profile);
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) data.put(pub(found.get(i)));
        int last = Math.max(1, (found.size() + perPage - 1) / perPage);
        return put(new JSONObject(), "data", data, "total", found.size(), "next_page_url", page < last ? url() + "/search?page=" + (page + 1) : JSONObject.NULL);
    }

    /** Each filter but the page is an exact field value. */
    static boolean matches(JSONObject profile, Map<String, String> query) {
        for (Map.Entry<String, String> entry : query.entrySet()) {
            String value = entry.getValue().trim();
            if (!entry.getKey().equals("page") && !value.isEmpty() && !profile.optString(entry.getKey()).equalsIgnoreCase(value)) return false;
        }
        return true;
    }

    /** Active biodata, newest first, without the caller's own; the home list shows the other gender to one who has a biodata. */
    List<JSONObject> visibleProfiles(Long me, boolean forHome) {
        String mine = me != null && profiles.containsKey(me) ? profiles.get(me).optString("gender") : "";
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject profile : profiles.values()) {
            if (!profile.optString("status").equals("active") || me != null && profile.optLong("id") == me) continue;
            if (forHome && !mine.isEmpty() && profile.optString("gender").equals(mine)) continue;
            list.add(0, profile);
        }
        return list;
    }

    Object profilePath(String method, String[] p, JSONObject body, Map<String, Object> parts, Long me) {
        if (p[1].equals("me")) throw new Fail(405, "Method not allowed");
        long id = Long.parseLong(p[1]);
        JSONObject profile = profiles.get(id);
        boolean own = me != null && id == me, admin = me != null && users.get(me).optBoolean("is_admin");
        if (profile == null || !own && !admin && !profile.optString("status").equals("active")) throw new Fail(404, "বায়োডাটা পাওয়া যায়নি।");
        if (p.length == 2 && method.equals("GET")) return pub(profile);
        if (!own) throw new Fail(403, "এটি আপনার বায়োডাটা নয়।");
        if (p.length == 2 && method.equals("PUT")) return updateProfile(id, body);
        if (p.length == 3 && p[2].equals("photo") && method.equals("POST")) {
            storePhoto(profile, String.valueOf(parts.get("slot")), image(parts, "photo"));
            return message("ছবি আপলোড হয়েছে।");
        }
        throw new Fail(404, "পাওয়া যায়নি।");
    }

    Object updateProfile(long id, JSONObject body) {
        JSONObject profile = profiles.get(id);
        checkProfile(merge(pub(profile), body));
        merge(profile, body);
        put(profile, "status", "pending_review");
        return put(message("বায়োডাটা হালনাগাদ হয়েছে। অ্যাডমিন যাচাইয়ের পর প্রকাশ হবে।"), "profile", pub(profile));
    }

    static void checkProfile(JSONObject profile) {
        for (String key : new String[]{"full_name", "gender"}) {
            if (profile.optString(key).trim().isEmpty() || profile.isNull(key)) throw new Fail(422, "নাম ও লিঙ্গ দিতে হবে।");
        }
    }

    void storePhoto(JSONObject profile, String slot, byte[] image) {
        String key = "photos/" + profile.optLong("id") + "/" + slot;
        media.put(key, image);
        String link = url() + "/media/" + key + "?v=" + nextId++;
        put(profile, slot.equals("1") ? "photo_url" : "photo_url_" + slot, link);
    }

    // ---- interests and messages ----

    Object matchLists(long me) {
        JSONArray conversations = new JSONArray(), received = new JSONArray(), sent = new JSONArray();
        List<JSONObject> newestFirst = new ArrayList<>(matches);
        newestFirst.sort((a, b) -> lastActivity(b).compareTo(lastActivity(a)));
        for (JSONObject match : newestFirst) {
            long from = match.optLong("from"), to = match.optLong("to");
            if (from != me && to != me) continue;
            JSONObject item = matchJson(match, me);
            if (match.optBoolean("interest")) (to == me ? received : sent).put(item);
            JSONObject last = null;
            for (JSONObject message : messages) if (message.optLong("match_id") == match.optLong("id")) last = message;
            if (last != null || match.optString("status").equals("accepted")) {
                JSONObject conversation = put(matchJson(match, me), "unread_messages", unreadMessages(me, match.optLong("id")));
                if (last != null) {
                    put(conversation, "last_message_at", last.optString("created_at"),
                            "last_message_sender", last.optLong("sender") == me ? "আপনি" : name(users.get(last.optLong("sender"))));
                }
                conversations.put(conversation);
            }
        }
        return put(new JSONObject(), "conversations", conversations, "received", received, "sent", sent, "interests_enabled", true);
    }

    String lastActivity(JSONObject match) {
        String at = match.optString("created_at");
        for (JSONObject message : messages) if (message.optLong("match_id") == match.optLong("id")) at = message.optString("created_at") + message.optLong("id");
        return at;
    }

    JSONObject matchJson(JSONObject match, long me) {
        long other = match.optLong("from") == me ? match.optLong("to") : match.optLong("from");
        JSONObject profile = profiles.containsKey(other) ? pub(profiles.get(other)) : put(new JSONObject(), "full_name", name(users.get(other)));
        return put(new JSONObject(), "id", match.opt("id"), "status", match.opt("status"), "profile", profile, "created_at", match.opt("created_at"));
    }

    Object matchPath(String method, long id, String action, Map<String, String> query, JSONObject body, long me) {
        if (action.equals("send") && method.equals("POST")) {
            JSONObject profile = profiles.get(id);
            if (profile == null || !profile.optString("status").equals("active")) throw new Fail(404, "বায়োডাটা পাওয়া যায়নি।");
            if (id == me) throw new Fail(422, "নিজের বায়োডাটায় আগ্রহ পাঠানো যায় না।");
            JSONObject match = between(me, id);
            if (match != null && match.optBoolean("interest")) throw new Fail(422, "আগ্রহ আগেই পাঠানো হয়েছে।");
            if (match == null) matches.add(match = put(new JSONObject(), "id", nextId++, "from", me, "to", id, "created_at", now()));
            put(match, "interest", true, "status", "pending", "from", me, "to", id);
            return message("আগ্রহ পাঠানো হয়েছে।");
        }
        if (action.equals("conversation") && method.equals("POST")) {
            if (!profiles.containsKey(id) || id == me) throw new Fail(404, "বায়োডাটা পাওয়া যায়নি।");
            JSONObject match = between(me, id);
            if (match == null) matches.add(match = put(new JSONObject(), "id", nextId++, "from", me, "to", id, "status", "open", "created_at", now()));
            return matchJson(match, me);
        }
        JSONObject match = null;
        for (JSONObject candidate : matches) if (candidate.optLong("id") == id) match = candidate;
        if (match == null || match.optLong("from") != me && match.optLong("to") != me) throw new Fail(404, "কথোপকথন পাওয়া যায়নি।");
        long other = match.optLong("from") == me ? match.optLong("to") : match.optLong("from");
        if (action.equals("respond") && method.equals("POST")) {
            String answer = body.optString("action");
            if (match.optLong("to") != me || !match.optString("status").equals("pending")) throw new Fail(422, "এই আগ্রহের উত্তর দেওয়া যায় না।");
            if (!answer.equals("accept") && !answer.equals("decline")) throw new Fail(422, "উত্তর সঠিক নয়।");
            put(match, "status", answer.equals("accept") ? "accepted" : "declined");
            return message(answer.equals("accept") ? "আগ্রহ গ্রহণ করা হয়েছে।" : "আগ্রহে না বলা হয়েছে।");
        }
        if (action.equals("messages") && method.equals("GET")) {
            long after = number(query.get("after_id"), 0);
            JSONArray list = new JSONArray();
            for (JSONObject message : messages) {
                if (message.optLong("match_id") != id || message.optLong("id") <= after) continue;
                if (message.optLong("sender") != me) put(message, "read", true);
                list.put(messageJson(message, me));
            }
            return list;
        }
        if (action.equals("messages") && method.equals("POST")) {
            String text = body.optString("body").trim();
            if (text.isEmpty()) throw new Fail(422, "বার্তা লিখুন।");
            if (!packageActive(users.get(me)) && hasContact(text)) throw new Fail(402, "ফোন নম্বর, ইমেইল বা লিংক পাঠাতে মাসিক প্যাকেজ নিন।");
            JSONObject message = put(new JSONObject(), "id", nextId++, "match_id", id, "sender", me, "body", text, "created_at", now(), "read", false);
            messages.add(message);
            return message("বার্তা পাঠানো হয়েছে।");
        }
        if (action.equals("contact") && method.equals("GET")) {
            if (!packageActive(users.get(me))) throw new Fail(402, "ফোন নম্বর দেখতে মাসিক প্যাকেজ নিন।");
            return put(new JSONObject(), "name", name(users.get(other)), "phone", users.get(other).optString("phone"));
        }
        throw new Fail(404, "পাওয়া যায়নি।");
    }

    JSONObject between(long a, long b) {
        for (JSONObject match : matches) {
            long from = match.optLong("from"), to = match.optLong("to");
            if (from == a && to == b || from == b && to == a) return match;
        }
        return null;
    }

    JSONObject messageJson(JSONObject message, long me) {
        long sender = message.optLong("sender");
        return put(new JSONObject(), "id", message.opt("id"), "body", message.opt("body"), "mine", sender == me,
                "name", name(users.get(sender)), "created_at", message.opt("created_at"));
    }

    /** Messages to me not yet read, in one conversation (or all when matchId is -1). */
    int unreadMessages(long me, long matchId) {
        int count = 0;
        for (JSONObject message : messages) {
            if (matchId != -1 && message.optLong("match_id") != matchId || message.optLong("sender") == me || message.optBoolean("read")) continue;
            JSONObject match = null;
            for (JSONObject candidate : matches) if (candidate.optLong("id") == message.optLong("match_id")) match = candidate;
            if (match != null && (match.optLong("from") == me || match.optLong("to") == me)) count++;
        }
        return count;
    }

    static boolean hasContact(String text) {
        StringBuilder normalized = new StringBuilder();
        for (char ch : text.toCharArray()) {
            int digit = "০১২৩৪৫৬৭৮৯".indexOf(ch);
            normalized.append(digit >= 0 ? (char) ('0' + digit) : ch);
        }
        if (MOBILE.matcher(normalized).find()) return true;
        Matcher run = PLUS_NUMBER.matcher(normalized);
        while (run.find()) {
            int digits = run.group().replaceAll("\\D", "").length();
            if (digits >= 7 && digits <= 15) return true;
        }
        return EMAIL.matcher(normalized).find() || LINK.matcher(normalized).find();
    }

    // ---- package and payment ----

    boolean packageActive(JSONObject user) {
        return user.optLong("_package_until") > System.currentTimeMillis();
    }

    Object subscription(JSONObject user) {
        long until = user.optLong("_package_until");
        boolean active = until > System.currentTimeMillis();
        return put(new JSONObject(), "active", active, "expired", until > 0 && !active, "price", PRICE, "days", DAYS,
                "expires_at", until > 0 ? OffsetDateTime.ofInstant(Instant.ofEpochMilli(until), ZoneOffset.ofHours(6)).withNano(0).toString() : JSONObject.NULL);
    }

    void complete(JSONObject payment, int days) {
        if (payment.optString("status").equals("completed")) return;
        JSONObject user = users.get(payment.optLong("user_id"));
        long until = Math.max(System.currentTimeMillis(), user.optLong("_package_until")) + days * DAY;
        put(user, "_package_until", until);
        put(payment, "status", "completed", "_paid_at", System.currentTimeMillis(),
                "expires_at", OffsetDateTime.ofInstant(Instant.ofEpochMilli(until), ZoneOffset.ofHours(6)).withNano(0).toString());
    }

    // ---- admin ----

    Object adminPath(String method, String[] p, Map<String, String> query, JSONObject body, Map<String, Object> parts) {
        String path = String.join("/", p);
        if (method.equals("GET") && path.equals("admin/summary")) {
            int active = 0, pending = 0, nids = 0, paid = 0;
            for (JSONObject profile : profiles.values()) {
                if (profile.optString("status").equals("active")) active++;
                if (profile.optString("status").equals("pending_review")) pending++;
            }
            for (JSONObject user : users.values()) if (user.optString("nid_status").equals("pending")) nids++;
            for (JSONObject payment : payments) {
                if (payment.optLong("_paid_at") > System.currentTimeMillis() - 30 * DAY) paid += payment.optInt("amount_bdt");
            }
            return put(new JSONObject(), "members", users.size(), "active_profiles", active, "pending_profiles", pending, "pending_nids", nids, "paid_30d", paid);
        }
        if (method.equals("GET") && path.equals("admin/profiles/pending")) {
            JSONArray list = new JSONArray();
            for (JSONObject profile : profiles.values()) {
                if (!profile.optString("status").equals("pending_review")) continue;
                JSONObject owner = users.get(profile.optLong("user_id"));
                list.put(put(pub(profile), "phone", owner.optString("phone"), "education", profile.optString("highest_education"),
                        "nid_status", owner.optString("nid_status")));
            }
            return list;
        }
        if (method.equals("GET") && path.equals("admin/nids/pending")) {
            JSONArray list = new JSONArray();
            for (JSONObject user : users.values()) {
                if (!user.optString("nid_status").equals("pending")) continue;
                list.put(put(new JSONObject(), "id", user.opt("id"), "phone", user.opt("phone"),
                        "nid_number", user.opt("nid_number"), "image_url", user.opt("nid_image_url")));
            }
            return list;
        }
        if (method.equals("POST") && p.length == 4 && p[3].equals("review")) {
            long id = Long.parseLong(p[2]);
            boolean approve = body.optString("action").equals("approve");
            if (!approve && !body.optString("action").equals("reject")) throw new Fail(422, "কাজটি সঠিক নয়।");
            if (p[1].equals("profiles") && profiles.containsKey(id)) {
                put(profiles.get(id), "status", approve ? "active" : "draft");
                return message(approve ? "বায়োডাটা অনুমোদিত হয়েছে।" : "বায়োডাটা সংশোধনে ফেরত পাঠানো হয়েছে।");
            }
            if (p[1].equals("nids") && users.containsKey(id)) {
                put(users.get(id), "nid_status", approve ? "verified" : "rejected");
                return message(approve ? "NID যাচাই হয়েছে।" : "NID বাতিল হয়েছে।");
            }
            throw new Fail(404, "পাওয়া যায়নি।");
        }
        if (method.equals("GET") && path.equals("admin/users")) {
            int page = Math.max(1, number(query.get("page"), 1)), perPage = 20;
            List<JSONObject> found = new ArrayList<>(users.values());
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) data.put(userJson(found.get(i)));
            return put(new JSONObject(), "data", data, "total", found.size(), "current_page", page, "last_page", Math.max(1, (found.size() + perPage - 1) / perPage));
        }
        if (method.equals("POST") && path.equals("admin/users/email")) {
            String subject = body.optString("subject").trim(), text = body.optString("body").trim();
            if (subject.isEmpty() || text.isEmpty()) throw new Fail(422, "বিষয় ও বার্তা লিখুন।");
            List<Long> chosen = new ArrayList<>();
            JSONArray ids = body.optJSONArray("user_ids");
            if (body.optString("audience").equals("all")) chosen.addAll(users.keySet());
            else if (ids != null) for (int i = 0; i < ids.length(); i++) chosen.add(ids.optLong(i));
            int count = 0;
            for (long id : chosen) {
                JSONObject user = users.get(id);
                if (user == null || user.optString("email").isEmpty() || user.isNull("email")) continue;
                send("EMAIL", user.optString("email"), subject + ": " + text);
                count++;
            }
            return put(message(count + " জনের জন্য ইমেইল কিউতে যোগ হয়েছে।"), "recipient_count", count);
        }
        if (p.length >= 3 && p[1].equals("users")) {
            long id = Long.parseLong(p[2]);
            JSONObject user = users.get(id);
            if (user == null) throw new Fail(404, "সদস্য পাওয়া যায়নি।");
            if (p.length == 3 && method.equals("PUT")) adminUpdate(user, body);
            if (p.length == 3 && (method.equals("GET") || method.equals("PUT"))) {
                JSONArray subscriptions = new JSONArray();
                for (JSONObject payment : payments) if (payment.optLong("user_id") == id) subscriptions.put(pub(payment));
                return put(userJson(user), "subscriptions", subscriptions);
            }
            if (p.length == 5 && p[3].equals("images") && method.equals("POST")) {
                byte[] image = image(parts, "image");
                if (p[4].equals("nid")) {
                    media.put("nids/" + id, image);
                    String link = url() + "/media/nids/" + id + "?v=" + nextId++;
                    put(user, "nid_image_url", link);
                    return message("NID-এর ছবি আপলোড হয়েছে।");
                }
                if (!profiles.containsKey(id)) throw new Fail(422, "এই অ্যাকাউন্টে এখনো বায়োডাটা নেই।");
                storePhoto(profiles.get(id), "1", image);
                return message("প্রোফাইলের ছবি আপলোড হয়েছে।");
            }
        }
        throw new Fail(404, "পাওয়া যায়নি।");
    }

    void adminUpdate(JSONObject user, JSONObject body) {
        String phone = body.isNull("phone") ? "" : body.optString("phone").trim();
        if (!phone.isEmpty() && !phone.equals(user.optString("phone")) && byPhone(phone) != null) throw new Fail(422, "এই নম্বরে আগেই অ্যাকাউন্ট আছে।");
        for (String key : new String[]{"name", "email", "phone", "guardian_relation", "nid_number", "account_type", "nid_status",
                "email_verified", "phone_verified"}) {
            if (body.has(key) && !(key.equals("phone") && phone.isEmpty())) put(user, key, body.opt(key));
        }
        if (!body.optString("password").isEmpty()) {
            if (body.optString("password").length() < 8) throw new Fail(422, "পাসওয়ার্ড কমপক্ষে ৮ অক্ষরের হতে হবে।");
            put(user, "_password", body.optString("password"));
        }
        JSONObject profile = body.optJSONObject("profile");
        if (profile != null && profiles.containsKey(user.optLong("id"))) {
            merge(profiles.get(user.optLong("id")), profile);
            if (!profile.optString("status").isEmpty()) put(profiles.get(user.optLong("id")), "status", profile.optString("status"));
        }
    }

    JSONObject userJson(JSONObject user) {
        long id = user.optLong("id");
        return put(pub(user), "profile", profiles.containsKey(id) ? pub(profiles.get(id)) : JSONObject.NULL);
    }

    // ---- small parts ----

    JSONObject newUser(String phone, String password, String type) {
        JSONObject user = put(new JSONObject(), "id", nextId++, "phone", phone, "_password", password, "account_type", type,
                "name", "", "email", "", "phone_verified", false, "email_verified", false, "is_admin", false,
                "nid_status", "unverified", "created_at", now());
        users.put(user.optLong("id"), user);
        return user;
    }

    JSONObject byPhone(String phone) {
        for (JSONObject user : users.values()) if (user.optString("phone").equals(phone.trim())) return user;
        return null;
    }

    String newToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.optLong("id"));
        return token;
    }

    String name(JSONObject user) {
        long id = user.optLong("id");
        if (profiles.containsKey(id) && !profiles.get(id).optString("full_name").isEmpty()) return profiles.get(id).optString("full_name");
        return user.optString("name").isEmpty() ? user.optString("phone") : user.optString("name");
    }

    void sendPhoneCode(String phone) {
        String code = code();
        phoneCodes.put(phone, code);
        send("SMS", phone, "বিয়েবাড়ি যাচাই কোড: " + code);
    }

    void send(String channel, String to, String text) {
        String line = channel + " to " + to + ": " + text;
        log.add(line);
        System.out.println("[backend stand-in] " + line);
    }

    String code() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    static String now() {
        return OffsetDateTime.now(ZoneOffset.ofHours(6)).withNano(0).toString();
    }

    static JSONObject message(String text) {
        return put(new JSONObject(), "message", text);
    }

    static String required(JSONObject body, String key) {
        String value = body.optString(key).trim();
        if (value.isEmpty()) throw new Fail(422, key + " দিতে হবে।");
        return value;
    }

    static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException notNumber) {
            return fallback;
        }
    }

    /** Puts key/value pairs (a null value becomes JSON null); returns the object. */
    static JSONObject put(JSONObject object, Object... pairs) {
        try {
            for (int i = 0; i < pairs.length; i += 2) object.put((String) pairs[i], pairs[i + 1] == null ? JSONObject.NULL : pairs[i + 1]);
            return object;
        } catch (Exception error) {
            throw new IllegalStateException(error);
        }
    }

    /** Copies the sent fields (not id, user_id, status), numbers sent as text stored as numbers. */
    static JSONObject merge(JSONObject target, JSONObject fields) {
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (key.equals("id") || key.equals("user_id") || key.equals("status") && target.has("status")) continue;
            Object value = fields.opt(key);
            if (value instanceof String && ((String) value).matches("-?\\d{1,9}") && !key.contains("phone")) value = Integer.parseInt((String) value);
            put(target, key, value);
        }
        return target;
    }

    /** A copy without the stand-in's own fields (password and the ones starting with "_"). */
    static JSONObject pub(JSONObject object) {
        JSONObject copy = new JSONObject();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.startsWith("_")) put(copy, key, object.opt(key));
        }
        return copy;
    }

    static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    static byte[] image(Map<String, Object> parts, String field) {
        Object file = parts.get(field);
        if (!(file instanceof byte[]) || ((byte[]) file).length == 0) throw new Fail(422, "ছবি দিতে হবে।");
        return (byte[]) file;
    }

    /** multipart/form-data: a file part gives its bytes, a plain part its text. */
    static Map<String, Object> multipart(byte[] raw, String type) {
        Map<String, Object> parts = new HashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (int start = all.indexOf(boundary); start >= 0; ) {
            int next = all.indexOf(boundary, start + boundary.length());
            if (next < 0) break;
            String part = all.substring(start + boundary.length() + 2, next - 2);
            int split = part.indexOf("\r\n\r\n");
            if (split > 0) {
                String headers = part.substring(0, split);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                    parts.put(name.group(1), headers.contains("filename=") ? content : new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
        return parts;
    }

    static byte[] png(Color color) {
        try {
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) image.setRGB(x, y, color.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Exception error) {
            throw new IllegalStateException(error);
        }
    }
}
