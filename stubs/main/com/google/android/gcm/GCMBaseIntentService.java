// Stand-in for the old GCM client library's GCMBaseIntentService (not served by any registry):
// only the members GCMIntentService overrides and calls.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService(String senderId) {
        super(senderId);
    }

    protected abstract void a();

    protected abstract void a(Context context);

    protected abstract void a(String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    public abstract void b();

    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    /** A message intent goes to onMessage, a registration intent's id to a(String). */
    @Override
    protected final void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            onMessage(this, intent);
        } else if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
            // Error and unregister replies are not told apart, unlike the GCM library.
            a(intent.getStringExtra("registration_id"));
        }
    }
}
