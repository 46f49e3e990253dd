// Stand-in for the app's own hosts (not reachable): updates.example (version.json + APK files from a folder) and app.example (POST /api/geribildirim feedback), a local JDK HTTP server.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Run: java -cp classes:android-all.jar (org.json) server.AppServer [port] [folder] (default 8789, "."); point the app at it with
 * -Dupdate.server=http://127.0.0.1:8789 and -Dfeedback.server=http://127.0.0.1:8789.
 * GET /software/guvenlik_mobil/guncelleme/NAME serves folder/NAME (version.json, the APK), 404 if absent.
 * POST /api/geribildirim takes the feedback JSON: 400 for bad JSON, a message under 5 characters or an unknown type,
 * 429 for a 6th message from one device within a minute, else 200 {"ok":true,"id":n}; accepted ones are kept in {@link #feedback}.
 */
public final class AppServer {
    public static final String UPDATE_PATH = "/software/guvenlik_mobil/guncelleme/";

    public final HttpServer http;
    public final File folder;
    public final List<JSONObject> feedback = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, List<Long>> sent = new HashMap<>();

    /** Starts on 127.0.0.1:port (0 = any free port); base() tells the address. */
    public AppServer(int port, File folder) throws IOException {
        this.folder = folder;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(UPDATE_PATH, this::file);
        http.createContext("/api/geribildirim", this::feedback);
        http.start();
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(UPDATE_PATH.length());
        File f = new File(folder, name);
        if (!"GET".equals(ex.getRequestMethod()) || name.isEmpty() || name.contains("/") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "{\"error\":\"not found\"}");
            return;
        }
        byte[] body = Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json; charset=utf-8" : "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private void feedback(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "{\"error\":\"POST only\"}");
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (Exception e) {
            send(ex, 400, "{\"error\":\"invalid JSON\"}");
            return;
        }
        String message = json.optString("message", "").trim();
        String type = json.optString("type", "diger");
        if (message.length() < 5 || message.length() > 5000 || !List.of("fikir", "hata", "diger").contains(type)) {
            send(ex, 400, "{\"error\":\"message\"}");
            return;
        }
        long now = System.currentTimeMillis();
        synchronized (sent) {
            List<Long> times = sent.computeIfAbsent(json.optString("device", ""), k -> new ArrayList<>());
            times.removeIf(t -> now - t > 60000);
            if (times.size() >= 5) {
                send(ex, 429, "{\"error\":\"too many\"}");
                return;
            }
            times.add(now);
        }
        feedback.add(json);
        send(ex, 200, "{\"ok\":true,\"id\":" + feedback.size() + "}");
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        AppServer s = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8789, new File(args.length > 1 ? args[1] : "."));
        System.out.println("Update/feedback stand-in on " + s.base() + " serving " + s.folder.getAbsolutePath());
    }
}
