/*
 * Feeds GCM-style intents to GCMIntentService and checks what the app does with them. The checks
 * cover the posted notification's title, text, sound and channel, the JSON broadcast to
 * PushDataReceiver, and the filtering of repeated ids, blocked types and a disabled preference.
 * Other tests cover the storage of registration ids and the intent fired when the notification is
 * tapped. The Engine shadow replaces the native registration call with a static field the test
 * reads. Each test starts a fresh game and clears blockedTypes, and a static counter gives every
 * push its own id, so only sameIdAgainIsDropped sends a repeated one.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.Settings;

import com.solsatra.android.ANMP.GloftOKHM.PushNotification.PushBuilder;
import com.solsatra.android.ANMP.GloftOKHM.PushNotification.SimplifiedAndroidUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushNotificationTest.Engine.class)
public class PushNotificationTest {
    /** Records the registration id the engine is sent. */
    @Implements(value = SimplifiedAndroidUtils.class, isInAndroidSdk = false)
    public static class Engine {
        /**
         * The shadow's nativeSendRegistrationData sets this field;
         * registrationIdIsStoredAsEndpoint nulls it first, so a value left over from an earlier
         * test cannot make it pass.
         */
        static String registrationId;

        @Implementation
        protected static void nativeSendRegistrationData(String id) {
            registrationId = id;
        }
    }

    /**
     * Static because JUnit creates a new instance for each test; an instance field would restart
     * at 0 every time and ids would repeat across tests.
     */
    private static int nextId;
    private Context app;
    private NotificationManager manager;

    @Before
    public void startGame() {
        GameTestSupport.startGame();
        app = RuntimeEnvironment.getApplication();
        manager = app.getSystemService(NotificationManager.class);
        // blockedTypes is static, and blockedTypePostsNothing adds "news" to it; clearing it here
        // keeps that entry from silencing the other tests' pushes.
        SimplifiedAndroidUtils.blockedTypes.clear();
    }

    /** Starts GCMIntentService with the intent as GCM does and waits for it to handle it. */
    private void deliver(Intent intent) {
        // The service handles the intent on its own worker looper, read by reflection from the
        // private mServiceLooper field. Idling that looper runs the handler, and idling the main
        // looper afterwards runs whatever the handler posted back.
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1).get();
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent push(String id, String type, String body) {
        // The GCM receive action with the extras the service reads: id for de-duplication, type
        // for blocking and per-type text, subject as title and body as text.
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("id", id).putExtra("type", type).putExtra("subject", "Hello").putExtra("body", body);
    }

    private Notification posted() {
        // Fails unless exactly one notification is posted, so a double post is caught as well.
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void pushPostsNotificationAndBroadcastsJson() throws Exception {
        String id = "m" + nextId++;
        deliver(push(id, "news", "A new level"));

        Notification n = posted();
        assertEquals("Hello", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new level", n.extras.getString(Notification.EXTRA_TEXT));
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        // The broadcast carries the push as a JSON string under get_broadcast_push, and its id
        // field is the one delivered.
        assertEquals(id, new JSONObject(broadcast.getStringExtra("get_broadcast_push")).getString("id"));
        // The first receiver registered for this broadcast must be a class named PushDataReceiver.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(broadcast).get(0).getClass().getSimpleName().equals("PushDataReceiver"));
    }

    @Test
    public void sameIdAgainIsDropped() {
        String id = "m" + nextId++;
        deliver(push(id, "news", "Once"));
        // Clearing the first notification means any count above zero after the second delivery
        // could only come from the repeat.
        manager.cancelAll();

        deliver(push(id, "news", "Once"));

        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void blockedTypePostsNothing() {
        SimplifiedAndroidUtils.blockedTypes.add("news");

        deliver(push("m" + nextId++, "news", "Blocked"));

        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void disabledNotificationsPostNothing() {
        // Setting "enabled" to false in the push_notification preferences turns off posting.
        app.getSharedPreferences("push_notification", 0).edit().putBoolean("enabled", false).commit();

        deliver(push("m" + nextId++, "news", "Off"));

        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void requestFillsFriendName() {
        deliver(push("m" + nextId++, "req_life", "Ann"));

        // For req_life the body is used as a friend's name, so "Ann" becomes "Ann sent you a
        // request".
        assertEquals("Ann sent you a request", posted().extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void pushedSoundIsUsed() {
        deliver(push("m" + nextId++, "news", "Listen").putExtra("sound", "pn_sound"));

        // A pushed sound name resolves to the app's raw resource URI. That URI is set both on the
        // notification and on the channel it is posted to.
        String sound = "android.resource://" + app.getPackageName() + "/raw/pn_sound";
        assertEquals(sound, posted().sound.toString());
        assertEquals(sound, manager.getNotificationChannel(posted().getChannelId()).getSound().toString());
    }

    @Test
    public void pushWithoutSoundStaysOnTheDefaultChannel() {
        deliver(push("m" + nextId++, "news", "Quiet"));

        // Without a sound extra, the notification goes on channel "push", whose sound is the
        // system default notification sound.
        assertEquals("push", posted().getChannelId());
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, manager.getNotificationChannel("push").getSound());
    }

    @Test
    public void notOngoingNotificationGetsTheDefaultSoundVibrateAndLights() {
        SimplifiedAndroidUtils.useCustomSound = false;
        PushBuilder builder = PushBuilder.getBuilder(app);
        builder.setOngoing(false);

        // DEFAULT_ALL combines the default sound, vibration and lights named in the test.
        assertEquals(Notification.DEFAULT_ALL, builder.build().defaults);
    }

    @Test
    public void registrationIdIsStoredAsEndpoint() {
        Engine.registrationId = null;
        deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));

        assertEquals("reg-1", Engine.registrationId);

        // Besides going to the engine, the registration is written to the Endpoint table of
        // push_notification.db with transport "gcm".
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("push_notification.db").getPath(), null, 0);
        Cursor c = db.rawQuery("SELECT transport, registration_id FROM Endpoint", null);
        assertTrue(c.moveToFirst());
        assertEquals("gcm", c.getString(0));
        assertEquals("reg-1", c.getString(1));
        c.close();
    }

    @Test
    public void tappingTheNotificationOpensTheGame() throws Exception {
        deliver(push("m" + nextId++, "news", "Come back"));

        // The started activity is only recorded once the content intent has been sent and the main
        // looper idled.
        posted().contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OneKnightStand.class.getName(), started.getComponent().getClassName());
        // The push body reaches the game as the "message" extra.
        assertEquals("Come back", started.getStringExtra("message"));
    }
}
