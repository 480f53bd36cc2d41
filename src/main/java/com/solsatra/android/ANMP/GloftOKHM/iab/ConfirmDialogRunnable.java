/*
 * This Runnable builds and shows a confirm-type IABDialog with the given type and message id.
 * Button 0 is wired to DialogOkClickListener and button 2 to DialogRecheckClickListener. It passes
 * itself to both listeners so they can read its item id and its GMPHelper.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import com.solsatra.android.ANMP.GloftOKHM.R;

final class ConfirmDialogRunnable implements Runnable {
   /**
    * These fields are package-visible because the two listeners read them back through the
    * reference they were given.
    */
   final int dialogType;
   final String itemId;
   final int messageId;
   final GMPHelper helper;

   ConfirmDialogRunnable(GMPHelper helper, int dialogType, int messageId, String itemId) {
      this.helper = helper;
      this.dialogType = dialogType;
      this.messageId = messageId;
      this.itemId = itemId;
   }

   public final void run() {
      IABDialog dialog = IABDialog.createDialog(InAppBillingPlugin.getActivityContext(), IABDialog.TYPE_CONFIRM, this.dialogType);
      dialog.setMessageId(this.messageId);
      dialog.setButton(0, R.string.iab_ok, new DialogOkClickListener(this, dialog));
      dialog.setButton(2, R.string.iab_recheck, new DialogRecheckClickListener(this, dialog));
      dialog.show();
   }
}
