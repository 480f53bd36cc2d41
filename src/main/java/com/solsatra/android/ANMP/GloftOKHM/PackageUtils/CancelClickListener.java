/*
 * Cancel button handler for PermissionDialog: sets PermissionPlugin.dialogChoice to 1, which ends
 * requestPermission's retry loop as not granted.
 */
package com.solsatra.android.ANMP.GloftOKHM.PackageUtils;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
   final PermissionDialog owner;
   CancelClickListener(PermissionDialog owner) {
      this.owner = owner;
   }

   public final void onClick(DialogInterface dialog, int which) {
      PermissionPlugin.dialogChoice = 1;
   }
}
