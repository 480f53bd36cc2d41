/*
 * Worker thread that finalizes every entry of installer.downloadComponents by calling finish on
 * each in list order. When the required size is positive, it then stops the analytics timer for
 * the total download. The thread must be started with start; calling run directly does this work
 * on the caller's thread. If any finish call throws, the thread ends and the timer is not stopped.
 */
package com.solsatra.android.ANMP.GloftOKHM.installer;

import com.solsatra.android.ANMP.GloftOKHM.installer.utils.DownloadComponent;
import com.solsatra.android.ANMP.GloftOKHM.utils.GoogleAnalyticsConstants;
import com.solsatra.android.ANMP.GloftOKHM.utils.GoogleAnalyticsTracker;

final class DownloadFinisher extends Thread {
    final GameInstaller installer;

    DownloadFinisher(GameInstaller gameInstaller) {
        super();
        installer = gameInstaller;
    }

    public final void run() {
        for (DownloadComponent component : installer.downloadComponents) {
            component.finish();
        }
        // With a required size of zero no download took place, so no timer is stopped.
        if (GameInstaller.m_iRealRequiredSize > 0) {
            GoogleAnalyticsTracker.stopTimingTracking("Installer", System.currentTimeMillis(), "Total Download Time", GoogleAnalyticsConstants.Label.TOTAL_DOWNLOAD);
        }
    }
}
