package com.solsatra.android.ANMP.GloftOKHM;

import android.content.DialogInterface;

/**
 * Clear dialog reference on button click.
 * Cancel is handled using OnCancelListener.
 */
final class ClearDialogOnClickListener implements DialogInterface.OnClickListener {

    ClearDialogOnClickListener() { }

    /**
     * Every button resets the shared state the same way; whichButton is not consulted.
     */
    public final void onClick(DialogInterface dialog, int whichButton) {
        OneKnightStand.dialogShowing = false;
        OneKnightStand.currentDialog = null;
    }
}
