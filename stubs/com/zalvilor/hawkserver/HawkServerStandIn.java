// Stand-in for the Hawk ad server (the SDK's backend, by default at http://ad-api.example): a small HTTP
// server on 127.0.0.1 that answers the app config, native ads, default native ads, reports, tracking URLs
// and images from a JSON data file (format in README), and keeps every request it received.
package com.zalvilor.hawkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HawkServerStandIn {
    /** One request as received: method, path, the query and form params, the raw body. */
    public static final class Hit {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Hit(String method, String path, Map<String, String> params, String body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JSONObject data;
    private final List<Hit> received = new CopyOnWriteArrayList<>();

    private HawkServerStandIn(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts on a free port with the data of a file path or, failing that, a class-path resource. */
    public static HawkServerStandIn start(String dataFile) throws IOException, JSONException {
        File file = new File(dataFile);
        InputStream in = file.isFile() ? new FileInputStream(file)
                : HawkServerStandIn.class.getClassLoader().getResourceAsStream(dataFile);
        if (in == null) {
            throw new IOException("no Hawk server data: " + dataFile);
        }
        try (InputStream is = in) {
            return new HawkServerStandIn(new JSONObject(new String(readAll(is), StandardCharsets.UTF_8)));
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The data answered from; a run may change it while the server runs. */
    public JSONObject data() {
        return data;
    }

    public List<Hit> received() {
        return new ArrayList<>(received);
    }

    /** The requests received whose path starts with the given one. */
    public List<Hit> received(String path) {
        List<Hit> hits = new ArrayList<>();
        for (Hit hit : received) {
            if (hit.path.startsWith(path)) {
                hits.add(hit);
            }
        }
        return hits;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        parseForm(body, params);
        String path = ex.getRequestURI().getPath();
        received.add(new Hit(ex.getRequestMethod(), path, params, body));
        try {
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", PNG);
            } else if (path.equals("/config")) {
                answer(ex, lookup("config", params.get("appKey")));
            } else if (path.equals("/native")) {
                answer(ex, lookup("native", params.get("spaceId")));
            } else if (path.equals("/poly/aapi/getad/iaNative")) {
                answer(ex, data.optJSONObject("iaNative"));
            } else if (path.equals("/report")) {
                answer(ex, new JSONObject().put("code", 0));
            } else if (path.startsWith("/track/")) {
                send(ex, 200, "text/plain", new byte[0]);
            } else {
                answer(ex, null);
            }
        } catch (JSONException | InterruptedException e) {
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject lookup(String section, String key) {
        JSONObject map = data.optJSONObject(section);
        return map == null || key == null ? null : map.optJSONObject(key);
    }

    /** An answer object goes out as JSON with its "httpStatus" (default 200) after its "delayMs"; none: 404. */
    private void answer(HttpExchange ex, JSONObject answer) throws IOException, JSONException, InterruptedException {
        if (answer == null) {
            answer = new JSONObject().put("httpStatus", 404).put("code", 1).put("msg", "not found");
        }
        Thread.sleep(answer.optLong("delayMs", 0));
        String json = answer.toString().replace("{server}", baseUrl());
        send(ex, answer.optInt("httpStatus", 200), "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
