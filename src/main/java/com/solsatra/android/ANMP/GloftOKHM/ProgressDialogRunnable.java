/*
 * Shows or removes the manager's single spinner progress dialog, and is meant to run on the UI
 * thread. The visible flag chooses between creating a new dialog with the message and dismissing
 * the current one.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.app.ProgressDialog;

/**
 * Runnable used to create/hide the progress dialog on UI thread.
 */
final class ProgressDialogRunnable implements Runnable {
    final PopUpsManager manager;
    final boolean visible;
    final String message;

    ProgressDialogRunnable(PopUpsManager manager, boolean visible, String message) {
        this.manager = manager;
        this.visible = visible;
        this.message = message;
    }

    public final void run() {
        if (visible) {
            // Any dialog already shown is dismissed before the new one replaces it, so at most one
            // stays on screen.
            if (manager.progressDialog != null) {
                manager.progressDialog.dismiss();
            }

            manager.progressDialog = new ProgressDialog(manager.activity);
            // Back and outside touches cannot close this dialog; only a run with visible set to
            // false removes it.
            manager.progressDialog.setCancelable(false);
            manager.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            manager.progressDialog.setMessage(message);
            manager.progressDialog.show();
        } else {
            if (manager.progressDialog != null) {
                manager.progressDialog.dismiss();
            }

            manager.progressDialog = null;
        }
    }
}
