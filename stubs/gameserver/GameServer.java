// Stand-in for the game server (and its cloud config host): a small in-memory HTTP server for the app's
// Api/CPApi/UserBankApi paths, plus a STOMP-over-WebSocket chat (ChatServer). Not the real server.
package gameserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GameServer {
    /** A handler answers a request with an object (String = plain text, byte[] = image, else JSON). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** An error answer: {"code": ..., "msg": ...} with an HTTP status. */
    public static class ApiError extends RuntimeException {
        final int status;
        final String code;

        public ApiError(int status, String code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    /** The AES key and IV of the config file, the same bytes the app reads it with (AesUtils). */
    private static final byte[] CONFIG_KEY = "KEY_PLACEHOLDER!".getBytes(StandardCharsets.US_ASCII);

    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    final State state = new State();
    final ChatServer chat;
    SportRoutes sport;

    private GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.createContext("/", this::serve);
        chat = new ChatServer(state, 0);
        Routes.register(this);
    }

    public static GameServer start(int port) throws IOException {
        GameServer server = new GameServer(port);
        server.http.start();
        server.chat.startAndWait();
        server.state.baseUrl = server.getUrl();
        server.state.chatUrl = "http://127.0.0.1:" + server.chat.getPort();
        return server;
    }

    public void stop() {
        http.stop(0);
        try {
            chat.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The cloud config's show mode: the app opens its show pages when show is 1 and its channel contains this one. */
    public void setShow(int show, String channel) {
        state.show = show;
        state.showChannel = channel;
    }

    /** Puts the site under maintenance until the given time (shown on its maintenance page), or takes it out with null. */
    public void setMaintenance(String until) {
        state.maintenanceTime = until;
        state.maintenance = until != null;
    }

    /** The kind of red envelope activity that the site runs: "1" one draw a day, "0" the week's tiers by recharge. */
    public void setRedEnvelopeType(String type) {
        state.redEnvelopeType = type;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        GameServer server = start(port);
        System.out.println("Game server stand-in on " + server.getUrl() + " (chat on " + server.state.chatUrl + ")");
    }

    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The line config that ConfigLoader reads: its lines point back at this server. */
    String config() throws Exception {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("domain", getUrl());
        config.put("show", state.show);
        config.put("channel", state.showChannel);
        config.put("version", 1);
        config.put("versionName", "1.0");
        config.put("description", "");
        config.put("forcedUpdate", 0);
        Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CONFIG_KEY, "AES"), new IvParameterSpec(CONFIG_KEY));
        return Base64.getEncoder().encodeToString(cipher.doFinal(GSON.toJson(config).getBytes(StandardCharsets.UTF_8)));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Object result;
        int status = 200;
        try {
            Req req = new Req(ex, state);
            Handler handler = routes.get(path);
            if (state.maintenance && (path.equals("/") || path.startsWith("/api/"))) {
                // the site's maintenance page answers the site and its API; the files and the config stay up
                status = path.equals("/") ? 200 : 503;
                handler = r -> "<html><head><title>网站维护中</title></head><body><p class=\"serve_time\">" + state.maintenanceTime + "</p></body></html>";
            }
            if (handler == null && path.startsWith("/config/")) {
                handler = r -> config();
            }
            if (handler == null) {
                throw new ApiError(404, "api404", "no such path: " + path);
            }
            result = handler.handle(req);
            if (req.setCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", req.setCookie);
            }
        } catch (ApiError e) {
            status = e.status;
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", e.code);
            body.put("msg", e.getMessage());
            result = body;
        } catch (Exception e) {
            status = 500;
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", "SERVER_ERROR");
            body.put("msg", String.valueOf(e));
            result = body;
        }
        byte[] bytes;
        if (result instanceof byte[]) {
            bytes = (byte[]) result;
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else if (result instanceof String) {
            bytes = ((String) result).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", (((String) result).startsWith("<html>") ? "text/html" : "text/plain") + "; charset=utf-8");
        } else {
            bytes = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request: its query, form or JSON body, and the session its cookie names. */
    public static class Req {
        final Map<String, String> params = new HashMap<>();
        JsonElement json;
        /** the body as it came (a multipart upload is read from it) */
        final byte[] body;
        final String cookie;
        final State state;
        String setCookie;

        Req(HttpExchange ex, State state) throws IOException {
            this.state = state;
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            body = readAll(ex.getRequestBody());
            if (body.length > 0 && type != null && type.contains("json")) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0 && type != null && type.contains("x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
            String c = ex.getRequestHeaders().getFirst("Cookie");
            cookie = c == null ? "" : c;
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                params.merge(k, v, (a, b) -> a + "," + b);   // a list field comes as the key repeated
            }
        }

        String str(String name) {
            if (params.containsKey(name)) return params.get(name);
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)) {
                JsonElement e = json.getAsJsonObject().get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        String str(String name, String def) {
            String v = str(name);
            return v == null || v.isEmpty() ? def : v;
        }

        int num(String name, int def) {
            String v = str(name);
            try {
                return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double dbl(String name) {
            String v = str(name);
            try {
                return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "PARAM_ERROR", "金额格式不正确");
            }
        }

        String need(String name) {
            String v = str(name);
            if (v == null || v.trim().isEmpty()) throw new ApiError(400, "PARAM_ERROR", "缺少参数: " + name);
            return v.trim();
        }

        String cookieValue(String name) {
            for (String part : cookie.split(";")) {
                String p = part.trim();
                if (p.startsWith(name + "=")) return p.substring(name.length() + 1);
            }
            return null;
        }

        /** The logged-in account, or the token error that makes the app log out. */
        State.Account user() {
            State.Account a = userOrNull();
            if (a == null) throw new ApiError(401, "UC/TOKEN_INVALID", "登录已失效，请重新登录");
            return a;
        }

        State.Account userOrNull() {
            String token = cookieValue("token");
            return token == null ? null : state.sessions.get(token);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
