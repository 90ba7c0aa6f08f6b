/*
 * Gives the tests one fake endpoint. The constructor binds to a free port, handles every path,
 * starts the server and only then publishes its address. close clears that address before
 * stopping. Each request is read in full, queued as a string and answered with the current status
 * and body, which a test may change between requests. Tests take requests in arrival order through
 * next, which waits and fails if none arrives.
 */
package ad.playback.core;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * An HTTP server on 127.0.0.1 (a free port) that records each request as "METHOD /path?query body"
 * and answers with status and body; ggm.server points the SDK's requests at it while it runs.
 */
public final class LocalServer implements AutoCloseable {

    /**
     * Filled by the server's handler thread and drained by test threads, so it is a thread-safe
     * blocking queue.
     */
    public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    /**
     * Volatile because a test writes status and body while the handler thread reads them.
     */
    public volatile int status = 200;
    public volatile String body = "";
    private final HttpServer server;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream stream = exchange.getRequestBody()) {
                stream.transferTo(in);
            }
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + in.toString(StandardCharsets.UTF_8));
            byte[] answer = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows, so an empty body sends no
            // content. Otherwise the exact byte count is declared.
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty("ggm.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public String next() throws InterruptedException {
        // Waits up to two minutes. A timeout's null becomes an assertion failure, so callers never
        // get a null request.
        String request = requests.poll(2, TimeUnit.MINUTES);
        if (request == null) {
            throw new AssertionError("no request arrived");
        }
        return request;
    }

    @Override
    public void close() {
        System.clearProperty("ggm.server");
        // A delay of 0 stops the server at once, without waiting for exchanges still in progress.
        server.stop(0);
    }
}
