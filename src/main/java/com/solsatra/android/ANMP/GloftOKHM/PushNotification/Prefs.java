package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import android.content.Context;

public final class Prefs
{
    static final String NAME = "push_notification";
    static final String ENABLED = "enabled";

    /** Notifications are on unless turned off in the preferences. */
    public static boolean isEnabled(Context context)
    {
        // A missing key counts as enabled, so a fresh install gets notifications.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(ENABLED, true);
    }
}
