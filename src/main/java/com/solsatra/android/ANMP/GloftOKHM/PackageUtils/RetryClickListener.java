/*
 * Retry button handler: sets PermissionPlugin.dialogChoice to 2, making requestPermission's loop
 * ask the system again.
 */
package com.solsatra.android.ANMP.GloftOKHM.PackageUtils;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener
{
   final PermissionDialog owner;
   RetryClickListener(PermissionDialog owner) {
      this.owner = owner;
   }

   public final void onClick(DialogInterface dialog, int which) {
      PermissionPlugin.dialogChoice = 2;
   }
}
