/*
 * Dismisses the browser's progress dialog if there is one, then nulls the field even when no
 * dialog existed and asks for garbage collection; any exception is ignored.
 */
package com.solsatra.android.ANMP.GloftOKHM;

final class ProgressDialogDismisser
implements Runnable {
    final InGameBrowser browser;

    ProgressDialogDismisser(InGameBrowser inGameBrowser) {
        this.browser = inGameBrowser;
    }

    @Override
    public final void run() {
        try {
            if (this.browser.progressDialog != null) {
                this.browser.progressDialog.dismiss();
            }
            this.browser.progressDialog = null;
            System.gc();
        }
        catch (Exception exception) {}
    }
}
