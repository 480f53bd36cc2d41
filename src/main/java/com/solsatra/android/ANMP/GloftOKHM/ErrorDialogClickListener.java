/*
 * Closes the in-game browser when a button on the load-error dialog is pressed, ignoring which
 * one; the browser is reached via parent.client.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.content.DialogInterface;

final class ErrorDialogClickListener
implements DialogInterface.OnClickListener {
    final ErrorDialogRunnable parent;

    ErrorDialogClickListener(ErrorDialogRunnable errorDialogRunnable) {
        this.parent = errorDialogRunnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.parent.client.browser.closeBrowser();
    }
}
