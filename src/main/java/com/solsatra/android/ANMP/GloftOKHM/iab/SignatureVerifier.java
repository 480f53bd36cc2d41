/*
 * Checks purchase data returned by the billing service against its signature. vp accepts the data
 * only when the signature is non-empty and v confirms it with the key that gk returns for
 * InAppBilling.getCachedKey(). It then parses the data into a PurchaseData, and any failure yields
 * null. QueryPurchasesTask reports that null as -1003.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftOKHM.iab.common.Base64;
import com.solsatra.android.ANMP.GloftOKHM.iab.common.Base64DecodeException;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONException;

/**
 * Verifies purchase data against a signature, using the public key returned by InAppBilling.getCachedKey().
 */
class SignatureVerifier {
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    public static native int bq(PublicKey publicKey, String data, String signature);

    public static native PublicKey gk(String encodedKey);

    public static native long gn();

    public static native boolean in(long handle);

    public static native void rn(long handle);

    /**
     * The checked InvalidKeySpecException is wrapped in an unchecked IllegalArgumentException, so
     * callers need no throws clause.
     */
    public static PublicKey generatePublicKey(KeyFactory keyFactory, X509EncodedKeySpec x509EncodedKeySpec) {
        try {
            return keyFactory.generatePublic(x509EncodedKeySpec);
        } catch (InvalidKeySpecException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static boolean v(PublicKey publicKey, String dataString, String signature) {
        // The result starts as false, so each caught exception, including an unknown algorithm or
        // bad Base64, counts as a failed check rather than propagating.
        boolean z = false;
        try {
            Signature signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM);
            signatureAlgorithm.initVerify(publicKey);
            // getBytes uses the platform default charset, so these bytes must match the ones that
            // were signed.
            signatureAlgorithm.update(dataString.getBytes());
            boolean res = signatureAlgorithm.verify(Base64.decode(signature));

            z = res;
        } catch (NoSuchAlgorithmException er) {
        } catch (InvalidKeyException e) {
        } catch (SignatureException e2) {
        } catch (Base64DecodeException e3) {
        }
        return z;
    }

    public static PurchaseData vp(String key, String signature) {
        PurchaseData purchaseData = null;
        // A null data string or a null or empty signature returns null without fetching the key.
        if (key != null &&
                !TextUtils.isEmpty(signature)) {
            if (v(gk(InAppBilling.getCachedKey()), key, signature)) {
                try {
                    // A JSON parse failure after a valid signature still yields null, so callers
                    // cannot tell it apart from a bad signature.
                    purchaseData = new PurchaseData(key, signature);
                } catch (JSONException e) {
                }
            }
        }
        return purchaseData;
    }
}
