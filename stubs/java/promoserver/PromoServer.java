package promoserver;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the cross-promo service behind the app config's "crosspromo_url". It answers the
 * POST to /api/v1/banners from the settings.json of its folder and serves the folder's images and
 * videos under /api/v1/banners/<name>.
 */
public final class PromoServer {
    private static final String PATH = "/api/v1/banners";

    private PromoServer() {}

    /**
     * Registers the handler on the server (http or https), starts it and gives the handler's context.
     */
    public static HttpContext serve(HttpServer server, File folder) {
        HttpContext context = server.createContext(PATH, exchange -> {
            try {
                handle(exchange, folder);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.start();
        return context;
    }

    private static void handle(HttpExchange exchange, File folder) throws IOException, JSONException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (method.equals("POST") && path.equals(PATH)) {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            send(exchange, 200, banners(request, folder).toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(folder, path.substring(Math.min(path.length(), PATH.length() + 1)));
        if (method.equals("GET") && file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    /**
     * The settings' records of each asked placement ("standard", "video"), their file names
     * turned into this server's paths, and the options.
     */
    private static JSONObject banners(JSONObject request, File folder) throws IOException, JSONException {
        JSONObject settings = new JSONObject(new String(Files.readAllBytes(new File(folder, "settings.json").toPath()), StandardCharsets.UTF_8));
        JSONObject answer = new JSONObject().put("options", settings.getJSONObject("options"));
        JSONArray placements = request.getJSONArray("placements");
        for (int i = 0; i < placements.length(); i++) {
            JSONArray records = settings.optJSONArray(placements.getString(i));
            if (records == null) {
                continue;
            }
            for (int j = 0; j < records.length(); j++) {
                JSONObject record = records.getJSONObject(j);
                JSONArray keys = record.names();
                for (int k = 0; k < keys.length(); k++) {
                    String key = keys.getString(k);
                    if (key.startsWith("image") || key.startsWith("video_file")) {
                        record.put(key, PATH + "/" + record.getString(key));
                    }
                }
            }
            answer.put(placements.getString(i), records);
        }
        return answer;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
