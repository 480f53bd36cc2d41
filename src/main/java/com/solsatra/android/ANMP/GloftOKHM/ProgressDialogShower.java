/*
 * Calls the browser's hideLoading, then shows a cancelable, untitled ProgressDialog with the given
 * message. The dialog is stored in browser.progressDialog, where ProgressDialogDismisser closes
 * it; failures are ignored.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.app.ProgressDialog;

final class ProgressDialogShower
implements Runnable {
    final InGameBrowser browser;
    final String message;

    ProgressDialogShower(InGameBrowser inGameBrowser, String message) {
        this.browser = inGameBrowser;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            this.browser.hideLoading();
            this.browser.progressDialog = ProgressDialog.show(this.browser, null, this.message);
            this.browser.progressDialog.setCancelable(true);
        }
        catch (Exception exception) {}
    }
}
