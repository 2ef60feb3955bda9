// The server stand-in (stubs/server). The app's own server can't be had, so tests and runs start this
// one instead. It listens on 127.0.0.1 only, on the ports it is given (the app's api_url, api_url_java
// and socket_url point at them), and holds no answers of its own: each HTTP request is answered from
// the JSON data file it is handed, whose keys are "METHOD /path" (or "METHOD /path?query", tried
// first) and whose values are the response bodies in the app's envelope (success, status_code, msg,
// data ...), or a "data:<type>;base64,..." string, answered with its bytes. A request with no entry
// gets a success envelope without data. Every request (method, path, query, headers, form fields or
// body) is logged, in memory (requests()) and, when a log file is given, as one JSON line each, so a
// run or test can check what the app sent.
// Its websocket port accepts any path; on each connection it sends the messages that the data file
// lists under "WS /path-prefix", and it passes on to the connected sockets what the run gives it
// (send(...) in-process, or each line typed on standard input when started from the command line).
// Messages that arrive on a socket are logged too.
//
// Start: java -cp <classes>:<Java-WebSocket + slf4j-api jars> stubserver.StubServer
//            --port 18080 --ws-port 18081 --data data.json [--log requests.log]
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StubServer {

    private static final String HOST = "127.0.0.1";
    private static final String EMPTY_SUCCESS = "{\"success\":true,\"status_code\":200,\"msg\":\"\"}";

    private final int port;
    private final int wsPort;
    private final Path dataFile;
    private final Path logFile;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private Sockets sockets;

    /** wsPort 0 starts no websocket server; logFile may be null. */
    public StubServer(int port, int wsPort, Path dataFile, Path logFile) {
        this.port = port;
        this.wsPort = wsPort;
        this.dataFile = dataFile;
        this.logFile = logFile;
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> opts = new TreeMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            opts.put(args[i], args[i + 1]);
        }
        if (!opts.containsKey("--port") || !opts.containsKey("--data")) {
            System.err.println("usage: StubServer --port N [--ws-port N] --data data.json [--log requests.log]");
            System.exit(2);
        }
        StubServer server = new StubServer(Integer.parseInt(opts.get("--port")),
            Integer.parseInt(opts.getOrDefault("--ws-port", "0")), Paths.get(opts.get("--data")),
            opts.containsKey("--log") ? Paths.get(opts.get("--log")) : null);
        server.start();
        System.out.println("stub server on http://" + HOST + ":" + server.port + "/"
            + (server.wsPort > 0 ? " and ws://" + HOST + ":" + server.wsPort + "/" : ""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.isEmpty()) {
                server.send("/", line);
            }
        }
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        http.createContext("/", this::handle);
        http.start();
        if (wsPort > 0) {
            sockets = new Sockets(new InetSocketAddress(HOST, wsPort));
            sockets.setReuseAddr(true);
            sockets.start();
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (sockets != null) {
            try {
                sockets.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** What has arrived so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Sends the message to every open socket whose path starts with pathPrefix. */
    public void send(String pathPrefix, String message) {
        if (sockets == null) {
            return;
        }
        for (WebSocket conn : sockets.getConnections()) {
            if (conn.getResourceDescriptor().startsWith(pathPrefix)) {
                conn.send(message);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        Headers headers = exchange.getRequestHeaders();
        Request request = new Request(method, path, query, headers, raw);
        log(request);

        Map<String, String> data = data();
        String body = null;
        if (query != null) {
            body = data.get(method + " " + path + "?" + query);
        }
        if (body == null) {
            body = data.get(method + " " + path);
        }
        byte[] out = (body == null ? EMPTY_SUCCESS : body).getBytes(StandardCharsets.UTF_8);
        String type = "application/json; charset=utf-8";
        if (body != null && body.startsWith("\"data:") && body.contains(";base64,")) {
            // a "data:<type>;base64,<bytes>" string answers with those bytes (an image, say)
            String url = Json.unquote(body);
            type = url.substring(5, url.indexOf(';'));
            out = Base64.getDecoder().decode(url.substring(url.indexOf(',') + 1));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, String> data() throws IOException {
        return Json.members(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
    }

    private void log(Request request) {
        requests.add(request);
        if (logFile != null) {
            try {
                Files.write(logFile, (request.toJson() + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                System.err.println("stub server: cannot write log: " + e);
            }
        }
    }

    /** One request as it arrived. Websocket connections log as method "WS", their messages as "WS_MESSAGE". */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /** Fields of a urlencoded or multipart form (a file part shows as "file:<name>, N bytes"). */
        public final Map<String, String> form = new LinkedHashMap<>();
        /** The body as text when it is not a form. */
        public final String body;

        Request(String method, String path, String query, Map<String, List<String>> headers, byte[] raw) {
            this.method = method;
            this.path = path;
            this.query = query;
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                this.headers.put(e.getKey(), String.join(",", e.getValue()));
            }
            String type = this.headers.getOrDefault("Content-Type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(raw, StandardCharsets.UTF_8));
                body = null;
            } else if (type.startsWith("multipart/")) {
                parseMultipart(type, raw);
                body = null;
            } else {
                body = raw.length == 0 ? null : new String(raw, StandardCharsets.UTF_8);
            }
        }

        /** The query parameter, decoded, or null. */
        public String queryParam(String name) {
            if (query == null) {
                return null;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (key.equals(name)) {
                    return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
            return null;
        }

        public String toJson() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("method", method);
            m.put("path", path);
            m.put("query", query);
            m.put("headers", headers);
            m.put("form", form);
            m.put("body", body);
            return Json.object(m);
        }

        private void parseUrlEncoded(String text) {
            if (text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                form.merge(key, value, (a, b) -> a + "," + b);
            }
        }

        private void parseMultipart(String type, byte[] raw) {
            int b = type.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            // ISO-8859-1 keeps one char per byte, so file parts can be measured in bytes.
            String all = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = attribute(head, "name");
                String fileName = attribute(head, "filename");
                if (name == null) {
                    continue;
                }
                if (fileName != null) {
                    form.put(name, "file:" + fileName + ", " + content.length() + " bytes");
                } else {
                    form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String attribute(String head, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }
    }

    private class Sockets extends WebSocketServer {

        Sockets(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String resource = conn.getResourceDescriptor();
            int q = resource.indexOf('?');
            String path = q < 0 ? resource : resource.substring(0, q);
            Map<String, List<String>> headers = new TreeMap<>();
            handshake.iterateHttpFields().forEachRemaining(
                name -> headers.put(name, Collections.singletonList(handshake.getFieldValue(name))));
            log(new Request("WS", path, q < 0 ? null : resource.substring(q + 1), headers, new byte[0]));
            try {
                // The entry whose path is the longest prefix of this connection's path.
                String best = null;
                for (String key : data().keySet()) {
                    if (key.startsWith("WS ") && path.startsWith(key.substring(3))
                        && (best == null || key.length() > best.length())) {
                        best = key;
                    }
                }
                if (best != null) {
                    for (String message : Json.elements(data().get(best))) {
                        conn.send(Json.unquote(message));
                    }
                }
            } catch (IOException e) {
                System.err.println("stub server: cannot read data: " + e);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            String resource = conn.getResourceDescriptor();
            int q = resource.indexOf('?');
            log(new Request("WS_MESSAGE", q < 0 ? resource : resource.substring(0, q), null,
                Collections.emptyMap(), message.getBytes(StandardCharsets.UTF_8)));
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            System.err.println("stub server: websocket error: " + ex);
        }

        @Override
        public void onStart() {
        }
    }
}
