/*
 * Stand-in for the app's backend (the news, mall and ad hosts), which can't be had here: a small
 * working HTTP server on 127.0.0.1. Its tables are loaded from stubs/server/seed.json and change as
 * the app writes. Every answer is the envelope that cmj.baselibrary.data.BaseResult and
 * BaseArrayResult read: {"state": 1 (success) or 0, "msg": text, "data": a row or a list of rows,
 * and "gift" when the answer carries extra text}.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class BackendServer {

    /** One call of the app: the path's last segment, the JSON body or form, the query and the user. */
    public static class Call {
        public final String path;
        public final JSONObject body;
        public final Map<String, String> query;
        /** The user id the Cookie's token belongs to, or null. */
        public final String user;
        final byte[] raw;
        final String contentType;

        Call(String path, JSONObject body, Map<String, String> query, String user, byte[] raw, String contentType) {
            this.path = path;
            this.body = body;
            this.query = query;
            this.user = user;
            this.raw = raw;
            this.contentType = contentType;
        }

        public String string(String key) {
            Object value = body.get(key);
            return value == null ? query.get(key) : String.valueOf(value);
        }

        public int integer(String key, int fallback) {
            String value = string(key);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The acting user: the token's user, else the userid the request names. */
        public String userId() {
            String id = string("userid");
            return user != null ? user : id;
        }
    }

    /** What an endpoint answers: data (a row, a list or null), or a failure with a message. */
    public static class Answer {
        final int state;
        final String msg;
        final Object data;
        /** The envelope's extra text (a gold reward, an uploaded file's URL), or null for none. */
        final String gift;

        Answer(int state, String msg, Object data) {
            this(state, msg, data, null);
        }

        Answer(int state, String msg, Object data, String gift) {
            this.state = state;
            this.msg = msg;
            this.data = data;
            this.gift = gift;
        }

        /** More fields of the envelope beside data (the sign-in counts, an earned gold amount). */
        final Map<String, Object> extra = new java.util.LinkedHashMap<>();

        /** This answer with the envelope's gift text. */
        public Answer gift(String gift) {
            return new Answer(state, msg, data, gift);
        }

        /** This answer with one more field in the envelope. */
        public Answer with(String key, Object value) {
            extra.put(key, value);
            return this;
        }

        public static Answer ok(Object data) {
            return new Answer(1, "成功", data);
        }

        public static Answer ok(String msg, Object data) {
            return new Answer(1, msg, data);
        }

        public static Answer fail(String msg) {
            return new Answer(0, msg, null);
        }
    }

    public interface Endpoint {
        Answer handle(Call call) throws Exception;
    }

    private final HttpServer http;
    private final Store store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Tokens handed out at log in, to the user id they stand for. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        // Calls are served at once, side by side: a slow one (an image, a poll) holds no other up.
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        Endpoints.register(this);
        http.start();
    }

    /** Starts a server with the seed data on the given port (0 for a free one). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, Store.seed());
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path.toLowerCase(), endpoint);
    }

    /** Makes a token for the user; the app sends it back as "per=<token>" in its Cookie header. */
    String login(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** Keeps an uploaded file and answers the URL it is served at. */
    String keepFile(String name, byte[] content) {
        String key = UUID.randomUUID().toString().replace("-", "") + "_" + name.replaceAll("[^A-Za-z0-9._]", "");
        files.put(key, content);
        return url() + "files/" + key;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] file = files.get(path.substring("/files/".length()));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            if (path.startsWith("/img/")) {
                send(exchange, 200, placeholder(path), "image/png");
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            byte[] raw = readAll(exchange.getRequestBody());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            JSONObject body = new JSONObject();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                body = JSON.parseObject(text);
            } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
                body.putAll(parseQuery(text));
            }
            Call call = new Call(name, body, parseQuery(exchange.getRequestURI().getRawQuery()),
                    userOf(exchange.getRequestHeaders().getFirst("Cookie")), raw, contentType);
            System.out.println("backend: " + name + " " + (text.length() > 120 ? text.substring(0, 120) + "…" : text));
            Endpoint endpoint = endpoints.get(name.toLowerCase());
            Answer answer;
            // One call at a time, as a server's database would have it: two quick toggles of one row
            // don't read it at once.
            synchronized (store) {
                answer = endpoint == null ? Answer.fail("no such path: " + name) : endpoint.handle(call);
            }
            JSONObject envelope = new JSONObject(true);
            envelope.put("state", answer.state);
            envelope.put("msg", answer.msg);
            envelope.put("data", answer.data);
            if (answer.gift != null) {
                envelope.put("gift", answer.gift);
            }
            envelope.putAll(answer.extra);
            // The seed names its own files and images under http://backend/: they are served here.
            String json = envelope.toJSONString().replace("http://backend/", url());
            send(exchange, 200, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private String userOf(String cookie) {
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("per")) {
                return tokens.get(pair[1]);
            }
        }
        return null;
    }

    /** A plain solid image whose colour follows its name, for the images the seed data names. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return values;
        }
        for (String part : query.split("&")) {
            String[] pair = part.split("=", 2);
            values.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                    pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        return values;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The rows of the multipart body's file parts: each part's file name and content. */
    static List<Object[]> multipartFiles(Call call) {
        List<Object[]> parts = new ArrayList<>();
        int at = call.contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] boundary = ("--" + call.contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String raw = new String(call.raw, StandardCharsets.ISO_8859_1);
        String mark = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote(mark))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.contains("filename=")) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String name = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.add(new Object[]{name, content.getBytes(StandardCharsets.ISO_8859_1)});
        }
        return parts;
    }
}
