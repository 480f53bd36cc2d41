/*
 * Handles the cancel button of the alert dialog by storing 1 in dialogResult, the same value
 * BackKeyListener stores. A reader of that field therefore cannot tell the two apart.
 */
package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final AlertDialogShower owner;

    CancelClickListener(AlertDialogShower alertDialogShower) {
        this.owner = alertDialogShower;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.owner.installer.dialogResult = 1;
    }
}
