package com.solsatra.android.ANMP.GloftOKHM.GLUtils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;

/**
 * The device's identifiers and country, each read from the Android API that holds it.
 */
public final class Device {

    private Device() {
    }

    private static TelephonyManager getTelephony() {
        // SUtils.setContext must have been called before any method here.
        return (TelephonyManager) SUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The country of the default locale; "" when it names none, never null. */
    public static String retrieveDeviceCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(SUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The telephony device id, or null where the app may not read it. */
    public static String getDeviceId() {
        try {
            // Reading the device id needs the phone state permission; without it, the
            // SecurityException is turned into null.
            return getTelephony().getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The advertising id, "" when there is none. */
    public static String getGoogleAdId() {
        // getAdvertisingIdInfo blocks and throws when called on the main thread, so call this from
        // a background thread.
        String id = AdvertisingIdClient.getAdvertisingIdInfo(SUtils.getContext()).getId();
        return id != null ? id : "";
    }

    /** 1 when the user opted out of ad tracking, else 0. */
    public static int getGoogleAdIdStatus() {
        // The info is looked up again rather than shared with getGoogleAdId, and the same thread
        // rule applies.
        return AdvertisingIdClient.getAdvertisingIdInfo(SUtils.getContext()).isLimitAdTrackingEnabled() ? 1 : 0;
    }

    /** The identifier for the vendor: ANDROID_ID, which is kept per signing key and user. */
    public static String getHDIDFV() {
        return getAndroidId();
    }

    public static String getNetworkCountryIso() {
        return getTelephony().getNetworkCountryIso();
    }

    public static String getNetworkOperator() {
        return getTelephony().getNetworkOperator();
    }
}
