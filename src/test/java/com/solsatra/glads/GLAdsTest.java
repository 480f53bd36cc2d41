package com.solsatra.glads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.solsatra.android.ANMP.GloftOKHM.GameTestSupport;
import com.solsatra.android.ANMP.GloftOKHM.OneKnightStand;
import com.solsatra.glads.mraid.MRAIDView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLAdsTest.EngineCalls.class)
public class GLAdsTest {

    /** Records what GLAds tells the engine. */
    @Implements(GLAds.class)
    public static class EngineCalls {
        /**
         * Static, so it outlives a test; start() clears it before each one.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void nativeBannerChangeStateCallback(int state) {
            calls.add("banner " + state);
        }

        @Implementation
        protected static void nativeFullScreenAdWillNotDisplayCallback(int reason) {
            calls.add("will not display " + reason);
        }

        @Implementation
        protected static void nativeNotifyAdAvailable(String location, boolean available) {
            calls.add(location + "=" + available);
        }

        @Implementation
        protected static void nativeTrackEvent(int campaign, int event, int interaction, int reason, int creative,
                int location, int time, String type, String params) {
            // Keeps only event, interaction, creative and type and drops the other arguments; a
            // tracked HTML interstitial click shows up as "165062/165063 creative 7 interstitial".
            calls.add(event + "/" + interaction + " creative " + creative + " " + type);
        }
    }

    private StandInAdServer server;
    private ActivityController<OneKnightStand> controller;
    private OneKnightStand game;

    @Before
    public void start() throws Exception {
        // These fields are static and keep their values between tests, so each one is reset here.
        // State 2 is also what the tests expect after an ad closes or is declined.
        GLAds.bannerState = 2;
        GLAds.fullScreenAdState = 2;
        GLAdBanner.loaded = false;
        GLAdFullScreen.setUp = false;
        GLAdFullScreen.activityCreated = false;
        GLAdFullScreen.backPressEnabled = false;
        EngineCalls.calls.clear();
        server = new StandInAdServer();
        controller = GameTestSupport.startController();
        game = controller.get();
        // The requests carry this id; the declined-banner test expects it in the hdidfv form
        // field.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        GLAds.setGLAdsBaseURL(server.url());
    }

    @After
    public void stop() {
        // The timers are static and would otherwise keep firing into the next test.
        GLAds.stopBannerTimer();
        GLAds.stopFullscreenAdTimer();
        server.stop();
    }

    /** Waits for the ad threads of a type to end, then runs what they posted to the UI thread. */
    private static void join(Class<? extends Thread> type) throws InterruptedException {
        // Scans every live thread and joins each one of the given class for up to 10 s. Threads
        // that have already ended are not in the map and need no wait.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (type.isInstance(thread)) {
                thread.join(10000);
            }
        }
        // Work the joined threads posted to the UI thread runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times at 10 ms without idling the looper. It suits effects seen only by
        // the server, such as tracking pings sent from threads that join() does not cover.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void place(String kind, String json) throws Exception {
        // The key pairs the ad kind with the "menu" location, so the server answers only for that
        // location; "shop" finds nothing.
        server.ads.put(kind + ":menu", new JSONObject(json));
    }

    /** Has the server answer a full-screen ad, asks for it and opens the activity GLAds starts. */
    private GLAdFullScreen openFullScreenAd(String json) throws Exception {
        place("fullscreen", json);
        GLAds.showFullScreenAd("menu");
        join(FullScreenRequestThread.class);
        // Runs main-looper work delayed by up to 200 ms, after which GLAds has started the ad
        // activity from the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Builds the started activity from the intent the game sent and takes it through create,
        // start and resume.
        return Robolectric.buildActivity(GLAdFullScreen.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    @Test
    public void htmlBannerShowsOnParentViewAndExitRemovesIt() throws Exception {
        // org.json accepts the single quotes and unquoted keys in these literals.
        place("banner", "{content:'<html>banner</html>'}");

        GLAds.showBanner("menu");
        join(BannerRequestThread.class);
        WebView banner = GLAdBanner.webView;
        assertSame(OneKnightStand.rootLayout, banner.getParent());
        assertEquals("<html>banner</html>", shadowOf(banner).getLastLoadDataWithBaseURL().data);
        // The shadow WebView loads nothing, so the test reports the page as loaded by hand; that
        // moves the banner state to 1.
        shadowOf(banner).getWebViewClient().onPageFinished(banner, server.url());
        assertEquals(1, GLAds.getBannerState());
        assertTrue(GLAds.isBannerVisible());

        // An exit: link closes the banner. The removal is posted, hence the idle that follows.
        shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "exit:");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(banner.getParent());
        assertNull(GLAdBanner.webView);
        assertEquals(2, GLAds.getBannerState());
    }

    @Test
    public void declinedBannerShowsNothingAndRequestCarriesDeviceParameters() throws Exception {
        // Nothing is placed, so the server declines; the count of root views must not change.
        int views = OneKnightStand.rootLayout.getChildCount();
        GLAds.showBanner("menu");
        join(BannerRequestThread.class);

        assertEquals(2, GLAds.getBannerState());
        assertNull(GLAdBanner.webView);
        assertEquals(views, OneKnightStand.rootLayout.getChildCount());
        // The request form carries the default locale's language, the device id and the game code.
        assertEquals(Locale.getDefault().getLanguage(), server.lastForm.get("device_lang"));
        assertEquals("a1b2c3", server.lastForm.get("hdidfv"));
        assertEquals("OKHM", server.lastForm.get("game"));
    }

    @Test
    public void fullScreenHtmlAdOpensItsActivityRecordsItsIdsAndClosesOnExit() throws Exception {
        GLAdFullScreen ad = openFullScreenAd("{content:'<html>ad</html>', orientation:'landscape'}");
        // The ad's orientation of landscape reaches the activity as a boolean extra.
        assertTrue(ad.getIntent().getBooleanExtra("landscape", false));
        WebView page = GLAdFullScreen.webView;
        assertEquals("<html>ad</html>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        shadowOf(page).getWebViewClient().onPageFinished(page, server.url());
        assertEquals(1, GLAds.getFullScreenAdState());

        // The test expects the creative id in this percent-encoded track payload to become 7 and a
        // creative-7 interstitial event to reach the engine.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "track:%7B%22creative_id%22%3A7%2C%22campaign_id%22%3A8%2C%22location_id%22%3A9%7D");
        assertEquals(7, GLAdFullScreen.creativeId);
        assertTrue(EngineCalls.calls.contains("165062/165063 creative 7 interstitial"));

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "exit:");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isFinishing());
        assertNull(GLAdFullScreen.webView);
        assertEquals(2, GLAds.getFullScreenAdState());
    }

    @Test
    public void thePagesShowAdStartsTheVideoOverlayAndBackEndsItAndCallsThePage() throws Exception {
        GLAdFullScreen ad = openFullScreenAd("{content:'<html><video></video></html>'}");
        // The page's bridge is registered under the name "Android"; the test calls its methods
        // through reflection.
        Object android = shadowOf(GLAdFullScreen.webView).getJavascriptInterface("Android");

        // Arguments are the video URL, an unused value, the page callback name "videoDone" and
        // another unused value. The call places a video overlay over the content layout.
        android.getClass().getMethod("showAd", String.class, String.class, String.class, String.class)
                .invoke(android, "http://127.0.0.1/ad.mp4", null, "videoDone", null);
        ViewGroup overlay = GLAdFullScreen.videoContainer;
        assertSame(GLAdFullScreen.contentLayout, overlay.getParent());
        assertEquals("http://127.0.0.1/ad.mp4", shadowOf(GLAdFullScreen.videoView).getVideoURIString());

        // The first back press closes the video and calls the page's callback as
        // javascript:videoDone().
        ad.onBackPressed();
        assertNull(overlay.getParent());
        assertEquals("javascript:videoDone()", shadowOf(GLAdFullScreen.webView).getLastLoadedUrl());
        // Once the page reports "true" through checkBackPressed, back presses go to the page's
        // onBackPressed().
        android.getClass().getMethod("checkBackPressed", String.class).invoke(android, "true");
        ad.onBackPressed();
        assertEquals("javascript:onBackPressed()", shadowOf(GLAdFullScreen.webView).getLastLoadedUrl());
    }

    @Test
    public void mraidBannerLoadsFollowsPauseAndResumeClosesAndShowsAgain() throws Exception {
        // An mraid flag makes the banner an MRAIDView instead of a plain WebView.
        place("banner", "{mraid:'1', content:'<html>mraid</html>'}");

        GLAds.showBanner("menu");
        join(BannerRequestThread.class);
        MRAIDView banner = MRAIDBanner.bannerView;
        assertSame(OneKnightStand.rootLayout, banner.getParent());
        shadowOf(banner).getWebViewClient().onPageFinished(banner, "");
        // A loaded MRAID banner stops the banner timer.
        assertTrue(GLAds.bannerTimerStopped);

        // Pausing the game detaches the banner and resuming attaches it again.
        controller.pause();
        assertNull(banner.getParent());
        controller.resume();
        assertSame(OneKnightStand.rootLayout, banner.getParent());

        shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "mraid://close");
        assertFalse(GLAds.isBannerVisible());
        // The engine saw the banner states 0, 1 and 2 in this order across the banner's life.
        assertEquals(List.of("banner 0", "banner 1", "banner 2"),
                EngineCalls.calls.stream().filter(call -> call.startsWith("banner")).toList());

        GLAds.showBanner("menu");
        join(BannerRequestThread.class);
        // A new request builds a new view instead of reusing the closed one.
        assertNotSame(banner, MRAIDBanner.bannerView);
    }

    @Test
    public void mraidInterstitialLoadsOpensATappedLinkAndTheBackKeyClosesIt() throws Exception {
        place("fullscreen", "{mraid:'1', content:'<html>mraid</html>'}");

        GLAds.showFullScreenAd("menu");
        join(FullScreenRequestThread.class);
        MRAIDView ad = MRAIDFullScreen.interstitial.getMraidView();
        // The MRAID interstitial stays detached until its page reports loaded.
        assertNull(ad.getParent());
        shadowOf(ad).getWebViewClient().onPageFinished(ad, "");
        assertSame(OneKnightStand.rootLayout, ad.getParent());
        assertEquals(1, GLAds.getFullScreenAdState());
        assertTrue(GLAds.isInFullScreenAd());

        shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad,
                "track:%7B%22creative_id%22%3A7%2C%22campaign_id%22%3A8%2C%22location_id%22%3A9%7D");
        // The open link carries a percent-encoded target. It starts a VIEW intent with the decoded
        // URL and records a creative-7 event with interaction 165064.
        shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "mraid://open?url=http%3A%2F%2F127.0.0.1%2Fshop");
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/shop", browser.getDataString());
        assertTrue(EngineCalls.calls.contains("165062/165064 creative 7 interstitial"));

        game.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ad.getParent());
        assertNull(MRAIDFullScreen.interstitial);
        assertEquals(2, GLAds.getFullScreenAdState());
        // Closing a shown interstitial with the back key is not reported as an ad that will not
        // display.
        assertFalse(EngineCalls.calls.contains("will not display 2"));
    }

    @Test
    public void anMraidInterstitialCancelledWhileLoadingIsNotShownWhenItsPageLoads() throws Exception {
        place("fullscreen", "{mraid:'1', content:'<html>mraid</html>'}");
        GLAds.showFullScreenAd("menu");
        join(FullScreenRequestThread.class);
        MRAIDView ad = MRAIDFullScreen.interstitial.getMraidView();

        // Cancelled while its page is still loading, the ad stays detached when the load finishes,
        // and the state returns to 2.
        GLAds.cancelFullScreenAd();
        shadowOf(ad).getWebViewClient().onPageFinished(ad, "");
        assertNull(ad.getParent());
        assertEquals(2, GLAds.getFullScreenAdState());
    }

    @Test
    public void vastAdLoadsItsXmlPlaysAndEndsOnClose() throws Exception {
        String track = server.host() + "/track/";
        place("fullscreen", new JSONObject().put("vast", "1").put("info", new JSONObject("{creative_id:5}"))
                .put("content", "<VAST><Ad><InLine><Impression>" + track + "impression</Impression><Linear>"
                        + "<TrackingEvents><Tracking event=\"close\">" + track + "close</Tracking></TrackingEvents>"
                        + "<MediaFiles><MediaFile>" + track + "ad.mp4</MediaFile></MediaFiles>"
                        + "</Linear></InLine></Ad></VAST>").toString());

        GLAds.showFullScreenAd("menu");
        join(FullScreenRequestThread.class);
        ViewGroup content = game.findViewById(android.R.id.content);
        // The video view is the second child of the content frame and sits above the game's
        // layout.
        VideoView video = (VideoView) content.getChildAt(1);
        assertEquals(track + "ad.mp4", shadowOf(video).getVideoURIString());
        assertEquals(1, GLAds.getFullScreenAdState());
        assertTrue(EngineCalls.calls.contains("165062/165063 creative 5 video"));

        // Completing playback removes the video, sets the state to 2 and records a creative-5
        // event with interaction 165065.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertNull(video.getParent());
        assertEquals(2, GLAds.getFullScreenAdState());
        assertTrue(EngineCalls.calls.contains("165062/165065 creative 5 video"));
        // The tracking requests are sent from threads the test does not join, so it polls the
        // server's log of "METHOD path status" entries.
        await(() -> server.requests.contains("GET /track/impression 200")
                && server.requests.contains("GET /track/close 200"));
    }

    @Test
    public void withoutABaseUrlNothingIsRequested() throws Exception {
        GLAds.setGLAdsBaseURL(null);

        GLAds.showBanner("menu");
        GLAds.checkAdAvailable("menu");
        GLAds.initGLAds();
        join(BannerRequestThread.class);
        join(AdAvailabilityChecker.class);

        // Without a base URL the engine sees only banner states 0 and 2 and no availability
        // answer, and the server gets nothing.
        assertEquals(List.of("banner 0", "banner 2"), EngineCalls.calls);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void aBannerRequestThatFailsShowsTheOfflineBanner() throws Exception {
        server.offline.put("banner", new java.util.HashMap<>());
        // Each offline entry maps an id to its body and its ETag.
        server.offline.get("banner").put("b1", new String[] {"<p>banner</p>", "\"e1\""});
        GLAds.initGLAds();
        join(OfflineConnectionThread.class);
        // The offline assets are stored first; stopping the server then makes the banner request
        // fail.
        server.stop();

        GLAds.showBanner("menu");
        join(BannerRequestThread.class);

        // The stored offline body ends with a newline, so the expected data has one too.
        assertEquals("<p>banner</p>\n", shadowOf(GLAdBanner.webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void checkAdAvailableReadsTheServersAnswer() throws Exception {
        place("fullscreen", "{content:'<html>ad</html>'}");

        GLAds.checkAdAvailable("menu");
        GLAds.checkAdAvailable("shop");
        join(AdAvailabilityChecker.class);

        assertTrue(EngineCalls.calls.contains("menu=true"));
        assertTrue(EngineCalls.calls.contains("shop=false"));
    }

    @Test
    public void offlineListsSaveTheTimeoutDownloadTheirAssetsAndASecondFetchWithTheSameETagKeepsThem() throws Exception {
        server.offline.put("banner", new java.util.HashMap<>());
        server.offline.put("fullscreen", new java.util.HashMap<>());
        server.offline.get("banner").put("b1", new String[] {"<p>banner</p>", "\"e1\""});
        server.offline.get("fullscreen").put("f1", new String[] {"<p>full</p>", "\"e2\""});
        File files = game.getFilesDir();
        // The server sends a timeout of 30, which init saves to banner.to and interstitial.to.
        server.timeout = 30;

        GLAds.initGLAds();
        join(OfflineConnectionThread.class);
        assertEquals("30", Utils.readFile("glads", "banner.to"));
        assertEquals("30", Utils.readFile("glads", "interstitial.to"));
        File banner = new File(files, "glads/offline/banners/b1/b1_0.html");
        assertEquals("<p>banner</p>\n", new String(Files.readAllBytes(banner.toPath())));
        // Each asset is saved as id_0.html in its own id folder, next to a .tag file that holds
        // the ETag.
        assertEquals("\"e1\"", new String(Files.readAllBytes(new File(files, "glads/offline/banners/b1/b1_0.tag").toPath())));
        assertTrue(new File(files, "glads/offline/fullscreen/f1/f1_0.html").exists());

        // The body changes but the ETag stays the same. The second init gets a 304 for b1, and the
        // cached file keeps the old body.
        server.offline.get("banner").put("b1", new String[] {"<p>changed</p>", "\"e1\""});
        GLAds.initGLAds();
        join(OfflineConnectionThread.class);
        assertTrue(server.requests.contains("GET /assets/banner/b1 304"));
        assertEquals("<p>banner</p>\n", new String(Files.readAllBytes(banner.toPath())));
    }

    @Test
    public void afterAnEmptyOfflineListALaterInitDownloadsTheNewList() throws Exception {
        // The first init finds empty offline lists; a later init must still download the lists
        // once they have entries.
        GLAds.initGLAds();
        join(OfflineConnectionThread.class);

        server.offline.put("banner", Map.of("b1", new String[] {"<p>banner</p>", "\"e1\""}));
        server.offline.put("fullscreen", Map.of("f1", new String[] {"<p>full</p>", "\"e2\""}));
        GLAds.initGLAds();
        join(OfflineConnectionThread.class);
        assertTrue(new File(game.getFilesDir(), "glads/offline/banners/b1/b1_0.html").exists());
        assertTrue(new File(game.getFilesDir(), "glads/offline/fullscreen/f1/f1_0.html").exists());
    }

    @Test
    public void offlineListEntriesThatAreNoObjectsAreSkipped() throws Exception {
        server.offline.put("banner", Map.of("b1", new String[] {"<p>banner</p>", "\"e1\""}));
        server.offline.put("fullscreen", Map.of("f1", new String[] {"<p>full</p>", "\"e2\""}));
        String assets = server.host() + "/assets/";

        // The lists mix non-object entries (a number, a string) with one object. Only the object
        // is downloaded, and this happens on the calling thread, so the files exist as soon as the
        // calls return.
        GLOfflineAdBannerManager.downloadBannersWithIdArray(
                new JSONArray("[1, {id:'b1', URL:'" + assets + "banner/b1'}]"), 0);
        GLOfflineAdFullScreenManager.downloadAdFullscreenWithIdArray(
                new JSONArray("['f0', {id:'f1', URL:'" + assets + "fullscreen/f1'}]"), 0);
        assertTrue(new File(game.getFilesDir(), "glads/offline/banners/b1/b1_0.html").exists());
        assertTrue(new File(game.getFilesDir(), "glads/offline/fullscreen/f1/f1_0.html").exists());
    }
}
