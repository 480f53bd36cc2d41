package com.solsatra.android.ANMP.GloftOKHM.iab;

import java.util.HashMap;

/**
 * The items the billing code knows: each product bought or registered, by its id (the product id
 * a purchase reports as its uid), with the values kept for it. Nothing in this tree supplies
 * item values: getValue answers null for every key.
 */
final class ServerInfo {
    /**
     * Static, so it is shared by every ServerInfo. An item registered through one is seen by all.
     */
    static final HashMap<String, HashMap<String, String>> items = new HashMap<>();
    private int refreshes;

    void setProductId(String productId) {
        register(productId);
    }

    static String getItemIdByUID(String uid) {
        // Answers the uid itself once it is registered, since an item's id is its uid.
        return items.containsKey(uid) ? uid : null;
    }

    void register(String itemId) {
        // Registering an item again keeps the values already stored for it.
        if (!items.containsKey(itemId)) {
            items.put(itemId, new HashMap<String, String>());
        }
    }

    String getValue(String itemId, String key) {
        HashMap<String, String> values = items.get(itemId);
        return values != null ? values.get(key) : null;
    }

    void refresh() {
        refreshes++;
    }

    /** How often the item list was refreshed; handlers retry an unknown item while this is 0. */
    int getRetryCount() {
        return refreshes;
    }
}
