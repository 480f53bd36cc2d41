/*
 * Lists owned in-app purchases page by page and sends each one to the handler separately.
 * SignatureVerifier.vp checks each item: a verified item is reported as 0 with its data ("a7") and
 * signature ("a8"), and a rejected one as -1003. The same bundle is reused for every callback.
 * Each return path releases the GMPUtils async guard. When the guard is busy, RetryQueryRunnable
 * starts a fresh query later.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;

final class QueryPurchasesTask extends IABAsyncTask {
    BillingResponseHandler handler;
    final GMPUtils utils;

    public QueryPurchasesTask(GMPUtils owner, BillingResponseHandler listener) {
        this.utils = owner;
        this.handler = listener;
    }

    @Override
    protected final Integer process(Bundle data) {
        try {
            this.utils.checkSetup(" ");
            this.utils.startAsyncOperation(" ");
        } catch (Exception e) {
            // Another operation is running: try again later
            new Thread(new RetryQueryRunnable(this)).start();
            return Integer.valueOf(0);
        }
        // Null requests the first page. Each later call passes the token that the previous page
        // returned.
        String continuationToken = null;
        data.clear();
        while (true) {
            try {
                Bundle ownedItems = this.utils.service.getPurchases(3, this.utils.context.getPackageName(), "inapp", continuationToken);
                // A non-zero response ends the query without any handler call for that page.
                if (GMPUtils.getResponseCodeFromBundle(ownedItems) != 0) {
                    this.utils.endAsyncOperation();
                    return Integer.valueOf(0);
                }
                // All three lists must be present. They are read by the same index, so entry i of
                // each list belongs to the same purchase.
                if (ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST") && ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST") && ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                    ArrayList<String> skus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    PurchaseData purchase;
                    for (int i = 0; i < purchaseDataList.size(); i++) {
                        String purchaseData = purchaseDataList.get(i);
                        String signature = signatureList.get(i);
                        String sku = skus.get(i);
                        purchase = SignatureVerifier.vp(purchaseData, signature);
                        if (purchase == null) {
                            // Only "a4" is overwritten here, so "a7" and "a8" from an earlier
                            // verified item can still be in the bundle.
                            data.putInt("a4", -1003);
                            if (this.handler != null) {
                                this.handler.onResponse(data);
                            }
                        } else {
                            TextUtils.isEmpty(purchase.token);
                            data.putInt("a4", 0);
                            data.putString("a7", purchaseData);
                            data.putString("a8", signature);
                            if (this.handler != null) {
                                this.handler.onResponse(data);
                            }
                        }
                    }
                    // For example, a page returning token "t" leads to another getPurchases call
                    // with "t". A missing or empty token ends the loop.
                    continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                    if (TextUtils.isEmpty(continuationToken)) {
                        this.utils.endAsyncOperation();
                        return Integer.valueOf(0);
                    }
                } else {
                    this.utils.endAsyncOperation();
                    return Integer.valueOf(0);
                }
            } catch (RemoteException e) {
                this.utils.endAsyncOperation();
                return Integer.valueOf(0);
            }
        }
    }
}
