/*
 * Stand-in for the app's content server behind SB_Glob.BASE_URL (which cannot be had): a small
 * JDK-only HTTP server, run on loopback by the start command and the tests.
 *
 * It answers GET or POST, each with {"result":[…]}:
 *   /Mbit/getCategory.php  [{"id":"<digits>","name":"…","icon":"<url>"},…]
 *   /Mbit/getSongs.php     form fields id and name (url-encoded body, or query):
 *                          [{"name":"…","thumbUrl":"<url>","mp3Url":"<url>"},…], the songs of the
 *                          category with that id, empty for an unknown id
 *   /Mbit/getFrames.php    [{"thumbUrl":"<url>","imageUrl":"<url>"},…]
 *   /Mbit/getStickers.php  [{"thumbUrl":"<url>"},…]
 * and serves, with Content-Length, every file that those URLs name.
 *
 * Its data is <data dir>/content.json: {"categories":[{"id","name","icon","songs":[…]},…],
 * "frames":[…],"stickers":[…]}, whose icon, thumbUrl, mp3Url and imageUrl values are paths
 * relative to the data dir. It answers them as URLs on its own address:
 * "http://" + host + (port == 80 ? "" : ":" + port) + "/" + path.
 *
 * API: ContentServer.start(host, port, dataDir) returns the started server on that loopback
 * address (port 0 picks a free port, which the URLs then carry). main takes the address from the
 * system property contentserver.host (default 127.0.0.1), the port from contentserver.port
 * (default 80) and the data dir from contentserver.data (default stubs/server/data), prints one
 * line once it listens and keeps running:
 *     java -Dcontentserver.port=8099 stubs/server/contentserver/ContentServer.java
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContentServer {
    private static final List<String> URL_FIELDS = List.of("icon", "thumbUrl", "mp3Url", "imageUrl");

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("contentserver.port", "80"));
        File dataDir = new File(System.getProperty("contentserver.data", "stubs/server/data"));
        HttpServer server = start(System.getProperty("contentserver.host", "127.0.0.1"), port, dataDir);
        System.out.println("Content server listening on " + baseUrl(server) + " with data from " + dataDir);
    }

    public static HttpServer start(String host, int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        String base = baseUrl(server);
        Map<String, Object> content = asMap(new Json(Files.readString(new File(dataDir, "content.json").toPath())).value());
        Set<String> files = new HashSet<>();
        List<Object> categories = withUrls(content.get("categories"), base, files);

        List<Object> categoryList = new ArrayList<>();
        Map<String, List<Object>> songsById = new HashMap<>();
        for (Object category : categories) {
            Map<String, Object> entry = asMap(category);
            songsById.put((String) entry.get("id"), withUrls(entry.remove("songs"), base, files));
            categoryList.add(entry);
        }
        List<Object> frames = withUrls(content.get("frames"), base, files);
        List<Object> stickers = withUrls(content.get("stickers"), base, files);

        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                List<Object> result = null;
                if (path.equals("/Mbit/getCategory.php")) {
                    result = categoryList;
                } else if (path.equals("/Mbit/getSongs.php")) {
                    result = songsById.getOrDefault(form(exchange).get("id"), List.of());
                } else if (path.equals("/Mbit/getFrames.php")) {
                    result = frames;
                } else if (path.equals("/Mbit/getStickers.php")) {
                    result = stickers;
                }
                if (result != null) {
                    StringBuilder out = new StringBuilder();
                    Json.write(Map.of("result", result), out);
                    send(exchange, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
                } else if (files.contains(path.substring(1))) {
                    String type = path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".png") ? "image/png" : "image/jpeg";
                    send(exchange, 200, type, Files.readAllBytes(new File(dataDir, path.substring(1)).toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
        return server;
    }

    private static String baseUrl(HttpServer server) {
        int port = server.getAddress().getPort();
        return "http://" + server.getAddress().getHostString() + (port == 80 ? "" : ":" + port) + "/";
    }

    /**
     * A copy of the list of entries, with each path field made a URL and its path added to files.
     */
    private static List<Object> withUrls(Object entries, String base, Set<String> files) {
        List<Object> list = new ArrayList<>();
        for (Object entry : (List<?>) entries) {
            Map<String, Object> copy = new LinkedHashMap<>(asMap(entry));
            for (String field : URL_FIELDS) {
                if (copy.containsKey(field)) {
                    files.add((String) copy.get(field));
                    copy.put(field, base + copy.get(field));
                }
            }
            list.add(copy);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return (Map<String, Object>) value;
    }

    /**
     * The url-encoded form fields of a POST body, or of the query of a GET.
     */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (body.isEmpty() && exchange.getRequestURI().getRawQuery() != null) {
            body = exchange.getRequestURI().getRawQuery();
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Just enough JSON for content.json and the answers: objects, arrays and strings.
     */
    private static class Json {
        private final String text;
        private int pos;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            char c = next();
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                if (peek() == '}') {
                    next();
                    return map;
                }
                do {
                    expect('"');
                    String key = string();
                    expect(':');
                    map.put(key, value());
                } while (next() == ',');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                if (peek() == ']') {
                    next();
                    return list;
                }
                do {
                    list.add(value());
                } while (next() == ',');
                return list;
            }
            if (c == '"') {
                return string();
            }
            throw new IllegalArgumentException("unexpected '" + c + "' at " + pos);
        }

        /** The rest of a string whose opening quote has been read. */
        private String string() {
            StringBuilder sb = new StringBuilder();
            char c;
            while ((c = text.charAt(pos++)) != '"') {
                if (c == '\\') {
                    c = text.charAt(pos++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
                        pos += 4;
                    } else if (c == 'n') {
                        c = '\n';
                    } else if (c == 't') {
                        c = '\t';
                    }
                }
                sb.append(c);
            }
            return sb.toString();
        }

        private char peek() {
            while (Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
            return text.charAt(pos);
        }

        private char next() {
            char c = peek();
            pos++;
            return c;
        }

        private void expect(char c) {
            if (next() != c) {
                throw new IllegalArgumentException("expected '" + c + "' at " + pos);
            }
        }

        static void write(Object value, StringBuilder out) {
            if (value instanceof Map) {
                out.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    out.append(sep);
                    write(e.getKey(), out);
                    out.append(':');
                    write(e.getValue(), out);
                    sep = ",";
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                String sep = "";
                for (Object item : (List<?>) value) {
                    out.append(sep);
                    write(item, out);
                    sep = ",";
                }
                out.append(']');
            } else {
                out.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        out.append('\\').append(c);
                    } else if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                }
                out.append('"');
            }
        }
    }
}
