/*
 * Consumes one purchase through the billing service and reports the result code under "a4" to the
 * handler. The input is a JSON string under "b1" whose "b1" array holds purchase objects. If the
 * shared GMPUtils async guard cannot be taken, RetryConsumeRunnable re-runs the task later with
 * the same bundle. On the other shown paths, the guard is released before the handler is called.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.os.Bundle;
import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ConsumePurchaseTask extends IABAsyncTask {
    BillingResponseHandler handler;
    final GMPUtils utils;

    public ConsumePurchaseTask(GMPUtils owner, BillingResponseHandler listener) {
        this.utils = owner;
        this.handler = listener;
    }

    @Override
    protected final Integer process(Bundle data) {
        try {
            this.utils.startAsyncOperation(" ");
        } catch (Exception e) {
            // Another operation is running: try again later
            new Thread(new RetryConsumeRunnable(this, data)).start();
            return Integer.valueOf(0);
        }
        try {
            // The expected input shape is {"b1":[{purchase}, ...]}. A missing or empty inner array
            // is reported as -1010.
            JSONArray array = new JSONObject(data.getString("b1")).optJSONArray("b1");
            data.clear();
            if (array == null || array.length() == 0) {
                data.putInt("a4", -1010);
                this.utils.endAsyncOperation();
                if (this.handler != null) {
                    this.handler.onResponse(data);
                }
                return Integer.valueOf(0);
            }
            // Only element 0 is consumed, and any later elements are ignored. No signature is
            // available here, so null is passed.
            PurchaseData purchase = new PurchaseData(array.getJSONObject(0).toString(), null);
            try {
                this.utils.checkSetup(" ");
                try {
                    // A missing or empty token is reported as -1007 through the IabException path,
                    // without calling the service.
                    if (purchase.token == null || purchase.token.equals("")) {
                        throw new IabException(-1007, "PurchaseInfo is missing token for sku: " + purchase.sku + " " + purchase);
                    } else {
                        int response = this.utils.service.consumePurchase(3, this.utils.context.getPackageName(), purchase.token);
                        if (response != 0) {
                            throw new IabException(response, "Error consuming sku " + purchase.sku);
                        }
                    }
                } catch (RemoteException e) {
                    throw new IabException(-1001, "Remote exception while consuming. PurchaseInfo: " + purchase, e);
                }
                data.putInt("a4", 0);
            } catch (IabException e) {
                // Non-zero service codes, -1007 and -1001 all reach the bundle through the
                // IabException's result code.
                data.putInt("a4", e.result.code);
            }
        } catch (JSONException e) {
        }
        this.utils.endAsyncOperation();
        if (this.handler != null) {
            this.handler.onResponse(data);
        }
        return Integer.valueOf(0);
    }
}
