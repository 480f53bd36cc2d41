/*
 * When its button is clicked, this listener dismisses the dialog and reports the outcome. It
 * builds a Bundle of integer codes and byte-array fields and passes it to a static method found by
 * reflection. The purchase context's item id fills two of the fields. The shared static user and
 * account ids from InAppBilling fill two more, and any null id becomes an empty byte array.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.os.Bundle;
import android.view.View;

final class BillingDialogCancelListener implements View.OnClickListener {
   private final PurchaseContext context;
   private final IABDialog dialog;

   BillingDialogCancelListener(PurchaseContext context, IABDialog dialog) {
      this.context = context;
      this.dialog = dialog;
   }

   public final void onClick(View view) {
      this.dialog.dismiss();
      Bundle bundle = new Bundle();
      bundle.putInt(InAppBilling.lookupString(0, 30), 2);
      bundle.putByteArray(InAppBilling.lookupString(0, 35), (this.context.itemId != null?this.context.itemId:"").getBytes());
      bundle.putByteArray(InAppBilling.lookupString(0, 38), (this.context.itemId != null?this.context.itemId:"").getBytes());
      bundle.putByteArray(InAppBilling.lookupString(0, 45), (InAppBilling.userId != null?InAppBilling.userId:"").getBytes());
      bundle.putByteArray(InAppBilling.lookupString(0, 39), (InAppBilling.accountId != null?InAppBilling.accountId:"").getBytes());
      // The last two integer fields are 1 and -1. DialogOkClickListener sends the same layout with
      // -2 in the last field, so only that value tells the two outcomes apart.
      bundle.putInt(InAppBilling.lookupString(0, 32), 1);
      bundle.putInt(InAppBilling.lookupString(0, 31), -1);

      // Any exception from the class lookup, method lookup or invocation is swallowed, so a
      // missing target leaves the click with the dialog closed and no report sent.
      try {
         Class.forName(InAppBilling.lookupString(5, 140)).getMethod(InAppBilling.lookupString(0, 154), new Class[]{Bundle.class}).invoke(null, new Object[]{bundle});
      } catch (Exception e) {
         ;
      }
   }
}
