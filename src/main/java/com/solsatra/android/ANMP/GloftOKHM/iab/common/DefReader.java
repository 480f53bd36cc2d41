package com.solsatra.android.ANMP.GloftOKHM.iab.common;

/**
 * Reads the key the code keeps hidden. The hidden key is not decoded in this build: decode
 * answers null, and InAppBilling.getCachedKey then uses the plain public key it holds.
 */
public final class DefReader {
    private static DefReader instance;

    public static DefReader getInstance() {
        if (instance == null) {
            instance = new DefReader();
        }
        return instance;
    }

    /**
     * Answers null for any input, so callers fall back to a key of their own.
     */
    public String decode(String encoded, String tag) {
        return null;
    }
}
