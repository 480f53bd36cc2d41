package com.solsatra.android.ANMP.GloftOKHM.iab;

import com.solsatra.android.ANMP.GloftOKHM.GLUtils.SUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Hashes names for the tool scan and asks the billing server, off the calling thread. */
final class IABRequestHandler {
    private static IABRequestHandler instance;

    static synchronized IABRequestHandler getInstance() {
        if (instance == null) {
            instance = new IABRequestHandler();
        }
        return instance;
    }

    /** The lower-case hex SHA-256 of the text's UTF-8 bytes. */
    String SHA256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps the leading zero (byte 0x0a prints "0a") and prints a negative byte
                // unsigned.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** GETs the url, or POSTs data when there is any, and hands the answer to the callback. */
    void sendRequest(final String url, final String data, final ServerCallback callback) {
        // A new thread for each request. The callback runs on that thread, not on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // With doOutput set, HttpURLConnection sends a POST.
                    if (data != null) {
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(data.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    // An HTTP error status makes getInputStream throw, so the callback is not
                    // called for it.
                    callback.onResponse(SUtils.readText(connection.getInputStream()));
                } catch (Exception e) {
                    // No answer: the whitelist stays empty and purchases stay refused.
                }
            }
        }).start();
    }
}
