package com.solsatra.android.ANMP.GloftOKHM;

import static org.robolectric.Shadows.shadowOf;

import com.solsatra.android.ANMP.GloftOKHM.installer.GameInstaller;
import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;

import java.io.File;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the game activity as the launcher does. Robolectric keeps the game's statics between
 * tests, so each start clears the ones the start sets. The activity is never destroyed: its
 * onDestroy ends the process.
 */
public final class GameTestSupport {

    private GameTestSupport() {
    }

    /** The game with its data present: the installer it starts returns at once, then initialize runs. */
    public static ActivityController<OneKnightStand> startController() {
        ActivityController<OneKnightStand> controller = launch();
        // The game starts the installer for a result and waits. The installer is run with data
        // present and its result is handed back.
        returnToGame(controller.get(), startInstaller(controller.get(), true));
        return controller;
    }

    /** Starts the game activity; it waits for the installer that startInstaller runs. */
    public static ActivityController<OneKnightStand> launch() {
        // Clears every static the start sets. Otherwise values left from an earlier test would
        // carry into this start.
        GameInstaller.sbStarted = false;
        GameInstaller.m_sInstance = null;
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
        // setup runs create, start and resume.
        return Robolectric.buildActivity(OneKnightStand.class).setup();
    }

    public static OneKnightStand startGame() {
        return startController().get();
    }

    /** Runs the installer the game started (request 0), with the game data present or missing. */
    public static GameInstaller startInstaller(OneKnightStand game, boolean dataPresent) {
        File data = new File(OneKnightStand.getMainFileLocation() + OneKnightStand.getMainFileName());
        // Deleted first, so a file left by an earlier test does not count as present.
        data.delete();
        if (dataPresent) {
            data.getParentFile().mkdirs();
            try {
                data.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        // Built from the intent the game started for a result. This throws if the game started
        // none.
        return Robolectric.buildActivity(GameInstaller.class, shadowOf(game).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands the finished installer's result back to the game, as Android does. */
    public static void returnToGame(OneKnightStand game, GameInstaller installer) {
        ShadowActivity shadow = shadowOf(installer);
        // Hands back the result code and intent the installer set, under the installer's own
        // intent.
        shadowOf(game).receiveResult(installer.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }
}
