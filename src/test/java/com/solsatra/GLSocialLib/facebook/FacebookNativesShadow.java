package com.solsatra.GLSocialLib.facebook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the engine's side of the Facebook library's natives: keeps each result it is given, as
 * "load <json>", "complete", "notComplete" or "fail <error>".
 */
@Implements(value = FacebookAndroidGLSocialLib.class, isInAndroidSdk = false)
public class FacebookNativesShadow {
    /**
     * Synchronized because results can come from other threads. Nothing here clears it, so tests
     * that use it must clear it themselves.
     */
    static final List<String> results = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    public static void nativeOnFBDataLoad(String json) {
        // The JSON is kept exactly as given, after the "load " prefix.
        results.add("load " + json);
    }

    @Implementation
    public static void nativeOnFBDialogDidComplete() {
        results.add("complete");
    }

    @Implementation
    public static void nativeOnFBDialogDidNotComplete() {
        results.add("notComplete");
    }

    @Implementation
    public static void nativeOnFBFailWithError(String error) {
        results.add("fail " + error);
    }
}
