/*
 * An exception that carries a billing response code and message as a BillingResult, with an
 * optional cause when it wraps another failure.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

final class IabException extends Exception {
    final BillingResult result;

    IabException(int code, String message) {
        this(code, message, null);
    }

    IabException(int code, String message, Exception cause) {
        super(message, cause);
        this.result = new BillingResult(code, message);
    }
}
