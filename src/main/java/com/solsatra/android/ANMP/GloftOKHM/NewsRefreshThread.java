/*
 * Fetches news past the stored last index on its own thread. It substitutes LAST_ID in
 * newsRefreshUrl, posts the solved template, and saves the JSON reply with flag false.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import org.json.JSONException;
import org.json.JSONObject;

final class NewsRefreshThread
extends Thread {
    NewsRefreshThread() {
    }

    @Override
    public final void run() {
        String lastId = InGameBrowser.getLastNewsIndex();
        String response = InGameBrowser.postData(InGameBrowser.newsRefreshUrl.replace("LAST_ID", lastId), InGameBrowser.solveTemplate(InGameBrowser.postTemplate));
        try {
            InGameBrowser.saveJsonData(new JSONObject("" + response), false);
        }
        catch (JSONException e) {
        }
    }
}
