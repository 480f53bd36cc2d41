/*
 * Off the calling thread, starts the banner offline connection first and the full screen ad
 * offline connection second.
 */
package com.solsatra.glads;

final class OfflineConnectionThread extends Thread
{
    OfflineConnectionThread()
    {
    }

    @Override
    public final void run()
    {
        GLAds.startBannerOfflineConnection();
        GLAds.startFullScreenAdOfflineConnection();
    }
}
