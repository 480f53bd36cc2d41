/*
 * Starts the banner offline connection and then the full screen one on a background thread.
 */
package com.solsatra.glads;

final class OfflineConnectionStarterThread extends Thread
{
    @Override
    public final void run()
    {
        GLAds.startBannerOfflineConnection();
        GLAds.startFullScreenAdOfflineConnection();
    }
}
