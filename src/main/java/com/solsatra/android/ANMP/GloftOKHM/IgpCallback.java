package com.solsatra.android.ANMP.GloftOKHM;

/**
 * What the cross-promotion screens report: items received, the screen closing, the ad type offered.
 */
interface IgpCallback {
    /**
     * Called once per granted item. Calls can come off the UI thread.
     */
    void onItemReceived(int itemId, String currency, int currencyCount, int itemCount, String purchaseType,
            String cookie);

    void onClose();

    void onAdTypeReceived(String adType);
}
