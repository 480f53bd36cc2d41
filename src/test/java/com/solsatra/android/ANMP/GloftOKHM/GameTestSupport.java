package com.solsatra.android.ANMP.GloftOKHM;

import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game activity as the launcher does. Robolectric keeps the game's statics between
 * tests, so each start clears the ones the start sets. The activity is never destroyed: its
 * onDestroy ends the process.
 */
public final class GameTestSupport {

    private GameTestSupport() {
    }

    public static ActivityController<OneKnightStand> startController() {
        GL2JNIActivity.instance = null;
        GL2JNIActivity.duplicateLaunch = false;
        GL2JNIActivity.installerStarted = false;
        OneKnightStand.instance = null;
        GL2JNILib.game = null;
        OneKnightStand.lastToastTime = 0;
        OneKnightStand.currentDialog = null;
        OneKnightStand.dialogShowing = false;
        OneKnightStand.overlayView = null;
        OneKnightStand.overlayInflated = false;
        OneKnightStand.overlayVisible = false;
        OneKnightStand.audioSuspended = false;
        PopUpsManager.instance = null;
        return Robolectric.buildActivity(OneKnightStand.class).setup();
    }

    public static OneKnightStand startGame() {
        return startController().get();
    }
}
