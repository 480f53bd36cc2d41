/*
 * Treats the back key on the alert dialog like the cancel button: it records 1 in dialogResult and
 * consumes the key, so the dialog stays open. Other keys pass through.
 */
package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final AlertDialogShower owner;

    BackKeyListener(AlertDialogShower alertDialogShower) {
        this.owner = alertDialogShower;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Runs for both the key-down and the key-up event, so the value is written twice; the
        // result is the same.
        this.owner.installer.dialogResult = 1;
        return true;
    }
}
