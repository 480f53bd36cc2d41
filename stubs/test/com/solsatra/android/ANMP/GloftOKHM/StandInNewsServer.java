// Stand-in for the news server InGameBrowser posts to (not rebuilt): on 127.0.0.1 at a free port,
// it answers a POST to "/refresh?last=N" with {"news": [the items it holds with an id above N]}
// and one to "/sync?last=N" with all the items it holds. It keeps the last body it was sent.
package com.solsatra.android.ANMP.GloftOKHM;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInNewsServer {
    /** The news items, in id order, each with its "id". */
    public final List<JSONObject> items = new CopyOnWriteArrayList<>();
    public volatile String lastBody;
    private final HttpServer server;

    public StandInNewsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The server's address, e.g. "http://127.0.0.1:PORT". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void add(int id, String title) throws JSONException {
        items.add(new JSONObject().put("id", "" + id).put("title", title));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getQuery();
        int last = exchange.getRequestURI().getPath().equals("/refresh") ? Integer.parseInt(query.replace("last=", "")) : -1;
        JSONArray news = new JSONArray();
        for (JSONObject item : items) {
            if (item.optInt("id") > last) {
                news.put(item);
            }
        }
        byte[] reply;
        try {
            reply = new JSONObject().put("news", news).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
