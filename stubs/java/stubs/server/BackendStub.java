// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers every path with
// JSON given by the run, wrapped in the app's response envelope, and logs every request.
package stubs.server;

import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vallevan.baselib.http.utils.ApiConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers each request path with the JSON the run gives for it. The rule: what the run gives is
 * the envelope's data value, and the server wraps it as
 * {"code": success code, "message": "success", "time": server time, "data": value}, the success
 * code being the app's own (ApiConfig.getSucceedCode()) and the time the current one as
 * "yyyy-MM-dd HH:mm:ss". A value comes from put(path, json), else from the data folder,
 * file {@code <dir>/<path>.json} (e.g. vip/login/login.json for /vip/login/login), read on each
 * request. A path with no value answers success with "data": null. fail(path, code, message)
 * makes a path answer an error envelope instead. The query is not part of the path.
 */
public class BackendStub {

    /**
     * One request as received.
     */
    public static final class Request {
        public final String method;
        /** Path without the leading "/", e.g. "vip/login/login". */
        public final String path;
        /** Raw query string, or null. */
        public final String query;
        /** Request body as UTF-8 text ("" when empty). */
        public final String body;
        /** First value of each header, names in lower case. */
        public final Map<String, String> headers;

        Request(String method, String path, String query, String body, Map<String, String> headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
        }

        @Override
        public String toString() {
            return method + " /" + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final Path dataDir;
    private final Map<String, String> data = new ConcurrentHashMap<>();
    private final Map<String, String> failures = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private boolean echo;

    /**
     * @param dataDir folder of data files, or null for values set in code only
     */
    public BackendStub(Path dataDir) {
        this.dataDir = dataDir;
    }

    public BackendStub() {
        this(null);
    }

    /**
     * Starts on a free port.
     */
    public BackendStub start() throws IOException {
        return start(0);
    }

    public BackendStub start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Base URL to give the app, ending in "/", e.g. "http://127.0.0.1:40123/".
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Sets the data value (JSON text) that path answers with; a leading "/" is optional.
     */
    public BackendStub put(String path, String json) {
        data.put(key(path), json);
        return this;
    }

    /**
     * Makes path answer {"code": code, "message": message, "data": null}.
     */
    public BackendStub fail(String path, int code, String message) {
        failures.put(key(path), "{\"code\":" + code + ",\"message\":" + (message == null ? "null" : new JsonPrimitive(message)) + ",\"data\":null}");
        return this;
    }

    /**
     * Forgets every value and failure set in code (the data folder stays).
     */
    public void reset() {
        data.clear();
        failures.clear();
    }

    /**
     * Every request so far, oldest first.
     */
    public List<Request> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /**
     * The requests so far to one path.
     */
    public List<Request> requests(String path) {
        List<Request> list = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.equals(key(path))) {
                list.add(request);
            }
        }
        return list;
    }

    public void clearRequests() {
        requests.clear();
    }

    /**
     * Prints each request to stdout as it arrives (for manual runs).
     */
    public BackendStub echo(boolean echo) {
        this.echo = echo;
        return this;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = key(exchange.getRequestURI().getRawPath());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> headers = new HashMap<>();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.isEmpty() ? "" : values.get(0)));
            Request request = new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), body, headers);
            requests.add(request);
            if (echo) {
                System.out.println("[backend] " + request);
            }
            String answer = failures.get(path);
            if (answer == null) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
                answer = "{\"code\":" + ApiConfig.getSucceedCode() + ",\"message\":\"success\",\"time\":\"" + time + "\",\"data\":" + value(path) + "}";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private String value(String path) throws IOException {
        String json = data.get(path);
        if (json == null && dataDir != null && !path.contains("..")) {
            Path file = dataDir.resolve(path + ".json");
            if (Files.isRegularFile(file)) {
                json = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
            }
        }
        return json == null || json.isEmpty() ? "null" : json;
    }

    private static String key(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }


    /**
     * Manual run: {@code BackendStub [port [dataDir]]}, defaults 8089 and stubs/data. Runs until
     * the process is stopped and prints each request.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        BackendStub stub = new BackendStub(dir).echo(true).start(port);
        System.out.println("Backend stand-in at " + stub.url() + " serving " + dir.toAbsolutePath());
    }
}
