/*
 * Replaces GameAPIAndroidGLSocialLib's native callbacks with static methods that each append one
 * short text to a shared list. Tests can then assert the exact order of calls the engine would
 * have received. Each entry starts with a fixed word; the cache flag and the raw bytes are
 * dropped.
 */
package com.solsatra.GLSocialLib.GameAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the engine's side of the Google Play Games and Google+ natives: keeps each call as text. */
@Implements(value = GameAPIAndroidGLSocialLib.class, isInAndroidSdk = false)
public class GameAPINativesShadow {
    /**
     * The list is synchronized because the REST path calls back from a worker thread while the
     * test polls it.
     */
    static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    public static void nativeGameAPIComplete() {
        calls.add("complete");
    }

    @Implementation
    public static void nativeGameAPICompleteWithData(String data, boolean isFromCache, byte[] rawData) {
        calls.add("data " + data);
    }

    @Implementation
    public static void nativeGameAPIDidNotComplete(String error) {
        calls.add("notComplete " + error);
    }

    @Implementation
    public static void nativeGameAPINotifyAuthChanges(boolean playerIsLogged, String message) {
        // A logged-in player with an empty message gives "auth true " with a trailing space.
        calls.add("auth " + playerIsLogged + " " + message);
    }

    @Implementation
    public static void nativeGameAPISetCanceled() {
        calls.add("canceled");
    }
}
