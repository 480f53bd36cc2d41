/*
 * Tests the in-game browser: link routing in its BrowserWebViewClient, the load-error and loading
 * dialogs, and d-pad movement of the floating view. It also runs the news refresh and sync threads
 * against a local news server. Most tests open the browser as the game would, by replaying the
 * started intent into a real activity, and then call the client's callbacks directly. stopBrowser
 * resets the static running flag and user info after each test.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.solsatra.android.ANMP.GloftOKHM.GLUtils.SUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InGameBrowserTest {
    private static final String PAGE = "http://www.publisher.example/eula/?lang=en";

    @After
    public void stopBrowser() {
        InGameBrowser.running = false;
        // Clears the age and gender that the news test sets, so they do not leak into later tests.
        InGameBrowser.setUserInfo(0, 0);
    }

    /** Opens the browser as the age gate does, from the started game. */
    private static InGameBrowser open() {
        OneKnightStand game = GameTestSupport.startGame();
        InGameBrowser.showInGameBrowserWithUrl(PAGE);
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(InGameBrowser.class, intent).setup().get();
    }

    private static BrowserWebViewClient client(InGameBrowser browser) {
        // The client is read from the WebView's shadow and cast, so these tests expect the browser
        // to install a BrowserWebViewClient.
        return (BrowserWebViewClient) shadowOf(browser.webView).getWebViewClient();
    }

    @Test
    public void opensThePageAndRoutesMarketAndExitLinks() {
        InGameBrowser browser = open();
        assertEquals(PAGE, shadowOf(browser.webView).getLastLoadedUrl());

        // A market: link is reported as handled and turned into an ACTION_VIEW intent carrying the
        // same URI.
        assertTrue(client(browser).shouldOverrideUrlLoading(browser.webView, "market://details?id=game"));
        Intent store = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=game", store.getDataString());

        // An "exit:" link is also reported as handled and finishes the browser.
        assertTrue(client(browser).shouldOverrideUrlLoading(browser.webView, "exit:"));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void loadErrorShowsTheLocalizedDialogWhoseOkCloses() {
        Locale.setDefault(Locale.FRENCH);
        InGameBrowser browser = open();

        // The error is raised with code -2 and the description "host lookup" for the opened page.
        client(browser).onReceivedError(browser.webView, -2, "host lookup", PAGE);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Impossible de charger cette page.", shadowOf(dialog).getMessage().toString());
        // The WebView is hidden while the error dialog shows.
        assertEquals(View.INVISIBLE, browser.webView.getVisibility());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the OK click's handling finish the activity.
        shadowOf(getMainLooper()).idle();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void loadingDialogShowsWhileLoadingAndANewPageReplacesIt() {
        InGameBrowser browser = open();

        // Each page start shows a new ProgressDialog in progressDialog and dismisses the one
        // already showing. Page finish dismisses the current one and sets the field to null.
        client(browser).onPageStarted(browser.webView, PAGE, null);
        ProgressDialog first = browser.progressDialog;
        assertTrue(first.isShowing());
        client(browser).onPageStarted(browser.webView, PAGE, null);
        assertFalse(first.isShowing());
        assertTrue(browser.progressDialog.isShowing());

        ProgressDialog second = browser.progressDialog;
        client(browser).onPageFinished(browser.webView, PAGE);
        assertFalse(second.isShowing());
        assertNull(browser.progressDialog);
    }

    @Test
    public void newsRefreshAddsAndSyncReplacesAndASilentServerChangesNothing() throws Exception {
        GameTestSupport.startGame();
        StandInNewsServer server = new StandInNewsServer();
        server.add(1, "One");
        server.add(2, "Two");
        // The news URLs are static fields, so both are pointed at the local server before the
        // threads run.
        InGameBrowser.newsRefreshUrl = server.url() + "/refresh?last=LAST_ID";
        InGameBrowser.newsSyncUrl = server.url() + "/sync?last=LAST_ID";
        // The age and gender set here are sent as the request body "age=30&gender=-1".
        InGameBrowser.setUserInfo(30, -1);

        // run() is called directly, so the thread's work completes on the test thread before the
        // assertions.
        new NewsRefreshThread().run();
        // A refresh over items 1 and 2 leaves the last news index at "2".
        assertEquals("2", InGameBrowser.getLastNewsIndex());
        assertEquals("age=30&gender=-1", server.lastBody);

        server.add(3, "Three");
        new NewsSyncThread().run();
        assertEquals("3", InGameBrowser.getLastNewsIndex());
        // After the sync, the news preference holds all three items as one JSON array.
        assertEquals(3, new JSONArray(SUtils.getPreferenceString("news", InGameBrowser.NEWS_PREFERENCES)).length());

        // With the server stopped, item 4 cannot be fetched, so the last index stays at "3".
        server.stop();
        server.add(4, "Four");
        new NewsRefreshThread().run();
        assertEquals("3", InGameBrowser.getLastNewsIndex());
    }

    @Test
    public void dpadMovesTheFloatingViewWhileRunning() throws Exception {
        InGameBrowser browser = open();
        float x = browser.floatingView.getX();

        // The move is not visible at once, so a short real sleep and an idle come before the
        // position is read.
        browser.webView.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
        assertTrue(browser.floatingView.getX() > x);
    }
}
