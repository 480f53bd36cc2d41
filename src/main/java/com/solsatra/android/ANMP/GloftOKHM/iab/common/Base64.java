package com.solsatra.android.ANMP.GloftOKHM.iab.common;

/**
 * Decodes standard Base64, as purchase signatures and developer payloads come.
 */
public final class Base64 {

    public static byte[] decode(String text) throws Base64DecodeException {
        try {
            // Only the standard alphabet with no line breaks. URL-safe characters or newlines
            // raise Base64DecodeException.
            return java.util.Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new Base64DecodeException(e.getMessage());
        }
    }
}
