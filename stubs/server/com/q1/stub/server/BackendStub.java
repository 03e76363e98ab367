// Stand-in for the SDK maker's back end (configuration, server time, event logs): answers on 127.0.0.1 from its own state and each request, and keeps every request it received.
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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * One handler per endpoint, found by the longest end of the request path that matches (hosts end
 * with "/", Router paths have none in front). Replies follow the v2 convention, {"code":"0","message",
 * "result"}; the event logs answer {"code":1,"msg"} as the log server does, AES-CBC with the
 * host-derived key when the request came so.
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

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A request as received; body is decrypted when it came encrypted. */
    public static class Received {
        public final String method, path, body;
        public final Map<String, String> query;

        Received(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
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

    public BackendStub() {
        handle(CONFIG_VERSION, r -> ok(configVersion));
        handle(APP_SETTING, this::appSetting);
        handle(DEVELOPER_VERSION, r -> ok(developerVersion));
        handle(DEVELOPER, r -> ok(new LinkedHashMap<>(developerValues)));
        handle(TEXTS, this::texts);
        handle(SERVER_TIME, r -> ok(System.currentTimeMillis()));
        handle(START_LOG, this::eventLog);
        handle(ACTION_LOG, this::eventLog);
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
        Received r = new Received(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), body == null ? raw : body);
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
                    answer.put("code", answer.get("code") instanceof Number ? (Object) Integer.valueOf(code) : code);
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
}
