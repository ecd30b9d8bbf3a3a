/*
 * Stand-in for the statistics server, on a loopback port. It takes the upload POST, keeps and
 * prints each {"type", "logDetail"} log, and answers with the NetResponseObject envelope: rs 200
 * for a log with a type and a logDetail, an error rs and message for anything else.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatisticsServer {
    public final List<JsonObject> logs = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public StatisticsServer(String path) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/" + path, this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        try (InputStream in = exchange.getRequestBody()) {
            answer = receive(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String receive(String body) {
        JsonObject log;
        try {
            JsonElement parsed = JsonParser.parseString(body);
            log = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return envelope(400, "body is not JSON: " + e.getMessage());
        }
        if (log == null || !log.has("type") || !log.has("logDetail") || !log.get("logDetail").isJsonObject()) {
            return envelope(400, "a log needs a type and a logDetail object");
        }
        logs.add(log);
        System.out.println("statistics server received type " + log.get("type") + ": " + log.get("logDetail"));
        return envelope(200, "");
    }

    private static String envelope(int rs, String error) {
        return new Gson().toJson(Map.of("rs", rs, "error", error, "data", Map.of()));
    }
}
