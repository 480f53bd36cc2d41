package com.solsatra.android.ANMP.GloftOKHM;

import android.content.DialogInterface;

/**
 * Clear dialog reference when the dialog is cancelled.
 */
final class ClearDialogOnCancelListener implements DialogInterface.OnCancelListener {

    ClearDialogOnCancelListener() { }

    /**
     * Resets both shared fields so a later dialog request sees no dialog as showing.
     */
    public final void onCancel(DialogInterface dialog) {
        OneKnightStand.dialogShowing = false;
        OneKnightStand.currentDialog = null;
    }
}
