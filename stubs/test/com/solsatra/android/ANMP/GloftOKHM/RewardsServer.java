package com.solsatra.android.ANMP.GloftOKHM;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * Stands in for the game's rewards server (the Tapjoy rewards page, /ope/tapjoy.php, and the Flurry
 * one, /ope/flurry/). It keeps the rewards waiting for each device (hdidfv) on each page:
 * action=retrieveitems answers them as {"retrieveitems":[...]}, or an empty body when none wait;
 * action=clearItems drops them. Listens on 127.0.0.1 at a free port.
 */
public final class RewardsServer extends StandInServer {
    private final Map<String, List<String>> pending = new HashMap<>();

    public RewardsServer() throws IOException {
        super("/ope/");
    }

    /** Keeps a reward (one JSON object) for the device on the page (e.g. "/ope/flurry/") until it is cleared. */
    public synchronized void addReward(String page, String hdidfv, String itemJson) {
        pending.computeIfAbsent(page + hdidfv, k -> new ArrayList<>()).add(itemJson);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String key = exchange.getRequestURI().getPath() + query.get("hdidfv");
        String body = "";
        synchronized (this) {
            List<String> items = pending.get(key);
            if ("clearItems".equals(query.get("action"))) {
                pending.remove(key);
            } else if ("retrieveitems".equals(query.get("action")) && items != null) {
                body = "{\"retrieveitems\":[" + String.join(",", items) + "]}";
            }
        }
        reply(exchange, 200, body);
    }
}
