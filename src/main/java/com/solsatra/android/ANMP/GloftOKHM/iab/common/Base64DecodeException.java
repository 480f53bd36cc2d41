/*
 * The checked exception Base64.decode throws when its input is not valid Base64.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab.common;

public class Base64DecodeException extends Exception {

    public Base64DecodeException(String message) {
        super(message);
    }
}
