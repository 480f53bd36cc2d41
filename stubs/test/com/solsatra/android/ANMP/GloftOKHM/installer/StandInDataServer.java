// Stand-in for the game's data server (its address isn't in the tree): on 127.0.0.1 at a free
// port, it answers a GET of a path it holds with the file's bytes and any other with 404. It
// counts the requests it gets.
package com.solsatra.android.ANMP.GloftOKHM.installer;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

public final class StandInDataServer extends StandInServer {
    /** The files it serves, by path, e.g. "/main.obb". */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final AtomicInteger requests = new AtomicInteger();

    public StandInDataServer() throws IOException {
        super("/");
    }

    /** The server's address with a closing slash, e.g. "http://127.0.0.1:PORT/". */
    public String url() {
        return host() + "/";
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        byte[] file = files.get(exchange.getRequestURI().getPath());
        reply(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
    }
}
