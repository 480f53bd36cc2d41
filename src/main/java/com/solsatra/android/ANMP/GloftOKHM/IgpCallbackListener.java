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
    public final void onItemReceived(int m_ItemId, String m_Currency, int m_currencyCount, int m_itemCount,
            String m_purhaseType, String m_cookie) {

        OneKnightStand.nativeIGPonItemReceived(m_ItemId, m_Currency, m_currencyCount, m_itemCount, m_purhaseType,
                m_cookie, 0, 0);

        OneKnightStand.gemsReceived(OneKnightStand.gemsSource, m_currencyCount);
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
        OneKnightStand.videoAdAvailable = adType.contains("video");
    }

}
