/*
 * Pairs a billing response code with its message; code 0 counts as success and every other code,
 * negatives included, as failure.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

final class BillingResult {
    final int code;
    final String message;

    BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    boolean isSuccess() {
        return code == 0;
    }
}
