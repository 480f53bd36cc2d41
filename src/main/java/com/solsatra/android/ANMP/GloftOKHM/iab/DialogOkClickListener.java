/*
 * This listener handles the confirm dialog's OK button. It disables GMPUtils, shows the helper's
 * pending message, pauses briefly and dismisses the dialog. It then reports a failure Bundle
 * through the same reflective static call the other classes use. The reported code depends on
 * InAppBilling.currentMode, and any null item, user or account id is sent as empty bytes.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.os.Bundle;
import android.view.View;

final class DialogOkClickListener implements View.OnClickListener {
   private final ConfirmDialogRunnable parent;
   private final IABDialog dialog;

   DialogOkClickListener(ConfirmDialogRunnable parent, IABDialog dialog) {
      this.parent = parent;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      GMPUtils gmpUtils = GMPUtils.getInstance();
      gmpUtils.enabled = false;
      gmpUtils.showMessage(this.parent.helper.pendingMessage);

      try {
         // This sleeps 100 ms on the thread running the click listener, which on Android is the
         // main thread, before the dialog is dismissed.
         Thread.sleep(100L);
      } catch (Exception e) {
         ;
      }

      this.dialog.dismiss();
      Bundle bundle = new Bundle();
      bundle.putInt(InAppBilling.lookupString(0, 30), 2);
      bundle.putByteArray(InAppBilling.lookupString(0, 35), (this.parent.itemId != null?this.parent.itemId:"").getBytes());
      bundle.putByteArray(InAppBilling.lookupString(0, 38), (this.parent.itemId != null?this.parent.itemId:"").getBytes());
      bundle.putByteArray(InAppBilling.lookupString(0, 45), (InAppBilling.userId != null?InAppBilling.userId:"").getBytes());
      bundle.putByteArray(InAppBilling.lookupString(0, 39), (InAppBilling.accountId != null?InAppBilling.accountId:"").getBytes());
      int responseCode;
      // Example: if currentMode is 3 the code is -1008; any other value, such as 0, gives -1005.
      if(InAppBilling.currentMode == 3) {
         responseCode = -1008;
      } else {
         responseCode = -1005;
      }

      // The response description and the chosen code go into two fields. The final two integers
      // are 1 and -2; the cancel listener sends -1 in that last field instead.
      bundle.putByteArray(InAppBilling.lookupString(0, 81), GMPUtils.getResponseDesc().getBytes());
      bundle.putInt(InAppBilling.lookupString(0, 80), responseCode);
      bundle.putInt(InAppBilling.lookupString(0, 32), 1);
      bundle.putInt(InAppBilling.lookupString(0, 31), -2);

      // Any exception from the reflective call is swallowed, so a missing target produces no
      // report and no error.
      try {
         Class.forName(InAppBilling.lookupString(5, 140)).getMethod(InAppBilling.lookupString(0, 154), new Class[]{Bundle.class}).invoke(null, new Object[]{bundle});
      } catch (Exception e) {
         ;
      }

   }
}
