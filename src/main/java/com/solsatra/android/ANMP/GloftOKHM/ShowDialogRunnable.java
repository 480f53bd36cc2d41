/*
 * Shows a dialog straight from the builder, without storing it in OneKnightStand.currentDialog the
 * way CreateAndShowDialogRunnable does.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.app.AlertDialog;

/**
 * Simple runnable that shows an AlertDialog.
 */
final class ShowDialogRunnable implements Runnable {
    final AlertDialog.Builder builder;

    ShowDialogRunnable(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void run() {
        builder.show();
    }
}
