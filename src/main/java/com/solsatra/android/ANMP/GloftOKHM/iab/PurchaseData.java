/*
 * Parses a purchase's JSON once, when it is built, and keeps the fields it reads beside the raw
 * text and signature; toString returns that raw JSON unchanged.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it: its JSON and the signature over that JSON.
 */
final class PurchaseData {
    final String json;
    final String signature;
    final String packageName;
    final String sku;
    final String uid;
    final String token;
    final String encodedPayload;

    /**
     * optString gives an empty string for a missing field, so only malformed JSON throws.
     */
    PurchaseData(String json, String signature) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.json = json;
        this.signature = signature;
        this.packageName = o.optString("packageName");
        this.sku = o.optString("productId");
        // uid is the product id, the key ServerInfo.getItemIdByUID looks up.
        this.uid = this.sku;
        this.token = o.optString("purchaseToken");
        this.encodedPayload = o.optString("developerPayload");
    }

    @Override
    public String toString() {
        return json;
    }
}
