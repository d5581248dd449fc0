// Stand-in for the servers the app talks to, which can't be had: the remote configuration, the
// video site's search (its thumbnails) and the download site. One small HTTP server on
// 127.0.0.1:8089, the address that AdsConfig's URLs name; started by the README's start and by
// the tests.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * Routes each GET by path: /config.json serves the config field or, when that is null, the data
 * file; /promo.png and /thumb/<catalogue id>.png serve fixed images; /results builds a search
 * page; /download answers mp3 or mp4 for a catalogue id with one line of text; anything else gets
 * a 404 "not found".
 */
public final class StubServer {
    public static final int PORT = 8089;
    // The videos of the search site: id, title, duration (null: none)
    static final String[][] CATALOGUE = {
            {"rAin0piano1", "Rain Song Piano", "3:12"},
            {"rAin0guitar", "Rain Song Guitar", "4:05"},
            {"m0rningJazz", "Morning Jazz Mix", "1:02:33"},
            {"oceAnSounds", "Ocean Sounds", null},
    };
    // The configuration served at /config.json; null serves stubs/server/data/config.json
    public static volatile String config;
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        System.out.println("stub server: GET " + exchange.getRequestURI());
        byte[] body = null;
        String type = "application/octet-stream";
        if (path.equals("/config.json")) {
            body = config != null ? config.getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(Paths.get("stubs/server/data/config.json"));
            type = "application/json";
        } else if (path.equals("/promo.png")) {
            body = Files.readAllBytes(Paths.get("stubs/server/data/promo.png"));
            type = "image/png";
        } else if (path.startsWith("/thumb/") && find(path.substring(7).replace(".png", "")) != null) {
            body = Files.readAllBytes(Paths.get("stubs/server/data/thumb.png"));
            type = "image/png";
        } else if (path.equals("/results")) {
            body = searchPage(param(query, "search_query")).getBytes(StandardCharsets.UTF_8);
            type = "text/html";
        } else if (path.equals("/download")) {
            String[] video = find(param(query, "id"));
            String format = param(query, "type");
            if (video != null && (format.equals("mp3") || format.equals("mp4"))) {
                body = (format + " of " + video[0] + ": " + video[1] + "\n").getBytes(StandardCharsets.UTF_8);
                type = format.equals("mp3") ? "audio/mpeg" : "video/mp4";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : type);
        if (body == null) {
            body = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        } else {
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static String[] find(String id) {
        for (String[] video : CATALOGUE) {
            if (video[0].equals(id)) {
                return video;
            }
        }
        return null;
    }

    // A page that embeds, after the marker, the videos whose titles hold every word of the query
    private static String searchPage(String searchQuery) {
        StringBuilder json = new StringBuilder();
        String[] words = searchQuery.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (String[] video : CATALOGUE) {
            // A blank query matches nothing; otherwise every word must occur, so "rain piano"
            // matches only rAin0piano1.
            boolean match = !searchQuery.isBlank();
            for (String word : words) {
                match &= video[1].toLowerCase(Locale.ROOT).contains(word);
            }
            if (match) {
                json.append(json.length() == 0 ? "" : ",").append("{\"videoRenderer\":{\"videoId\":\"").append(video[0])
                        .append("\",\"title\":{\"runs\":[{\"text\":\"").append(video[1])
                        .append("\"}]},\"thumbnail\":{\"thumbnails\":[{\"url\":\"http://127.0.0.1:" + PORT + "/thumb/")
                        .append(video[0]).append(".png\"}]}")
                        .append(video[2] == null ? "" : ",\"lengthText\":{\"simpleText\":\"" + video[2] + "\"}").append("}}");
            }
        }
        return "<html><head><script>var ytInitialData = {\"contents\":{\"sectionListRenderer\":{\"contents\":["
                + json + "]}}};</script></head><body></body></html>";
    }
}
