/*
 * Stand-in for the game's back-end server that the SDK's request classes talk to (SDK init,
 * fault notice, notices, reward query, order report, real-name check). A small HTTP server on the
 * loopback address and an ephemeral port; start() points the SDK's server setting (the system
 * property ServerRequest.SERVER_URL_PROPERTY) at it. Every answer is computed from the request
 * and from what was published to the server (crash notices, faults, notices, real-name records).
 */
package com.xiaomi.gamecenter.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.protocol.ServerRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameServer {
    private static final Map<String, JSONObject> CRASH_NOTICES = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> FAULTS = new ConcurrentHashMap<>();
    private static final Map<String, List<JSONObject>> NOTICES = new ConcurrentHashMap<>();
    private static final Set<Long> REAL_NAMES = ConcurrentHashMap.newKeySet();
    private static HttpServer server;
    private static String baseUrl;

    private GameServer() {
    }

    /** Starts the server once and points the SDK's server setting at it; returns the base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", GameServer::handle);
            server.start();
            InetSocketAddress address = server.getAddress();
            baseUrl = "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
        }
        System.setProperty(ServerRequest.SERVER_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** Stops the server; the setting keeps pointing at the closed port (the server is down). */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Publishes a crash notice (status 1 blocks the game) for an app. */
    public static void publishCrashNotice(String appId, String title, String content) {
        CRASH_NOTICES.put(appId, entry("title", title, "content", content, "status", 1));
    }

    /** Publishes a fault notice for an app. */
    public static void publishFault(String appId, String title, String content) {
        FAULTS.put(appId, entry("title", title, "content", content));
    }

    /** Publishes a notice (type 0) for an app; its id is made from the app id and its place. */
    public static void publishNotice(String appId, String title, String content) {
        List<JSONObject> list = NOTICES.computeIfAbsent(appId, k -> new CopyOnWriteArrayList<>());
        list.add(entry("title", title, "content", content, "type", 0, "id", appId + "-" + (list.size() + 1)));
    }

    /** Records that the user with this uid has passed real-name verification. */
    public static void registerRealName(long uid) {
        REAL_NAMES.add(uid);
    }

    /** Forgets everything published (tests start from a clean server). */
    public static void clear() {
        CRASH_NOTICES.clear();
        FAULTS.clear();
        NOTICES.clear();
        REAL_NAMES.clear();
    }

    private static JSONObject entry(Object... keysAndValues) {
        try {
            JSONObject json = new JSONObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] out;
        int status = HttpURLConnection.HTTP_OK;
        try {
            JSONObject answer = answer(exchange.getRequestURI().getPath(), new JSONObject(readBody(exchange.getRequestBody())));
            if (answer == null) {
                status = HttpURLConnection.HTTP_NOT_FOUND;
                out = new byte[0];
            } else {
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = HttpURLConnection.HTTP_BAD_REQUEST;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private static JSONObject answer(String path, JSONObject request) throws JSONException {
        String appId = request.optString("appId");
        boolean knownApp = !appId.isEmpty() && appId.chars().allMatch(Character::isDigit);
        JSONObject answer = new JSONObject();
        switch (path) {
            case "/sdk/init":
                answer.put("code", knownApp ? 200 : 1549).put("appId", appId)
                        .put("packageName", request.optString("packageName"))
                        .put("versionCode", request.optInt("versionCode"));
                if (knownApp && CRASH_NOTICES.containsKey(appId)) {
                    answer.put("crashNotice", CRASH_NOTICES.get(appId));
                }
                return answer;
            case "/fault/notice":
                JSONObject fault = FAULTS.get(appId);
                return fault == null ? answer.put("code", 404) : new JSONObject(fault.toString()).put("code", 0);
            case "/notice/list":
                return answer.put("code", knownApp ? 0 : 1549)
                        .put("notices", new JSONArray(NOTICES.getOrDefault(appId, List.of())));
            case "/reward/query":
                String param = request.optString("param");
                boolean valid = knownApp && !param.isEmpty();
                return answer.put("status", valid ? 200 : 400)
                        .put("result", valid ? appId + ":" + param + "@" + request.optInt("versionCode") : "")
                        .put("errMsg", valid ? "" : "app id and query param are required")
                        .put("oversea", false);
            case "/order/report":
                String order = request.optString("cpOrderId");
                boolean accepted = knownApp && !order.isEmpty() && request.optInt("feeValue") > 0;
                return answer.put("code", accepted ? 200 : 400).put("cpOrderId", order)
                        .put("feeValue", request.optInt("feeValue"));
            case "/verify/id":
                long uid = request.optLong("uid");
                if (request.optString("session").isEmpty()) {
                    return answer.put("errorCode", 401).put("verified", false);
                }
                boolean verified = REAL_NAMES.contains(uid);
                return answer.put("errorCode", verified ? 200 : 407).put("verified", verified)
                        .put("verifyId", verified ? Long.toHexString(uid * 31 + appId.hashCode()) : "");
            default:
                return null;
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString(StandardCharsets.UTF_8.name());
    }
}
