// Stand-in for the SDK maker's back end (configuration, server time, event logs, accounts, orders and payments): answers on 127.0.0.1 from its own state and each request, and keeps every request it received.
package com.q1.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.q1.common.evade.encrypt.AesCbc;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * One handler per endpoint, found by the longest end of the request path that matches (hosts end
 * with "/", Router paths have none in front). Replies follow the v2 convention, {"code":"0","message",
 * "result"}; the event logs answer {"code":1,"msg"} as the log server does, AES-CBC with the
 * host-derived key when the request came so.
 * <p>
 * Accounts: a login (third-party, guest, email) finds or opens an account and answers an access
 * token, a JWT whose payload carries userId, uuid and openInfo {"usertypelist": the bound user
 * types}, and a refresh token; mail addresses and guest passwords come AES-CBC encrypted with the
 * game's app key. Errors answer HTTP 200 with one of the codes below and a message.
 * <p>
 * Pay requests do not tell debug from release, so any game's may sign with the debug pay key 12345678.
 */
public class BackendStub {
    public static final int PORT = 18080;

    public static final String CONFIG_VERSION = "v3/appsetting/configversion";
    public static final String APP_SETTING = "v2/appsetting/v2";
    public static final String DEVELOPER_VERSION = "v3/appsetting/developer/configversion";
    public static final String DEVELOPER = "v2/appsetting/developer";
    public static final String TEXTS = "v2/appsetting/language";
    public static final String SERVER_TIME = "accounts/date";
    public static final String START_LOG = "v2/AppStartLog";
    public static final String ACTION_LOG = "v2/ActionLog";
    public static final String REFRESH = "tokens/action/refresh";
    public static final String THIRD_LOGIN = "accounts/action/thirdlogin";
    public static final String GUEST_LOGIN = "accounts/action/guestlogin";
    public static final String BIND = "accounts/action/userbind";
    public static final String UNBIND = "accounts/action/userdelete";
    public static final String MAIL_SEND = "mail/action/send";
    public static final String MAIL_BIND = "mail/action/bind";
    public static final String MAIL_LOGIN = "mail/action/login";

    public static final String BAD_REQUEST = "40001";
    public static final String UNKNOWN_SESSION = "40101";
    public static final String BAD_REFRESH_TOKEN = "40102";
    public static final String WRONG_CAPTCHA = "40301";
    public static final String NOT_BOUND = "40401";
    public static final String BOUND_ELSEWHERE = "40901";

    /** The user type of a mail address; a mail type of 2 only checks the code. */
    private static final int MAIL_USER_TYPE = 9999;
    private static final int MAIL_CHECK = 2;
    private static final long REFRESH_TTL_MS = 30L * 24 * 3600 * 1000;
    /** The games the back end knows: app id to app key. */
    private static final Map<String, String> APP_KEYS = Map.of("1001", "example-app-key");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A request as received; body is decrypted when it came encrypted. */
    public static class Received {
        public final String method, path, body;
        public final Map<String, String> query, headers;

        Received(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public Map<String, Object> json() {
            return body.isEmpty() ? new LinkedHashMap<>() : GSON.fromJson(body, new TypeToken<Map<String, Object>>() {}.getType());
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : " " + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final Map<String, Function<Received, Map<String, Object>>> handlers = new ConcurrentHashMap<>();
    private final Map<String, Integer> httpFailures = new ConcurrentHashMap<>();
    private final Map<String, String> codeFailures = new ConcurrentHashMap<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private HttpServer server;

    private volatile String configVersion = "1";
    private volatile Map<String, String> configValues = new LinkedHashMap<>();
    private volatile String developerVersion = "1";
    private volatile Map<String, String> developerValues = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> texts = new ConcurrentHashMap<>(Map.of(
            "en", Map.of("login_title", "Sign in"), "zh", Map.of("login_title", "登录")));

    /** An account and the identities bound to it: user type to open id (or mail). */
    private static class Account {
        final String userId, uuid = UUID.randomUUID().toString();
        final Map<Integer, String> bound = new LinkedHashMap<>();

        Account(String userId) {
            this.userId = userId;
        }
    }

    /** What a refresh token stands for. */
    private static class Grant {
        final Account account;
        final String accessToken;
        final long expires = System.currentTimeMillis() + REFRESH_TTL_MS;

        Grant(Account account, String accessToken) {
            this.account = account;
            this.accessToken = accessToken;
        }
    }

    private final List<Account> accounts = new CopyOnWriteArrayList<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public BackendStub() {
        handle(CONFIG_VERSION, r -> ok(configVersion));
        handle(APP_SETTING, this::appSetting);
        handle(DEVELOPER_VERSION, r -> ok(developerVersion));
        handle(DEVELOPER, r -> ok(new LinkedHashMap<>(developerValues)));
        handle(TEXTS, this::texts);
        handle(SERVER_TIME, r -> ok(System.currentTimeMillis()));
        handle(START_LOG, this::eventLog);
        handle(ACTION_LOG, this::eventLog);
        handle(REFRESH, this::refresh);
        handle(THIRD_LOGIN, this::thirdLogin);
        handle(GUEST_LOGIN, this::guestLogin);
        handle(BIND, this::bind);
        handle(UNBIND, this::unbind);
        handle(MAIL_SEND, this::mailSend);
        handle(MAIL_BIND, this::mailBind);
        handle(MAIL_LOGIN, this::mailLogin);
        handle(ORDER_ADD, this::orderAdd);
        handle(GOOGLE_CONFIRM, this::googleConfirm);
        handle(POINTS_EXCHANGE, this::pointsExchange);
        handle(POINTS_STATUS, this::pointsStatus);
        handle(IMAGE_UPLOAD, this::imageUpload);
        handle(IMAGE_UPLOAD_BY_ID, this::imageUpload);
        handle(IMAGE_STATUS, this::imageStatus);
    }

    /** The endpoint whose path ends with pathEnd; its answer is the reply's JSON object. */
    private void handle(String pathEnd, Function<Received, Map<String, Object>> answer) {
        handlers.put(pathEnd, answer);
    }

    public synchronized BackendStub start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::serve);
        server.start();
        System.out.println("[backend] listening on http://127.0.0.1:" + PORT + "/");
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.out.println("[backend] stopped");
        }
    }

    public void setConfig(String version, Map<String, String> extValues) {
        configValues = new LinkedHashMap<>(extValues);
        configVersion = version;
    }

    public void setDeveloperConfig(String version, Map<String, String> values) {
        developerValues = new LinkedHashMap<>(values);
        developerVersion = version;
    }

    /** The endpoint answers with this HTTP status (e.g. 500) until recover. */
    public void failHttp(String pathEnd, int status) {
        httpFailures.put(pathEnd, status);
    }

    /** The endpoint answers HTTP 200 with this code (not "0", or not 1 for the logs) until recover. */
    public void failCode(String pathEnd, String code) {
        codeFailures.put(pathEnd, code);
    }

    public void recover(String pathEnd) {
        httpFailures.remove(pathEnd);
        codeFailures.remove(pathEnd);
    }

    public List<Received> received() {
        return new ArrayList<>(received);
    }

    public List<Received> received(String pathEnd) {
        return received.stream().filter(r -> r.path.endsWith(pathEnd)).collect(Collectors.toList());
    }

    public void clearReceived() {
        received.clear();
    }

    /** The last code mailed to the address, as the player would read it in the mail. */
    public String captchaFor(String mail) {
        return captchas.get(mail);
    }

    private Map<String, Object> appSetting(Received r) {
        String appId = r.query.getOrDefault("gameId", "");
        List<Map<String, String>> ext = configValues.entrySet().stream()
                .map(e -> Map.of("Key", e.getKey(), "Value", e.getValue())).collect(Collectors.toList());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", appId);
        result.put("name", "game " + appId + " config " + configVersion);
        result.put("isAllowLogin", 1);
        result.put("isAllowRegister", 1);
        result.put("extKeys", GSON.toJson(Map.of("extConfig", ext)));
        result.put("internalTest", "1".equals(r.query.get("isInternalTest")) ? 3 : 2);
        result.put("isPrivacyPolicy", 1);
        result.put("protocalUrl", "http://127.0.0.1:" + PORT + "/h5/protocol.html?gameId=" + appId);
        result.put("privacyPolicyprotocalUrl", "http://127.0.0.1:" + PORT + "/h5/privacy.html?gameId=" + appId);
        return ok(result);
    }

    private Map<String, Object> texts(Received r) {
        String language = r.query.getOrDefault("languageEnum", "");
        Map<String, String> found = texts.get(language);
        return ok(found != null ? found : texts.getOrDefault(language.split("-")[0], Map.of()));
    }

    private Map<String, Object> eventLog(Received r) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 1);
        reply.put("msg", "logged " + r.json().get("action"));
        return reply;
    }

    private Map<String, Object> refresh(Received r) {
        Grant grant = refreshTokens.remove(String.valueOf(r.json().get("refreshToken")));
        if (grant == null || grant.expires < System.currentTimeMillis()) {
            return fail(BAD_REFRESH_TOKEN, "refresh token unknown or expired");
        }
        sessions.remove(grant.accessToken);
        return signIn(grant.account);
    }

    private Map<String, Object> thirdLogin(Received r) {
        Map<String, Object> body = r.json();
        int userType = ((Number) body.getOrDefault("userType", -1)).intValue();
        String openId = (String) body.get("openId");
        if (isEmpty(body.get("token")) || isEmpty(openId) || userType < 0) {
            return fail(BAD_REQUEST, "no third-party token, open id or user type");
        }
        Account account = find(userType, openId);
        if (account == null) {
            account = open();
            account.bound.put(userType, openId);
        }
        return signIn(account);
    }

    private Map<String, Object> guestLogin(Received r) {
        return signIn(open());
    }

    private Map<String, Object> bind(Received r) {
        Map<String, Object> body = r.json();
        Account account = sessions.get(String.valueOf(body.get("loginToken")));
        int userType = ((Number) body.getOrDefault("userType", -1)).intValue();
        String openId = (String) body.get("openId");
        if (account == null) {
            return fail(UNKNOWN_SESSION, "unknown session");
        } else if (isEmpty(body.get("token")) || isEmpty(openId) || userType < 0) {
            return fail(BAD_REQUEST, "no third-party token, open id or user type");
        }
        Account owner = find(userType, openId);
        if (owner != null && owner != account) {
            return fail(BOUND_ELSEWHERE, "this account of the platform is bound to another user");
        }
        account.bound.put(userType, openId);
        return ok(Map.of("userId", account.userId));
    }

    private Map<String, Object> unbind(Received r) {
        Map<String, Object> body = r.json();
        Account account = sessions.get(String.valueOf(body.get("loginToken")));
        if (account == null) {
            return fail(UNKNOWN_SESSION, "unknown session");
        }
        int userType = ((Number) body.getOrDefault("userType", -1)).intValue();
        return account.bound.remove(userType) != null ? ok(Map.of("userId", account.userId))
                : fail(NOT_BOUND, "user type " + userType + " is not bound to this user");
    }

    private Map<String, Object> mailSend(Received r) {
        String mail = decrypt(r, (String) r.json().get("mail"));
        if (mail == null) {
            return fail(BAD_REQUEST, "no mail address encrypted with the game's key");
        }
        captchas.put(mail, String.format("%06d", random.nextInt(1_000_000)));
        return ok(null);
    }

    /** Checks the code (type 2) or binds the mail to the session's account (types 1 and 3). */
    private Map<String, Object> mailBind(Received r) {
        Map<String, Object> body = r.json();
        Account account = sessions.get(r.headers.getOrDefault("Authorization", "").replaceFirst("^Bearer ", ""));
        String mail = decrypt(r, (String) body.get("mail"));
        if (account == null) {
            return fail(UNKNOWN_SESSION, "unknown session");
        } else if (!captchaMatches(mail, body.get("captcha"))) {
            return fail(WRONG_CAPTCHA, "wrong code for this mail address");
        } else if (((Number) body.getOrDefault("type", -1)).intValue() == MAIL_CHECK) {
            return ok(null);
        }
        Account owner = find(MAIL_USER_TYPE, mail);
        if (owner != null && owner != account) {
            return fail(BOUND_ELSEWHERE, "this mail address is bound to another user");
        }
        captchas.remove(mail);
        account.bound.put(MAIL_USER_TYPE, mail);
        return ok(null);
    }

    private Map<String, Object> mailLogin(Received r) {
        Map<String, Object> body = r.json();
        String mail = decrypt(r, (String) body.get("mail"));
        if (!captchaMatches(mail, body.get("captcha"))) {
            return fail(WRONG_CAPTCHA, "wrong code for this mail address");
        }
        captchas.remove(mail);
        Account account = find(MAIL_USER_TYPE, mail);
        if (account == null) {
            account = open();
            account.bound.put(MAIL_USER_TYPE, mail);
        }
        return signIn(account);
    }

    private boolean captchaMatches(String mail, Object captcha) {
        return mail != null && captchas.containsKey(mail) && captchas.get(mail).equals(captcha);
    }

    private Account find(int userType, String openId) {
        return accounts.stream().filter(a -> openId.equals(a.bound.get(userType))).findFirst().orElse(null);
    }

    private synchronized Account open() {
        Account account = new Account(String.valueOf(100001 + accounts.size()));
        accounts.add(account);
        return account;
    }

    /**
     * A new access token (a JWT; its signature is random, the back end knows its tokens by its
     * state) and refresh token.
     */
    private Map<String, Object> signIn(Account account) {
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("userId", account.userId);
        claims.put("uuid", account.uuid);
        claims.put("openInfo", Map.of("usertypelist", new ArrayList<>(account.bound.keySet())));
        claims.put("exp", System.currentTimeMillis() / 1000 + 7200);
        // The header names HS256, and a real HS256 token's third part is the HMAC-SHA256 of the
        // first two parts under a shared secret. Here it is 32 random bytes, so a client that
        // checks the signature rejects these tokens. A client that only decodes the payload still
        // reads userId, uuid, openInfo and exp.
        byte[] signature = new byte[32];
        random.nextBytes(signature);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String accessToken = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(signature);
        String refreshToken = UUID.randomUUID().toString();
        sessions.put(accessToken, account);
        refreshTokens.put(refreshToken, new Grant(account, accessToken));
        return ok(Map.of("accessToken", accessToken, "refreshToken", refreshToken));
    }

    /**
     * Decrypts AES-CBC with the game's app key (cut or zero-padded to 32, iv its first 16); null
     * when the text isn't so.
     */
    private static String decrypt(Received r, String text) {
        String appKey = APP_KEYS.get(r.query.getOrDefault("gameId", ""));
        if (appKey == null || text == null) {
            return null;
        }
        String key = appKey.length() > 32 ? appKey.substring(0, 32) : AesCbc.addZeroForNum(appKey, 32);
        return AesCbc.decryptAES(text, key, key.substring(0, 16));
    }

    private static boolean isEmpty(Object value) {
        return value == null || value.toString().isEmpty();
    }

    private static Map<String, Object> fail(String code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    private static Map<String, Object> ok(Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", "0");
        reply.put("message", "success");
        reply.put("result", result);
        return reply;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // apiVersion 2 of the logs ("...;mode=cbc"): key = host cut or zero-padded to 32, iv = the
        // key's first 16.
        String key = null;
        if (!raw.isEmpty() && type != null && type.contains("mode=cbc")) {
            String host = URI.create("http://" + ex.getRequestHeaders().getFirst("Host")).getHost();
            key = host.length() > 32 ? host.substring(0, 32) : AesCbc.addZeroForNum(host, 32);
        }
        String body = key == null ? raw : AesCbc.decryptAES(raw, key, key.substring(0, 16));
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((name, values) -> headers.put(name, values.get(0)));
        Received r = new Received(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), headers,
                body == null ? raw : body);
        received.add(r);

        String end = handlers.keySet().stream().filter(path::endsWith).max(Comparator.comparingInt(String::length)).orElse(null);
        int status = 200;
        String reply;
        if (end == null) {
            status = 404;
            reply = "no endpoint " + path;
        } else if (httpFailures.containsKey(end)) {
            status = httpFailures.get(end);
            reply = "failure set by the test";
        } else {
            try {
                Map<String, Object> answer = handlers.get(end).apply(r);
                String code = codeFailures.get(end);
                if (code != null) {
                    answer.remove("result");
                    answer.put("code", answer.get("code") instanceof Number ? Integer.valueOf(code) : code);
                    answer.put(answer.containsKey("msg") ? "msg" : "message", "failure set by the test");
                }
                reply = GSON.toJson(answer);
            } catch (RuntimeException e) {
                status = 500;
                reply = e.toString();
            }
        }
        String shown = r.toString();
        System.out.println("[backend] " + (shown.length() > 300 ? shown.substring(0, 300) + "..." : shown) + " -> " + status + " " + reply);

        byte[] out = (key != null && status == 200 ? AesCbc.encryptAES(reply, key, key.substring(0, 16)) : reply)
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    // ---- Images: uploads kept with an id, and their review, which the one running it sets ----

    public static final String IMAGE_UPLOAD = "api/bulletin/photo/upload";
    public static final String IMAGE_UPLOAD_BY_ID = "api/bulletin/photo/upload/imageId";
    public static final String IMAGE_STATUS = "api/bulletin/photo/status/single";

    public static final String NO_IMAGE_FILE = "40002";
    public static final String UNKNOWN_IMAGE = "40402";
    /** Review statuses: reviewing until the reviewer passes or rejects the image. */
    public static final int IMAGE_REVIEWING = 0, IMAGE_PASSED = 1;

    /** An uploaded image: its form fields, the file part's name and content (as text), its review status. */
    public static class Image {
        public final String id, path, fileName, file;
        public final Map<String, String> fields;
        public volatile int status = IMAGE_REVIEWING;

        Image(String id, String path, Map<String, String> fields, String fileName, String file) {
            this.id = id;
            this.path = path;
            this.fields = fields;
            this.fileName = fileName;
            this.file = file;
        }
    }

    private final Map<String, Image> images = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger imageIds = new java.util.concurrent.atomic.AtomicInteger(500);

    public Image image(String id) {
        return images.get(id);
    }

    /** The reviewer's verdict on an image, e.g. IMAGE_PASSED. */
    public void reviewImage(String id, int status) {
        images.get(id).status = status;
    }

    /** multipart/form-data: the fields, and the image as the part with a file name; none is an error. */
    private Map<String, Object> imageUpload(Received r) {
        String type = r.headers.entrySet().stream().filter(h -> h.getKey().equalsIgnoreCase("Content-Type"))
                .map(Map.Entry::getValue).findFirst().orElse("");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return fail(BAD_REQUEST, "not multipart/form-data");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        String fileName = null, file = null;
        for (String part : r.body.split("--" + type.substring(at + 9))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
            if (split < 0 || !name.find()) {
                continue;
            }
            String value = part.substring(split + 4, part.length() - 2);
            if (name.group(3) != null) {
                fileName = name.group(3);
                file = value;
            } else {
                fields.put(name.group(1), value);
            }
        }
        if (file == null) {
            return fail(NO_IMAGE_FILE, "no image file in the upload");
        }
        Image image = new Image(String.valueOf(imageIds.incrementAndGet()), r.path, fields, fileName, file);
        images.put(image.id, image);
        return ok(Map.of("imageId", image.id, "url", imageUrl(image)));
    }

    private Map<String, Object> imageStatus(Received r) {
        Image image = images.get(r.query.getOrDefault("imageId", ""));
        if (image == null) {
            return fail(UNKNOWN_IMAGE, "no image " + r.query.get("imageId"));
        }
        return ok(Map.of("imageId", image.id, "status", image.status, "url", imageUrl(image)));
    }

    private static String imageUrl(Image image) {
        return "http://127.0.0.1:" + PORT + "/bulletin/photo/" + image.id + "/" + image.fileName;
    }

    // ---- Orders and payments: the v1 replies {"code": 1, "message"} (1 is success) ----

    public static final String ORDER_ADD = "v2/api/order/add";
    public static final String GOOGLE_CONFIRM = "v2/api/order/googleplayserverconfirm";
    public static final String POINTS_EXCHANGE = "v2/api/order/googleplayexchange";
    public static final String POINTS_STATUS = "v2/api/order/googleplayexchange/getstatus";

    public static final int PAY_BAD_REQUEST = 100501201;
    public static final int PAY_BAD_SIGN = 100501202;
    public static final int PAY_NO_ORDER = 100501205;
    /** Final (the SDK does not retry it): the game's order number already has an order. */
    public static final int PAY_ORDER_NO_USED = 100501211;

    /** The games' pay keys; debug builds sign with the test environment's key instead. */
    private static final Map<String, String> PAY_KEYS = Map.of("1001", "example-pay-key");
    private static final String DEBUG_PAY_KEY = "12345678";

    /** An order the SDK placed; paid once a Google purchase of it is confirmed. */
    public static class Order {
        public final String id, gameId, userId, actorId, productId, orderNo, payNum, currency;
        public volatile String purchaseToken, googleOrderId;

        Order(String id, Map<String, String> q, String productId) {
            this.id = id;
            this.gameId = q.get("gameId");
            this.userId = q.get("userId");
            this.actorId = q.get("actorId");
            this.productId = productId;
            this.orderNo = q.get("OrderNO");
            this.payNum = q.get("PayNum");
            this.currency = q.get("CurrencyType");
        }
    }

    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Play Points exchanges by purchase token: the purchase's Google order id. */
    private final Map<String, String> exchanges = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger orderIds = new java.util.concurrent.atomic.AtomicInteger(90000);

    public Order order(String id) {
        return orders.get(id);
    }

    /** Purchase tokens of the Play Points purchases exchanged. */
    public List<String> exchanges() {
        return new ArrayList<>(exchanges.keySet());
    }

    /** GET: md5 = md5(userId + app key); OrderItem "count*name*productId". */
    private Map<String, Object> orderAdd(Received r) {
        Map<String, String> q = r.query;
        String appKey = APP_KEYS.get(q.getOrDefault("gameId", ""));
        String userId = q.getOrDefault("userId", "");
        if (appKey == null || userId.isEmpty() || !md5(userId + appKey).equals(q.get("md5"))) {
            return v1Fail(PAY_BAD_SIGN, "md5 is not md5(userId + the game's app key)");
        }
        String[] item = q.getOrDefault("OrderItem", "").split("\\*");
        String orderNo = q.getOrDefault("OrderNO", "");
        if (item.length < 2 || orderNo.isEmpty() || q.getOrDefault("PayNum", "").isEmpty()) {
            return v1Fail(PAY_BAD_REQUEST, "OrderItem (count*name*productId), OrderNO and PayNum are required");
        }
        if (orders.values().stream().anyMatch(o -> o.gameId.equals(q.get("gameId")) && o.orderNo.equals(orderNo))) {
            return v1Fail(PAY_ORDER_NO_USED, "the game's order number " + orderNo + " already has an order");
        }
        Order order = new Order(String.valueOf(orderIds.incrementAndGet()), q, item[item.length - 1]);
        orders.put(order.id, order);
        Map<String, Object> reply = v1Ok();
        reply.put("orderid", order.id);
        return reply;
    }

    /**
     * POST JSON: md5 over datasign, ext, gameid, purchasedata, time and the pay key; the purchase's
     * obfuscatedAccountId (Base64 "sdkOrderId*userId*roleId") names a kept order of its product,
     * which ext's orderId must name too. The purchase must be purchased (purchaseState 0), and an
     * order once confirmed takes no other purchase token.
     * The purchase's signature is Play's, which the stand-in does not check.
     */
    private Map<String, Object> googleConfirm(Received r) {
        Map<String, Object> b = r.json();
        String gameId = text(b.get("gameId"));
        String content = String.format("datasign=%s&ext=%s&gameid=%s&purchasedata=%s&time=%s&",
                text(b.get("datasign")), text(b.get("ext")), gameId, text(b.get("purchasedata")), text(b.get("time")));
        if (!signedWithPayKey(gameId, content, text(b.get("md5")))) {
            return v1Fail(PAY_BAD_SIGN, "md5 is not signed with the game's pay key");
        }
        Map<String, Object> purchase = GSON.fromJson(text(b.get("purchasedata")), new TypeToken<Map<String, Object>>() {}.getType());
        String account = text(purchase.get("obfuscatedAccountId"));
        String[] ids = account.isEmpty() ? new String[0] : new String(Base64.getDecoder().decode(account), StandardCharsets.UTF_8).split("\\*");
        Order order = ids.length < 2 ? null : orders.get(ids[0]);
        if (order == null || !order.gameId.equals(gameId) || !order.userId.equals(ids[1])
                || !order.productId.equals(text(purchase.get("productId")))) {
            return v1Fail(PAY_NO_ORDER, "the purchase matches no order");
        }
        Map<String, Object> ext = GSON.fromJson(text(b.get("ext")), new TypeToken<Map<String, Object>>() {}.getType());
        if (ext == null || !order.id.equals(text(ext.get("orderId")))) {
            return v1Fail(PAY_NO_ORDER, "ext's orderId is not the purchase's order");
        }
        // Gson reads JSON numbers as Double.
        if (!Double.valueOf(0).equals(purchase.get("purchaseState"))) {
            return v1Fail(PAY_BAD_REQUEST, "the purchase is not purchased");
        }
        String token = text(purchase.get("purchaseToken"));
        if (order.purchaseToken != null && !order.purchaseToken.equals(token)) {
            return v1Fail(PAY_BAD_REQUEST, "the order was confirmed with another purchase");
        }
        order.purchaseToken = token;
        order.googleOrderId = text(purchase.get("orderId"));
        return v1Ok();
    }

    /** POST JSON: a purchase made outside the game, md5 over datasign, ext, gameid, pid, purchasedata, time and the pay key. */
    private Map<String, Object> pointsExchange(Received r) {
        Map<String, Object> b = r.json();
        String gameId = text(b.get("gameId"));
        String content = String.format("datasign=%s&ext=%s&gameid=%s&pid=%s&purchasedata=%s&time=%s&",
                text(b.get("datasign")), text(b.get("ext")), gameId, text(b.get("PID")), text(b.get("purchasedata")), text(b.get("time")));
        if (!signedWithPayKey(gameId, content, text(b.get("md5")))) {
            return v1Fail(PAY_BAD_SIGN, "md5 is not signed with the game's pay key");
        }
        Map<String, Object> purchase = GSON.fromJson(text(b.get("purchasedata")), new TypeToken<Map<String, Object>>() {}.getType());
        if (!text(purchase.get("obfuscatedAccountId")).isEmpty() || text(purchase.get("purchaseToken")).isEmpty()) {
            return v1Fail(PAY_BAD_REQUEST, "not a purchase made outside the game");
        }
        exchanges.put(text(purchase.get("purchaseToken")), text(purchase.get("orderId")));
        return v1Ok();
    }

    /** GET: md5 = md5("orderid=..&purchasetoken=..&" + pay key); the exchange must be kept. */
    private Map<String, Object> pointsStatus(Received r) {
        String orderId = r.query.getOrDefault("orderId", "");
        String token = r.query.getOrDefault("purchaseToken", "");
        String content = "orderid=" + orderId + "&purchasetoken=" + token + "&";
        boolean signed = md5(content + DEBUG_PAY_KEY).equals(r.query.get("md5"))
                || PAY_KEYS.values().stream().anyMatch(key -> md5(content + key).equals(r.query.get("md5")));
        if (!signed) {
            return v1Fail(PAY_BAD_SIGN, "md5 is not signed with a pay key");
        }
        if (!orderId.equals(exchanges.get(token))) {
            return v1Fail(PAY_NO_ORDER, "no exchange of this purchase");
        }
        return v1Ok();
    }

    private static boolean signedWithPayKey(String gameId, String content, String md5) {
        String payKey = PAY_KEYS.get(gameId);
        return md5.equals(md5(content + DEBUG_PAY_KEY)) || (payKey != null && md5.equals(md5(content + payKey)));
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static Map<String, Object> v1Ok() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 1);
        reply.put("message", "success");
        return reply;
    }

    private static Map<String, Object> v1Fail(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
