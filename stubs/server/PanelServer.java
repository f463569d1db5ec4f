// Stand-in (stubs/): the IPTV panel server can't be had. A small HTTP server on 127.0.0.1 that
// answers the series-info requests SeriesInfoPresenter sends, from a JSON data file given to it:
//   {"username": "...", "password": "...", "token": "...", "series": {"<series id>": {series info}}}
// GET /player_api.php?username=&password=&action=get_series_info&series_id=  (panel login)
// GET /api/series/info?series_id=  with "Authorization: Bearer <token>"       (onestream token)
// A wrong username/password or token gets 401; an unknown series 404.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class PanelServer {
    private final JsonObject data;
    private final HttpServer server;

    public PanelServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/player_api.php", exchange -> {
            Map<String, String> query = query(exchange);
            boolean loggedIn = text("username").equals(query.get("username")) && text("password").equals(query.get("password"));
            answerSeries(exchange, loggedIn && "get_series_info".equals(query.get("action")), query.get("series_id"));
        });
        server.createContext("/api/series/info", exchange -> answerSeries(exchange,
                ("Bearer " + text("token")).equals(exchange.getRequestHeaders().getFirst("Authorization")), query(exchange).get("series_id")));
        server.start();
    }

    /** The server's address, such as http://127.0.0.1:40123. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String text(String key) {
        return data.has(key) ? data.get(key).getAsString() : "";
    }

    private void answerSeries(HttpExchange exchange, boolean allowed, String seriesId) throws IOException {
        JsonObject series = data.getAsJsonObject("series");
        if (!allowed) {
            send(exchange, 401, "{\"user_info\":{\"auth\":0}}");
        } else if (seriesId == null || !series.has(seriesId)) {
            send(exchange, 404, "{}");
        } else {
            send(exchange, 200, series.get(seriesId).toString());
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
