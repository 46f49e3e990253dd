// Stand-in for the gate relay (a Shelly Gen2 relay on the LAN, HTTP RPC, not reachable here): a local JDK HTTP server answering Switch.Set / Switch.GetStatus, remembering each channel's switch state.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Run: java -cp classes server.RelayServer [port] [password] (default 8790, none); point the app at it with the setting
 * kapi_adres = 127.0.0.1:8790 (Settings > Gate relay). Channels 0-3. GET /rpc/Switch.Set?id=N&on=true|false[&toggle_after=s]
 * answers {"was_on":..} and switches the channel (back again after toggle_after seconds); GET /rpc/Switch.GetStatus?id=N answers
 * {"id":N,"output":..}. With a password every call needs HTTP Digest (SHA-256, qop auth) as user "admin", else 401 with the
 * challenge. Unknown id: 500; other paths: 404. Each request URI that got past the password check is kept in {@link #received}.
 */
public final class RelayServer {
    static final String REALM = "shelly-standin", NONCE = Long.toHexString(System.nanoTime());

    public final HttpServer http;
    public final String password;
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final boolean[] output = new boolean[4];
    private final long[] flipAt = new long[4];

    /** Starts on 127.0.0.1:port (0 = any free port); address() tells the kapi_adres value. */
    public RelayServer(int port, String password) throws IOException {
        this.password = password == null ? "" : password;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String address() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** A channel's switch state now. */
    public synchronized boolean output(int id) {
        if (flipAt[id] > 0 && System.currentTimeMillis() >= flipAt[id]) {
            output[id] = !output[id];
            flipAt[id] = 0;
        }
        return output[id];
    }

    private void handle(HttpExchange ex) throws IOException {
        String uri = ex.getRequestURI().toString();
        if (!password.isEmpty() && !authorized(ex.getRequestHeaders().getFirst("Authorization"), uri)) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Digest qop=\"auth\", realm=\"" + REALM + "\", nonce=\"" + NONCE + "\", algorithm=SHA-256");
            send(ex, 401, "");
            return;
        }
        received.add(uri);
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getQuery();
        for (String p : query == null ? new String[0] : query.split("&")) {
            q.put(p.replaceAll("=.*", ""), p.replaceAll("^[^=]*=?", ""));
        }
        String path = ex.getRequestURI().getPath();
        if (!path.equals("/rpc/Switch.Set") && !path.equals("/rpc/Switch.GetStatus")) {
            send(ex, 404, "No handler for " + path);
            return;
        }
        int id = q.getOrDefault("id", "0").matches("[0-3]") ? Integer.parseInt(q.getOrDefault("id", "0")) : -1;
        if (id < 0) {
            send(ex, 500, "{\"code\":-105,\"message\":\"Argument 'id', value " + q.get("id") + " not found!\"}");
            return;
        }
        synchronized (this) {
            boolean was = output(id);
            if (path.endsWith("GetStatus")) {
                send(ex, 200, "{\"id\":" + id + ", \"source\":\"HTTP\", \"output\":" + was + "}");
                return;
            }
            output[id] = "true".equals(q.get("on"));
            flipAt[id] = q.containsKey("toggle_after") ? System.currentTimeMillis() + (long) (Double.parseDouble(q.get("toggle_after")) * 1000) : 0;
            send(ex, 200, "{\"was_on\":" + was + "}");
        }
    }

    private boolean authorized(String header, String uri) {
        if (header == null || !header.startsWith("Digest ")) {
            return false;
        }
        Map<String, String> a = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"?([^\",]*)\"?").matcher(header.substring(7));
        while (m.find()) {
            a.put(m.group(1), m.group(2));
        }
        String ha1 = sha256("admin:" + REALM + ":" + password), ha2 = sha256("GET:" + uri);
        return "admin".equals(a.get("username")) && NONCE.equals(a.get("nonce")) && uri.equals(a.get("uri"))
                && sha256(ha1 + ":" + NONCE + ":" + a.get("nc") + ":" + a.get("cnonce") + ":auth:" + ha2).equals(a.get("response"));
    }

    static String sha256(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        RelayServer s = new RelayServer(args.length > 0 ? Integer.parseInt(args[0]) : 8790, args.length > 1 ? args[1] : "");
        System.out.println("Gate relay stand-in on " + s.address());
    }
}
