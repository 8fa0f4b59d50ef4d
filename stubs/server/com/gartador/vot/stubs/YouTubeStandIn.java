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
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the YouTube Data API v3 (playlistItems and videos), serving the playlists and
 * videos of a data file: playlist pages of maxResults items with a nextPageToken, and the videos
 * asked for by id with their snippet and contentDetails. "{base}" in the data becomes this
 * server's address.
 */
public class YouTubeStandIn implements HttpHandler {

    private final JsonObject playlists;
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final String base;
    private final StandIns standIns;

    YouTubeStandIn(String dataFile, String base, StandIns standIns) throws IOException {
        this.base = base;
        this.standIns = standIns;
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        playlists = data.getAsJsonObject("playlists");
        for (JsonElement video : data.getAsJsonArray("videos")) {
            videos.put(video.getAsJsonObject().get("id").getAsString(), video.getAsJsonObject());
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        standIns.log(exchange);
        // The required part parameter is neither checked nor applied: playlist items always carry
        // a snippet, and videos come back as stored in the data file.
        Map<String, String> query = StandIns.query(exchange);
        String path = exchange.getRequestURI().getPath();
        // Any non-empty key is accepted, unlike the real API, which checks the key.
        if (query.getOrDefault("key", "").isEmpty()) {
            StandIns.sendJson(exchange, 403, youTubeError(403, "The request is missing a valid API key."));
        } else if (path.endsWith("/playlistItems")) {
            playlistItems(exchange, query);
        } else if (path.endsWith("/videos")) {
            JsonArray items = new JsonArray();
            for (String id : query.getOrDefault("id", "").split(",")) {
                if (videos.containsKey(id)) {
                    items.add(videos.get(id));
                }
            }
            send(exchange, items, null);
        } else {
            StandIns.sendJson(exchange, 404, youTubeError(404, "Not found"));
        }
    }

    private void playlistItems(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonArray playlist = playlists.getAsJsonArray(query.getOrDefault("playlistId", ""));
        if (playlist == null) {
            StandIns.sendJson(exchange, 404, youTubeError(404, "The playlist identified with the request's playlistId parameter cannot be found."));
            return;
        }
        int maxResults;
        int start;
        try {
            maxResults = Integer.parseInt(query.getOrDefault("maxResults", "5"));
            String token = query.get("pageToken");
            // Page tokens are "page" plus the start index, not the real API's opaque tokens, and
            // no prevPageToken is ever given.
            start = token == null ? 0 : Integer.parseInt(token.substring("page".length()));
        } catch (RuntimeException e) {
            StandIns.sendJson(exchange, 400, youTubeError(400, "Invalid value"));
            return;
        }
        if (maxResults < 0 || maxResults > 50 || start < 0 || start > playlist.size()) {
            StandIns.sendJson(exchange, 400, youTubeError(400, "Invalid value"));
            return;
        }
        JsonArray items = new JsonArray();
        for (int i = start; i < Math.min(start + maxResults, playlist.size()); i++) {
            String videoId = playlist.get(i).getAsString();
            JsonObject snippet = videos.get(videoId).getAsJsonObject("snippet").deepCopy();
            JsonObject resourceId = new JsonObject();
            resourceId.addProperty("kind", "youtube#video");
            resourceId.addProperty("videoId", videoId);
            snippet.add("resourceId", resourceId);
            JsonObject item = new JsonObject();
            item.addProperty("id", "PLI" + videoId);
            item.add("snippet", snippet);
            items.add(item);
        }
        send(exchange, items, start + maxResults < playlist.size() ? "page" + (start + maxResults) : null);
    }

    /**
     * Answers lack the kind, etag and pageInfo fields that the real API sends with every list.
     */
    private void send(HttpExchange exchange, JsonArray items, String nextPageToken) throws IOException {
        JsonObject answer = new JsonObject();
        if (nextPageToken != null) {
            answer.addProperty("nextPageToken", nextPageToken);
        }
        answer.add("items", items);
        StandIns.sendJson(exchange, 200, answer.toString().replace("{base}", base));
    }

    private static String youTubeError(int code, String message) {
        return "{\"error\":{\"code\":" + code + ",\"message\":\"" + message + "\"}}";
    }
}
