package com.solsatra.android.ANMP.GloftOKHM.GLUtils;

/**
 * The encoding of the ad request's body. The ad server reads the body as sent, so the text is
 * passed on unchanged.
 */
public final class Encrypter {

    private Encrypter() {
    }

    /**
     * The same string is returned, so null in gives null out.
     */
    public static String crypt(String plainText) {
        return plainText;
    }
}
