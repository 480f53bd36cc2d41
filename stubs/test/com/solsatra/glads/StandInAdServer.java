// Stand-in for the ad server GLAds posts to (not rebuilt): on 127.0.0.1 at a free port, it answers
// "?ad=banner|fullscreen&location=L" with the ad the test placed there ("show" and its fields) or
// "exit", "&check=1" with result "1" or "0", "&offline=1" with the kind's offline assets and the
// timeout the test gave, and serves those assets with their ETag (304 when If-None-Match matches).
// Any other GET (tracking) gets an empty 200. It keeps what it was sent.
package com.solsatra.glads;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.StandInServer;

public final class StandInAdServer extends StandInServer {
    /** Ads by "kind:location", each the fields of a "show" answer. */
    public final Map<String, JSONObject> ads = new HashMap<>();
    /** Offline assets by kind, then id: {body, etag}. */
    public final Map<String, Map<String, String[]>> offline = new HashMap<>();
    /** "METHOD path?query status" of each request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The timeout the offline lists answer with; none while null. */
    public volatile Integer timeout;
    /** The form fields of the last POST. */
    public volatile Map<String, String> lastForm;

    public StandInAdServer() throws IOException {
        super("/");
    }

    /** The base URL GLAds posts to; tracking URLs may sit under host(). */
    public String url() {
        return host() + "/ads";
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String answer = "";
        try {
            if (exchange.getRequestMethod().equals("POST")) {
                lastForm = decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                answer = answer(decode(query)).toString();
            } else if (path.startsWith("/assets/")) {
                String[] parts = path.split("/");
                String[] asset = offline.get(parts[2]).get(parts[3]);
                exchange.getResponseHeaders().set("ETag", asset[1]);
                if (asset[1].equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                    status = 304;
                } else {
                    answer = asset[0];
                }
            }
        } catch (Exception e) {
            status = 500;
        }
        requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + status);
        reply(exchange, status, answer);
    }

    private JSONObject answer(Map<String, String> query) throws Exception {
        String kind = query.get("ad");
        if ("1".equals(query.get("offline"))) {
            JSONArray assets = new JSONArray();
            for (String id : offline.getOrDefault(kind, Collections.emptyMap()).keySet()) {
                assets.put(new JSONObject().put("id", id).put("URL", host() + "/assets/" + kind + "/" + id));
            }
            return new JSONObject().putOpt("timeout", timeout).put("assets", assets);
        }
        JSONObject ad = ads.get(kind + ":" + query.get("location"));
        if ("1".equals(query.get("check"))) {
            return new JSONObject().put("result", ad == null ? "0" : "1");
        }
        if (ad == null) {
            return new JSONObject().put("action", "exit").put("error", "no ad");
        }
        return new JSONObject(ad.toString()).put("action", "show");
    }

    private static Map<String, String> decode(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }
}
