/*
 * Runnable that refreshes the progress bar from shared installer fields. When installerState is 20
 * or 41, it shows progressOffset alone. Otherwise it shows the downloaded amount in KiB plus that
 * offset. A missing bar or any exception leaves the display unchanged.
 */
package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.widget.ProgressBar;

import com.solsatra.android.ANMP.GloftOKHM.R;

final class ProgressBarUpdater implements Runnable {
    final GameInstaller installer;

    ProgressBarUpdater(GameInstaller gameInstaller) {
        installer = gameInstaller;
    }

    public final void run() {
        try {
            ProgressBar progressBar = (ProgressBar) installer.findViewById(R.id.pb_progress);
            if (progressBar != null) {
                if (installer.installerState == 20 || installer.installerState == 41) {
                    progressBar.setProgress(installer.progressOffset);
                    return;
                }
                // Bytes are divided before the int cast, so large long sizes still fit; for
                // example, 3,145,728 bytes with an offset of 100 gives 3072 + 100 = 3172.
                progressBar.setProgress(((int) (installer.downloadedSize / 1024)) + installer.progressOffset);
                return;
            }
            return;
        } catch (Exception e) {
        }
    }
}
