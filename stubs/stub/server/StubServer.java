// Stand-in for the outside servers the app talks to: one small HTTP server on 127.0.0.1, state in
// memory, answering from the request it gets. Handlers are registered by path prefix (the longest
// matching prefix wins); the API methods host is registered at start (ApiMethods, under "/method/"
// plus its sign-in and config pages). Start: StubServer.start(port) (0 = a free port), or
// StubServer.shared(), which also sets the settings that point the app's clients here
// ("api.base.url", "stub.server.url" and "cloud.api.url" system properties).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {
    /** Answers the requests under one path prefix. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** What a handler sees of a request. */
    public static final class Request {
        public final String method;
        public final String path;
        /** Query and form fields (a form field wins over a query field of the same name). */
        public final Map<String, String> params;
        /** Header names in lower case. */
        public final Map<String, String> headers;
        public final byte[] body;
        /** The query as sent, still encoded (signed requests hash it). */
        public String rawQuery;

        Request(String method, String path, Map<String, String> params, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body read as JSON into the given type. */
        public <T> T json(Class<T> type) {
            return GSON.fromJson(bodyText(), type);
        }
    }

    /** A handler's answer. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** A JSON answer (maps, lists, strings, numbers, booleans, or any object Gson can write). */
        public static Response json(int status, Object value) {
            return new Response(status, "application/json; charset=utf-8",
                    GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Response json(Object value) {
            return json(200, value);
        }

        public static Response text(int status, String contentType, String text) {
            return new Response(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response notFound(String path) {
            return json(404, Collections.singletonMap("error", "no handler for " + path));
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static volatile StubServer shared;

    private final HttpServer server;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** Requests seen, "METHOD path", oldest first. */
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    /** The API methods host, so tests and other handlers can reach its state. */
    public final ApiMethods api;
    /** The bundled SDK's backend (games.my.mrgs). */
    public final MrgsBackend mrgs = new MrgsBackend();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        api = new ApiMethods();
        api.registerOn(this);
        mrgs.registerOn(this);
        server.start();
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /**
     * The one server of this process, started on first use on the port of the "stub.server.port"
     * property (default: any free port); points the app's settings at it on each call (the settings are
     * process-wide, while each test sandbox holds a server of its own).
     */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = start(Integer.getInteger("stub.server.port", 0));
        }
        shared.pointSettingsHere();
        return shared;
    }

    /** Sets the system properties that the clients read to reach this server. */
    public void pointSettingsHere() {
        System.setProperty("api.base.url", baseUrl());
        System.setProperty("stub.server.url", baseUrl());
        System.setProperty("cloud.api.url", baseUrl() + "/");
        System.setProperty("mrgs.server.url", baseUrl());
    }

    /** e.g. "http://127.0.0.1:40123" (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Registers a handler for all paths that start with the prefix (e.g. "/api/v1/"). */
    public StubServer register(String pathPrefix, Handler handler) {
        handlers.put(pathPrefix, handler);
        return this;
    }

    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void stop() {
        server.stop(0);
        synchronized (StubServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = read(exchange);
            log.add(request.method + " " + request.path);
            Handler handler = find(request.path);
            response = handler == null ? Response.notFound(request.path) : handler.handle(request);
            if (response == null) {
                response = Response.notFound(request.path);
            }
        } catch (Exception e) {
            response = Response.json(500, Collections.singletonMap("error", String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private Handler find(String path) {
        String best = null;
        for (String prefix : handlers.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : handlers.get(best);
    }

    private static Request read(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            body = out.toByteArray();
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
            headers.put(entry.getKey().toLowerCase(java.util.Locale.ROOT), entry.getValue().get(0));
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), params, headers, body);
        request.rawQuery = exchange.getRequestURI().getRawQuery();
        return request;
    }

    /** Reads "a=1&b=2" into the map. */
    public static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
