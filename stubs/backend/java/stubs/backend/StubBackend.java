// Stand-in for the app's backend (not the real service): a loopback HTTP server for tests and manual runs.
package stubs.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves every path the app builds from AppUtils.changeBaseUrl(baseUrl()): "customer_api/..." and
 * "api/partner/..." under the host root, whichever base the client uses (see Req.normalize).
 * State starts from seed.json: the file named by system property "stub.seed", else
 * stubs/backend/seed.json under the working directory, else the class-path resource
 * /stubs/backend/seed.json.
 */
public final class StubBackend {
    private final HttpServer server;
    private final ExecutorService executor;
    private final Router router;

    private StubBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        router = new Router(seed(), "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", ex -> {
            Router.Resp resp;
            try {
                resp = router.handle(new Req(ex));
            } catch (RuntimeException e) {
                resp = Router.Resp.json(500, Router.obj("message", "Server error: " + e));
            }
            ex.getResponseHeaders().set("Content-Type", resp.type);
            ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(resp.body);
            }
        });
        server.start();
    }

    private static String seed() throws IOException {
        String prop = System.getProperty("stub.seed");
        Path file = Path.of(prop != null ? prop : "stubs/backend/seed.json");
        if (Files.exists(file)) return Files.readString(file, StandardCharsets.UTF_8);
        try (InputStream in = StubBackend.class.getResourceAsStream("/stubs/backend/seed.json")) {
            if (in == null) throw new IOException("seed.json not found (" + file.toAbsolutePath() + ")");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static StubBackend start(int port) {
        try {
            return new StubBackend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last OTP code sent to this phone number (any form: 08..., 628..., +628...), or null. */
    public String lastOtp(String phone) {
        return router.lastOtp(phone);
    }

    /** Blocks a user, as the back office does: the user's sessions then get 401 with user_active false. */
    public void block(String email) {
        router.block(email);
    }

    /** Adds a category to a group, as the back office does. */
    public void addToGroup(int groupId, int categoryId) {
        router.addToGroup(groupId, categoryId);
    }

    /** A copy of a user's stored state (with claimed_vouchers and used_vouchers), or null. */
    public JsonObject user(String email) {
        return router.user(email);
    }

    public static void main(String[] args) throws InterruptedException {
        Router.printOtp = true;
        StubBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub backend listening on " + backend.baseUrl());
        Thread.currentThread().join();
    }
}
