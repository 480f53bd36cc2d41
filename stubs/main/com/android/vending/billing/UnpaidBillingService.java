/*
 * Stand-in for the Play billing service behind IInAppBillingService: nobody pays here. It offers
 * no buy intent, owns nothing, has no SKU details and consumes nothing. Only a test's own call to
 * addPurchase makes it report a purchase.
 */
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

public class UnpaidBillingService extends IInAppBillingService.Stub {
    /** The answer for what can't be done without a payment. */
    public static final int ERROR = 6;

    private final ArrayList<String> skus = new ArrayList<>();
    private final ArrayList<String> purchases = new ArrayList<>();
    private final ArrayList<String> signatures = new ArrayList<>();

    public synchronized void addPurchase(String sku, String purchaseData, String signature) {
        skus.add(sku);
        purchases.add(purchaseData);
        signatures.add(signature);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return "inapp".equals(type) ? 0 : ERROR;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
            String developerPayload) {
        return answer(ERROR);
    }

    /**
     * Type and continuation token are ignored: all added purchases come in one page, where Play
     * answers per type and may page.
     */
    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
            String continuationToken) {
        Bundle owned = answer(0);
        owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(skus));
        owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchases));
        owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(signatures));
        return owned;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        return answer(ERROR);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return ERROR;
    }

    private static Bundle answer(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
