/*
 * Six private static hook methods with empty bodies. onActivityResult always returns false, and
 * none of them read or change any state.
 */
package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

public final class PushNotificationPlugin
{
    private static void onPluginStart()
    {
    }

    private static void onPreNativeResume()
    {
    }

    private static void onPostNativeResume()
    {
    }

    private static boolean onActivityResult()
    {
        return false;
    }

    private static void onPreNativePause()
    {
    }

    private static void onPostNativePause()
    {
    }
}
