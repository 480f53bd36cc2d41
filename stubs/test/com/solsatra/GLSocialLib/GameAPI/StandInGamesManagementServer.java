// Stand-in for the Google Play Games management REST service (not rebuilt): on 127.0.0.1 at a
// free port, it answers a POST to "/achievements/reset" or "/achievements/ID/reset" that carries
// "Authorization: Bearer TOKEN" with the token it holds by resetting and naming what it reset,
// and any other call with 401.
package com.solsatra.GLSocialLib.GameAPI;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

public final class StandInGamesManagementServer extends StandInServer {
    private final String token;
    /** What was reset, in order: "all" or an achievement's id. */
    public final List<String> resets = new CopyOnWriteArrayList<>();

    public StandInGamesManagementServer(String token) throws IOException {
        super("/");
        this.token = token;
    }

    /** The service's base address, e.g. "http://127.0.0.1:PORT/". */
    public String url() {
        return host() + "/";
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean allowed = exchange.getRequestMethod().equals("POST") && path.startsWith("/achievements/")
                && path.endsWith("/reset") && ("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"));
        String reply = "{\"error\":\"unauthorized\"}";
        if (allowed) {
            String id = path.equals("/achievements/reset") ? "all" : path.split("/")[2];
            resets.add(id);
            // Only kind and definitionId are sent, unlike the real service, which also returns
            // currentState and updateOccurred, or a results list.
            reply = "{\"kind\":\"games#achievementReset" + (id.equals("all") ? "AllResponse\"}" : "Response\",\"definitionId\":\"" + id + "\"}");
        }
        reply(exchange, allowed ? 200 : 401, reply);
    }
}
