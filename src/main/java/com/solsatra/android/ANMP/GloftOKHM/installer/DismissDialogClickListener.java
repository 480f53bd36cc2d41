/*
 * Click listener that dismisses the managed dialog with the stored id and then ends the installer
 * through finishInstaller. The dialog is dismissed first, before the installer is shut down.
 */
package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final GameInstaller installer;
    final int dialogId;

    DismissDialogClickListener(GameInstaller gameInstaller, int i) {
        installer = gameInstaller;
        dialogId = i;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        installer.dismissDialog(dialogId);
        installer.finishInstaller();
    }
}
