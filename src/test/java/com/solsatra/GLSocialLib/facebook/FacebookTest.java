/*
 * These tests start the game, init the Facebook library with the "email" permission and log in,
 * then call FacebookAndroidGLSocialLib's statics as the engine would. Graph work runs on
 * FacebookAndroidGLSocialLibThread's handler, so runWorker drains that looper before anything is
 * asserted. Results land in FacebookNativesShadow.results. Request's static fields serve user,
 * friends and app data and record each request sent, and lastSent turns the latest one into text
 * such as "GET me". loadedOnce checks that exactly one load arrived and removes it, so a test can
 * chain several calls.
 */
package com.solsatra.GLSocialLib.facebook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.solsatra.android.ANMP.GloftOKHM.GameTestSupport;
import com.solsatra.android.ANMP.GloftOKHM.OneKnightStand;
import com.solsatra.android.ANMP.GloftOKHM.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookNativesShadow.class)
public class FacebookTest {
    private OneKnightStand game;

    /** Starts the game, the engine inits the library and logs in. */
    @Before
    public void startAndLogIn() {
        // The session, the Request lists and pendingAction are static, so they are reset before
        // the game starts.
        Session.setActiveSession(null);
        Request.sent.clear();
        Request.posted.clear();
        Request.friends.clear();
        FacebookAndroidGLSocialLib.pendingAction = FacebookAndroidGLSocialLib.PendingAction.PENDING_NONE;
        game = GameTestSupport.startGame();
        FacebookAndroidGLSocialLib.Init("email");
        FacebookAndroidGLSocialLib.Login();
        // This drops the "complete" from the setup login.
        FacebookNativesShadow.results.clear();
    }

    private static void runWorker() {
        // The worker's looper runs only when idled here, so every posted job, including the one a
        // test posts itself, runs at this point.
        shadowOf(FacebookAndroidGLSocialLibThread.m_handler.getLooper()).idle();
    }

    /** The one result the engine got, a data load, as JSON; taken off the results. */
    private static JSONObject loadedOnce() throws Exception {
        assertEquals(1, FacebookNativesShadow.results.size());
        // Removing the entry lets later calls in the same test each be checked alone.
        return new JSONObject(FacebookNativesShadow.results.remove(0).substring("load ".length()));
    }

    private static String lastSent() {
        Request request = Request.sent.get(Request.sent.size() - 1);
        return request.httpMethod + " " + request.graphPath;
    }

    @Test
    public void loginOpensTheSessionAndLogoutClosesIt() {
        assertTrue(FacebookAndroidGLSocialLib.IsLoggedIn());
        assertEquals(Arrays.asList("email"), Session.getActiveSession().getPermissions());

        // Logout reports back through the worker, so the worker has to run first.
        FacebookAndroidGLSocialLib.Logout();
        runWorker();
        assertFalse(FacebookAndroidGLSocialLib.IsLoggedIn());
        assertEquals(Arrays.asList("complete"), FacebookNativesShadow.results);
    }

    @Test
    public void loginWhenOpenOrWithNoSessionCompletesOnce() {
        // Login on an open session completes at once. With the session cleared, Login opens a new
        // one and completes again.
        FacebookAndroidGLSocialLib.Login();
        assertEquals(Arrays.asList("complete"), FacebookNativesShadow.results);

        Session.setActiveSession(null);
        FacebookAndroidGLSocialLib.Login();
        assertTrue(FacebookAndroidGLSocialLib.IsLoggedIn());
        assertEquals(Arrays.asList("complete", "complete"), FacebookNativesShadow.results);
    }

    @Test
    public void logoutOfAClosedSessionCompletes() {
        // Each logout completes, even on a closed session, and the request flag ends up false.
        FacebookAndroidGLSocialLib.Logout();
        FacebookAndroidGLSocialLib.Logout();
        runWorker();
        assertEquals(Arrays.asList("complete", "complete"), FacebookNativesShadow.results);
        assertFalse(FacebookAndroidGLSocialLib.s_isLogoutRequest);
    }

    private void receiveResult(int requestCode) {
        // This starts an activity for the given code and feeds RESULT_OK back, so the game's
        // result handling runs.
        Intent intent = new Intent("request" + requestCode);
        game.startActivityForResult(intent, requestCode);
        shadowOf(game).receiveResult(intent, Activity.RESULT_OK, null);
    }

    @Test
    public void startCreatesTheLibraryAndForwardsTheLoginResult() {
        assertSame(game, FacebookAndroidGLSocialLib.s_instance.m_activity);
        // An unrelated code such as 7 leaves isActive set; only LOGIN_REQUEST_CODE clears it.
        FacebookAndroidGLSocialLib.isActive = true;
        receiveResult(7);
        assertTrue(FacebookAndroidGLSocialLib.isActive);

        receiveResult(FacebookAndroidGLSocialLib.LOGIN_REQUEST_CODE);
        assertFalse(FacebookAndroidGLSocialLib.isActive);
    }

    @Test
    public void myInfoReachesTheEngineOnceWithTheSignedInUser() throws Exception {
        Request.user = new JSONObject("{\"id\":\"7\",\"name\":\"Ann\"}");
        FacebookAndroidGLSocialLib.GetMyInfo();
        runWorker();
        assertEquals("GET me", lastSent());
        assertEquals(Request.user.toString(), loadedOnce().toString());
    }

    @Test
    public void userLocaleReachesTheEngineOnce() throws Exception {
        Request.user = new JSONObject("{\"id\":\"7\",\"locale\":\"fr_FR\"}");
        FacebookAndroidGLSocialLib.GetUserLocale();
        runWorker();
        // Only the locale field is forwarded and the id is dropped.
        assertEquals("{\"locale\":\"fr_FR\"}", loadedOnce().toString());
    }

    @Test
    public void friendsReachTheEngineOnce() throws Exception {
        Request.friends.add(new JSONObject("{\"id\":\"8\",\"name\":\"Bob\"}"));
        FacebookAndroidGLSocialLib.GetFriends();
        runWorker();
        assertEquals("Bob", loadedOnce().getJSONArray("data").getJSONObject(0).getString("name"));
    }

    @Test
    public void friendsDataPagesTheFriends() throws Exception {
        Request.friends.add(new JSONObject("{\"id\":\"8\",\"name\":\"Bob\"}"));
        Request.friends.add(new JSONObject("{\"id\":\"9\",\"name\":\"Cy\"}"));
        // With two friends and the last two arguments both 1, only the second friend, Cy, comes
        // back.
        FacebookAndroidGLSocialLib.GetFriendsData(false, false, 1, 1);
        runWorker();
        assertEquals("[{\"id\":\"9\",\"name\":\"Cy\"}]", loadedOnce().getJSONArray("data").toString());
    }

    @Test
    public void nodesAnswerByTheirIds() throws Exception {
        Request.friends.add(new JSONObject("{\"id\":\"8\",\"name\":\"Bob\"}"));
        Request.friends.add(new JSONObject("{\"id\":\"9\",\"name\":\"Cy\"}"));
        Request.app = new JSONObject("{\"name\":\"Game\",\"namespace\":\"game\"}");
        // A comma list of ids is answered as an object keyed by each id.
        FacebookAndroidGLSocialLib.GetUserNames("8,9");
        runWorker();
        JSONObject names = loadedOnce();
        assertEquals("Bob", names.getJSONObject("8").getString("name"));
        assertEquals("Cy", names.getJSONObject("9").getString("name"));

        FacebookAndroidGLSocialLib.GetUserData("9");
        runWorker();
        assertEquals("Cy", loadedOnce().getString("name"));

        FacebookAndroidGLSocialLib.GetApp();
        runWorker();
        // The app's namespace comes back under the key le_name.
        assertEquals("{\"name\":\"Game\",\"le_name\":\"game\"}", loadedOnce().toString());
    }

    @Test
    public void pictureAnswersTheUsersUrlOrFails() throws Exception {
        Request.user = new JSONObject("{\"id\":\"7\",\"picture\":\"http://pic/7\"}");
        FacebookAndroidGLSocialLib.GetPicture();
        runWorker();
        assertEquals("http://pic/7", loadedOnce().getString("PhotoURL"));

        // Without a picture field, the call fails once instead of loading.
        Request.user = new JSONObject("{\"id\":\"7\"}");
        FacebookAndroidGLSocialLib.GetPicture();
        runWorker();
        assertEquals(1, FacebookNativesShadow.results.size());
        assertTrue(FacebookNativesShadow.results.get(0).startsWith("fail "));
    }

    @Test
    public void userScoreAnswersTheLastPostedScoreUntilDeleted() throws Exception {
        // Each score post yields a load, which loadedOnce discards. The user score then holds only
        // the last value, 4321, as one entry, and after delete the list is empty.
        FacebookAndroidGLSocialLib.updateScore(1200);
        runWorker();
        loadedOnce();
        FacebookAndroidGLSocialLib.updateScore(4321);
        runWorker();
        loadedOnce();
        FacebookAndroidGLSocialLib.getUserScore("");
        runWorker();
        JSONObject scores = loadedOnce();
        assertEquals(1, scores.getJSONArray("data").length());
        assertEquals(4321, scores.getJSONArray("data").getJSONObject(0).getInt("score"));

        FacebookAndroidGLSocialLib.deleteScore();
        runWorker();
        loadedOnce();
        FacebookAndroidGLSocialLib.getUserScore("");
        runWorker();
        assertEquals(0, loadedOnce().getJSONArray("data").length());
    }

    @Test
    public void userAchievementsListTheOneGot() throws Exception {
        FacebookAndroidGLSocialLib.gotAchievement("http://game/ach1");
        runWorker();
        loadedOnce();
        FacebookAndroidGLSocialLib.getUserAchievements("");
        runWorker();
        assertEquals("http://game/ach1", loadedOnce().getJSONArray("data").getJSONObject(0).getString("achievement"));
    }

    @Test
    public void postToWallShowsTheFeedDialogAndCompletes() {
        // The feed dialog is built with the app id from resources but is not showing, and
        // "complete" is reported straight away.
        FacebookAndroidGLSocialLib.PostToWall_facade("msg", "http://link", "title", "http://pic", "text", "", "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WebDialog);
        assertFalse(dialog.isShowing());
        assertEquals(game.getString(R.string.facebook_app_id), ((WebDialog) dialog).parameters.getString("app_id"));
        assertEquals(Arrays.asList("complete"), FacebookNativesShadow.results);
    }

    @Test
    public void publishJobAsksForPermissionThenRunsOnce() {
        // Login granted only "email", so posting a score first obtains publish_actions. The score
        // POST is the third of the three requests sent, the pending action is cleared, and the
        // engine gets one empty load.
        FacebookAndroidGLSocialLib.updateScore(42);
        runWorker();

        assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));
        assertEquals(3, Request.sent.size());
        assertEquals("POST me/scores", lastSent());
        assertEquals(42, Request.sent.get(2).getParameters().getInt("score"));
        assertEquals(FacebookAndroidGLSocialLib.PendingAction.PENDING_NONE, FacebookAndroidGLSocialLib.pendingAction);
        assertEquals(Arrays.asList("load {}"), FacebookNativesShadow.results);
    }

    @Test
    public void publishCallWhileAnotherWaitsFailsAndTheWaitingOneRuns() {
        // Queued together on the worker, so the score calls come while the achievement waits.
        FacebookAndroidGLSocialLibThread.m_handler.post(() -> {
            // The achievement waits for permission, so each score call fails with the same
            // message. The achievement is then posted, and its load comes last.
            FacebookAndroidGLSocialLib.gotAchievement("http://game/ach1");
            FacebookAndroidGLSocialLib.updateScore(42);
            FacebookAndroidGLSocialLib.deleteScore();
        });
        runWorker();

        assertEquals("POST me/achievements", lastSent());
        String refused = "fail Another action is waiting for permission";
        assertEquals(Arrays.asList(refused, refused, "load {}"), FacebookNativesShadow.results);
    }

    @Test
    public void videoUploadReadsTheFileAndPostsIt() throws Exception {
        // A 3-byte temp file is used. The upload carries its bytes under the file's name, and
        // posting it obtains video_upload.
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[] {1, 2, 3});

        FacebookAndroidGLSocialLib.UploadVideoFile(video.getPath(), "Clip", "text", "video/mp4", "");
        runWorker();
        Request upload = Request.sent.get(Request.sent.size() - 1);
        assertEquals(HttpMethod.POST + " me/videos", lastSent());
        assertArrayEquals(new byte[] {1, 2, 3}, upload.getParameters().getByteArray(video.getName()));
        assertEquals("Clip", upload.getParameters().getString("title"));
        assertTrue(Session.getActiveSession().getPermissions().contains("video_upload"));
    }

    @Test
    public void missingVideoFileFailsWithoutAskingPermission() {
        // A missing file fails before any request is sent, so no permission is asked for.
        FacebookAndroidGLSocialLib.UploadVideoFile("/no/such/clip.mp4", "Clip", "", "video/mp4", "");
        runWorker();
        assertTrue(Request.sent.isEmpty());
        assertEquals(Arrays.asList("fail File does not exist!"), FacebookNativesShadow.results);
    }

    @Test
    public void gameRequestReturnsTheRecipients() {
        // This answers without the worker, with the recipient ids split into a "to" array.
        FacebookAndroidGLSocialLib.sendGameRequestToFriends("Join me", "11,22");
        assertEquals(Arrays.asList("load {\"to\":[\"11\",\"22\"]}"), FacebookNativesShadow.results);
    }
}
