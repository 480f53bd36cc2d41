/*
 * Settings button handler: records choice 3, which ends requestPermission's loop as not granted,
 * then opens this package's app-details settings screen. If that launch throws, it opens the
 * general application settings list instead, also as a new task.
 */
package com.solsatra.android.ANMP.GloftOKHM.PackageUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class SettingsClickListener implements DialogInterface.OnClickListener
{
   final PermissionDialog owner;
   SettingsClickListener(PermissionDialog owner) {
      this.owner = owner;
   }

   public final void onClick(DialogInterface dialog, int which) {
      // Set before any launch, so the waiting thread is released even if both launches fail.
      PermissionPlugin.dialogChoice = 3;

      try {
         Intent detailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
         Uri packageUri = Uri.parse("package:com.solsatra.android.ANMP.GloftOKHM");
         detailsIntent.setData(packageUri);
         detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         PermissionPlugin.activity.startActivity(detailsIntent);
      } catch (Exception exception) {
         Intent settingsIntent = new Intent("android.settings.APPLICATION_SETTINGS");
         settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         PermissionPlugin.activity.startActivity(settingsIntent);
      }

   }
}
