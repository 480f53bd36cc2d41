package com.solsatra.android.ANMP.GloftOKHM.iab;

/**
 * What InAppBilling asks of a billing back end, one method per engine action.
 */
abstract class BillingHelper {

    /**
     * What the last purchase handed to the engine reported, so the engine can read it back.
     */
    abstract String getResponseData();

    /** Mode 1: the tool scan refused or the service was lost; 2: no service; 3: a stored purchase. */
    abstract void startPurchase(int mode, String itemId);

    abstract void buyItem(String itemId);

    abstract void handleRequest(String requestId);

    abstract void refresh();

    abstract void notifyOrder(String orderId);
}
