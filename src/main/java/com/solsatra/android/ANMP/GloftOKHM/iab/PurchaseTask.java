/*
 * Launches the Play Store purchase flow for one SKU. It reads the SKU ("a1"), request code ("a9")
 * and extra data ("a6"), then takes the setup check and the async guard. Next it asks the service
 * for a buy intent and starts that intent for result from the activity, storing the request code
 * and handler in GMPUtils beforehand. Failures are reported under "a4". When setup or the guard
 * fails and there is no handler, a failure bundle goes by reflection to a static method instead.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;

final class PurchaseTask extends IABAsyncTask {
    BillingResponseHandler handler = null;
    final GMPUtils utils;

    public PurchaseTask(GMPUtils owner, BillingResponseHandler listener) {
        this.utils = owner;
        this.handler = listener;
    }

    @Override
    protected final Integer process(Bundle sdata) {
        // These values are read before sdata is cleared below.
        String sku = sdata.getString("a1");
        int requestCode = sdata.getInt("a9");
        String extraData = sdata.getString("a6");
        try {
            this.utils.checkSetup(" ");
            this.utils.startAsyncOperation(" ");
        } catch (Exception exception) {
            // Unlike the other tasks, a busy guard is not retried here. A handler gets -1010 at
            // once.
            Bundle emptyData = new Bundle();
            if (this.handler != null) {
                emptyData.putInt("a4", -1010);
                this.handler.onResponse(emptyData);
            } else {
                // Null product, user and account ids each become an empty byte array rather than
                // being left out.
                byte[] emptyBytes = new String().getBytes();
                byte[] itemBytes = InAppBilling.productId != null ? InAppBilling.productId.getBytes() : emptyBytes;
                emptyData.putInt(InAppBilling.lookupString(0, 30), 2);
                emptyData.putByteArray(InAppBilling.lookupString(0, 35), itemBytes);
                emptyData.putByteArray(InAppBilling.lookupString(0, 38), itemBytes);
                emptyData.putByteArray(InAppBilling.lookupString(0, 45), InAppBilling.userId != null ? InAppBilling.userId.getBytes() : emptyBytes);
                emptyData.putByteArray(InAppBilling.lookupString(0, 39), InAppBilling.accountId != null ? InAppBilling.accountId.getBytes() : emptyBytes);
                emptyData.putByteArray(InAppBilling.lookupString(0, 81), GMPUtils.getResponseDesc().getBytes());
                emptyData.putInt(InAppBilling.lookupString(0, 80), -1010);
                emptyData.putInt(InAppBilling.lookupString(0, 32), 1);
                emptyData.putInt(InAppBilling.lookupString(0, 31), -3);
                try {
                    // The class and method names both come from lookupString, and the method is
                    // static and takes the Bundle. Any reflection failure is swallowed, so nothing
                    // is reported in that case.
                    Class.forName(InAppBilling.lookupString(5, 140)).getMethod(InAppBilling.lookupString(0, 154), new Class[]{Bundle.class}).invoke(null, new Object[]{emptyData});
                } catch (Exception e) {
                }
            }
            return Integer.valueOf(0);
        }
        // The bundle is cleared only after the guard is held and the inputs are read, because it
        // is reused for the reply.
        sdata.clear();
        try {
            // This call uses API version 3 and item type "inapp", with extraData passed as the
            // developer payload.
            Bundle buyIntentBundle = this.utils.service.getBuyIntent(3, this.utils.context.getPackageName(), sku, "inapp", extraData);
            int response = GMPUtils.getResponseCodeFromBundle(buyIntentBundle);
            if (response == 0) {
                // These are saved before the activity is started, because the purchase result does
                // not come back through this method.
                this.utils.requestCode = requestCode;
                this.utils.purchaseHandler = this.handler;
                ((Activity) this.utils.context).startIntentSenderForResult(((PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT")).getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                // On success the guard is released right away, and this method never calls the
                // handler.
                this.utils.endAsyncOperation();
                return Integer.valueOf(0);
            }
            // Non-zero buy-intent codes are passed through as they are. -1004 marks a failed
            // intent send, and -1001 a RemoteException.
            sdata.putInt("a4", response);
        } catch (IntentSender.SendIntentException e) {
            sdata.putInt("a4", -1004);
        } catch (RemoteException e) {
            sdata.putInt("a4", -1001);
        }
        if (this.handler != null) {
            // With a handler, endAsyncOperation runs twice, here and below.
            this.utils.endAsyncOperation();
            this.handler.onResponse(sdata);
        }
        this.utils.endAsyncOperation();
        return Integer.valueOf(0);
    }
}
