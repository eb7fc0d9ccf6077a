// Stand-in for the school portal's API, on 127.0.0.1: GET /api/v1/splashscreen?school_id=N answers
// with <data>/schools/N.json, "{portal}" in it made this server's URL, or with another message
// than "success" when there is none; GET /storage/F serves <data>/storage/F.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SchoolPortal {
    private final HttpServer server;

    public SchoolPortal(int port, Path data) throws IOException {
        String url = "http://127.0.0.1:" + port;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/v1/splashscreen", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            Path school = data.resolve("schools/" + query.replaceAll(".*school_id=([^&]*).*", "$1") + ".json");
            String body = Files.isRegularFile(school)
                    ? "{\"message\":\"success\",\"data\":" + new String(Files.readAllBytes(school), StandardCharsets.UTF_8).replace("{portal}", url) + "}"
                    : "{\"message\":\"sekolah tidak ditemukan\",\"data\":[]}";
            send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/storage/", exchange -> {
            Path file = data.resolve(exchange.getRequestURI().getPath().substring(1));
            if (Files.isRegularFile(file))
                send(exchange, 200, Files.readAllBytes(file));
            else
                send(exchange, 404, new byte[0]);
        });
        server.start();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("portal.port", 8137);
        new SchoolPortal(port, Paths.get("stubs/portal"));
        System.out.println("School portal on http://127.0.0.1:" + port + "/");
    }
}
