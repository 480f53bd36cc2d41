// Stand-in for the old GCM client library's GCMRegistrar (not served by any registry): only the
// member GCMIntentService calls.
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

    private GCMRegistrar() {
    }

    /** There is no GCM server here, so nothing is ever registered on one. */
    public static boolean isRegisteredOnServer(Context context) {
        return false;
    }
}
