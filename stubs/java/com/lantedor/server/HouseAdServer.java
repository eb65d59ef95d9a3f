package com.lantedor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SDK's own house-ad server: serves the inventory of a JSON file by format and
 * count, the images beside that file, and counts each impression and click report. It listens on
 * this machine's loopback at the port that the SDK's house_ad_server setting names by default.
 *
 * GET /ads?type=T&amp;count=N, /impression?id=I, /click?id=I answer {"error":0,...}; other paths
 * are files under the inventory's folder. Run it with: mvn compile exec:java
 */
public class HouseAdServer {

    public static final int PORT = 8089;

    private final HttpServer server;
    private final JSONArray items;
    private final File folder;
    private final Map<Integer, Integer> impressions = new HashMap<>();
    private final Map<Integer, Integer> clicks = new HashMap<>();

    public HouseAdServer(File inventory, int port) throws IOException, JSONException {
        items = new JSONObject(new String(Files.readAllBytes(inventory.toPath()), StandardCharsets.UTF_8)).getJSONArray("items");
        folder = inventory.getAbsoluteFile().getParentFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } catch (JSONException e) {
                    send(exchange, 500, "application/json", "{\"error\":1}".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int impressions(int adId) {
        return impressions.getOrDefault(adId, 0);
    }

    public synchronized int clicks(int adId) {
        return clicks.getOrDefault(adId, 0);
    }

    private void answer(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getQuery());
        JSONObject reply = new JSONObject().put("error", 0);
        if (path.equals("/ads")) {
            int type = toInt(query.get("type"));
            int count = toInt(query.get("count"));
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            JSONArray result = new JSONArray();
            for (int i = 0; i < items.length() && result.length() < count; i++) {
                JSONObject item = new JSONObject(items.getJSONObject(i).toString());
                if (item.optInt("type") == type) {
                    if (!item.optString("image").startsWith("http")) {
                        item.put("image", base + item.optString("image"));
                    }
                    result.put(item);
                }
            }
            reply.put("result", result);
        } else if (path.equals("/impression") || path.equals("/click")) {
            int adId = toInt(query.get("id"));
            synchronized (this) {
                Map<Integer, Integer> counts = path.equals("/click") ? clicks : impressions;
                counts.put(adId, counts.getOrDefault(adId, 0) + 1);
            }
            System.out.println(path.substring(1) + " of ad " + adId);
        } else {
            File file = new File(folder, path).getCanonicalFile();
            if (file.isFile() && file.getPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return values;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws Exception {
        File inventory = new File(args.length > 0 ? args[0] : "stubs/houseads/inventory.json");
        new HouseAdServer(inventory, PORT).start();
        System.out.println("House-ad server stand-in on http://127.0.0.1:" + PORT + "/ serving " + inventory);
    }
}
