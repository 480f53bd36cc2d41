/*
 * Button handler that sets PermissionPlugin.explanationDismissed to true; showExplanationMessage
 * polls that flag and returns once it is set.
 */
package com.solsatra.android.ANMP.GloftOKHM.PackageUtils;

import android.content.DialogInterface;

final class ExplanationDismissListener implements DialogInterface.OnClickListener
{
   final ExplanationDialog owner;
   ExplanationDismissListener(ExplanationDialog owner) {
      this.owner = owner;
   }

   public final void onClick(DialogInterface dialog, int which) {
      PermissionPlugin.explanationDismissed = true;
   }
}
