/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server (JDK com.sun.net.httpserver,
 * no other dependency) serving every endpoint of app/media/ApiConfig.java on this machine, with the
 * JSON shapes the app's parsing code reads. Its data are the JSON files in stubs/data/ (relative to
 * the working directory; the system property newsserver.data names another folder), read anew on
 * each request, with "{base}" replaced by the server's own address so that images, videos and pages
 * are served by it too.
 *
 * Start: java stubs/com/belnotor/stub/NewsServer.java PORT   (from the project root; runs until killed)
 * In a test: NewsServer server = NewsServer.start(0); ... server.stop();
 *
 *   GET  /api/initial/, /api/group/      trending.json   {"sync_time","count","data":[item...]}
 *   GET  /api/world, /api/india, /api/sports, /api/cinema, /api/spiritual   NAME.json, same shape
 *        query created_at: only items whose created_at is newer; sync_time is the newest created_at
 *        served (or the one asked for). Parameters are read by name, so "created_at=" (the name the
 *        category screens send, encoded as created_at%3D) is another parameter and filters nothing
 *   GET  /api/jobs/?page=N               jobs.json       {"total_pages","ad_count","results":[job...]}
 *   GET  /api/livetv/                    livetv.json     [channel...]
 *   GET  /api/inappupdate/               inappupdate.json [update...]
 *   POST /api/user/, /api/lastlogin/     JSON object     {"resp","resp_ms"}; bodies kept, see received()
 *   GET  /img/NAME.png (solid colour from NAME), /video/NAME.mp4 (clip.mp4), /page/NAME.html
 */
package com.belnotor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class NewsServer {

    private static final Pattern TIME = Pattern.compile("(\\d{4}-\\d{2}-\\d{2})(?:[ T](\\d{2}):(\\d{2})(?::(\\d{2}))?)?");
    private static final Pattern FILE = Pattern.compile("/(img|video|page)/([\\w.-]+)\\.(png|mp4|html)");

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    private final Map<String, List<String>> received = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Object[]> overrides = new HashMap<>();

    private NewsServer(HttpServer server, ExecutorService executor, File dataDir) {
        this.server = server;
        this.executor = executor;
        this.dataDir = dataDir;
    }

    /** Starts the server on the loopback address; port 0 takes a free port. */
    public static NewsServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "NewsServer");
                thread.setDaemon(true);
                return thread;
            });
            NewsServer newsServer = new NewsServer(http, executor, new File(System.getProperty("newsserver.data", "stubs/data")));
            http.createContext("/", newsServer::handle);
            http.setExecutor(executor);
            http.start();
            return newsServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        NewsServer newsServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("News API stand-in at " + newsServer.getBaseUrl() + ", data in " + newsServer.dataDir.getAbsolutePath());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The bodies POSTed to the path (e.g. "/api/user/"), oldest first. */
    public List<String> received(String path) {
        synchronized (received) {
            return new ArrayList<>(received.getOrDefault(trim(path), Collections.emptyList()));
        }
    }

    /** Every request received, oldest first, as "METHOD /path?query". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Answers the path with this status and body from now on (a failure or a malformed answer); null body undoes it. */
    public void respond(String path, int status, String body) {
        synchronized (overrides) {
            if (body == null) {
                overrides.remove(trim(path));
            } else {
                overrides.put(trim(path), new Object[] {status, body});
            }
        }
    }

    private static String trim(String path) {
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = trim(exchange.getRequestURI().getRawPath());
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = host != null ? "http://" + host : getBaseUrl();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Matcher file = FILE.matcher(path);
            String raw = exchange.getRequestURI().getRawQuery();
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath() + (raw != null ? "?" + raw : ""));
            }
            Object[] override;
            synchronized (overrides) {
                override = overrides.get(path);
            }
            if (override != null) {
                send(exchange, (Integer) override[0], (String) override[1]);
                return;
            }
            switch (path) {
                case "/api/initial": case "/api/group":
                    send(exchange, 200, feed("trending", query, base, exchange));
                    break;
                case "/api/world": case "/api/india": case "/api/sports": case "/api/cinema": case "/api/spiritual":
                    send(exchange, 200, feed(path.substring(5), query, base, exchange));
                    break;
                case "/api/jobs":
                    send(exchange, 200, jobs(query, base, exchange));
                    break;
                case "/api/livetv": case "/api/inappupdate":
                    send(exchange, 200, Json.write(load(path.substring(5), base, exchange, "GET")));
                    break;
                case "/api/user": case "/api/lastlogin":
                    send(exchange, 200, post(path, exchange));
                    break;
                default:
                    if (!file.matches()) {
                        throw new HttpError(404, "Not found.");
                    }
                    method(exchange, "GET");
                    String name = file.group(2);
                    if (file.group(1).equals("img") && file.group(3).equals("png")) {
                        send(exchange, 200, "image/png", png(name, 320, 180));
                    } else if (file.group(1).equals("video") && file.group(3).equals("mp4")) {
                        send(exchange, 200, "video/mp4", Files.readAllBytes(new File(dataDir, "clip.mp4").toPath()));
                    } else if (file.group(1).equals("page") && file.group(3).equals("html")) {
                        String html = "<html><head><title>" + name + "</title></head><body><h1>" + name
                                + "</h1><p>A page of the news API stand-in.</p></body></html>";
                        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    } else {
                        throw new HttpError(404, "Not found.");
                    }
            }
        } catch (HttpError e) {
            send(exchange, e.status, Json.write(Collections.singletonMap("detail", e.getMessage())));
        } catch (RuntimeException | IOException e) {
            send(exchange, 500, Json.write(Collections.singletonMap("detail", String.valueOf(e))));
        } finally {
            exchange.close();
        }
    }

    /** A feed: items newer than created_at, newest first, with sync_time and count. */
    @SuppressWarnings("unchecked")
    private String feed(String name, Map<String, String> query, String base, HttpExchange exchange) throws IOException {
        Map<String, Object> feed = (Map<String, Object>) load(name, base, exchange, "GET");
        String since = time(query.get("created_at"));
        String syncTime = since;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object item : (List<Object>) feed.get("data")) {
            String createdAt = time((String) ((Map<String, Object>) item).get("created_at"));
            if (since.isEmpty() || createdAt.compareTo(since) > 0) {
                items.add((Map<String, Object>) item);
                syncTime = createdAt.compareTo(syncTime) > 0 ? createdAt : syncTime;
            }
        }
        items.sort((a, b) -> time((String) b.get("created_at")).compareTo(time((String) a.get("created_at"))));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("sync_time", syncTime);
        result.put("count", feed.get("count"));
        result.put("data", items);
        return Json.write(result);
    }

    /** One page of jobs.json, page_size jobs a page; no page parameter means page 1. */
    @SuppressWarnings("unchecked")
    private String jobs(Map<String, String> query, String base, HttpExchange exchange) throws IOException {
        Map<String, Object> jobs = (Map<String, Object>) load("jobs", base, exchange, "GET");
        List<Object> results = (List<Object>) jobs.get("results");
        int size = ((Number) jobs.get("page_size")).intValue();
        int totalPages = Math.max(1, (results.size() + size - 1) / size);
        int page;
        try {
            page = query.get("page") == null ? 1 : Integer.parseInt(query.get("page"));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "page must be a number.");
        }
        if (page < 1 || page > totalPages) {
            throw new HttpError(404, "Invalid page.");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total_pages", totalPages);
        result.put("ad_count", jobs.get("ad_count"));
        result.put("results", results.subList((page - 1) * size, Math.min(results.size(), page * size)));
        return Json.write(result);
    }

    /** Keeps the body, which must be a JSON object, and answers the way the app's callbacks read. */
    private String post(String path, HttpExchange exchange) throws IOException {
        method(exchange, "POST");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (received) {
            received.computeIfAbsent(path, p -> new ArrayList<>()).add(body);
        }
        Object json;
        try {
            json = Json.parse(body);
        } catch (RuntimeException e) {
            throw new HttpError(400, "The body is not JSON.");
        }
        if (!(json instanceof Map)) {
            throw new HttpError(400, "The body must be a JSON object.");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("resp", "success");
        result.put("resp_ms", path.equals("/api/user") ? "success: device saved" : "success: last login saved");
        return Json.write(result);
    }

    private Object load(String name, String base, HttpExchange exchange, String method) throws IOException {
        method(exchange, method);
        String text = new String(Files.readAllBytes(new File(dataDir, name + ".json").toPath()), StandardCharsets.UTF_8);
        return Json.parse(text.replace("{base}", base));
    }

    private static void method(HttpExchange exchange, String method) {
        if (!exchange.getRequestMethod().equals(method)) {
            exchange.getResponseHeaders().set("Allow", method);
            throw new HttpError(405, "Method not allowed.");
        }
    }

    /** Query parameters by decoded name: "created_at%3D=T" gives the name "created_at=". */
    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        try {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
                String value = eq < 0 ? null : URLDecoder.decode(part.substring(eq + 1), "UTF-8");
                query.put(name, value);
            }
        } catch (IllegalArgumentException | IOException e) {
            throw new HttpError(400, "Malformed query.");
        }
        return query;
    }

    /** "yyyy-MM-dd[ HH:mm[:ss]]" as "yyyy-MM-dd HH:mm:ss", so times compare as text; "" for none. */
    private static String time(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        Matcher m = TIME.matcher(value.trim());
        if (!m.matches()) {
            throw new HttpError(400, "created_at must look like yyyy-MM-dd HH:mm:ss.");
        }
        return m.group(1) + " " + (m.group(2) == null ? "00" : m.group(2)) + ":" + (m.group(3) == null ? "00" : m.group(3))
                + ":" + (m.group(4) == null ? "00" : m.group(4));
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A solid RGB PNG, its colour taken from the name. */
    private static byte[] png(String name, int width, int height) throws IOException {
        int hash = name.hashCode();
        byte[] row = new byte[1 + 3 * width];
        for (int x = 0; x < width; x++) {
            row[1 + 3 * x] = (byte) (48 + (hash & 0x7f));
            row[2 + 3 * x] = (byte) (48 + ((hash >> 8) & 0x7f));
            row[3 + 3 * x] = (byte) (48 + ((hash >> 16) & 0x7f));
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                deflater.write(row);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        int[] words = {data.length, (int) crc.getValue()};
        out.write(words[0] >>> 24);
        out.write(words[0] >>> 16);
        out.write(words[0] >>> 8);
        out.write(words[0]);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        out.write(words[1] >>> 24);
        out.write(words[1] >>> 16);
        out.write(words[1] >>> 8);
        out.write(words[1]);
    }

    private static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A small JSON reader and writer: objects are LinkedHashMaps, arrays Lists, numbers Long or Double. */
    private static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.space();
            if (json.i != text.length()) {
                throw new IllegalArgumentException("Trailing text at " + json.i);
            }
            return value;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private boolean take(char c) {
            space();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!take(c)) {
                throw new IllegalArgumentException("Expected " + c + " at " + i);
            }
        }

        private Object value() {
            space();
            if (take('{')) {
                Map<String, Object> map = new LinkedHashMap<>();
                if (take('}')) {
                    return map;
                }
                do {
                    space();
                    String key = string();
                    expect(':');
                    map.put(key, value());
                } while (take(','));
                expect('}');
                return map;
            }
            if (take('[')) {
                List<Object> list = new ArrayList<>();
                if (take(']')) {
                    return list;
                }
                do {
                    list.add(value());
                } while (take(','));
                expect(']');
                return list;
            }
            if (i < s.length() && s.charAt(i) == '"') {
                return string();
            }
            for (Object word : new Object[] {Boolean.TRUE, Boolean.FALSE, null}) {
                if (s.startsWith(String.valueOf(word), i)) {
                    i += String.valueOf(word).length();
                    return word;
                }
            }
            int start = i;
            while (i < s.length() && "+-.eE0123456789".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String number = s.substring(start, i);
            if (number.isEmpty()) {
                throw new IllegalArgumentException("Unexpected text at " + i);
            }
            return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    int at = "bfnrt".indexOf(c);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                        i += 4;
                    } else if (at >= 0) {
                        c = "\b\f\n\r\t".charAt(at);
                    }
                }
                b.append(c);
            }
            return b.toString();
        }

        static String write(Object value) {
            StringBuilder b = new StringBuilder();
            write(b, value);
            return b.toString();
        }

        private static void write(StringBuilder b, Object value) {
            if (value instanceof Map) {
                String separator = "{";
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    b.append(separator);
                    quote(b, String.valueOf(entry.getKey()));
                    b.append(':');
                    write(b, entry.getValue());
                    separator = ",";
                }
                b.append(separator.equals("{") ? "{}" : "}");
            } else if (value instanceof List) {
                String separator = "[";
                for (Object item : (List<?>) value) {
                    b.append(separator);
                    write(b, item);
                    separator = ",";
                }
                b.append(separator.equals("[") ? "[]" : "]");
            } else if (value instanceof String) {
                quote(b, (String) value);
            } else {
                b.append(value);
            }
        }

        private static void quote(StringBuilder b, String text) {
            b.append('"');
            for (char c : text.toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < 0x20) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            b.append('"');
        }
    }
}
