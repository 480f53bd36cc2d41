package com.solsatra.android.ANMP.GloftOKHM.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's Google Analytics tracker service, which is not here. It keeps the
 * timings it is given ("category|time|name|label"); nothing is sent anywhere.
 */
public final class GoogleAnalyticsTracker {
    public static final List<String> timings = new ArrayList<String>();

    private GoogleAnalyticsTracker() {
    }

    public static void stopTimingTracking(String category, long time, String name, String label) {
        timings.add(category + "|" + time + "|" + name + "|" + label);
    }
}
