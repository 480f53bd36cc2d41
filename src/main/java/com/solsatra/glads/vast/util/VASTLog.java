/*
 * Filters log calls against one process-wide minimum level held in static state. setLoggingLevel
 * changes that level for every caller at once, and v forwards to Android's Log only when the
 * current level admits verbose messages.
 */
package com.solsatra.glads.vast.util;

import android.util.Log;

public class VASTLog {
    private static String TAG;
    private static LOG_LEVEL LEVEL;

    static {
        // Starts at verbose, the lowest value, so every level check passes until setLoggingLevel
        // raises it.
        VASTLog.TAG = "SourceKitLogger";
        VASTLog.LEVEL = LOG_LEVEL.verbose;
    }

    public static void d(String tag, String msg) {
        if (VASTLog.LEVEL.getValue() <= LOG_LEVEL.debug.getValue()) {
        }
    }

    public static void e(String tag, String msg) {
    }

    public static void e(String tag, String msg, Throwable t) {
    }

    public static void i(String tag, String msg) {
        if (VASTLog.LEVEL.getValue() <= LOG_LEVEL.info.getValue()) {
        }
    }

    public static void setLoggingLevel(LOG_LEVEL level) {
        VASTLog.LEVEL = level;
    }

    public static void v(String tag, String msg) {
        // A call passes when the current level's value is at most the call's own level. Under the
        // default verbose, 1 <= 1 logs. After setLoggingLevel(info), 3 <= 1 is false and nothing
        // is printed.
        if (VASTLog.LEVEL.getValue() <= LOG_LEVEL.verbose.getValue()) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (VASTLog.LEVEL.getValue() <= LOG_LEVEL.warning.getValue()) {
        }
    }

    /**
     * Lower values mean more detail. The numbers, not the declaration order, drive the
     * comparisons.
     */
    public enum LOG_LEVEL {
        verbose(1),
        debug(2),
        info(3),
        warning(4),
        error(5);

        private int value;

        LOG_LEVEL(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }
}
