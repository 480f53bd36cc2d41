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

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchReachesInitializeOnce() {
        OneKnightStand game = GameTestSupport.startGame();

        assertSame(game, GL2JNIActivity.instance);
        assertSame(game, OneKnightStand.instance);
        assertSame(game, GL2JNILib.game);
        assertTrue(game.initialized);
        assertEquals("1.0.0", GL2JNILib.versionName);
        assertEquals(android.os.Build.MODEL.toLowerCase(), GL2JNILib.buildModel);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        assertFalse(game.isFinishing());
        System.out.println("Game activity started: " + game.getComponentName().flattenToShortString());
    }

    @Test
    public void secondLaunchIntoTheTaskFinishesAtOnce() {
        OneKnightStand game = GameTestSupport.startGame();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

        OneKnightStand second = Robolectric.buildActivity(OneKnightStand.class, launcher).create().get();

        assertTrue(GL2JNIActivity.duplicateLaunch);
        assertTrue(second.isFinishing());
        assertSame(game, GL2JNIActivity.instance);
        assertFalse(game.isFinishing());
    }
}
