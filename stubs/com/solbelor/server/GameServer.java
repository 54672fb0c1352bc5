// Stand-in for the game's server, reached through the JVM's proxy settings: answers gift codes
// from the ones it was started with (code=type:count) and prints each game-start report.
package com.solbelor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {
    private static final Pattern GIFT_ID = Pattern.compile("\"giftId\":\"([^\"]*)\"");

    public final BlockingQueue<String> gameStarts = new LinkedBlockingQueue<>();
    private final Map<String, String> gifts = new HashMap<>();
    private final HttpServer server;

    public GameServer(int port, String... codes) throws IOException {
        for (String code : codes) {
            String[] parts = code.split("[=:]");
            gifts.put(parts[0], "{\"type\":" + parts[1] + ",\"count\":" + parts[2] + "}");
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String reply = "{}";
        int status = 200;
        if (exchange.getRequestURI().getPath().endsWith("/gamestart")) {
            System.out.println("GameServer: game start at " + exchange.getRequestURI() + " " + body);
            gameStarts.add(body);
        } else {
            Matcher giftId = GIFT_ID.matcher(body);
            reply = giftId.find() ? gifts.get(giftId.group(1)) : null;
            if (reply == null) {
                status = 404;
                reply = "{\"error\":\"unknown gift code\"}";
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("GameServer on 127.0.0.1:" + server.getPort()
                + "; reach it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort());
    }
}
