package com.solsatra.android.ANMP.GloftOKHM.iab;

import org.json.JSONException;
import org.json.JSONObject;

/** The decoded developer payload of a purchase: a JSON object with the item id and a flag. */
final class DeveloperPayload {
    private final JSONObject fields;

    /**
     * Throws on text that is not a JSON object, such as a payload that did not decode.
     */
    DeveloperPayload(String decoded) throws JSONException {
        this.fields = new JSONObject(decoded);
    }

    /**
     * optString answers "" rather than null for a missing key, so callers test for empty.
     */
    String getItemId() {
        return fields.optString("itemId");
    }

    String getFlag() {
        return fields.optString("flag");
    }
}
