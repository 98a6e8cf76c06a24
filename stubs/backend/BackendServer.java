// Stand-in for the app's backend server (not available): a small HTTP server on loopback that
// computes its answers from the data files under stubs/backend/data and keeps the user's courses of
// interest (COI) in memory. Sign-in and payment are not rebuilt.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BackendServer {
    private static final Path DATA = Paths.get("stubs/backend/data");
    private final HttpServer server;
    private final List<Integer> coi = new ArrayList<>();

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/coi", this::coi);
        server.createContext("/api/trending", this::trending);
        server.createContext("/api/search", this::search);
        server.createContext("/cart", this::cart);
        server.createContext("/", this::file);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Integer> getCoi() {
        return new ArrayList<>(coi);
    }

    private synchronized void coi(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            coi.clear();
            for (JsonElement id : body(exchange).getAsJsonArray("coi")) {
                coi.add(id.getAsInt());
            }
        }
        JsonArray entries = new JsonArray();
        for (int id : coi) {
            JsonArray entry = new JsonArray();
            entry.add(id);
            entries.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("coi", entries);
        answer(exchange, data);
    }

    private void trending(HttpExchange exchange) throws IOException {
        JsonArray trending = new JsonArray();
        for (JsonElement element : catalogue()) {
            JsonObject exam = element.getAsJsonObject();
            if (exam.get("trending").getAsBoolean()) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"name", "url", "attempted", "image"}) {
                    item.add(key, exam.get(key));
                }
                trending.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("trending_l2s", trending);
        answer(exchange, data);
    }

    private void search(HttpExchange exchange) throws IOException {
        String keyword = body(exchange).get("keyword").getAsString().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement element : catalogue()) {
            JsonObject exam = element.getAsJsonObject();
            if (exam.get("name").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                JsonObject item = new JsonObject();
                item.add("name", exam.get("name"));
                item.add("url", exam.get("url"));
                item.add("image_url", exam.get("image"));
                found.add(item);
            }
        }
        answer(exchange, found);
    }

    private void cart(HttpExchange exchange) throws IOException {
        String page = "<html><body><h2>Cart</h2><p>" + exchange.getRequestURI().getQuery()
                + "</p><p>Payment is not part of this stand-in.</p></body></html>";
        send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        Path file = DATA.resolve(exchange.getRequestURI().getPath().substring(1));
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = file.toString().endsWith(".png") ? "image/png"
                : file.toString().endsWith(".json") ? "application/json" : "text/html";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private static JsonArray catalogue() throws IOException {
        return JsonParser.parseString(Files.readString(DATA.resolve("static/json/exams.json"))).getAsJsonArray();
    }

    private static JsonObject body(HttpExchange exchange) {
        return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private static void answer(HttpExchange exchange, JsonElement data) throws IOException {
        JsonObject result = new JsonObject();
        result.add("data", data);
        JsonObject envelope = new JsonObject();
        envelope.add("result", result);
        send(exchange, 200, "application/json", new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
