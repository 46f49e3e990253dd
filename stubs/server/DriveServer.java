// Stand-in for Google Drive's REST v3 server (not reachable here): a local JDK HTTP server keeping files in memory; folder find/create, list with a q filter, resumable upload, download (alt=media), delete; and OAuth's /revoke.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Run: java -cp classes server.DriveServer [port] (default 8788); point the app at it with
 * -Ddrive.server=http://127.0.0.1:8788 (DriveBackupClient's base address) and
 * -Ddrive.oauth=http://127.0.0.1:8788 (where Disconnect revokes the grant). Every Drive call needs
 * an "Authorization: Bearer ..." header (any token), as the stand-in sign-in hands one out.
 */
public final class DriveServer {

    /** One stored file or folder. */
    public static final class Entry {
        public final String id, name, mimeType, parent, createdTime;
        public byte[] data = new byte[0];

        Entry(String id, String name, String mimeType, String parent) {
            this.id = id;
            this.name = name;
            this.mimeType = mimeType;
            this.parent = parent;
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            this.createdTime = f.format(new Date());
        }
    }

    /** Files by id, in creation order; readable by tests. */
    public final Map<String, Entry> files = new LinkedHashMap<>();
    private final Map<String, Entry> uploads = new LinkedHashMap<>();
    private int nextId = 1;
    public HttpServer http;

    /** Starts on 127.0.0.1:port (0 = any free port); baseUrl() tells where. */
    public static DriveServer start(int port) throws IOException {
        DriveServer s = new DriveServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", exchange -> {
            try {
                s.handle(exchange);
            } catch (Exception e) {
                s.send(exchange, 500, error(500, String.valueOf(e)));
            }
        });
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        if (ex.getRequestURI().getPath().equals("/revoke")) {
            send(ex, 200, "{}"); // the OAuth revoke endpoint (-Ddrive.oauth); tokens are not tracked
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            send(ex, 401, error(401, "Login Required."));
            return;
        }
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String method = ex.getRequestMethod();
        if (path.equals("/upload/drive/v3/files")) {
            if (method.equals("POST")) {
                // Resumable session: the metadata now, the bytes in a PUT to the Location.
                String uploadId = String.valueOf(nextId++);
                // The stored type is always application/octet-stream, whatever mimeType the
                // metadata gives, and only the first parent is kept; Drive takes both from the
                // metadata.
                uploads.put(uploadId, new Entry("f" + uploadId, field(body, "name"), "application/octet-stream", field(body, "parents")));
                ex.getResponseHeaders().set("Location", "http://" + ex.getRequestHeaders().getFirst("Host") + path + "?uploadType=resumable&upload_id=" + uploadId);
                send(ex, 200, "");
            } else {
                Entry e = uploads.remove(q.get("upload_id"));
                if (e == null) {
                    send(ex, 404, error(404, "Upload session not found."));
                    return;
                }
                e.data = body;
                files.put(e.id, e);
                // Answers only the id, where Drive's default answer also has kind, name and
                // mimeType; the metadata POST below does the same.
                send(ex, 200, "{\"id\":\"" + e.id + "\"}");
            }
        } else if (path.equals("/drive/v3/files")) {
            if (method.equals("POST")) {
                Entry e = new Entry("f" + nextId++, field(body, "name"), field(body, "mimeType"), field(body, "parents"));
                files.put(e.id, e);
                send(ex, 200, "{\"id\":\"" + e.id + "\"}");
                return;
            }
            // Only name=, mimeType= and 'id' in parents clauses are read; trashed, not, or, fields
            // and pageSize are ignored, the order is fixed whatever orderBy says, and every match
            // comes in one page without a nextPageToken, unlike Drive.
            String filter = q.getOrDefault("q", "");
            String name = match("name='([^']*)'", filter), mime = match("mimeType='([^']*)'", filter), parent = match("'([^']*)' in parents", filter);
            ArrayList<Entry> found = new ArrayList<>();
            for (Entry e : files.values()) {
                if ((name == null || name.equals(e.name)) && (mime == null || mime.equals(e.mimeType)) && (parent == null || parent.equals(e.parent))) {
                    found.add(0, e); // newest first (orderBy=createdTime desc)
                }
            }
            StringBuilder out = new StringBuilder("{\"files\":[");
            for (Entry e : found) {
                out.append(out.charAt(out.length() - 1) == '[' ? "" : ",").append(meta(e));
            }
            send(ex, 200, out.append("]}").toString());
        } else if (path.startsWith("/drive/v3/files/")) {
            Entry e = files.get(path.substring("/drive/v3/files/".length()));
            if (e == null) {
                send(ex, 404, error(404, "File not found."));
            } else if (method.equals("DELETE")) {
                // Removes only this entry, where Drive deleting a folder also deletes the files
                // under it.
                files.remove(e.id);
                send(ex, 204, "");
            } else if ("media".equals(q.get("alt"))) {
                ex.sendResponseHeaders(200, e.data.length == 0 ? -1 : e.data.length);
                ex.getResponseBody().write(e.data);
                ex.close();
            } else {
                send(ex, 200, meta(e));
            }
        } else {
            send(ex, 404, error(404, "Not found."));
        }
    }

    private static String meta(Entry e) {
        // Folders get a size of 0 here, where Drive gives no size for them.
        return "{\"id\":\"" + e.id + "\",\"name\":\"" + e.name.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"mimeType\":\"" + e.mimeType
                + "\",\"size\":\"" + e.data.length + "\",\"createdTime\":\"" + e.createdTime + "\",\"trashed\":false}";
    }

    private static String error(int code, String message) {
        return "{\"error\":{\"code\":" + code + ",\"message\":\"" + message.replace("\"", "'") + "\"}}";
    }

    /** A string field of the request's JSON metadata (the first element for "parents"). */
    private static String field(byte[] json, String key) {
        String v = match("\"" + key + "\"\\s*:\\s*\\[?\\s*\"((?:[^\"\\\\]|\\\\.)*)\"", new String(json, StandardCharsets.UTF_8));
        return v == null ? "" : v.replace("\\/", "/").replace("\\\"", "\"").replace("\\\\", "\\");
    }

    private static String match(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        if (b.length > 0) {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        DriveServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8788);
        System.out.println("Google Drive stand-in on " + s.baseUrl());
    }
}
