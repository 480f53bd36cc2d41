package com.solsatra.android.ANMP.GloftOKHM.PackageUtils;

import android.app.AlertDialog;

/**
 * Non-cancelable dialog shown before the system prompt. Its button is the only way to set
 * explanationDismissed, which releases the waiting thread.
 */
final class ExplanationDialog implements Runnable
{
   final String title;
   final String message;
   ExplanationDialog(String title, String message) {
      this.title = title;
      this.message = message;
   }

   public final void run() {
      // The dialog is built on PermissionPlugin.activity, so this must run on the UI thread.
      AlertDialog alertDialog = new AlertDialog.Builder(PermissionPlugin.activity)
          .setCustomTitle(PermissionPlugin.getCustomTitle(title))
          .setMessage(message)
          .setPositiveButton(android.R.string.ok, new ExplanationDismissListener(this))
          .create();
      // With both flags off, neither the back key nor a touch outside can close the dialog, which
      // would leave the waiting thread blocked.
      alertDialog.setCancelable(false);
      alertDialog.setCanceledOnTouchOutside(false);
      alertDialog.show();
   }
}
