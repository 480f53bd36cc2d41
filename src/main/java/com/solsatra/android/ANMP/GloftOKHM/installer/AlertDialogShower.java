/*
 * Builds and shows a modal alert dialog with the given title and message, and records the user's
 * choice in shared installer fields. The cancel button and the back key store 1 in
 * installer.dialogResult. The positive button stores 2, and PositiveClickListener also sets
 * installer.retryAccepted. Because of that flag, a later run of this class with allowSkip true
 * offers the settings button rather than retry. The dialog is built on GameInstaller.m_sInstance,
 * so that instance must be set before run is called.
 */
package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.app.AlertDialog;

import com.solsatra.android.ANMP.GloftOKHM.R;

final class AlertDialogShower implements Runnable {
    final GameInstaller installer;
    final String title;
    final String message;
    final boolean allowSkip;

    AlertDialogShower(GameInstaller gameInstaller, String title, String message, boolean allowSkip) {
        installer = gameInstaller;
        this.title = title;
        this.message = message;
        this.allowSkip = allowSkip;
    }

    public final void run() {
        // The builder's cancelable flag is overridden on the dialog itself further down, so the
        // true set here does not take effect once the dialog is shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(GameInstaller.m_sInstance).setTitle(title).setMessage(message).setCancelable(true);
        // Both listeners get this shower so they can reach installer.dialogResult through it.
        builder.setNegativeButton(R.string.installer_cancel, new CancelClickListener(this)).setOnKeyListener(new BackKeyListener(this));
        // Once the retry was accepted, the positive button leads to the app settings instead
        if (!allowSkip || installer.retryAccepted) {
            builder.setPositiveButton(R.string.installer_settings, new AppSettingsClickListener(this));
        } else {
            builder.setPositiveButton(R.string.installer_retry, new PositiveClickListener(this));
        }
        AlertDialog dialog = builder.create();
        // Made non-cancelable after create so neither back nor an outside touch closes it
        // silently; back is routed to BackKeyListener, which records a result instead.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
