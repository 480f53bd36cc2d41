package com.solsatra.android.ANMP.GloftOKHM.iab.common;

import com.solsatra.android.ANMP.GloftOKHM.GLUtils.SUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hides the billing records the code stores in preferences: encrypt uses AES under a key made
 * from the given key string. The names and keys come from string resources the code hides; none
 * is decoded here (getString answers each as stored, so the algorithm name is not used), and
 * neither is a stored record: decrypt throws, so the code's own catches count every stored record
 * as unreadable.
 */
public class StringEncrypter {
    private final String key;

    public StringEncrypter(String algorithm, String key) {
        this.key = key;
    }

    /**
     * Answers the resource exactly as it is stored.
     */
    public static String getString(int id) {
        return SUtils.getContext().getString(id);
    }

    public String getKey() {
        return key;
    }

    public String encrypt(String text) {
        try {
            // The AES key is the first 16 bytes of the key string's SHA-256, so AES-128 for a key
            // string of any length.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            // Named without a mode or padding, so the provider's default transformation applies.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hash, 0, 16, "AES"));
            // Base64 so the bytes fit in a preference string. With the default padding, a 5-byte
            // text fills one 16-byte block and gives 24 characters.
            return java.util.Base64.getEncoder().encodeToString(
                    cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // Crypto failures become unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String text) {
        throw new UnsupportedOperationException("stored records are not decoded in this build");
    }
}
