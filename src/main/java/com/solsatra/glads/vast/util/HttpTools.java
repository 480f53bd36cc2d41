package com.solsatra.glads.vast.util;

/**
 * Fires one GET at a URL on its own thread, for the VAST tracking URLs.
 */
public class HttpTools {
    static final String TAG = "HttpTools";

    /**
     * Returns at once; the caller never learns whether the request succeeded.
     */
    public static void httpGetURL(String url) {
        new HttpGetThread(url).start();
    }
}
