package contactservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the contact service that ContactActivity posts to (the real one can't be had here).
 * It takes POST /service.svc/SendMessage with a JSON object over HTTPS, appends it as one line to
 * an outbox file and answers with a JSON object made from what it stored.
 *
 * Run: java stubs/contact-service/contactservice/ContactService.java [port] [outbox file]
 * The app reaches it through the JVM's https.proxyHost / https.proxyPort settings: the port takes
 * the proxy's CONNECT and tunnels it to the HTTPS server. The server's certificate, for
 * contact-service.example, is made by keytool at start into the trust store file it prints; the
 * app's JVM trusts it with javax.net.ssl.trustStore (password: contact).
 */
public final class ContactService {
    private static final char[] PASSWORD = "contact".toCharArray();
    private final HttpsServer server;
    private final ServerSocket proxy;
    private final Path trustStore;
    private final Path outbox;
    private int stored;

    private ContactService(int port, Path outbox) throws IOException, GeneralSecurityException, InterruptedException {
        this.outbox = outbox;
        trustStore = Files.createTempFile("contact-service", ".p12");
        Files.delete(trustStore);
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "contact-service", "-keyalg", "RSA", "-validity", "30",
                "-dname", "CN=contact-service.example", "-ext", "SAN=dns:contact-service.example",
                "-storetype", "PKCS12", "-keystore", trustStore.toString(), "-storepass", new String(PASSWORD))
                .inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool could not make the certificate");
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore(), PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/service.svc/SendMessage", this::handle);
        server.start();
        proxy = new ServerSocket(port, 50, server.getAddress().getAddress());
        Thread accept = new Thread(this::tunnel, "contact-service-proxy");
        accept.setDaemon(true);
        accept.start();
    }

    public static ContactService start(int port, Path outbox) throws IOException, GeneralSecurityException, InterruptedException {
        return new ContactService(port, outbox);
    }

    public int port() {
        return proxy.getLocalPort();
    }

    public Path trustStore() {
        return trustStore;
    }

    /** An SSL context that trusts this service's certificate. */
    public SSLContext clientContext() throws IOException, GeneralSecurityException {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        return tls;
    }

    public void stop() throws IOException {
        proxy.close();
        server.stop(0);
        Files.deleteIfExists(trustStore);
    }

    private KeyStore keyStore() throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(trustStore)) {
            store.load(in, PASSWORD);
        }
        return store;
    }

    /** Takes each CONNECT, answers it and then copies bytes both ways between the client and the HTTPS server. */
    private void tunnel() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                InputStream in = client.getInputStream();
                for (int last = 0, c; last != 0x0d0a0d0a && (c = in.read()) >= 0; ) {
                    last = (last << 8) | c;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Socket target = new Socket(server.getAddress().getAddress(), server.getAddress().getPort());
                copy(in, target.getOutputStream(), target);
                copy(target.getInputStream(), client.getOutputStream(), client);
            } catch (IOException closed) {
                // the proxy socket was closed by stop(), or one client went away
            }
        }
    }

    private static void copy(InputStream from, OutputStream to, Socket toSocket) {
        Thread copier = new Thread(() -> {
            try (Socket closing = toSocket) {
                from.transferTo(to);
            } catch (IOException gone) {
                // one side closed the connection
            }
        }, "contact-service-tunnel");
        copier.setDaemon(true);
        copier.start();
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

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path outbox = Paths.get(args.length > 1 ? args[1] : "outbox.jsonl");
        ContactService service = start(port, outbox);
        System.out.println("Contact service on localhost:" + service.port() + ", outbox " + outbox.toAbsolutePath()
                + ", trust store " + service.trustStore());
    }
}
