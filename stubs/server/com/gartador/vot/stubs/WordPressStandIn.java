package com.gartador.vot.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for a WordPress site's REST API posts endpoint (wp-json/wp/v2/posts), serving the posts
 * of a data file: filtered by categories, tags, after and search, newest first, cut by offset and
 * per_page, with the X-WP-Total and X-WP-TotalPages headers. "{base}" in the data becomes this
 * server's address.
 */
public class WordPressStandIn implements HttpHandler {

    private final List<JsonObject> posts = new ArrayList<>();
    private final String base;
    private final StandIns standIns;

    WordPressStandIn(String dataFile, String base, StandIns standIns) throws IOException {
        this.base = base;
        this.standIns = standIns;
        String data = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        for (JsonElement post : new JsonParser().parse(data).getAsJsonArray()) {
            addPost(post.getAsJsonObject());
        }
    }

    /** Publishes a post, as an editor would. */
    public synchronized void addPost(JsonObject post) {
        int at = 0;
        while (at < posts.size() && date(posts.get(at)).compareTo(date(post)) >= 0) {
            at++;
        }
        posts.add(at, post);
    }

    private static String date(JsonObject post) {
        return post.get("date").getAsString();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        standIns.log(exchange);
        // Only per_page, offset, categories, tags, after and search are read, so page, order and
        // orderby, which WordPress honours, are ignored and results always come newest first.
        Map<String, String> query = StandIns.query(exchange);
        int perPage;
        int offset;
        try {
            perPage = Integer.parseInt(query.getOrDefault("per_page", "10"));
            offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        } catch (NumberFormatException e) {
            StandIns.sendJson(exchange, 400, StandIns.error("rest_invalid_param", "Invalid parameter(s): per_page, offset"));
            return;
        }
        if (perPage < 1 || perPage > 100 || offset < 0) {
            StandIns.sendJson(exchange, 400, StandIns.error("rest_invalid_param", "Invalid parameter(s): per_page, offset"));
            return;
        }
        List<JsonObject> found = new ArrayList<>();
        synchronized (this) {
            for (JsonObject post : posts) {
                if (matches(post, query)) {
                    found.add(post);
                }
            }
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(offset + perPage, found.size()); i++) {
            page.add(found.get(i));
        }
        exchange.getResponseHeaders().set("X-WP-Total", String.valueOf(found.size()));
        exchange.getResponseHeaders().set("X-WP-TotalPages", String.valueOf((found.size() + perPage - 1) / perPage));
        StandIns.sendJson(exchange, 200, page.toString().replace("{base}", base));
    }

    private static boolean matches(JsonObject post, Map<String, String> query) {
        if (query.containsKey("categories") && !anyOf(post.getAsJsonArray("categories"), query.get("categories"))) {
            return false;
        }
        if (query.containsKey("tags") && !anyOf(post.getAsJsonArray("tags"), query.get("tags"))) {
            return false;
        }
        // Dates are compared as text, so this matches WordPress only when both sides use the same
        // ISO 8601 form.
        if (query.containsKey("after") && date(post).compareTo(query.get("after")) <= 0) {
            return false;
        }
        // Only the rendered title and content are searched, markup included, while WordPress also
        // searches the excerpt.
        if (query.containsKey("search")) {
            String text = (post.getAsJsonObject("title").get("rendered").getAsString() + " "
                    + post.getAsJsonObject("content").get("rendered").getAsString()).toLowerCase(Locale.ROOT);
            for (String term : query.get("search").toLowerCase(Locale.ROOT).trim().split("\\s+")) {
                if (!text.contains(term)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean anyOf(JsonArray ids, String wanted) {
        List<String> wantedIds = Arrays.asList(wanted.split(","));
        for (JsonElement id : ids) {
            if (wantedIds.contains(id.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
