package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.content.DialogInterface;

/**
 * Removes the dialog. Only dialog 5 lets the installer continue afterwards.
 */
final class RemoveDialogClickListener implements DialogInterface.OnClickListener {
    final GameInstaller installer;
    final int dialogId;

    RemoveDialogClickListener(GameInstaller gameInstaller, int i) {
        installer = gameInstaller;
        dialogId = i;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        installer.removeDialog(dialogId);
        if (dialogId == 5) {
            installer.continueAfterDialog();
        }
    }
}
