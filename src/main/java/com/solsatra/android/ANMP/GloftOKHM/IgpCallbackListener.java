package com.solsatra.android.ANMP.GloftOKHM;

/**
 * IgpCallback interface adapter.
 */
final class IgpCallbackListener implements IgpCallback {
    // Sign that this callback belongs to OneKnightStand class
    final OneKnightStand owner;

    IgpCallbackListener(OneKnightStand owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemReceived(int itemId, String currency, int currencyCount, int itemCount,
            String purchaseType, String cookie) {

        // The two trailing arguments are always zero here.
        OneKnightStand.nativeIGPonItemReceived(itemId, currency, currencyCount, itemCount, purchaseType,
                cookie, 0, 0);

        // Reports currencyCount under whatever gemsSource holds when the item arrives.
        OneKnightStand.gemsReceived(OneKnightStand.gemsSource, currencyCount);
    }

    @Override
    public final void onClose() {
    }

    /**
     * An ad type has been received.
     * 
     * @param adType
     */
    @Override
    public final void onAdTypeReceived(String adType) {
        // Any ad type string containing "video" marks a video ad as available; anything else
        // clears it.
        OneKnightStand.videoAdAvailable = adType.contains("video");
    }

}
