/*
 * Registers with GCM on Init and passes the resulting registration id both to the engine and to
 * the Endpoint table. generateNotification posts every push under one fixed notification id, so a
 * new push replaces the last one while a running counter shows how many have arrived. A tap
 * reaches the game through a broadcast that carries the launch intent, and LaunchAppFromPN resets
 * the counter before starting it. contextRef, set in Init, supplies the context for the later
 * database write.
 */
package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solsatra.android.ANMP.GloftOKHM.OneKnightStand;
import com.solsatra.android.ANMP.GloftOKHM.R;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * The push notification hub: registration with GCM, the notification of a push, its tap and
 * dismissal, and the engine's side of both.
 */
public class SimplifiedAndroidUtils
{
    /**
     * This is the base channel id; a push with a custom sound uses this id plus "_" and the sound
     * name.
     */
    static final String CHANNEL_ID = "push";
    /**
     * Every push shares one id, so each notify replaces the previous notification.
     */
    static final int NOTIFICATION_ID = 0;

    /**
     * The reference is weak, so it does not keep the context alive; get() returns null once the
     * context is collected.
     */
    public static WeakReference<Context> contextRef;
    /** Push types that show no notification. */
    public static final Set<String> blockedTypes = new HashSet<String>();

    // The options of the current push, set by GCMIntentService: custom icon, sound and image.
    public static boolean g;
    public static String j;
    public static boolean useCustomSound;
    public static String customSoundName;
    public static boolean useRemoteImage;
    public static String remoteImageUrl;
    public static String assetName;

    static boolean tokenReady;
    /** Pushes shown since the notification was last opened or dismissed. */
    static int pendingCount;

    GoogleCloudMessaging gcm;

    public static native void nativeSendRegistrationData(String registrationId);

    public static native void nativeSendPNData(String json);

    /** Passes pushed JSON on to the engine and starts registering with GCM. */
    public static void Init(Context context)
    {
        contextRef = new WeakReference<Context>(context);
        // The action is the package name plus _pushbroadcast, for example
        // com.solsatra.android.ANMP.GloftOKHM_pushbroadcast for this app.
        IntentFilter filter = new IntentFilter(context.getPackageName() + "_pushbroadcast");
        // From API 26 the overload with flags is used, asking for a receiver that is not exported.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            context.registerReceiver(new PushDataReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        else
            context.registerReceiver(new PushDataReceiver(), filter);
        // The Bundle passed is null; the task starts its own thread, so Init returns at once.
        new GcmRegistrationTask(new SimplifiedAndroidUtils()).execute(null);
    }

    public static boolean isTypeBlock(String type)
    {
        // This is an exact, case-sensitive match; the set starts empty, so no type is blocked
        // until something adds one.
        return blockedTypes.contains(type);
    }

    /** The intent that opens the game with the push. */
    public static Intent getLaunchIntent(Context context, String msg, String type, String url, Bundle extras)
    {
        // The push's extras go in first, so message, type and url overwrite any keys of the same
        // name.
        return new Intent(context, OneKnightStand.class).putExtras(extras)
            .putExtra("message", msg).putExtra("type", type).putExtra("url", url);
    }

    public static void generateNotification(Context context, String msg, String title, String type, Intent launchIntent, Bundle extras)
    {
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = CHANNEL_ID;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Android 8+ plays the channel's sound, not the builder's: a custom sound gets a channel of its own.
            boolean sound = useCustomSound && customSoundName != null && context.getResources().getIdentifier(customSoundName, "raw", context.getPackageName()) > 0;
            if(sound)
                channelId = CHANNEL_ID + "_" + customSoundName;
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            if(sound)
                channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + customSoundName),
                    new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            // Creating a channel that already exists is allowed and keeps its earlier sound
            // settings.
            manager.createNotificationChannel(channel);
        }
        PushBuilder builder = PushBuilder.getBuilder(context);
        builder.setTitle(title);
        builder.setText(msg);
        builder.setWhen(System.currentTimeMillis());
        builder.setCategory(channelId);
        // The counter is incremented before use: the first push shows 1, the next 2, until
        // LaunchAppFromPN or LaunchPNClearStack resets it.
        builder.setNumber(++pendingCount);
        Intent tap = new Intent(context, PushIntentReceiver.class).putExtra("launch_intent", launchIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each new notification update the extras of
        // the same PendingIntent, so a tap opens the latest push.
        builder.setContentIntent(PendingIntent.getBroadcast(context, 0, tap, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Dismissal sends a broadcast without extras to a separate receiver.
        builder.setDeleteIntent(PendingIntent.getBroadcast(context, 0, new Intent(context, PushDeleteReceiver.class), PendingIntent.FLAG_IMMUTABLE));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void LaunchAppFromPN(Context context, Intent intent)
    {
        // The counter resets before launching, so the next push shows 1 again.
        pendingCount = 0;
        Intent launchIntent = intent.getParcelableExtra("launch_intent");
        // NEW_TASK is required to start an activity from a context that is not an activity, such
        // as a receiver.
        context.startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void LaunchPNClearStack(Context context, Intent intent)
    {
        pendingCount = 0;
    }

    public static void setTokenReady()
    {
        tokenReady = true;
    }

    public static void setGCMRegistrationId(Context context, String registrationId)
    {
        // The id reaches the engine before the database write, so the engine already has it if
        // storing fails.
        setTokenReady();
        nativeSendRegistrationData(registrationId);
        AddEndpointRecordToDB(registrationId);
    }

    /** Stores the registration id as the GCM endpoint. */
    public static void AddEndpointRecordToDB(String registrationId)
    {
        // Init must have set contextRef first; the store opens with whatever context the weak
        // reference still holds.
        PushMessageStore store = new PushMessageStore(contextRef.get());
        store.openDatabase();
        ContentValues values = new ContentValues();
        values.put("transport", "gcm");
        values.put("registration_id", registrationId);
        // Because transport is unique in the Endpoint table, storing "gcm" again replaces the
        // earlier registration id.
        store.replaceEndpoint(values);
    }
}
