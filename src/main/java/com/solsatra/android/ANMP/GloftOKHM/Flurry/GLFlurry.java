/*
 * Static wrapper that forwards analytics calls to FlurryAgent, converting Bundle parameters into
 * the String map that FlurryAgent.logEvent takes. onStartSession configures the agent before
 * opening a session, and onEndSession closes it for an Activity.
 */
package com.solsatra.android.ANMP.GloftOKHM.Flurry;

import android.app.Activity;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GLFlurry {
    public static byte enabledValue = 1;
    /**
     * Left uninitialized, so it holds 0 by Java's default field value, against 1 for enabledValue.
     */
    public static byte disabledValue;

    public static void logEvent(String event) {
        FlurryAgent.logEvent(event);
    }

    public static void logEvent(String event, Bundle params) {
        // Copies each Bundle entry into a String map, so {"level":"3"} becomes {level=3}; params
        // must be non-null, and any non-String value makes the cast throw ClassCastException.
        Iterator<String> iter = params.keySet().iterator();
        Map<String, String> myParams = new HashMap();
        while (iter.hasNext()) {
            String k = iter.next();
            myParams.put(k, (String) params.get(k));
        }
        FlurryAgent.logEvent(event, myParams);
    }

    public static void logEvent(String event, boolean timed) {
        FlurryAgent.logEvent(event, timed);
    }

    public static void logEvent(String event, Bundle params, boolean timed) {
        // Same copy as the untimed overload, with timed passed to FlurryAgent unchanged.
        Iterator<String> iter = params.keySet().iterator();
        Map<String, String> myParams = new HashMap();
        while (iter.hasNext()) {
            String k = iter.next();
            myParams.put(k, (String) params.get(k));
        }
        FlurryAgent.logEvent(event, myParams, timed);
    }

    public static void onStartSession(Activity context) {
        // Logging and location reporting are switched off before the session starts.
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.setReportLocation(false);
        FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY");
    }

    public static void onEndSession(Activity context) {
        FlurryAgent.onEndSession(context);
    }

    public static void setUseHttps(boolean value) {
        FlurryAgent.setUseHttps(value);
    }

    public static void setAge(int age) {
        FlurryAgent.setAge(age);
    }

    public static void setGender(byte gender) {
        FlurryAgent.setGender(gender);
    }
}
