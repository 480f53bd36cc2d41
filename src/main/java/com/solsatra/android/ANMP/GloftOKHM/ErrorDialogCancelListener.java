/*
 * Closes the in-game browser when the load-error dialog built by ErrorDialogRunnable is cancelled,
 * reaching the browser through the runnable's client field.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.content.DialogInterface;

final class ErrorDialogCancelListener
implements DialogInterface.OnCancelListener {
    final ErrorDialogRunnable parent;

    ErrorDialogCancelListener(ErrorDialogRunnable errorDialogRunnable) {
        this.parent = errorDialogRunnable;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.parent.client.browser.closeBrowser();
    }
}
