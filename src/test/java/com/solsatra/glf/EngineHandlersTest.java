/*
 * The test acts as the native engine: it calls GL2JNILib's static handlers against a game started
 * fresh in start(). One shadow records the pause and resume calls that reach the GL surface view.
 * Another replaces the native touchEvent and records each touch as "state id x,y". The tests cover
 * folder setup, view creation and lifecycle, multi-touch mapping, Wi-Fi, language codes, classpath
 * resources, opening a browser and moving the task to the back.
 */
package com.solsatra.glf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import com.solsatra.android.ANMP.GloftOKHM.GameTestSupport;
import com.solsatra.android.ANMP.GloftOKHM.OneKnightStand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The test plays the engine, calling GL2JNILib's handlers against the started game. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EngineHandlersTest.GLViewCalls.class, EngineHandlersTest.EngineCalls.class})
public class EngineHandlersTest {
    private ActivityController<OneKnightStand> controller;
    private OneKnightStand game;

    /** Records the pause and resume that reach the GL view's rendering. */
    @Implements(android.opengl.GLSurfaceView.class)
    public static class GLViewCalls extends ShadowGLSurfaceView {
        /**
         * Static and shared across tests; the lifecycle test clears it before the steps it checks.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void onPause() {
            calls.add("pause");
        }

        @Implementation
        protected void onResume() {
            calls.add("resume");
        }
    }

    /** Plays the engine: records the touches it gets. */
    @Implements(GL2JNILib.class)
    public static class EngineCalls {
        /**
         * Static; cleared after the view is created so that only the dispatched touches count.
         */
        static final List<String> touches = new ArrayList<>();

        @Implementation
        protected static void touchEvent(int state, int id, int x, int y) {
            touches.add(state + " " + id + " " + x + "," + y);
        }
    }

    @Before
    public void start() {
        controller = GameTestSupport.startController();
        game = controller.get();
    }

    @Test
    public void setupPathsCreatesTheFolders() {
        // Without the main data file the resources go to the app folder on external storage.
        new File(OneKnightStand.getMainFileLocation() + OneKnightStand.getMainFileName()).delete();
        // With no resource path and no data file, setupPaths creates the external app folder as
        // well as the files and cache folders.
        GL2JNILib.setResourcePath(null);
        GL2JNILib.setupPaths();

        assertTrue(new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.solsatra.android.ANMP.GloftOKHM/files").isDirectory());
        assertTrue(game.getFilesDir().isDirectory());
        assertTrue(game.getCacheDir().isDirectory());
    }

    @Test
    public void createdViewIsShownAndReached() {
        GL2JNILib.createView();
        // The view is created through posted work, which the idle runs; it becomes the root
        // layout's first child.
        shadowOf(Looper.getMainLooper()).idle();

        GL2JNIView view = game.view;
        assertNotNull(view);
        assertSame(view, OneKnightStand.rootLayout.getChildAt(0));
        // No surface exists here, so the engine's context can't be made current yet.
        assertFalse(GL2JNILib.setCurrentContext(0));
        // Drops the calls made while the view was created.
        GLViewCalls.calls.clear();
        controller.pause().resume();
        game.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity's pause and resume reach the view once each, and game.resume() adds a
        // second resume.
        assertEquals(Arrays.asList("pause", "resume", "resume"), GLViewCalls.calls);
    }

    /** A touch event whose pointers are given as id, x, y triples. */
    private static MotionEvent touch(int action, int... pointers) {
        // A trailing value that does not complete a triple is ignored; with 6 values the event has
        // 2 pointers.
        int count = pointers.length / 3;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = pointers[3 * i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pointers[3 * i + 1];
            coords[i].y = pointers[3 * i + 2];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void touchesReachTheEngine() {
        GL2JNILib.createView();
        EngineCalls.touches.clear();
        GL2JNIView view = game.view;

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 10, 20));
        // The pointer index 1 goes into the action's index bits, so the event means that the
        // second pointer went down.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        view.dispatchTouchEvent(touch(secondDown, 0, 10, 20, 1, 30, 40));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 11, 21, 1, 31, 41));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 0, 11, 21, 1, 31, 41));
        // The second finger, left alone, is now the first pointer but keeps its id.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1, 32, 42));

        // The states are 0 for down, 2 for move and 1 for up. A pointer down reports only the new
        // pointer, a move reports both, and a pointer up whose index bits are 0 reports pointer id
        // 0.
        assertEquals(Arrays.asList("0 0 10,20", "0 1 30,40", "2 0 11,21", "2 1 31,41", "1 0 11,21",
                "1 1 32,42"), EngineCalls.touches);
    }

    @Test
    public void wifiFollowsTheDevice() {
        WifiManager wifi = (WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Robolectric's Wi-Fi manager keeps this state, and isWifiEnabled answers 1 or 0 from it.
        wifi.setWifiEnabled(true);
        assertEquals(1, GL2JNILib.isWifiEnabled());

        GL2JNILib.enableWifi(0);
        assertFalse(wifi.isWifiEnabled());
        assertEquals(0, GL2JNILib.isWifiEnabled());
    }

    @Test
    public void phoneLanguageFollowsTheLocale() {
        // French gives 1, Italian 4 and Finnish 0.
        Locale.setDefault(Locale.FRANCE);
        assertEquals(1, GL2JNILib.GetPhoneLanguage());
        Locale.setDefault(Locale.ITALY);
        assertEquals(4, GL2JNILib.GetPhoneLanguage());
        Locale.setDefault(new Locale("fi"));
        assertEquals(0, GL2JNILib.GetPhoneLanguage());
        // The default locale is shared by the whole JVM, so it is set back for later tests.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void resourceIsReadFromTheClasspath() throws Exception {
        InputStream in = getClass().getResourceAsStream("/robolectric.properties");
        byte[] expected = in.readAllBytes();

        // The leading "./" resolves to the classpath root. A missing resource yields null.
        assertArrayEquals(expected, GL2JNILib.getResource("./robolectric.properties"));
        assertNull(GL2JNILib.getResource("./missing.bin"));
    }

    @Test
    public void openBrowserStartsAViewIntent() {
        GL2JNILib.openBrowser("http://127.0.0.1/page");

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://127.0.0.1/page", started.getDataString());
    }

    @Test
    public void sendAppToBackgroundMovesTheTaskBack() {
        GL2JNILib.sendAppToBackground();

        assertTrue(shadowOf(game).isTaskMovedToBack());
    }
}
