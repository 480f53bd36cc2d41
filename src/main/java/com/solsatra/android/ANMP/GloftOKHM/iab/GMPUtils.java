package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

/**
 * Owns the connection to the billing service and lets one billing operation run at a time.
 */
public final class GMPUtils {
    static GMPUtils instance;
    /**
     * Shared by all callers. getResponseDesc reports whichever bundle was read last, from any
     * thread.
     */
    private static int lastResponse;

    IInAppBillingService service;
    Context context;
    boolean isSetUp;
    ServiceConnection serviceConnection;
    int requestCode;
    BillingResponseHandler purchaseHandler;
    boolean enabled = true;
    private boolean asyncInProgress;

    public static synchronized GMPUtils getInstance() {
        if (instance == null) {
            instance = new GMPUtils();
        }
        return instance;
    }

    /**
     * Throws IllegalStateException until the bind has set both isSetUp and service.
     */
    void checkSetup(String operation) {
        if (!isSetUp || service == null) {
            throw new IllegalStateException("Billing service not set up: " + operation);
        }
    }

    /**
     * One operation at a time. A second start before endAsyncOperation throws, so every start
     * needs an end, also on failure.
     */
    synchronized void startAsyncOperation(String operation) {
        if (asyncInProgress) {
            throw new IllegalStateException("Billing operation in progress: " + operation);
        }
        asyncInProgress = true;
    }

    synchronized void endAsyncOperation() {
        asyncInProgress = false;
    }

    /** The last response code read from the service, as text. */
    static String getResponseDesc() {
        return "RESPONSE_CODE " + lastResponse;
    }

    /** A missing response code is not success: it reads as -1002. */
    static int getResponseCodeFromBundle(Bundle bundle) {
        Object code = bundle != null ? bundle.get("RESPONSE_CODE") : null;
        // Any Number is accepted, so a Long 0 still reads as 0.
        lastResponse = code instanceof Number ? ((Number) code).intValue() : -1002;
        return lastResponse;
    }

    void showMessage(String text) {
        showResult(context, text);
    }

    /**
     * Toasts must be shown on the UI thread. The toast uses where as its context, and the activity
     * only posts it.
     */
    void showResult(final Context where, final String text) {
        InAppBillingPlugin.getActivityContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(where, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    void showResult(Context where, PurchaseData purchase, String text) {
        // With no text, the purchase's sku is shown.
        showResult(where, text != null ? text : purchase.sku);
    }

    void queryPurchases(Activity activity, BillingResponseHandler handler) {
        new QueryPurchasesTask(this, handler).start(new Bundle(), activity);
    }

    /**
     * The game activity's results: the one that answers the purchase started by PurchaseTask
     * goes to its handler as "a4" (0 only for a purchase whose signature checks out, -1003 for a
     * bad one, -1005 when the buyer backed out, else the service's code) with "a7" and "a8".
     */
    public boolean handleActivityResult(int code, int resultCode, Intent data) {
        // Answering false leaves results for other request codes to the caller.
        if (code != requestCode || purchaseHandler == null) {
            return false;
        }
        Bundle result = new Bundle();
        // Read before resultCode is checked, so a cancel also sets lastResponse. Missing data
        // reads as -1002.
        int response = getResponseCodeFromBundle(data != null ? data.getExtras() : null);
        // A response of 0 means data was not null, since a missing bundle reads as -1002.
        if (resultCode == Activity.RESULT_OK && response == 0) {
            String json = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (SignatureVerifier.vp(json, signature) != null) {
                result.putInt("a4", 0);
                result.putString("a7", json);
                result.putString("a8", signature);
            } else {
                result.putInt("a4", -1003);
            }
        } else {
            // Any result other than OK reports -1005, whatever the service said.
            result.putInt("a4", resultCode == Activity.RESULT_OK ? response : -1005);
        }
        purchaseHandler.onResponse(result);
        return true;
    }
}
