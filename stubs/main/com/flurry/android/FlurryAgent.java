package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry Analytics SDK's FlurryAgent (its old static API), which no reachable
 * registry serves. It keeps the open session and the names of the events it is given; nothing is
 * sent anywhere.
 */
public final class FlurryAgent {
    /** The context of the open session, null when none is open. */
    public static Context session;
    public static String apiKey;
    public static final List<String> events = new ArrayList<String>();

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String key) {
        session = context;
        apiKey = key;
    }

    public static void onEndSession(Context context) {
        if (session == context) {
            session = null;
        }
    }

    public static void logEvent(String event) {
        events.add(event);
    }

    /**
     * The params are dropped, unlike Flurry, which reports them with the event.
     */
    public static void logEvent(String event, Map<String, String> params) {
        events.add(event);
    }

    public static void logEvent(String event, boolean timed) {
        events.add(event);
    }

    public static void logEvent(String event, Map<String, String> params, boolean timed) {
        events.add(event);
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setReportLocation(boolean report) {
    }

    public static void setUseHttps(boolean useHttps) {
    }

    public static void setAge(int age) {
    }

    public static void setGender(byte gender) {
    }
}
