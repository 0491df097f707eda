/*
 * Serves the app's API over HTTP from one in-process object. handle takes every exchange: it sends
 * files/ paths to file, and passes all other paths through read and answer. answer checks the
 * route, the sign and the session before a Route registered with on produces the data. Requests
 * are parsed outside the lock, but every route, every file lookup and the synchronized accessors
 * run locked on the server, so the session, code and file maps and the Data state change one
 * request at a time. keep and getBaseUrl build URLs from the bound port, so they work only after
 * start.
 */
package standin.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import standin.server.Data.User;

/**
 * Stands in for the app's server (URLRoot.API_PATH, routes rest/app/v3/...), which can't be had:
 * a small working replacement on 127.0.0.1 with its state in memory, seeded from seed.json.
 * Every request is a POST whose params come in the query string, a form body or a multipart body;
 * it must carry timestamp and sign (lower-case MD5 hex of the other params sorted by key, joined
 * k=v with &), and sessionId once logged in. Replies are {"code","msg","data"}: "0" is success,
 * "-100" asks to log in, "-101" is a bad sign, "-1" any other refusal. Files it keeps or makes
 * (uploads, station pictures, the agreement page, the app package) are served under files/.
 */
public class StandInServer {
    /**
     * Prefix stripped from request paths to get the route name, e.g. /rest/app/v3/user/preview
     * becomes user/preview.
     */
    static final String ROOT = "/rest/app/v3/";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    final Data data = Data.load();
    /**
     * Route name (the path after ROOT) to its handler; on() puts into this map, so a later
     * registration of the same name replaces the earlier one.
     */
    final Map<String, Route> routes = new HashMap<>();
    /**
     * sessionId to user; each login adds a new id and only logout removes one, so a user can hold
     * several sessions at once.
     */
    final Map<String, User> sessions = new HashMap<>();
    /**
     * Codes waiting to be used, keyed mobile#validateCodeType; code() removes an entry once it
     * matches, so each code serves once.
     */
    final Map<String, String> codes = new HashMap<>();
    /**
     * Last code issued per mobile#type, never removed, so getValidateCode still answers after the
     * code was used.
     */
    final Map<String, String> issued = new HashMap<>();
    /**
     * Bytes served under files/ by name: uploads, the agreement page, app packages and generated
     * pictures.
     */
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    /**
     * Numbers uploads upload-1, upload-2, and so on; it only grows, so upload names do not repeat.
     */
    private int nextFile = 1;

    /**
     * The returned object becomes the data of a code "0" reply; a thrown Fail supplies code, msg
     * and data instead.
     */
    interface Route {
        Object answer(Req q) throws Fail;
    }

    /** A refusal: its code and message go back to the app, with data where a screen reads it. */
    static class Fail extends Exception {
        final String code;
        final Object data;

        Fail(String code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }

        Fail(String msg) {
            // Plain refusal: code -1 and no data.
            this("-1", msg, null);
        }
    }

    /** One request: its params (query, form and multipart text), uploaded files and user. */
    static class Req {
        /**
         * Body params are read after the query string, so a key sent in both keeps the body's
         * value.
         */
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        User user;
        /**
         * Success message of the reply; routes overwrite it before returning.
         */
        String msg = "操作成功";

        String p(String key) {
            // Missing params read as empty and values are trimmed, so callers test isEmpty rather
            // than null.
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        User user() throws Fail {
            // answer sets user from the sessionId before the route runs; routes that need a login
            // call this to refuse with -100.
            if (user == null) {
                throw new Fail("-100", "请先登录", null);
            }
            return user;
        }
    }

    public StandInServer() {
        // account registers the account and profile routes; the same server is then handed to
        // Stations and Orders.
        account();
        new Orders(this, new Stations(this));
    }

    /** Starts on a free port of 127.0.0.1. */
    public StandInServer start() throws IOException {
        // Port 0 lets the system pick a free port; getPort reads the one bound.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context for every path; handle itself splits files/ from API routes.
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        // Delay 0: exchanges still running are not waited for.
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        // Reads the bound port from http, so this and keep need start to have run first.
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The last validation code issued for this phone and validateCodeType, or null. */
    public synchronized String getValidateCode(String mobile, String type) {
        // Reads issued, not codes, so it answers even after the code was used.
        return issued.get(mobile + "#" + type);
    }

    /** Read access to all state: users, stations, orders, payments, cards; read it between requests. */
    public Data data() {
        // Returns the live state without taking the lock, hence the rule to read it between
        // requests.
        return data;
    }

    public synchronized User user(String mobile) {
        return data.user(mobile);
    }

    /** Logs the user of this phone in, as loginWithoutCaptcha does; returns the sessionId. */
    public synchronized String logIn(String mobile) {
        // Gives a session without a password or a code, through the same session map the routes
        // use.
        return (String) login(user(mobile)).get("sessionId");
    }

    /** The user logged in with this sessionId, or null. */
    public synchronized User session(String sessionId) {
        return sessions.get(sessionId);
    }

    public synchronized List<Data.Order> orders() {
        // A copy taken under the lock, so the caller can iterate it while requests change the
        // stored list.
        return new ArrayList<>(data.orders);
    }

    void on(String route, Route r) {
        routes.put(route, r);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body;
            String type;
            // files/ paths skip the sign and session checks; the name is what follows the seven
            // characters of /files/.
            if (path.startsWith("/files/")) {
                synchronized (this) {
                    body = file(path.substring(7));
                }
                // Content type by extension; anything other than html, png and apk goes out as
                // octet-stream.
                type = path.endsWith(".html") ? "text/html;charset=UTF-8" : path.endsWith(".png") ? "image/png"
                        : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
            } else {
                // Parsed outside the lock, so reading a slow upload does not hold up other
                // requests; only the answer is locked.
                Req q = read(ex);
                String reply;
                synchronized (this) {
                    reply = gson.toJson(answer(path, q));
                }
                body = reply.getBytes(StandardCharsets.UTF_8);
                type = "application/json;charset=UTF-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            // A null body (an unknown file) gives 404 with length -1, which sends no body at all.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                ex.getResponseBody().write(body);
            }
        } catch (RuntimeException e) {
            // Only runtime errors become 500; a Fail never reaches here because answer turns it
            // into a reply.
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            // Closing the exchange ends the response in every case, including after a 500.
            ex.close();
        }
    }

    private Map<String, Object> answer(String path, Req q) {
        // A path outside ROOT is looked up whole and, since route names carry no leading slash,
        // ends in -404.
        String name = path.startsWith(ROOT) ? path.substring(ROOT.length()) : path;
        Route route = routes.get(name);
        Map<String, Object> reply = new LinkedHashMap<>();
        String code;
        Object data = null;
        String msg;
        if (route == null) {
            code = "-404";
            msg = "接口不存在";
        } else if (q.p("timestamp").isEmpty() || !sign(q.params).equals(q.params.get("sign"))) {
            code = "-101";
            msg = "签名错误";
        } else {
            // A missing or unknown sessionId is not refused here; it just leaves user null for
            // routes that need no login.
            q.user = sessions.get(q.p("sessionId"));
            try {
                data = route.answer(q);
                code = "0";
                msg = q.msg;
            } catch (Fail f) {
                code = f.code;
                msg = f.getMessage();
                data = f.data;
            }
        }
        System.out.println("[stand-in server] " + name + " -> " + code + " " + msg);
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    /** Lower-case MD5 hex of the params other than sign, sorted by key, joined k=v with &. */
    static String sign(Map<String, ?> params) {
        StringBuilder text = new StringBuilder();
        // TreeMap orders keys by String order, e.g. {timestamp=5, b=2, a=1, sign=x} gives
        // a=1&b=2&timestamp=5; values are the decoded text, not URL-encoded.
        for (Map.Entry<String, ?> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Reached only if the platform lacks MD5, which every Java platform is required to
            // provide.
            throw new IllegalStateException(e);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req q = new Req();
        // Query params come first; form() puts, so a body value for the same key replaces the
        // query's.
        form(ex.getRequestURI().getRawQuery(), q.params);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            // The boundary is taken from the header, quoted or not, e.g. multipart/form-data;
            // boundary=xyz gives xyz.
            multipart(out.toByteArray(), type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), q);
        } else {
            // Any other body, including an empty one, is read as URL-encoded form data.
            form(out.toString("UTF-8"), q.params);
        }
        return q;
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without '=' or with an empty key are skipped; a value may be empty, e.g. a=&b
            // gives only a with an empty value.
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Text parts become params, parts with a filename become files. */
    private static void multipart(byte[] body, String boundary, Req q) {
        // ISO-8859-1 maps each byte to one char and back unchanged, so string offsets are byte
        // offsets and file bytes survive the round trip.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = all.indexOf(delimiter);
        while (at >= 0) {
            // The headers of a part end at the blank line; its content runs to the CRLF before the
            // next delimiter.
            int start = all.indexOf("\r\n\r\n", at);
            int end = all.indexOf("\r\n" + delimiter, at + delimiter.length());
            // The closing --boundary-- has no delimiter after it, so end is -1 there and the loop
            // stops.
            if (start < 0 || end < 0 || start > end) {
                break;
            }
            String head = all.substring(at, start);
            // The [^e] before name= skips the filename= attribute, so this reads the field name.
            String name = head.replaceAll("(?s).*[^e]name=\"([^\"]*)\".*", "$1");
            byte[] content = all.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=\"")) {
                // Files are keyed by their filename, so two uploads with the same filename keep
                // only the last.
                q.files.put(head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), content);
            } else {
                q.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            // end points at the CRLF, so adding 2 lands on the next delimiter.
            at = end + 2;
        }
    }

    /** A kept file, or one it makes: img-*.png pictures, the agreement page, the app package. */
    private byte[] file(String name) throws IOException {
        // An img-*.png name that is not kept is drawn once and kept, so later requests get the
        // same bytes; other unknown names give null and a 404.
        if (!files.containsKey(name) && name.startsWith("img-") && name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 96; x++) {
                for (int y = 0; y < 64; y++) {
                    // One flat colour per name: the hue is the low 8 bits of the name's hash over
                    // 255, with fixed saturation and brightness.
                    img.setRGB(x, y, Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.4f, 0.9f));
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            files.put(name, out.toByteArray());
        }
        return files.get(name);
    }

    String keep(String name, byte[] content) {
        files.put(name, content);
        // Overwrites any file of the same name and returns its full URL.
        return getBaseUrl() + "files/" + name;
    }

    static long cents(String money) {
        try {
            // Rounded to whole cents, e.g. "12.5" gives 1250; text that is not a number gives -1.
            return Math.round(Double.parseDouble(money) * 100);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String yuan(long cents) {
        // The sign is written once before the absolute value, e.g. -1250 gives -12.50 and 5 gives
        // 0.05.
        return (cents < 0 ? "-" : "") + Math.abs(cents) / 100 + "." + String.format(Locale.ROOT, "%02d", Math.abs(cents) % 100);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** A map from key, value pairs, in that order. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            // kv must hold an even count of items; null values become "", so the app never reads a
            // null field.
            map.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return map;
    }

    /** The page pageNum (from 1) of pageSize (10 when not sent) items. */
    static <T> List<T> page(List<T> all, Req q) {
        // Non-digit or missing values fall back to page 1 and size 10, and 0 is raised to 1. With
        // 25 items, page 3 of size 10 starts at 20 and holds items 20 to 24; page 5 starts at 25
        // and is empty.
        int num = q.p("pageNum").matches("\\d+") ? Math.max(1, Integer.parseInt(q.p("pageNum"))) : 1;
        int size = q.p("pageSize").matches("\\d+") ? Math.max(1, Integer.parseInt(q.p("pageSize"))) : 10;
        int from = Math.min(all.size(), (num - 1) * size);
        // A copy, so the reply holds no view of the user's live list.
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static <T> List<T> newestFirst(List<T> list) {
        // Lists are appended oldest first, as addPoints does, so reversing a copy gives newest
        // first without changing the stored order.
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    void addPoints(User u, int points, String businessType) {
        u.integral += points;
        u.integralList.add(m("businessType", businessType, "integralNum", String.valueOf(points), "creTime", now()));
    }

    private User newUser(String mobile, String password) {
        User u = new User();
        // mobile has passed the 11-digit check, so its last four digits always exist.
        u.userName = "用户" + mobile.substring(mobile.length() - 4);
        u.init(data, mobile, password);
        data.users.add(u);
        return u;
    }

    private Map<String, Object> login(User u) {
        // 32 hex characters; each login makes a new id, while the user's earlier sessions stay
        // valid.
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, u);
        return m("sessionId", sessionId);
    }

    private static String mobile(Req q, String key) throws Fail {
        // Eleven digits starting with 1: 13800000000 passes, 23800000000 fails.
        if (!q.p(key).matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号码");
        }
        return q.p(key);
    }

    private static String password(Req q, String key) throws Fail {
        // 6 to 16 letters and digits with at least one of each: abc123 passes, abcdef and abc12!
        // fail.
        if (!q.p(key).matches("(?=.*\\d)(?=.*[A-Za-z])[0-9A-Za-z]{6,16}")) {
            throw new Fail("密码必须包含字母和数字，并且长度在6-16之间");
        }
        return q.p(key);
    }

    /** Takes the code issued for this phone and type; it serves once. */
    private void code(String mobile, String type, Req q) throws Fail {
        // Codes are keyed by phone and type, so a code issued for registering (type 1) cannot
        // reset a password (type 2).
        if (q.p("validateCode").isEmpty() || !q.p("validateCode").equals(codes.get(mobile + "#" + type))) {
            throw new Fail("验证码错误");
        }
        // Removed only after a match, so a wrong guess leaves the code usable.
        codes.remove(mobile + "#" + type);
    }

    private User registered(String mobile) throws Fail {
        User u = data.user(mobile);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        return u;
    }

    private static String status(User u, String kind) {
        Map<String, String> a = u.auth.get(kind);
        // No record gives "", which preview sends as no verification started.
        return a == null ? "" : a.get("auditStatus");
    }

    /** get/save routes of one verification: the fields sent are kept, saved as "0" pending. */
    private void auth(String getRoute, String saveRoute, String kind, String... required) {
        on(getRoute, q -> {
            Map<String, String> a = q.user().auth.get(kind);
            // The stored map itself is returned; without one, the app gets an empty status and
            // remark.
            return a != null ? a : m("auditStatus", "", "remark", "");
        });
        on(saveRoute, q -> {
            User u = q.user();
            for (String key : required) {
                // Only the user verification names required fields; car and driver accept whatever
                // is sent.
                if (q.p(key).isEmpty()) {
                    throw new Fail("请填写完整的认证信息");
                }
            }
            Map<String, String> a = fields(q);
            a.put("auditStatus", "0");
            a.put("remark", "");
            // Replaces any earlier record, so a resubmission goes back to pending "0" with the
            // remark cleared.
            u.auth.put(kind, a);
            q.msg = "提交成功，请等待审核";
            return null;
        });
    }

    /** The params the app sent, without timestamp, sign and sessionId. */
    static Map<String, String> fields(Req q) {
        // The TreeMap sorts the keys, and the LinkedHashMap keeps that order in the copy.
        Map<String, String> f = new LinkedHashMap<>(new TreeMap<>(q.params));
        f.remove("timestamp");
        f.remove("sign");
        f.remove("sessionId");
        return f;
    }

    private void account() {
        on("common/checkMobile", q -> m("ifExist", data.user(mobile(q, "mobile")) == null ? "0" : "1"));
        on("common/getValidateCode", q -> {
            String mobile = mobile(q, "mobile");
            String type = q.p("validateCodeType");
            boolean exists = data.user(mobile) != null;
            // Types 1 and 3 (register, change phone) need an unregistered phone, type 2 (forgotten
            // password) a registered one, and type 6 (third-party binding) either. The range check
            // comes last, so a type such as 5 falls through to the wrong-type refusal.
            if ((type.equals("1") || type.equals("3")) && exists) {
                throw new Fail("该手机号已注册");
            } else if (type.equals("2") && !exists) {
                throw new Fail("该手机号未注册");
            } else if (!type.matches("[1236]")) {
                throw new Fail("验证码类型有误");
            }
            // Six digits, zero-padded, e.g. 42 gives 000042; a new request replaces the pending
            // code for that key.
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            codes.put(mobile + "#" + type, code);
            issued.put(mobile + "#" + type, code);
            System.out.println("[stand-in server] SMS to " + mobile + " (type " + type + "): validate code " + code);
            q.msg = "验证码已发送";
            return null;
        });
        on("register", q -> {
            String mobile = mobile(q, "mobile");
            if (data.user(mobile) != null) {
                throw new Fail("该手机号已注册");
            }
            String password = password(q, "password");
            // The code is checked after the phone and password, so those refusals leave it unused.
            code(mobile, "1", q);
            newUser(mobile, password);
            q.msg = "注册成功";
            return null;
        });
        on("loginWithoutCaptcha", q -> {
            User u = data.user(q.p("loginName"));
            // Users created by bindThirdparty have a null password and cannot log in this way.
            if (u == null || u.password == null || !u.password.equals(q.p("password"))) {
                throw new Fail("用户名或密码错误");
            }
            q.msg = "登录成功";
            return login(u);
        });
        on("logout", q -> {
            // Called only for its -100 refusal when no one is logged in.
            q.user();
            // Removes only this session; other sessions of the same user remain.
            sessions.remove(q.p("sessionId"));
            q.msg = "已退出登录";
            return null;
        });
        on("forgetPassword", q -> {
            User u = registered(mobile(q, "mobile"));
            // The new password is checked before the code, so a weak one does not use up the code.
            String password = password(q, "newPassword");
            code(u.mobile, "2", q);
            u.password = password;
            q.msg = "密码已重置，请重新登录";
            return null;
        });
        on("bindThirdparty", q -> {
            String mobile = mobile(q, "mobile");
            if (q.p("openId").isEmpty()) {
                throw new Fail("第三方账号信息缺失");
            }
            code(mobile, "6", q);
            // Binds to the existing user of this phone, or creates one without a password.
            User u = data.user(mobile) != null ? data.user(mobile) : newUser(mobile, null);
            // Kept under openId plus openType, e.g. openType 1 gives the key openId1.
            u.baseInfo.put("openId" + q.p("openType"), q.p("openId"));
            q.msg = "绑定成功";
            return login(u);
        });
        on("agreementUrl", q -> {
            // Rewritten on each call, so the page always matches this text.
            keep("agreement.html", ("<html><head><meta charset=\"UTF-8\"><title>用户协议</title></head><body>"
                    + "<h3>用户服务协议</h3><p>本协议是您与充电服务平台之间关于使用充电服务的约定。"
                    + "注册即表示您同意按实际充电电量与服务费支付费用，并妥善保管账户密码。</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
            return m("agreementUrl", getBaseUrl() + "files/agreement.html");
        });
        on("common/uploadImg", q -> {
            if (q.files.isEmpty()) {
                throw new Fail("请选择图片");
            }
            List<String> urls = new ArrayList<>();
            for (Map.Entry<String, byte[]> f : q.files.entrySet()) {
                // Extension from the last dot of the filename, .jpg when there is none; e.g.
                // a.b.png keeps .png.
                String ext = f.getKey().contains(".") ? f.getKey().substring(f.getKey().lastIndexOf('.')) : ".jpg";
                urls.add(keep("upload-" + (nextFile++) + ext, f.getValue()));
            }
            q.msg = "上传成功";
            // data is one string of URLs joined by commas, in upload order.
            return String.join(",", urls);
        });
        on("user/preview", q -> {
            User u = q.user();
            int couponNum = 0;
            for (Data.Coupon c : u.coupons) {
                // Counts only coupons that are neither used nor expired.
                couponNum += c.used || c.expired() ? 0 : 1;
            }
            // Grade is 1 plus one per 500 points, capped at 5: 1200 points give 3, 2500 give 5.
            return m("balance", yuan(u.balanceCents), "integral", String.valueOf(u.integral),
                    "couponNum", String.valueOf(couponNum), "userName", u.userName,
                    "userGrade", String.valueOf(Math.min(5, 1 + u.integral / 500)), "userAuthStatus", status(u, "user"),
                    "carAuthStatus", status(u, "car"), "driverAuthStatus", status(u, "driver"), "avatarUrl", u.avatarUrl);
        });
        on("user/getBaseInfo", q -> {
            User u = q.user();
            Map<String, Object> info = m("userName", u.userName, "mobile", u.mobile, "avatarUrl", u.avatarUrl);
            // baseInfo is added last, so its keys win over the three above.
            info.putAll(u.baseInfo);
            return info;
        });
        on("user/saveBaseInfo", q -> {
            User u = q.user();
            Map<String, String> f = fields(q);
            // userName may be left out, but not sent empty.
            if (f.containsKey("userName") && q.p("userName").isEmpty()) {
                throw new Fail("昵称不能为空");
            }
            // Every sent field is kept, not only known ones; userName is also copied onto the
            // user.
            u.baseInfo.putAll(f);
            if (f.containsKey("userName")) {
                u.userName = q.p("userName");
            }
            q.msg = "保存成功";
            return null;
        });
        on("user/setMobile", q -> {
            User u = q.user();
            String mobile = mobile(q, "newMobile");
            if (data.user(mobile) != null) {
                throw new Fail("该手机号已注册");
            }
            // The code must have been issued for the new phone with type 3.
            code(mobile, "3", q);
            u.mobile = mobile;
            q.msg = "手机号修改成功";
            return null;
        });
        on("user/setPassword", q -> {
            User u = q.user();
            // A user without a password (from bindThirdparty) can set one without giving an old
            // one.
            if (u.password != null && !u.password.equals(q.p("oldPassword"))) {
                throw new Fail("原密码错误");
            }
            u.password = password(q, "newPassword");
            q.msg = "密码修改成功";
            return null;
        });
        on("user/getBalance", q -> m("balance", yuan(q.user().balanceCents), "discount", "1"));
        on("user/getBalanceList", q -> page(newestFirst(q.user().balanceList), q));
        on("user/integralList", q -> page(newestFirst(q.user().integralList), q));
        on("user/feedbackList", q -> page(newestFirst(q.user().feedbacks), q));
        auth("auth/getUserAuthInfo", "auth/saveUserAuthInfo", "user", "name", "cardNum", "cardImgFront", "cardImgBack");
        auth("auth/getCarAuthInfo", "auth/saveCarAuthInfo", "car");
        auth("auth/getDriverAuthInfo", "auth/saveDriverAuthInfo", "driver");
        on("getPersonalStationRegister", q -> q.user().nightRegister);
        on("savePersonalStationRegister", q -> {
            User u = q.user();
            // Clear, then fill: the saved record holds only this request's fields plus creTime.
            u.nightRegister.clear();
            u.nightRegister.putAll(fields(q));
            u.nightRegister.put("creTime", now());
            q.msg = "登记成功";
            return u.nightRegister;
        });
        on("update", q -> {
            Data.Version v = data.version;
            String apk = "app-" + v.versionName + ".apk";
            // Built once per versionName as a zip holding assets/version.txt; changed content
            // under the same name keeps the old package.
            if (!files.containsKey(apk)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(new ZipEntry("assets/version.txt"));
                    zip.write((v.versionName + "\n" + v.content).getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                keep(apk, out.toByteArray());
            }
            // Size in KB with one decimal, e.g. 300 bytes gives 0.3KB.
            return m("versionCode", v.versionCode, "versionName", v.versionName, "content", v.content,
                    "size", String.format(Locale.ROOT, "%.1fKB", files.get(apk).length / 1024.0), "apkUrl", getBaseUrl() + "files/" + apk);
        });
        on("cms/activity", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Data.Campaign c : data.campaigns) {
                // fromDay and toDay count days from today; a campaign shows while fromDay <= 0 <=
                // toDay, e.g. -3 and 7 started three days ago and ends in seven.
                if (c.toDay >= 0 && c.fromDay <= 0) {
                    // The picture URL names an img-*.png file, which file() draws on its first
                    // request.
                    list.add(m("activityId", c.activityId, "title", c.title, "content", c.content,
                            "imgUrl", getBaseUrl() + "files/img-activity-" + c.activityId + ".png",
                            "startTime", LocalDate.now().plusDays(c.fromDay).format(DAY),
                            "endTime", LocalDate.now().plusDays(c.toDay).format(DAY)));
                }
            }
            return list;
        });
        on("common/getOperators", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Data.Operator o : data.operators) {
                list.add(m("operatorId", o.operatorId, "operatorName", o.operatorName));
            }
            return list;
        });
        on("common/getTagList", q -> {
            // a tag without grades (the feedback tags) serves every grade
            List<Map<String, Object>> list = new ArrayList<>();
            for (Data.Tag t : data.tags) {
                // tagGrade lists grades separated by commas; wrapping both sides in commas makes 1
                // match 2,1 but not 10. An empty tagGrade in the request matches every tag of the
                // type.
                if (t.tagType.equals(q.p("tagType"))
                        && (q.p("tagGrade").isEmpty() || t.tagGrade.isEmpty() || ("," + t.tagGrade + ",").contains("," + q.p("tagGrade") + ","))) {
                    list.add(m("tagId", t.tagId, "tagName", t.tagName));
                }
            }
            return list;
        });
    }
}
