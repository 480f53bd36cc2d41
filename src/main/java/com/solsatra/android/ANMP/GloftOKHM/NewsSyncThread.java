/*
 * Same flow as NewsRefreshThread, but it posts to newsSyncUrl and saves with flag true. A null
 * reply becomes the text "null", fails to parse, and is dropped.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import org.json.JSONException;
import org.json.JSONObject;

final class NewsSyncThread
extends Thread {
    NewsSyncThread() {
    }

    @Override
    public final void run() {
        String response = InGameBrowser.postData(InGameBrowser.newsSyncUrl.replace("LAST_ID", InGameBrowser.getLastNewsIndex()), InGameBrowser.solveTemplate(InGameBrowser.postTemplate));
        try {
            InGameBrowser.saveJsonData(new JSONObject("" + response), true);
        }
        catch (JSONException e) {
        }
    }
}
