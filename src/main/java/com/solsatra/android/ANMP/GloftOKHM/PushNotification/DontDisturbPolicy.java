package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import android.content.Context;

/**
 * Only static checks; this class keeps no state.
 */
public final class DontDisturbPolicy
{
    /** No quiet hours are configured, so it is never do-not-disturb time. */
    public static boolean isDontDisturbeTime(Context context)
    {
        return false;
    }
}
