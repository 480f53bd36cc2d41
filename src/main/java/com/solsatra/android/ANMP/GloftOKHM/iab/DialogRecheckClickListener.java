/*
 * This listener handles the recheck button. It dismisses the dialog, shows the pending message,
 * waits two seconds and refreshes process state with checkRunningProcesses. From the refreshed
 * currentMode and serviceMode it then either restarts the purchase of InAppBilling.productId or
 * finishes with a code.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.view.View;

final class DialogRecheckClickListener implements View.OnClickListener {
   private final ConfirmDialogRunnable parent;
   private final IABDialog dialog;

   DialogRecheckClickListener(ConfirmDialogRunnable parent, IABDialog dialog) {
      this.parent = parent;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      this.dialog.dismiss();
      GMPUtils gmpUtils = GMPUtils.getInstance();
      gmpUtils.enabled = false;
      gmpUtils.showMessage(this.parent.helper.pendingMessage);

      try {
         Thread.sleep(2000L);
      } catch (Exception e) {
         ;
      }

      // The mode values tested below are the ones left by this refresh, so the refresh must run
      // before the branch.
      InAppBilling.getInstance().checkRunningProcesses();
      // Trace of the cases. currentMode 0 with serviceMode 0 starts the purchase. serviceMode 1
      // finishes with code 2, whatever currentMode is. currentMode 3 with serviceMode 0, or
      // serviceMode 2, finishes with code 1. currentMode 0 with serviceMode 5 does nothing.
      if(InAppBilling.currentMode != 3 && InAppBilling.serviceMode == 0) {
         this.parent.helper.startPurchase(InAppBilling.productId);
      } else {
         if(InAppBilling.serviceMode == 1) {
            this.parent.helper.finishWithCode(2, InAppBilling.productId);
            return;
         }

         if(InAppBilling.currentMode == 3 || InAppBilling.serviceMode == 2) {
            this.parent.helper.finishWithCode(1, InAppBilling.productId);
            return;
         }
      }

   }
}
