/*
 * This handler records the outcome of a service check in InAppBilling.serviceMode: success sets it
 * to 0 and failure to 2. On success, the helper's messageText is shown only if the previous mode
 * was non-zero, that is, only when the mode changes to 0.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.os.Bundle;

final class ServiceCheckResponseHandler extends BillingResponseHandler {
   final GMPHelper gmpHelper;

   ServiceCheckResponseHandler(GMPHelper gmpHelper) {
      this.gmpHelper = gmpHelper;
   }

   @Override
   public final void handleResponse(Bundle bundle) {
      if((new BillingResult(bundle.getInt("a4"), bundle.getString("a5"))).isSuccess()) {
         GMPUtils gmpUtils = GMPUtils.getInstance();
         // The old mode is tested before it is reset. Example: a previous mode of 2 shows the
         // message and becomes 0, while a previous mode of 0 shows nothing.
         if(InAppBilling.serviceMode != 0) {
            gmpUtils.showResult(InAppBillingPlugin.getActivityContext(), this.gmpHelper.messageText);
         }

         InAppBilling.serviceMode = 0;
      } else {
         InAppBilling.serviceMode = 2;
      }
   }
}
