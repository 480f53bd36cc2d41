package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.os.Bundle;

/**
 * Takes a task's result: "a4" the response code, "a5" its message, "a7" and "a8" the purchase
 * data and signature.
 */
abstract class BillingResponseHandler {

    public abstract void handleResponse(Bundle bundle);

    /**
     * The entry point the tasks call. It only forwards, so a subclass overrides handleResponse.
     */
    void onResponse(Bundle bundle) {
        handleResponse(bundle);
    }
}
