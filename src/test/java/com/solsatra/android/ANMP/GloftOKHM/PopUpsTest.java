/*
 * Drives the pop-up web view through PopUpsBridgeClass the way the native engine would, after
 * GameTestSupport has started the game activity. Each test then checks the status codes returned
 * and what the WebView and root layout show. Before every test a small local HTML page is written
 * whose only link uses the exit: scheme. shown() is the shared init, size and show sequence, and
 * the tests then act on the view component of the PopUpsManager singleton. The states seen here
 * are 2 while a page shows, 1 once initialised but hidden, and -1 after destroy.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The test plays the engine, calling PopUpsBridgeClass after the game has started. */
@RunWith(RobolectricTestRunner.class)
public class PopUpsTest {
    private OneKnightStand game;
    private String page;

    @Before
    public void start() throws Exception {
        // The page goes into the app's files directory so ShowPopUpsView finds a real file; the
        // missing-file test appends ".missing" to this same path to get one that does not exist.
        game = GameTestSupport.startGame();
        File file = new File(game.getFilesDir(), "popup.html");
        FileWriter writer = new FileWriter(file);
        writer.write("<html><a href=\"exit:\">close</a></html>");
        writer.close();
        page = file.getPath();
    }

    /**
     * Init has to come before show, since showing without it returns 6. The size set here comes
     * back in the loaded URL as width and height.
     */
    private WebView shown() {
        assertTrue(PopUpsBridgeClass.InitPopUps());
        PopUpsBridgeClass.SetPopUpsViewSize(320, 240);
        assertEquals(0, PopUpsBridgeClass.ShowPopUpsView(page, "lang=en"));
        // The WebView is taken from the manager singleton, because ShowPopUpsView only returns a
        // status code.
        return PopUpsManager.GetInstance().getViewComponent().webView;
    }

    @Test
    public void showLoadsTheLocalPageWithItsQuery() {
        WebView view = shown();

        assertEquals(2, PopUpsBridgeClass.PopUpsViewState());
        assertEquals("file:///" + page + "?OS=android&width=320&height=240&lang=en",
                shadowOf(view).getLastLoadedUrl());
        // The WebView's grandparent is the activity's root layout, so the view sits in a container
        // that show added to it.
        assertEquals(OneKnightStand.rootLayout, view.getParent().getParent());
    }

    @Test
    public void exitLinkHidesThePage() {
        WebView view = shown();
        PopUpsWebViewClient client = PopUpsManager.GetInstance().getViewComponent().webViewClient;
        // Robolectric does not run page loads, so the page-finished callback is called by hand; it
        // is this callback that makes the view visible.
        client.onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        assertEquals(View.VISIBLE, view.getVisibility());

        // True means the client handled the exit: URL itself instead of letting the WebView
        // navigate to it.
        assertTrue(client.shouldOverrideUrlLoading(view, "exit:"));

        assertEquals(1, PopUpsBridgeClass.PopUpsViewState());
        // Hiding also detaches the container from the root layout, not just the state change to 1.
        assertNull(view.getParent().getParent());
        assertEquals(View.GONE, PopUpsManager.GetInstance().getViewComponent().webView.getVisibility());
    }

    @Test
    public void xpromoLinkClosesThePageAndOpensTheStore() {
        WebView view = shown();
        PopUpsWebViewClient client = PopUpsManager.GetInstance().getViewComponent().webViewClient;

        // Whatever follows "xpromo:" becomes the data of an ACTION_VIEW intent started from the
        // game activity.
        assertTrue(client.shouldOverrideUrlLoading(view, "xpromo:market://details?id=game"));

        assertEquals(1, PopUpsBridgeClass.PopUpsViewState());
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=game", opened.getDataString());
    }

    @Test
    public void hideThenDestroyAfterShow() {
        int children = OneKnightStand.rootLayout.getChildCount();
        shown();

        PopUpsBridgeClass.HidePopUpsView();
        assertEquals(1, PopUpsBridgeClass.PopUpsViewState());

        PopUpsBridgeClass.DestroyPopUps();
        assertEquals(-1, PopUpsBridgeClass.PopUpsViewState());
        // Destroy removes everything show added, so the child count returns to its value from
        // before shown().
        assertEquals(children, OneKnightStand.rootLayout.getChildCount());
    }

    @Test
    public void showBeforeInitOrOfAMissingFileReportsItsError() {
        assertEquals(6, PopUpsBridgeClass.ShowPopUpsView(page, null));

        PopUpsBridgeClass.InitPopUps();
        // A path that does not exist returns 1 and loads no URL, so the view stays in the hidden
        // state.
        assertEquals(1, PopUpsBridgeClass.ShowPopUpsView(page + ".missing", null));
        assertNull(shadowOf(PopUpsManager.GetInstance().getViewComponent().webView).getLastLoadedUrl());
        assertEquals(1, PopUpsBridgeClass.PopUpsViewState());
    }

    @Test
    public void hideBeforeAnyPageLeavesItHidden() {
        PopUpsBridgeClass.InitPopUps();

        // Hide with no page shown neither fails nor changes the initialised state.
        PopUpsBridgeClass.HidePopUpsView();

        assertEquals(1, PopUpsBridgeClass.PopUpsViewState());
    }
}
