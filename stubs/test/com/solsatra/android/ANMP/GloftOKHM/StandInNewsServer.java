// Stand-in for the news server InGameBrowser posts to (not rebuilt): on 127.0.0.1 at a free port,
// it answers a POST to "/refresh?last=N" with {"news": [the items it holds with an id above N]}
// and one to "/sync?last=N" with all the items it holds. It keeps the last body it was sent.
package com.solsatra.android.ANMP.GloftOKHM;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.StandInServer;

public final class StandInNewsServer extends StandInServer {
    /** The news items, in id order, each with its "id". */
    public final List<JSONObject> items = new CopyOnWriteArrayList<>();
    public volatile String lastBody;

    public StandInNewsServer() throws IOException {
        super("/");
    }

    /** The server's address, e.g. "http://127.0.0.1:PORT". */
    public String url() {
        return host();
    }

    public void add(int id, String title) throws JSONException {
        items.add(new JSONObject().put("id", "" + id).put("title", title));
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getQuery();
        int last = exchange.getRequestURI().getPath().equals("/refresh") ? Integer.parseInt(query.replace("last=", "")) : -1;
        JSONArray news = new JSONArray();
        for (JSONObject item : items) {
            if (item.optInt("id") > last) {
                news.put(item);
            }
        }
        try {
            reply(exchange, 200, new JSONObject().put("news", news).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
