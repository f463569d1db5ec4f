// Stand-in (stubs/): the stalker portal can't be had. A small HTTP server on 127.0.0.1 that keeps
// each MAC address's series favourites, as StalkerPresenter asks:
//   GET /portal.php?type=series&action=set_fav|del_fav&video_id=<id>  -> {"js":true}
//   GET /portal.php?type=series&action=get_fav_ids                     -> {"js":["<id>", ...]}
// with "Authorization: Bearer <token>" and the cookie "mac=<MAC>". A token it was not given gets
// 401, an unknown action 400.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PortalServer {
    private final List<String> tokens;
    private final Map<String, List<String>> favourites = new ConcurrentHashMap<>();
    private final HttpServer server;

    public PortalServer(String... validTokens) throws IOException {
        tokens = Arrays.asList(validTokens);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/portal.php", exchange -> {
            String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            if (!auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
                PanelServer.send(exchange, 401, "{\"js\":false}");
                return;
            }
            Map<String, String> query = PanelServer.query(exchange);
            List<String> list = favourites.computeIfAbsent(mac(exchange.getRequestHeaders().getFirst("Cookie")),
                    key -> Collections.synchronizedList(new ArrayList<>()));
            String id = query.get("video_id");
            String action = String.valueOf(query.get("action"));
            if (action.equals("set_fav") && id != null) {
                if (!list.contains(id)) {
                    list.add(id);
                }
                PanelServer.send(exchange, 200, "{\"js\":true}");
            } else if (action.equals("del_fav") && id != null) {
                list.remove(id);
                PanelServer.send(exchange, 200, "{\"js\":true}");
            } else if (action.equals("get_fav_ids")) {
                PanelServer.send(exchange, 200, "{\"js\":" + new Gson().toJson(list) + "}");
            } else {
                PanelServer.send(exchange, 400, "{\"js\":false}");
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The series favourites kept for a MAC address. */
    public List<String> getFavourites(String mac) {
        return new ArrayList<>(favourites.getOrDefault(mac, Collections.emptyList()));
    }

    public void stop() {
        server.stop(0);
    }

    private static String mac(String cookie) {
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv[0].equals("mac") && kv.length > 1) {
                    return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }
}
