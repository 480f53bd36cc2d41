/*
 * Forwards the social libraries' messages to the Android log under one shared tag, each method
 * choosing a priority: debug, info, warning for minor errors, error for major ones.
 */
package com.solsatra.GLSocialLib;

import android.util.Log;

/**
 * The social libraries' log, written to the Android log.
 */
public final class ConsoleAndroidGLSocialLib {
    private static final String TAG = "GLSocialLib";

    /**
     * Only the static methods are used; no instance is made.
     */
    private ConsoleAndroidGLSocialLib() {
    }

    public static void Log_Debug(String message) {
        Log.d(TAG, message);
    }

    public static void Log_Info(String message) {
        Log.i(TAG, message);
    }

    public static void Log_Minor_Error(String message) {
        Log.w(TAG, message);
    }

    public static void Log_Major_Error(String message) {
        Log.e(TAG, message);
    }
}
