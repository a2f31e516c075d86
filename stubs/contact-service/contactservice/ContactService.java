package contactservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

/**
 * Stand-in for the contact service that ContactActivity posts to (the real one can't be had here).
 * It takes POST /service.svc/SendMessage with a JSON object, appends it as one line to an outbox
 * file and answers with a JSON object made from what it stored.
 *
 * Run: java stubs/contact-service/contactservice/ContactService.java [port] [outbox file]
 * The app reaches it through the JVM's http.proxyHost / http.proxyPort settings.
 */
public final class ContactService {
    private final HttpServer server;
    private final Path outbox;
    private int stored;

    private ContactService(int port, Path outbox) throws IOException {
        this.outbox = outbox;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/service.svc/SendMessage", this::handle);
        server.start();
    }

    public static ContactService start(int port, Path outbox) throws IOException {
        return new ContactService(port, outbox);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody()).trim().replace('\n', ' ').replace('\r', ' ');
        if (!exchange.getRequestMethod().equals("POST") || !body.startsWith("{") || !body.endsWith("}")) {
            answer(exchange, 400, "{\"Error\":\"a POST with a JSON object is expected\"}");
            return;
        }
        Files.write(outbox, (body + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        stored++;
        answer(exchange, 200, "{\"Stored\":" + stored + ",\"Message\":" + body + "}");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path outbox = Paths.get(args.length > 1 ? args[1] : "outbox.jsonl");
        ContactService service = start(port, outbox);
        System.out.println("Contact service on localhost:" + service.port() + ", outbox " + outbox.toAbsolutePath());
    }
}
