// Stand-in for the license server (not available): a local JDK HTTP server that refuses every request with 403 {"error":"refused"}.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Run: java -cp classes server.LicenseServer [port] (default 8787, what LicenseClient uses unless -Dlicense.server=... is set). */
public final class LicenseServer {
    /** The paths of the requests it got (e.g. "/check"), for runs that want to see a check arrive. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /** Starts on 127.0.0.1:port (0 = any free port); getAddress().getPort() tells which. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            requests.add(exchange.getRequestURI().getPath());
            byte[] body = "{\"error\":\"refused\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(403, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("License server stand-in (always refuses) on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
