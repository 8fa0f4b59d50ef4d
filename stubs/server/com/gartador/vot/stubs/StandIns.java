package com.gartador.vot.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the stand-ins for the servers the app reads, which can't be reached here, on this
 * machine: the two WordPress sites ("bo", "ch") and the YouTube Data API, with the images they
 * link to. Points the app's server settings (vot.url.NAME) at them and logs each request.
 */
public class StandIns {

    public final WordPressStandIn tibetanSite;
    public final WordPressStandIn chineseSite;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;

    public StandIns() throws IOException {
        // Retrofit hands its callbacks to the main thread only where it finds Android's VM name.
        System.setProperty("java.vm.name", "Dalvik");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://localhost:" + server.getAddress().getPort();
        tibetanSite = new WordPressStandIn("stubs/data/wordpress-bo.json", base, this);
        chineseSite = new WordPressStandIn("stubs/data/wordpress-ch.json", base, this);
        server.createContext("/bo/wp-json/wp/v2/posts", tibetanSite);
        server.createContext("/ch/wp-json/wp/v2/posts", chineseSite);
        server.createContext("/youtube/v3/", new YouTubeStandIn("stubs/data/youtube.json", base, this));
        final byte[] photo = Files.readAllBytes(Paths.get("stubs/data/photo.png"));
        // Every other path gets the same PNG with status 200, whatever image the data links to,
        // where a real site serves each image by its own path and answers 404 for a path it lacks.
        server.createContext("/", exchange -> {
            log(exchange);
            send(exchange, 200, "image/png", photo);
        });
        server.start();
        System.setProperty("vot.url.bo", base + "/bo/wp-json/wp/v2/");
        System.setProperty("vot.url.ch", base + "/ch/wp-json/wp/v2/");
        System.setProperty("vot.url.youtube", base + "/youtube/v3/");
    }

    public void stop() {
        server.stop(0);
    }

    /** The requests whose path ends with the given text, newest last. */
    public List<String> requestsTo(String pathEnd) {
        List<String> found = new ArrayList<>();
        synchronized (requests) {
            for (String request : requests) {
                if (request.split("\\?")[0].endsWith(pathEnd)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    void log(HttpExchange exchange) {
        requests.add(exchange.getRequestURI().toString());
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The error body holds only code and message, while WordPress REST errors also carry a data
     * object with the HTTP status.
     */
    static String error(String code, String message) {
        return "{\"code\":\"" + code + "\",\"message\":\"" + message + "\"}";
    }
}
