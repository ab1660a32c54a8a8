/*
 * Stands in for the Borderless app's server (reached by the app only through
 * common/httpRequest/ApiServices). Listens on 127.0.0.1, answers the ApiServices paths with
 * {"status":…,"message":…,"data":…} in the shapes the app's beans read with Gson, and keeps
 * everything in memory. Verification codes are printed to System.out (no SMS or mail exists
 * here). Reference data (service types, time zones, mother languages, app version) comes from
 * stubs/backend/data.json, read relative to the working directory. This file holds the HTTP side,
 * the account paths and shared helpers; every other path is in Lessons, the class start() makes.
 * Start it alone with: java -Dborderless.port=8080 -cp … backend.Backend
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class Backend {

    // ---- statuses: everything except 200 is a refusal with a message ----
    public static final int OK = 200;
    public static final int BALANCE_NOT_ENOUGH = 100; // for bookings (S_ReservationActivity treats 100 specially)
    public static final int WRONG_PASSWORD = 201;
    public static final int UNKNOWN_ACCOUNT = 202;
    public static final int WRONG_CODE = 203;
    public static final int ACCOUNT_EXISTS = 204;
    public static final int BAD_FIELD = 400;        // a field is missing or not a known value
    public static final int BAD_TOKEN = 401;        // accessToken missing, unknown or logged out
    public static final int FORBIDDEN = 403;        // not the caller's to do, or not in this state (see the message)
    public static final int NOT_FOUND = 404;        // no such user, service, booking, comment or order
    public static final int NO_SUCH_PATH = 404;
    public static final int SERVER_ERROR = 500;

    /** A refusal: answered as {"status":status,"message":message}. */
    public static class Refusal extends RuntimeException {
        final int status;

        public Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One uploaded multipart part. */
    public static class Part {
        final String fileName;
        final String type;
        final byte[] bytes;

        Part(String fileName, String type, byte[] bytes) {
            this.fileName = fileName;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: its form, query and multipart fields, and the host it was sent to. */
    public static class Call {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();
        String host;

        /** The field's value, "" when it was not sent. */
        public String field(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        /** The field's value; refuses with BAD_FIELD when it is missing or blank. */
        public String need(String name) {
            String v = field(name);
            if (v.trim().isEmpty()) throw new Refusal(BAD_FIELD, "missing field " + name);
            return v;
        }
    }

    /** Answers one path; returns the reply's "data" (null for none) or throws a Refusal. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Paths (relative, as in ApiServices) → handlers. Later work adds its paths here. */
    protected final Map<String, Handler> handlers = new LinkedHashMap<>();

    // ---- state, in memory ----
    protected final Map<String, Object> data;                                 // data.json
    protected final Map<String, Map<String, Object>> users = new LinkedHashMap<>(); // account → record
    protected final Map<String, String> tokens = new HashMap<>();             // accessToken → userId
    protected final Map<String, String> codes = new HashMap<>();              // account → code still valid
    protected final Map<String, String> sentCodes = new HashMap<>();          // account → last code sent
    protected final Map<String, Part> files = new HashMap<>();                // "files/…" → stored upload
    private final AtomicInteger nextUserId = new AtomicInteger(10001);
    protected final AtomicInteger nextFile = new AtomicInteger(1);

    private HttpServer server;
    private ExecutorService executor;

    protected Backend(Map<String, Object> data) {
        this.data = data;
        handlers.put("user/regVerCode.do", this::regVerCode);
        handlers.put("user/verCode.do", this::verCode);
        handlers.put("user/isCodeRight.do", this::isCodeRight);
        handlers.put("user/register.do", this::register);
        handlers.put("user/login.do", this::login);
        handlers.put("cyvabexLogin.do", this::cyvabexLogin);
        handlers.put("user/getUserInfo.do", c -> userView(me(c), c.field("accessToken")));
        handlers.put("user/getTimeZone.do", this::getTimeZone);
        handlers.put("user/timeZones.do", this::timeZones);
        handlers.put("user/motherLanguages.do", c -> list("motherLanguages"));
        handlers.put("user/updateAppLanguage.do", this::updateAppLanguage);
        handlers.put("user/InfoFill.do", this::infoFill);
        handlers.put("user/skipFillUserInfo.do", this::skipFill);
        handlers.put("user/forgetPassword.do", this::forgetPassword);
        handlers.put("user/uploadUserAvatar.do", this::uploadAvatar);
        handlers.put("user/logout.do", this::logout);
    }

    // ================= API for tests and the start command =================

    /** Loads stubs/backend/data.json and listens on 127.0.0.1:port (0 = a free port). */
    public static Backend start(int port) {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/backend/data.json"), StandardCharsets.UTF_8)) {
            Map<String, Object> data = GSON.fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
            Backend backend = new Lessons(data);
            backend.listen(port);
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot start: " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last verification code sent to this account (as the app sent it), or null. */
    public synchronized String codeFor(String account) {
        return sentCodes.get(account);
    }

    /** A copy of the stored user record for this phone / e-mail account, or null. */
    public synchronized Map<String, Object> user(String account) {
        Map<String, Object> u = find(account);
        return u == null ? null : new LinkedHashMap<>(u);
    }

    public static void main(String[] args) throws InterruptedException {
        Backend backend = start(Integer.getInteger("borderless.port", 8080));
        System.out.println("backend: listening on http://127.0.0.1:" + backend.port() + "/");
        Thread.currentThread().join();
    }

    // ================= HTTP =================

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        // started from a daemon thread so that the server's dispatcher thread is a daemon too
        // and never keeps a test JVM alive; main() keeps its own JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/", "");
            if ("GET".equals(ex.getRequestMethod())) {
                Part file;
                synchronized (this) {
                    file = files.get(path);
                }
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, file.type, file.bytes);
                }
                return;
            }
            Handler handler = handlers.get(path);
            Map<String, Object> reply = new LinkedHashMap<>();
            int http = 200;
            if (handler == null) {
                http = 404;
                reply.put("status", NO_SUCH_PATH);
                reply.put("message", "no such path: " + path);
            } else {
                try {
                    Call call = read(ex);
                    Object result;
                    synchronized (this) {
                        result = handler.handle(call);
                    }
                    reply.put("status", OK);
                    reply.put("message", "success");
                    if (result instanceof Whole) {
                        reply.putAll((Whole) result);
                    } else if (result != null) {
                        reply.put("data", result);
                    }
                } catch (Refusal r) {
                    reply.put("status", r.status);
                    reply.put("message", r.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    reply.put("status", SERVER_ERROR);
                    reply.put("message", "server error: " + e);
                }
            }
            System.out.println("backend: " + path + " -> " + reply.get("status"));
            send(ex, http, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int http, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(http, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string, url-encoded form body and multipart/form-data body → one Call. */
    private static Call read(HttpExchange ex) throws IOException {
        Call call = new Call();
        call.host = ex.getRequestHeaders().getFirst("Host");
        if (call.host == null) call.host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        decodeForm(ex.getRequestURI().getRawQuery(), call.fields);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            readMultipart(body.toByteArray(), boundary, call);
        } else {
            decodeForm(new String(body.toByteArray(), StandardCharsets.UTF_8), call.fields);
        }
        return call;
    }

    private static void decodeForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void readMultipart(byte[] body, String boundary, Call call) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            int headers = indexOf(body, headEnd, start);
            int next = indexOf(body, delimiter, start);
            if (headers < 0 || next < 0) break;
            String head = new String(body, start, headers - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headers + 4, next - 2); // minus CRLF before delimiter
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            String partType = head.replaceFirst("(?is).*content-type:\\s*([^\\r\\n;]+).*", "$1");
            if (partType.equals(head)) partType = "application/octet-stream";
            if (name != null) {
                if (fileName != null) {
                    call.parts.put(name, new Part(fileName, partType.trim(), content));
                } else {
                    call.fields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String headerParam(String head, String param) {
        Matcher m = Pattern.compile("[; ]" + param + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ================= shared helpers for handlers =================

    /** The user the call's accessToken belongs to; refuses with BAD_TOKEN otherwise. */
    protected Map<String, Object> me(Call c) {
        String userId = tokens.get(c.field("accessToken"));
        Map<String, Object> u = userId == null ? null : byId(userId);
        if (u == null) throw new Refusal(BAD_TOKEN, "please log in again");
        return u;
    }

    /**
     * The user with this account: exactly as registered (phone "0086 138…" or e-mail), or a phone
     * account given without its "00cc " prefix (the forgot-password screen sends the bare number).
     */
    protected Map<String, Object> find(String account) {
        if (account == null || account.isEmpty()) return null;
        Map<String, Object> u = users.get(account);
        if (u != null) return u;
        for (Map.Entry<String, Map<String, Object>> e : users.entrySet()) {
            String key = e.getKey();
            if (!key.contains("@") && key.substring(key.indexOf(' ') + 1).equals(account)) return e.getValue();
        }
        return null;
    }

    protected Map<String, Object> byId(String userId) {
        for (Map<String, Object> u : users.values()) {
            if (userId.equals(u.get("userId"))) return u;
        }
        return null;
    }

    /** A user as the teacher beans read him (Lessons, which holds services, comments and bookings). */
    protected abstract Map<String, Object> teacherView(Map<String, Object> t, Map<String, Object> viewer);

    /** Writes the user's balance and income, in his currency, into his record. */
    protected abstract void refreshMoney(Map<String, Object> u);

    /** Seconds talked in the bookings whose field (studentId / teacherId) is id. */
    protected abstract long talkSeconds(String field, Object id);

    /** A reply whose fields sit beside status and message (beans that read top-level fields). */
    public static class Whole extends LinkedHashMap<String, Object> {
    }

    protected static Whole whole(Object... keysAndValues) {
        Whole w = new Whole();
        w.putAll(map(keysAndValues));
        return w;
    }

    /** Makes a random 6-digit code for the account, keeps it and writes it to the log. */
    protected void sendCode(String account) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(account, code);
        sentCodes.put(account, code);
        System.out.println("backend: verification code for " + account + ": " + code);
    }

    /** Refuses with WRONG_CODE unless code is the valid code last sent to account. */
    protected void checkCode(String account, String code) {
        if (code.isEmpty() || !code.equals(codes.get(account))) {
            throw new Refusal(WRONG_CODE, "wrong verification code");
        }
    }

    /** A small ordered map: map("k1", v1, "k2", v2, …). */
    protected static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    protected static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    @SuppressWarnings("unchecked")
    protected List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    protected Map<String, Object> findIn(String key, String idField, String id) {
        for (Map<String, Object> m : list(key)) {
            if (String.valueOf(m.get(idField)).equals(id)) return m;
        }
        return null;
    }

    /** "(GMT+08:00) Beijing" for a time zone of data.json, in Chinese when zh. */
    protected static String zoneName(Map<String, Object> zone, boolean zh) {
        return "(GMT" + offset(zone) + ") " + zone.get(zh ? "nameZh" : "nameEn");
    }

    /** The zone's offset now, e.g. "+08:00". */
    protected static String offset(Map<String, Object> zone) {
        ZoneOffset o = ZoneId.of((String) zone.get("zoneId")).getRules().getOffset(Instant.now());
        return o == ZoneOffset.UTC ? "+00:00" : o.getId();
    }

    /** A user as LoginBean.DataBean / getUserInfoBean.DataBean read it. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> userView(Map<String, Object> u, String token) {
        Map<String, Object> v = new LinkedHashMap<>(u);
        v.remove("account");
        v.remove("registrationId");
        v.put("accessToken", token);
        v.put("paypalAccount", u.get("payPalAccount")); // getUserInfoBean spells it so
        Map<String, Object> zone = findIn("timeZones", "timeZoneId", (String) u.get("timeZone"));
        if (zone != null) {
            v.put("timeZoneNameZh", zoneName(zone, true));
            v.put("timeZoneNameEn", zoneName(zone, false));
        }
        refreshMoney(u);
        v.put("balance", u.get("balance"));
        v.put("totalHarvestValue", u.get("totalHarvestValue"));
        v.put("studentTalkTotalTime", String.valueOf(talkSeconds("studentId", u.get("userId"))));
        v.put("teacher", teacherView(u, u));
        return v;
    }

    // ================= account paths =================

    private Object regVerCode(Call c) {
        String account = c.need("userPhone");
        if (find(account) != null) throw new Refusal(ACCOUNT_EXISTS, "this account is already registered");
        sendCode(account);
        return null;
    }

    private Object verCode(Call c) {
        String account = c.need("userPhone");
        if (find(account) == null) throw new Refusal(UNKNOWN_ACCOUNT, "this account is not registered");
        sendCode(account);
        return null;
    }

    private Object isCodeRight(Call c) {
        checkCode(c.need("userAccount"), c.field("verCode"));
        return null;
    }

    private Object register(Call c) {
        String account = c.need("userPhone");
        String password = c.need("userPassword");
        if (find(account) != null) throw new Refusal(ACCOUNT_EXISTS, "this account is already registered");
        checkCode(account, c.field("verCode"));
        codes.remove(account);
        Map<String, Object> u = new LinkedHashMap<>();
        String userId = String.valueOf(nextUserId.getAndIncrement());
        u.put("account", account);
        u.put("userId", userId);
        u.put(account.contains("@") ? "userMail" : "userPhone", account);
        u.put("userPassword", password);
        u.put("easemobPwd", randomHex(8));
        u.put("registrationId", c.field("registrationId"));
        u.put("languageType", "2".equals(c.field("appLanguage")) ? "2" : "1");
        u.put("flag", "2"); // no profile yet: the app sends the user to role selection
        u.put("userNickname", "");
        u.put("userSex", "1");
        u.put("userAvatarUrl", "");
        u.put("motherLanguage", u.get("languageType"));
        u.put("timeZone", "1");
        u.put("balance", "0.00");
        u.put("coinRate", data.get("coinRate"));
        u.put("currencyType", "2");
        u.put("subUserId", "0"); // currency not confirmed yet
        u.put("alipayAccount", "");
        u.put("payPalAccount", "");
        u.put("studentCount", "0");
        u.put("teacherCount", "0");
        u.put("totalHarvestValue", "0.00");
        u.put("studentTalkTotalTime", "0");
        Map<String, Object> teacher = new LinkedHashMap<>(); // signature and status stay unset until filled in
        teacher.put("priceAvgCourse", "0.00");
        teacher.put("convertPrice", "0.00");
        teacher.put("teacherStarRank", "0");
        teacher.put("focusNum", "0");
        teacher.put("talkTotalTime", "0");
        u.put("teacher", teacher);
        users.put(account, u);
        System.out.println("backend: registered " + account + " as user " + userId);
        return null;
    }

    private Object login(Call c) {
        Map<String, Object> u = find(c.need("userPhone"));
        if (u == null) throw new Refusal(UNKNOWN_ACCOUNT, "this account is not registered");
        if (!c.field("userPassword").equals(u.get("userPassword"))) throw new Refusal(WRONG_PASSWORD, "wrong password");
        String token = randomHex(16);
        tokens.put(token, (String) u.get("userId"));
        if (!c.field("registrationId").isEmpty()) u.put("registrationId", c.field("registrationId"));
        Map<String, Object> v = userView(u, token);
        v.put("balance", unit(u) + v.get("balance")); // with its unit, as user/myBalance.do answers it
        v.put("coinRate", ownRate(u));
        return v;
    }

    /** The user's own rate against the dollar, as login data carries it: the RMB rate for an RMB user, 1 for a USD user. */
    protected static Object ownRate(Map<String, Object> u) {
        return "1".equals(u.get("currencyType")) ? u.get("coinRate") : "1";
    }

    /** The unit that the wallet, invite and title-bar readers split off: "￥" RMB, "$" USD. */
    protected static String unit(Map<String, Object> u) {
        return "1".equals(u.get("currencyType")) ? "￥" : "$";
    }

    /** The video-call (CyvaBex) login asks for an answer to its nonce for user id. */
    private Object cyvabexLogin(Call c) throws Exception {
        String id = c.need("id");
        String nonce = c.need("nonce");
        if (byId(id) == null) throw new Refusal(UNKNOWN_ACCOUNT, "unknown user " + id);
        return map("cyvabexCode", cyvabexCode((String) data.get("cyvabexKey"), id, nonce));
    }

    /** HMAC-SHA256(key, id + ":" + nonce) in hex: what the video-call service can check. */
    static String cyvabexCode(String key, String id, String nonce) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder s = new StringBuilder();
        for (byte x : mac.doFinal((id + ":" + nonce).getBytes(StandardCharsets.UTF_8))) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** The time zone of data.json matching the phone's ("GMT+08:00" or a zone id); default id "1". */
    private Object getTimeZone(Call c) {
        if (!c.field("accessToken").isEmpty()) me(c);
        String asked = c.field("timeZoneStr").trim();
        String wanted = null;
        try {
            wanted = ZoneId.of(asked).getRules().getOffset(Instant.now()).getId().replace("Z", "+00:00");
        } catch (Exception ignored) {
            // not a zone id or offset the JDK knows: use the default zone
        }
        Map<String, Object> found = null;
        for (Map<String, Object> zone : list("timeZones")) {
            if (zone.get("zoneId").equals(asked)) {
                found = zone;
                break;
            }
            if (found == null && offset(zone).equals(wanted)) found = zone;
        }
        if (found == null) found = findIn("timeZones", "timeZoneId", "1");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("timeZoneName", zoneName(found, "2".equals(c.field("languageType"))));
        answer.put("timeZoneId", found.get("timeZoneId"));
        return answer;
    }

    /** getTimeZonesBean: Chinese names grouped by initial letter, and the English list. */
    private Object timeZones(Call c) {
        Map<String, List<Map<String, Object>>> zh = new TreeMap<>();
        List<Map<String, Object>> en = new ArrayList<>();
        for (Map<String, Object> zone : list("timeZones")) {
            zh.computeIfAbsent((String) zone.get("letter"), k -> new ArrayList<>())
                    .add(map("timeZoneName", zoneName(zone, true), "timeZoneId", zone.get("timeZoneId")));
            en.add(map("timeZoneName", zoneName(zone, false), "timeZoneId", zone.get("timeZoneId")));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("timeZoneZhMap", zh);
        answer.put("timeZoneEnList", en);
        return answer;
    }

    private Object updateAppLanguage(Call c) {
        Map<String, Object> u = me(c);
        String type = c.need("languageType");
        if (!type.equals("1") && !type.equals("2")) throw new Refusal(BAD_FIELD, "languageType is 1 (English) or 2 (Chinese)");
        u.put("languageType", type);
        return map("languageType", type);
    }

    private Object infoFill(Call c) {
        Map<String, Object> u = me(c);
        String language = c.need("motherLanguage");
        if (findIn("motherLanguages", "languageId", language) == null) throw new Refusal(BAD_FIELD, "unknown motherLanguage");
        String zone = timeZone(c);
        String sex = sex(c);
        u.put("motherLanguage", language);
        u.put("timeZone", zone);
        u.put("userSex", sex);
        u.put("userNickname", c.field("userNickname"));
        if (!c.field("userAvatarUrl").isEmpty()) u.put("userAvatarUrl", c.field("userAvatarUrl"));
        u.put("flag", "1");
        return null;
    }

    /** The call's timeZone field, refused unless data.json lists it. */
    String timeZone(Call c) {
        String zone = c.need("timeZone");
        if (findIn("timeZones", "timeZoneId", zone) == null) throw new Refusal(BAD_FIELD, "unknown timeZone");
        return zone;
    }

    /** The call's userSex field, refused unless 1 or 2. */
    String sex(Call c) {
        String sex = c.need("userSex");
        if (!sex.equals("1") && !sex.equals("2")) throw new Refusal(BAD_FIELD, "userSex is 1 or 2");
        return sex;
    }

    private Object skipFill(Call c) {
        me(c).put("flag", "1");
        return null;
    }

    private Object forgetPassword(Call c) {
        String account = c.need("userPhone");
        String password = c.need("userPassword");
        Map<String, Object> u = find(account);
        if (u == null) throw new Refusal(UNKNOWN_ACCOUNT, "this account is not registered");
        checkCode(account, c.field("verCode"));
        codes.remove(account);
        u.put("userPassword", password);
        return null;
    }

    /** Multipart part "userAvatar": kept and served back by GET on the answered URL. */
    private Object uploadAvatar(Call c) {
        Map<String, Object> u = me(c);
        String url = keep(c, u, "userAvatar", "avatar");
        u.put("userAvatarUrl", url);
        return map("userAvatarUrl", url);
    }

    /** Keeps the user's multipart part under files/folder and answers the URL that serves it back. */
    protected String keep(Call c, Map<String, Object> u, String partName, String folder) {
        Part part = c.parts.get(partName);
        if (part == null || part.bytes.length == 0) throw new Refusal(BAD_FIELD, "missing part " + partName);
        String ext = part.fileName.contains(".") ? part.fileName.substring(part.fileName.lastIndexOf('.')) : "";
        String path = "files/" + folder + "/" + u.get("userId") + "-" + nextFile.getAndIncrement() + ext;
        files.put(path, part);
        return "http://" + c.host + "/" + path;
    }

    private Object logout(Call c) {
        me(c);
        tokens.remove(c.field("accessToken"));
        return null;
    }
}
