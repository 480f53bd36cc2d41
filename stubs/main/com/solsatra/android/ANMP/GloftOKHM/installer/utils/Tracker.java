package com.solsatra.android.ANMP.GloftOKHM.installer.utils;

/**
 * Stand-in for the installer's analytics tracker, which is not here. It counts the events it is
 * given; nothing is sent anywhere.
 */
public final class Tracker {
    public static int unsupportedDeviceEvents = 0;

    private Tracker() {
    }

    public static void UnsupportedDeviceTracker() {
        unsupportedDeviceEvents++;
    }
}
