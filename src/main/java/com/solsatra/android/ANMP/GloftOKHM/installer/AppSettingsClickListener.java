/*
 * Handles the settings button of the alert dialog. It records 2 in dialogResult, then opens this
 * app's details page in the system settings. If that activity cannot be started, it falls back to
 * the general list of installed applications.
 */
package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class AppSettingsClickListener implements DialogInterface.OnClickListener {
    final AlertDialogShower owner;

    AppSettingsClickListener(AlertDialogShower alertDialogShower) {
        this.owner = alertDialogShower;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.owner.installer.dialogResult = 2;
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:com.solsatra.android.ANMP.GloftOKHM"));
            // NEW_TASK lets the activity start from a context that may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GameInstaller.m_sInstance.startActivity(intent);
        } catch (Exception e) {
            Intent intent2 = new Intent("android.settings.APPLICATION_SETTINGS");
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GameInstaller.m_sInstance.startActivity(intent2);
        }
    }
}
