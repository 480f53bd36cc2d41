/*
 * Click listener whose steps match DismissDialogClickListener: it dismisses the managed dialog
 * with the stored id, then calls finishInstaller, so this button also ends the installer.
 */
package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.content.DialogInterface;

final class DismissDialogOnlyListener implements DialogInterface.OnClickListener {
    final GameInstaller installer;
    final int dialogId;

    DismissDialogOnlyListener(GameInstaller gameInstaller, int i) {
        installer = gameInstaller;
        dialogId = i;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        installer.dismissDialog(dialogId);
        installer.finishInstaller();
    }
}
