/*
 * Sends one GET request to a URL on its own thread and logs the response code without reading the
 * body. Any failure is caught and logged as a warning, and the connection is always disconnected
 * in the finally block.
 */
package com.solsatra.glads.vast.util;

import java.net.HttpURLConnection;
import java.net.URL;

final class HttpGetThread extends Thread {
    final String url;

    HttpGetThread(String url) {
        super();
        this.url = url;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            VASTLog.v(HttpTools.TAG, "connection to URL:" + url);
            URL target = new URL(url);
            // This setting is static, so it turns on redirect following for every
            // HttpURLConnection in the process, not just this one.
            HttpURLConnection.setFollowRedirects(true);
            connection = (HttpURLConnection) target.openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestProperty("Connection", "close");
            connection.setRequestMethod("GET");
            // Asking for the response code is what sends the request, so the 5000 ms connect
            // timeout applies here.
            int responseCode = connection.getResponseCode();
            VASTLog.v(HttpTools.TAG, "response code:" + responseCode + ", for URL:" + url);
        } catch (Exception e) {
            VASTLog.w(HttpTools.TAG, url + ": " + e.getMessage() + ":" + e.toString());
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                }
            }
        }
    }
}
