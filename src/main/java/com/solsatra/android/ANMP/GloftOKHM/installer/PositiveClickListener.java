/*
 * Handles the retry button of the alert dialog. It stores 2 in dialogResult and sets
 * retryAccepted, so the next AlertDialogShower run offers the settings button in place of retry.
 */
package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    final AlertDialogShower owner;

    PositiveClickListener(AlertDialogShower alertDialogShower) {
        this.owner = alertDialogShower;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.owner.installer.dialogResult = 2;
        this.owner.installer.retryAccepted = true;
    }
}
