package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import com.solsatra.android.ANMP.GloftOKHM.R;

final class PushTheme
{
    /** The large icon of a notification. */
    static int getIcon()
    {
        // Every notification gets this same large icon.
        return R.drawable.pn_icon;
    }
}
