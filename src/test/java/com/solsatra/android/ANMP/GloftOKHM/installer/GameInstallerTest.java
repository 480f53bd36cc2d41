package com.solsatra.android.ANMP.GloftOKHM.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ProgressBar;

import com.solsatra.android.ANMP.GloftOKHM.GameTestSupport;
import com.solsatra.android.ANMP.GloftOKHM.OneKnightStand;
import com.solsatra.android.ANMP.GloftOKHM.R;
import com.solsatra.android.ANMP.GloftOKHM.installer.utils.Tracker;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameInstallerTest {
    private StandInDataServer server;
    /**
     * The main data file the installer looks for and writes; tests check its size or existence
     * once the installer ends.
     */
    private final File data = new File(OneKnightStand.getMainFileLocation() + OneKnightStand.getMainFileName());

    @Before
    public void setUp() throws Exception {
        server = new StandInDataServer();
        // commit() writes at once, so an installer started later in the test reads this server's
        // URL under the DataServer key.
        RuntimeEnvironment.getApplication().getSharedPreferences(GameInstaller.mPreferencesName, 0).edit().putString("DataServer", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 200 rounds, each running pending main-looper work and then sleeping 25 ms, so
     * about 5 s in all. The last idle and the assert fail the test if the condition still does not
     * hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void presentDataEndsTheInstallerAtOnce() {
        GameInstaller installer = GameTestSupport.startInstaller(GameTestSupport.launch().get(), true);
        assertTrue(installer.isFinishing());
        // No request reached the server, so the installer decided from the local file alone.
        assertEquals(0, server.requests.get());
    }

    @Test
    public void missingDataIsDownloadedWithProgressThenTheGameStarts() throws Exception {
        // A 4096-byte body served under the main file's name; the length check below compares the
        // written file against it.
        server.files.put("/" + OneKnightStand.getMainFileName(), new byte[4096]);
        OneKnightStand game = GameTestSupport.launch().get();
        GameInstaller installer = GameTestSupport.startInstaller(game, false);

        waitFor(installer::isFinishing);
        ProgressBar progress = installer.findViewById(R.id.pb_progress);
        assertEquals(5, installer.currentScreen);
        assertEquals(5, progress.getMax());
        assertEquals(4, progress.getProgress());
        assertEquals(4096, data.length());
        // The game stays uninitialized while the installer is on top; only returning to the game
        // runs its initialization.
        assertFalse(game.initialized);

        GameTestSupport.returnToGame(game, installer);
        assertTrue(game.initialized);
    }

    @Test
    public void failedDownloadOffersRetryThenCancelEnds() throws Exception {
        // Nothing is served in this test, so the download fails.
        OneKnightStand game = GameTestSupport.launch().get();
        GameInstaller installer = GameTestSupport.startInstaller(game, false);

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, installer.currentScreen);
        assertEquals("Retry", first.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        // Two requests: the first download and the one that the Retry click started.
        assertEquals(2, server.requests.get());
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Settings", second.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        waitFor(installer::isFinishing);
        // Cancelling after the failures leaves no data file behind.
        assertFalse(data.exists());
    }

    @Test
    public void renderErrorLandsOnScreen21() {
        GameInstaller installer = GameTestSupport.startInstaller(GameTestSupport.launch().get(), true);
        // Screen 18 reads the first download, and there is none with the data present.
        installer.changeScreen(18);
        assertEquals(21, installer.currentScreen);
        assertEquals(18, installer.previousScreen);
    }

    @Test
    public void unsupportedDeviceIsTrackedOnEntryOnly() {
        GameInstaller installer = GameTestSupport.startInstaller(GameTestSupport.launch().get(), true);
        // The counter is static and can carry counts from earlier tests, so the test reads it
        // first. Changing to screen 15 twice must add only one.
        int before = Tracker.unsupportedDeviceEvents;
        installer.changeScreen(15);
        installer.changeScreen(15);
        assertEquals(before + 1, Tracker.unsupportedDeviceEvents);
    }
}
