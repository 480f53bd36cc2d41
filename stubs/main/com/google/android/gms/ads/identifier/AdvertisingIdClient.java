package com.google.android.gms.ads.identifier;

import android.content.Context;

/**
 * Stand-in for Google Play Services' advertising id client, which is not on this device: there is
 * no advertising id and the user counts as opted out of ad tracking.
 */
public final class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) {
        // Never throws, even on the main thread, unlike Play Services.
        return new Info(null, true);
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
