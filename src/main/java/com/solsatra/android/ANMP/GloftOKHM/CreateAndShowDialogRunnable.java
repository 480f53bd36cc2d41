/*
 * Builds a dialog from the given builder and shows it. It also stores the dialog in
 * OneKnightStand.currentDialog, which the clear-dialog listeners later reset to null.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.app.AlertDialog;

/**
 * Simple runnable which creates and shows an AlertDialog.
 */
final class CreateAndShowDialogRunnable implements Runnable {
    final AlertDialog.Builder builder;

    CreateAndShowDialogRunnable(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void run() {
        (OneKnightStand.currentDialog = builder.create()).show();
    }
}
