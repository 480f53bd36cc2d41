/*
 * A shadow replaces the engine's native init with a static counter. The first test checks a
 * launch: the static instance fields all point at the game, init runs once even after a
 * configuration change, the version and lowercased model are read, and portrait orientation is
 * requested. The second test sends a launcher intent into a running game, expects the new activity
 * to be flagged as a duplicate and finished, and expects the first game to stay.
 */
package com.solsatra.glf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.solsatra.android.ANMP.GloftOKHM.GameTestSupport;
import com.solsatra.android.ANMP.GloftOKHM.OneKnightStand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTest.EngineInit.class)
public class StartTest {

    /** Plays the engine's init: counts the calls. */
    @Implements(GL2JNILib.class)
    public static class EngineInit {
        /**
         * Static, so the test that reads it sets it to 0 first.
         */
        static int calls;

        @Implementation
        protected static void init() {
            calls++;
        }
    }

    @Test
    public void launchReachesInitializeOnce() {
        EngineInit.calls = 0;
        OneKnightStand game = GameTestSupport.startGame();
        // A configuration change must not start the engine again, so the count stays at 1.
        game.onConfigurationChanged(game.getResources().getConfiguration());

        assertSame(game, GL2JNIActivity.instance);
        assertSame(game, OneKnightStand.instance);
        assertSame(game, GL2JNILib.game);
        assertTrue(game.initialized);
        assertEquals(1, EngineInit.calls);
        assertEquals("1.0.0", GL2JNILib.versionName);
        // The model is stored in lower case.
        assertEquals(android.os.Build.MODEL.toLowerCase(), GL2JNILib.buildModel);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        assertFalse(game.isFinishing());
        System.out.println("Game activity started: " + game.getComponentName().flattenToShortString());
    }

    @Test
    public void secondLaunchIntoTheTaskFinishesAtOnce() {
        OneKnightStand game = GameTestSupport.startGame();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

        // Only created; the duplicate check has to finish it during onCreate.
        OneKnightStand second = Robolectric.buildActivity(OneKnightStand.class, launcher).create().get();

        // The static flag records that the launch was a duplicate, and the original game stays the
        // current instance.
        assertTrue(GL2JNIActivity.duplicateLaunch);
        assertTrue(second.isFinishing());
        assertSame(game, GL2JNIActivity.instance);
        assertFalse(game.isFinishing());
    }
}
