package com.solsatra.android.ANMP.GloftOKHM;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Runnable that sends a single HTTP ping to the target url and receives the response code
 */
final class HttpPingRunnable implements Runnable {
    final String url;

    HttpPingRunnable(String url) {
        this.url = url;
    }

    /**
     * The response code is read only to complete the request; every failure, an unknown host
     * included, ends silently.
     */
    public final void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection)(new URL(url)).openConnection();
            // Only connecting is bounded, to 1500 ms.
            connection.setConnectTimeout(1500);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Connection", "close");
            connection.getResponseCode();
        } catch (UnknownHostException e) {
        } catch (Exception e) {
        }
    }
}
