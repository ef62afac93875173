/*
 * Stand-in for the course server (not available): an HTTP server on this machine serving the
 * endpoints of api.ApiService from a JSON data file (courses.json beside this file), filtering
 * and paging for real. Run: CourseServer [port] [data file].
 */
package courseserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class CourseServer {
    public static final File DATA_FILE = new File("stubs/courseserver/courses.json");

    private final JsonObject data;
    private HttpServer server;

    public CourseServer(File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Starts on 127.0.0.1 at the port (0: a free one) and returns the base address. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        JsonElement result;
        switch (exchange.getRequestURI().getPath()) {
            case "/course/pay/list":
                result = page(filter(data.getAsJsonArray("payCourses"), q, "courseStatus", "curriculumTypeId", "merchantCode"), q);
                break;
            case "/course/video/list":
                result = page(filter(data.getAsJsonArray("videoCourses"), q, "curriculumTypeId"), q);
                break;
            case "/course/feedback":
                result = data.getAsJsonObject("feedback").get(q.getOrDefault("courseId", ""));
                break;
            case "/course/meeting":
                result = data.getAsJsonObject("meetings").get(q.getOrDefault("courseId", ""));
                break;
            case "/merchant/list":
                result = filter(data.getAsJsonArray("merchants"), q, "studentCode");
                break;
            case "/config":
                result = data.get("config");
                break;
            default:
                result = null;
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", result == null ? 404 : 200);
        body.addProperty("msg", result == null ? "not found" : "success");
        if (result != null) body.add("data", result);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(result == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Rows whose fields equal every given, non-empty parameter. */
    private static JsonArray filter(JsonArray rows, Map<String, String> q, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement row : rows) {
            boolean match = true;
            for (String key : keys) {
                String want = q.get(key);
                JsonElement have = row.getAsJsonObject().get(key);
                if (want != null && !want.isEmpty() && (have == null || !have.getAsString().equals(want))) {
                    match = false;
                }
            }
            if (match) out.add(row);
        }
        return out;
    }

    /** Page pageNum (from 1) of pageSize rows. */
    private static JsonArray page(JsonArray rows, Map<String, String> q) {
        int pageNum = Integer.parseInt(q.getOrDefault("pageNum", "1"));
        int pageSize = Integer.parseInt(q.getOrDefault("pageSize", "10"));
        JsonArray out = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < rows.size() && i < pageNum * pageSize; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    public static void main(String[] args) throws Exception {
        CourseServer server = new CourseServer(args.length > 1 ? new File(args[1]) : DATA_FILE);
        System.out.println("course server at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090));
    }
}
