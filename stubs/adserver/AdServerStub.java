/*
 * AdServerStub: a plain stand-in for the AppStat ad server, for local runs and tests only. It is
 * not the real service and knows nothing of real ads.
 *
 *   POST /ad         the ad request (the form body Params.getAdPostBody makes, plus the
 *                    advertising type): answers the inventory file stubs/adserver/inventory/
 *                    types.properties names for that type, or {} (no advertType) for a type it
 *                    does not list
 *   GET  /media/NAME a file of the inventory (the placeholder banner.png, video.mp4)
 *   ANY  /track/...  a tracking URL: answered with 200
 * Media and tracking requests are recorded in order (hits()) so tests can check them.
 *
 * "{base}" in an inventory file stands for this server's own address. Listens on loopback only.
 * Run from the project root: java stubs/adserver/AdServerStub.java [port]   (default 8765)
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class AdServerStub {

    /** The request parameter that carries the advertising type. */
    static final String TYPE_PARAM = "advertisingType";
    static final Path INVENTORY = Paths.get("stubs", "adserver", "inventory");

    private HttpServer server;
    private String base;
    private final List<String> hits = Collections.synchronizedList(new ArrayList<String>());

    public static void main(String[] args) throws IOException {
        AdServerStub stub = new AdServerStub();
        stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("ad server stand-in on " + stub.base + "/ad, inventory " + INVENTORY.toAbsolutePath());
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/ad", this::ad);
        server.createContext("/media/", this::media);
        server.createContext("/track/", this::track);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Paths (with query) of the media and tracking requests answered so far, in order. */
    public List<String> hits() {
        synchronized (hits) {
            return new ArrayList<>(hits);
        }
    }

    private void ad(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Properties types = new Properties();
        try (Reader in = Files.newBufferedReader(INVENTORY.resolve("types.properties"))) {
            types.load(in);
        }
        String file = form.get(TYPE_PARAM) == null ? null : types.getProperty(form.get(TYPE_PARAM));
        String json = file == null ? "{}" : new String(Files.readAllBytes(INVENTORY.resolve(file)), StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, json.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
    }

    private void media(HttpExchange exchange) throws IOException {
        hits.add(exchange.getRequestURI().toString());
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        Path file = INVENTORY.resolve(name);
        if (name.isEmpty() || name.contains("/") || name.startsWith(".") || !Files.isRegularFile(file)) {
            send(exchange, 404, new byte[0]);
            return;
        }
        send(exchange, 200, Files.readAllBytes(file));
    }

    private void track(HttpExchange exchange) throws IOException {
        hits.add(exchange.getRequestURI().toString());
        try (InputStream in = exchange.getRequestBody()) {
            in.readAllBytes();
        }
        send(exchange, 200, new byte[0]);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
