/*
 * Runnable that dismisses installer.currentDialog if one is set and clears the reference, so a
 * second run does nothing. If dismiss throws, the exception is swallowed and the reference is
 * kept.
 */
package com.solsatra.android.ANMP.GloftOKHM.installer;

final class DialogDismisser implements Runnable {
    final GameInstaller installer;

    DialogDismisser(GameInstaller gameInstaller) {
        installer = gameInstaller;
    }

    public final void run() {
        try {
            if (installer.currentDialog != null) {
                installer.currentDialog.dismiss();
                installer.currentDialog = null;
            }
        } catch (Exception e) {
        }
    }
}
