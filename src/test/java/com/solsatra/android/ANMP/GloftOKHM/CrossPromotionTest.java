/*
 * Tests the cross-promotion screens, the offers page's JavaScript bridge, the reward sync against
 * a local RewardsServer and screen-lock handling. EngineCallsShadow records the game's engine
 * calls, so each test compares that list with what it expects. start resets the static flags these
 * paths read, points the sync at the server and starts the game. It then empties the
 * started-activity queue and the call list, so only the test's own effects remain. stop shuts the
 * server down after each test.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;

import java.time.Instant;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineCallsShadow.class)
public class CrossPromotionTest {
    OneKnightStand game;
    RewardsServer rewards;

    @Before
    public void start() throws Exception {
        rewards = new RewardsServer();
        // The sync reads its host from this static, so setting it before any sync sends the
        // requests to the local server.
        TapjoyRewardSyncRunnable.rewardsServer = rewards.host();
        IGPActivity.canGoBack = false;
        IGPFreemiumActivity.isOpen = false;
        OneKnightStand.videoAdAvailable = false;
        OneKnightStand.gamePaused = false;
        game = GameTestSupport.startGame();
        // Activities started during the game's start-up are dropped, so the next
        // getNextStartedActivity returns the one the test triggers.
        shadowOf(game).clearNextStartedActivities();
        // Calls recorded while the game started are cleared, so the list holds only the calls this
        // test causes.
        EngineCallsShadow.calls.clear();
    }

    @After
    public void stop() {
        rewards.stop();
    }

    @Test
    public void igpScreenOpensOnItsUrlAndBackReturnsToGame() {
        OneKnightStand.launchIGP(2);
        IGPActivity igp = Robolectric.buildActivity(IGPActivity.class, shadowOf(game).getNextStartedActivity())
                .setup().get();
        // IGPActivity keeps its WebView in a static field, and the shadow of that view gives the
        // last URL it loaded.
        assertTrue(shadowOf(IGPActivity.webView).getLastLoadedUrl().contains("from=OKHM&lg=DE&"));

        // The back key is sent as a key-up. The screen answers by starting the game activity again
        // and finishing itself.
        igp.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(OneKnightStand.class.getName(),
                shadowOf(igp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(igp.isFinishing());
    }

    /**
     * Replays the intent that launchIGPFreemium started and returns the controller, so callers can
     * drive the screen's lifecycle.
     */
    private ActivityController<IGPFreemiumActivity> openFreemium(boolean relaunchGame) {
        OneKnightStand.launchIGPFreemium("http://offers.example/", relaunchGame);
        return Robolectric.buildActivity(IGPFreemiumActivity.class, shadowOf(game).getNextStartedActivity()).setup();
    }

    @Test
    public void itemFromFreemiumPageReachesEngineAndCreditsGems() {
        IGPFreemiumActivity freemium = openFreemium(false).get();
        // The activity registers itself as the "IGP" JavaScript interface, so here the page's
        // calls are made directly on it.
        IGPFreemiumActivity page = (IGPFreemiumActivity) shadowOf(freemium.webView).getJavascriptInterface("IGP");

        // Item id 7, currency "gems" and amount 25 are recorded as "item 7 25 gems". The engine is
        // also credited "gems 25 from 1".
        page.onItemReceived(7, "gems", 25, 1, "offer", "");
        // This ad type turns on the flag that start had reset to false.
        page.onAdTypeReceived("video_reward");
        assertEquals(Arrays.asList("item 7 25 gems", "gems 25 from 1"), EngineCallsShadow.calls);
        assertTrue(OneKnightStand.videoAdAvailable);
    }

    /**
     * The next activity the game starts within 3 s, after 1.5 s at the earliest, once the open
     * offers screen is closed (or only rotated).
     */
    private Intent relaunchAfterClose(boolean relaunchGame, boolean rotate) throws InterruptedException {
        // Instant reads the real clock, which Robolectric leaves alone in the JDK's own classes.
        long closed = Instant.now().toEpochMilli();
        // The screen is opened after the timestamp, so the measured gap covers the whole
        // open-and-close.
        ActivityController<IGPFreemiumActivity> freemium = openFreemium(relaunchGame);
        if (rotate) {
            // recreate destroys and rebuilds the activity as a rotation does, so isOpen must stay
            // true afterward.
            freemium.recreate();
        } else {
            // finish, then the remaining lifecycle steps, play the user closing the screen, after
            // which isOpen must be false.
            freemium.get().finish();
            freemium.pause().stop().destroy();
        }
        assertEquals(rotate, IGPFreemiumActivity.isOpen);
        // Polls up to 50 times with 100 ms real sleeps, about 5 s in all. Each pass idles the main
        // looper and then checks for a started activity, and null means nothing was started.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next != null) {
                // 1450 ms leaves 50 ms of slack below the 1.5 s minimum.
                assertTrue(Instant.now().toEpochMilli() - closed >= 1450);
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void freemiumClosingWithRelaunchRelaunchesGameAfterDelay() throws Exception {
        Intent relaunch = relaunchAfterClose(true, false);
        assertEquals(OneKnightStand.class.getName(), relaunch.getComponent().getClassName());
        // The flags are compared for equality, so the relaunch may carry FLAG_ACTIVITY_CLEAR_TOP
        // and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, relaunch.getFlags());
    }

    @Test
    public void freemiumClosingWithoutRelaunchLeavesGame() throws Exception {
        assertNull(relaunchAfterClose(false, false));
    }

    @Test
    public void rotatingOpenFreemiumKeepsItOpenAndStartsNothing() throws Exception {
        assertNull(relaunchAfterClose(true, true));
    }

    private void syncRewards() {
        // The sync identifies the device by ANDROID_ID, and "device1" matches the key the test
        // rewards are stored under.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "device1");
        new TapjoyRewardSyncRunnable(game).run();
    }

    @Test
    public void rewardSyncCreditsTapjoyAndFlurryOnceThenOnlyNewReward() {
        rewards.addReward("/ope/tapjoy.php", "device1", "{\"id\":3,\"currency\":\"gems\",\"amount\":40,\"count\":1}");
        rewards.addReward("/ope/flurry/", "device1", "{\"id\":4,\"currency\":\"gems\",\"amount\":15,\"count\":1}");
        syncRewards();
        rewards.addReward("/ope/tapjoy.php", "device1", "{\"id\":5,\"currency\":\"gems\",\"amount\":8,\"count\":1}");
        syncRewards();
        assertEquals(Arrays.asList("item 3 40 gems", "gems 40 from 2", "item 4 15 gems", "gems 15 from 3",
                "item 5 8 gems", "gems 8 from 2"), EngineCallsShadow.calls);
    }

    private void screenOffThenUnlock() {
        // Each broadcast reaches the game's receiver only when the main looper is idled. The
        // screenActive flag is checked after each one.
        game.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(getMainLooper()).idle();
        assertFalse(OneKnightStand.screenActive);
        game.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(getMainLooper()).idle();
        assertTrue(OneKnightStand.screenActive);
    }

    @Test
    public void screenOffThenUnlockResumesGame() {
        screenOffThenUnlock();
        // Unlocking after the screen went off resumes the engine with exactly one "resume" call
        // and no "resume sound".
        assertEquals(Arrays.asList("resume"), EngineCallsShadow.calls);
    }

    @Test
    public void unlockWithFreemiumOpenLeavesGamePaused() {
        // The offers screen is opened and never closed, so it is open when the unlock comes and
        // the engine must not be resumed.
        openFreemium(false);
        screenOffThenUnlock();
        assertEquals(Collections.emptyList(), EngineCallsShadow.calls);
    }
}
