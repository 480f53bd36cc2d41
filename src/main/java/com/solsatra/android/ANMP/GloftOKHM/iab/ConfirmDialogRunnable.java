package com.solsatra.android.ANMP.GloftOKHM.iab;

final class ConfirmDialogRunnable implements Runnable {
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
      dialog.setButton(0, 2131230897, new DialogOkClickListener(this, dialog));
      dialog.setButton(2, 2131230896, new DialogRecheckClickListener(this, dialog));
      dialog.show();
   }
}
