/*
 * Click listener that sends the user to the store page of this app. It dismisses the dialog and
 * builds a view intent for the store details URL of the installer's package name. It tells the
 * installer through onMarketRedirect before starting that activity, then ends the installer.
 */
package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MarketLinkClickListener implements DialogInterface.OnClickListener {
    final GameInstaller installer;
    final int dialogId;

    MarketLinkClickListener(GameInstaller gameInstaller, int i) {
        installer = gameInstaller;
        dialogId = i;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        installer.dismissDialog(dialogId);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder().append("http://market.android.com/details?id=").append(installer.getPackageName()).toString()));
        // Runs before startActivity, so the installer is notified even if the store activity
        // replaces it at once.
        installer.onMarketRedirect();
        installer.startActivity(intent);
        installer.finishInstaller();
    }
}
