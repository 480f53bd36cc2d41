/*
 * Turns incoming GCM push messages into local notifications and rebroadcasts each accepted payload
 * as JSON inside this app's own package. onMessage drops messages without an id or with a recently
 * seen id, then stops if Prefs reports pushes disabled. Otherwise it picks the text and title,
 * skips missing or blocked types, and sets static options on SimplifiedAndroidUtils before
 * building the launch intent and the notification. A non-empty registration id is passed on to
 * SimplifiedAndroidUtils.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solsatra.android.ANMP.GloftOKHM.PushNotification.Prefs;
import com.solsatra.android.ANMP.GloftOKHM.PushNotification.SimplifiedAndroidUtils;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {

    /**
     * Static, so the seen ids are shared by every instance of the service in the process.
     */
    static Vector<String> recentIds;
    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
        // Created only once, so a new service instance keeps the ids already recorded.
        if (recentIds == null) {
            recentIds = new Vector<String>();
        }
    }

    @Override
    protected final void a() {
    }

    @Override
    protected final void a(Context context) { 
        GCMRegistrar.isRegisteredOnServer(context);
    }

    @Override
    protected final void onMessage(final Context context, Intent intent) {
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            // Only the id bookkeeping is guarded; an exception here is ignored and processing goes
            // on.
            try {
            String msgId = extras.getString("id");
            // Messages without an id, or already seen ones, are dropped
            if (msgId == null || recentIds.contains(msgId))
                return;
            // The list holds at most six ids. A seventh new id clears it and leaves only itself,
            // so an id from before the clear would be accepted again.
            if (recentIds.size() > 5)
                recentIds.clear(); // keep the list of recent ids small
            recentIds.add(msgId);
            } catch (Exception e) {
            }
            // The duplicate check runs first, so ids of messages dropped while pushes are disabled
            // are still recorded.
            if (!Prefs.isEnabled(context))
                return;
            // The JSON copy is taken before friend_id is added below, so the broadcast never
            // carries it. A key whose value fails to go into the JSON is skipped.
            Iterator<String> i = extras.keySet().iterator();
            JSONObject json = new JSONObject();
            while (i.hasNext()) {
                String key = i.next();
                try {
                    json.put(key, extras.get(key));
                } catch (Exception e) {
                }
            }


            if (extras != null && !extras.isEmpty()) {
                String message = null, title = null, type = null, launchURL = null;
                message = extras.getString("body");
                launchURL = extras.getString("url");
                final String subject = extras.getString("subject");
                String replyTo = extras.getString("reply_to");
                title =  extras.getString("title");
                type = extras.getString("type");
                // For request and gift types the incoming body is the friend name, and it is put
                // into the template from getPNbody in place of #FRIEND_NAME#.
                String friendName = message;

                if(type != null && (type.startsWith("req") || type.startsWith("gift")))
                {
                    try{
                    message = OneKnightStand.getPNbody(context, type);
                    message = message.replace("#FRIEND_NAME#", friendName);
                    } catch (Exception e){
                    message = (String)extras.get("body");
                    }
                }
                final String finalMessage = message;

                String finalTitle;
                // Subject wins over title, and title wins over the app name. Empty strings count
                // as missing.
                if (subject != null && subject.length() > 0) {
                    finalTitle = subject;
                } else if (title != null && title.length() > 0) {
                    finalTitle = title;
                } else {
                    finalTitle = context.getString(R.string.app_name);
                }

                final String finalType = type;

                // A missing type or text ends here, so neither the notification nor the broadcast
                // is sent.
                if (type == null || finalMessage == null) {
                    return;
                }

                if (SimplifiedAndroidUtils.isTypeBlock(finalType))
                    return;

                if (finalType.equals("play") && replyTo != null) {
                    // The added friend_id travels in the extras that go to getLaunchIntent and
                    // generateNotification.
                    extras.putString("friend_id", replyTo);
                }
                // Each of these three settings is set or reset on every message, so values from an
                // earlier push never carry over.
                if (extras.containsKey("customIcon")) {
                    SimplifiedAndroidUtils.g = true;
                    SimplifiedAndroidUtils.j = extras.getString("customIcon");
                } else {
                    SimplifiedAndroidUtils.g = false;
                    SimplifiedAndroidUtils.j = null;
                }
                if (extras.containsKey("image")) {
                    SimplifiedAndroidUtils.useRemoteImage = true;
                    SimplifiedAndroidUtils.remoteImageUrl = extras.getString("image");
                } else {
                    SimplifiedAndroidUtils.useRemoteImage = false;
                    SimplifiedAndroidUtils.remoteImageUrl = null;
                }
                if (extras.containsKey("sound")) {
                    SimplifiedAndroidUtils.useCustomSound = true;
                    SimplifiedAndroidUtils.customSoundName = extras.getString("sound");
                } else {
                    SimplifiedAndroidUtils.useCustomSound = false;
                    SimplifiedAndroidUtils.customSoundName = null;
                }

                Intent launchIntent = SimplifiedAndroidUtils.getLaunchIntent(context, finalMessage, finalType, launchURL, extras);
                SimplifiedAndroidUtils.generateNotification(context, finalMessage, finalTitle, finalType,launchIntent, extras);

    //            Forward the whole payload to broadcast receivers
                try {
                    Intent receiveIntent = new Intent("com.solsatra.android.ANMP.GloftOKHM_pushbroadcast");
                    // Limits delivery to receivers in this app's package. Failures are ignored.
                    receiveIntent.setPackage(context.getPackageName());
                    receiveIntent.putExtra(
                            "get_broadcast_push", json.toString());
                    sendBroadcast(receiveIntent);
                } catch (Exception e) {
                }
            }
        }
    }


    @Override
    protected final void a(String registrationId) {
        // Null or empty ids are ignored. Otherwise the token is marked ready before the id is sent
        // and stored.
        if (registrationId != null && registrationId.length() > 0) {
            SimplifiedAndroidUtils.setTokenReady();


            SimplifiedAndroidUtils.nativeSendRegistrationData(registrationId);
            SimplifiedAndroidUtils.AddEndpointRecordToDB(registrationId);
        }
    }
    @Override
    protected final boolean onRecoverableError(Context context, String errorId) {
        return super.onRecoverableError(context, errorId);
    }

    @Override
    public final void b() {
    }
}
