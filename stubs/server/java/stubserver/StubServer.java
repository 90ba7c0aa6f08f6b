/*
 * Serves every request through one handler on a loopback port chosen at start. The raw path has
 * repeated slashes collapsed and any leading copy of this server's own host:port removed, and its
 * first segment is then taken as the host. Paths under api.epg.example/api/ become a Request and
 * go to StubApi; header names are lower-cased and only each header's first value is kept. Every
 * other path is looked up through StubData as zip, png or text content. A RuntimeException becomes
 * a 500 carrying its text, and an empty reply body is sent with length -1 so that no body follows.
 * start sets ggm.server, and stop clears it only if it still holds this base.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's servers, which none can reach here: the JSON API at https://api.epg.example/api/
 * and the content hosts (TSV lists, the area-broadcast zip, pages and images). It listens on 127.0.0.1
 * and answers at /&lt;host&gt;/&lt;path&gt;, the form app.util.LinkUtil.toServer gives a url when the system
 * property ggm.server names this server. Answers are computed from the files under stubserver/ on the
 * class path (stubs/server/data) and from what was sent; users, favourites and the like live in memory.
 */
public final class StubServer {

    public static final String PROPERTY = "ggm.server";
    static final String API_HOST = "api.epg.example";

    /** A request to the API, its path taken after /api.epg.example/api/. */
    static final class Request {
        final String method, path;
        final Map<String, List<String>> query;
        final Map<String, String> headers = new LinkedHashMap<>();
        final byte[] body;

        Request(String method, String path, String rawQuery, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = params(rawQuery);
            this.body = body;
        }

        String q(String key) {
            List<String> values = query.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> qs(String key) {
            return query.getOrDefault(key, new ArrayList<>());
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        JsonObject json() {
            JsonElement e = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        Map<String, List<String>> form() {
            return params(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** An answer: status, content type and bytes (none for an empty body). */
    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final HttpServer http;
    private final String base;
    final StubData data;
    final StubApi api;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        data = new StubData(LocalDateTime.now(StubData.JST));
        api = new StubApi(data, base);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free port and points the app at it (system property ggm.server). */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer(0);
        System.setProperty(PROPERTY, server.base);
        return server;
    }

    /** The server's address, e.g. http://127.0.0.1:43210. */
    public String base() {
        return base;
    }

    /** Stops the server and clears the setting when it still names this server. */
    public void stop() {
        http.stop(0);
        if (base.equals(System.getProperty(PROPERTY))) {
            System.clearProperty(PROPERTY);
        }
    }

    /** Runs the server alone until the process is ended: prints its address. */
    public static void main(String[] args) throws IOException {
        System.out.println(PROPERTY + "=" + start().base());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/");
            String self = "/" + base.substring("http://".length()) + "/";
            if (path.startsWith(self)) {
                // a url this server gave out, forced to https by LinkUtil.toHttps and rewritten by toServer
                path = path.substring(self.length() - 1);
            }
            String[] hostAndPath = path.substring(1).split("/", 2);
            String rest = hostAndPath.length > 1 ? hostAndPath[1] : "";
            if (hostAndPath[0].equals(API_HOST) && rest.startsWith("api/")) {
                Request request = new Request(exchange.getRequestMethod(), URLDecoder.decode(rest.substring(4), "UTF-8"),
                        exchange.getRequestURI().getRawQuery(), exchange.getRequestBody().readAllBytes());
                exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
                reply = api.handle(request);
            } else {
                reply = content(hostAndPath[0], URLDecoder.decode(rest, "UTF-8"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        if (reply.type != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
        }
        byte[] bytes = reply.bytes == null ? new byte[0] : reply.bytes;
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply content(String host, String path) {
        String hostPath = host + "/" + path;
        if (path.contains("..")) {
            return new Reply(400, null, null);
        }
        if (hostPath.endsWith(".zip")) {
            byte[] zip = data.zip(hostPath.substring(0, hostPath.length() - ".zip".length()));
            return zip == null ? new Reply(404, null, null) : new Reply(200, "application/zip", zip);
        }
        if (host.equals("img.epg.example") && path.endsWith(".png")) {
            // pictures and logos: one plain placeholder
            return new Reply(200, "image/png", StubData.resource("content/img.epg.example/placeholder.png"));
        }
        byte[] bytes = data.content(hostPath, base);
        if (bytes == null) {
            return new Reply(404, null, null);
        }
        if (path.endsWith(".tsv") && path.startsWith("other_menu")) {
            // the app decodes the other-menu list as MS932
            Charset ms932 = Charset.forName("MS932");
            return new Reply(200, "text/tab-separated-values; charset=Shift_JIS", new String(bytes, StandardCharsets.UTF_8).getBytes(ms932));
        }
        return new Reply(200, path.endsWith(".html") ? "text/html; charset=utf-8" : "text/tab-separated-values; charset=utf-8", bytes);
    }

    static Map<String, List<String>> params(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            try {
                out.computeIfAbsent(URLDecoder.decode(kv[0], "UTF-8"), k -> new ArrayList<>())
                        .add(kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }
}
