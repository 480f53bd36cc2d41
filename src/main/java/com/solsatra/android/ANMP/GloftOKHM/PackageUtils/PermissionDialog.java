package com.solsatra.android.ANMP.GloftOKHM.PackageUtils;

import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftOKHM.R;

/**
 * Posted to the UI thread by PermissionPlugin.showPermissionsMessage. Shows a non-cancelable alert
 * with a Cancel button and either a Settings button (when neverAskAgain) or a Retry button. Each
 * button sets PermissionPlugin.dialogChoice to 1, 3 or 2, ending the background thread's wait.
 */
final class PermissionDialog implements Runnable
{
   final String title;
   final String message;
   final boolean neverAskAgain;
   PermissionDialog(String title, String message, boolean neverAskAgain) {
      this.title = title;
      this.message = message;
      this.neverAskAgain = neverAskAgain;
   }

   public final void run() {
      AlertDialog.Builder builder = new AlertDialog.Builder(PermissionPlugin.activity);
      builder.setCustomTitle(PermissionPlugin.getCustomTitle(title))
          .setMessage(message)
          .setCancelable(false)
          .setNegativeButton(R.string.installer_cancel, new CancelClickListener(this));
      if (neverAskAgain) {
         builder.setPositiveButton(R.string.installer_settings, new SettingsClickListener(this));
      } else {
         builder.setPositiveButton(R.string.installer_retry, new RetryClickListener(this));
      }

      AlertDialog alertDialog = builder.create();
      // Closing by back or outside touch is blocked because it would set no choice, leaving the
      // polling thread waiting.
      alertDialog.setCancelable(false);
      alertDialog.setCanceledOnTouchOutside(false);
      alertDialog.show();
      // The message view is looked up after show(), when the dialog's layout exists.
      TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
      textView.setGravity(Gravity.CENTER);
   }
}
