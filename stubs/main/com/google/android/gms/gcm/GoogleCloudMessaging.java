// Stand-in for Play Services' GoogleCloudMessaging (not served by any registry): only the members
// GcmRegistrationTask calls.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {

    private GoogleCloudMessaging() {
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    /** There is no GCM server to register with, so registration always fails. */
    public String register(String... senderIds) throws IOException {
        throw new IOException("no GCM server to register with");
    }
}
