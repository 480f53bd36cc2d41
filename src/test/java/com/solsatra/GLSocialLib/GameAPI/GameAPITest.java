/*
 * These tests start the game and then call GameAPIAndroidGLSocialLib's statics as the engine
 * would, asserting the exact callbacks that GameAPINativesShadow records. Static state outlives a
 * single test, so setup resets the library, GameHelper, Games and Plus fields before each one. The
 * helpers build up the state a test needs: addAccount registers an account with its token, init
 * runs InitGameAPI and drains the main looper, and signedIn does both. Callbacks posted to the
 * main looper need an idle() before asserting. The REST reset path instead polls for its thread's
 * answer.
 */
package com.solsatra.GLSocialLib.GameAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.PlusShare;
import com.solsatra.android.ANMP.GloftOKHM.GameTestSupport;
import com.solsatra.android.ANMP.GloftOKHM.OneKnightStand;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The test plays the engine, calling GameAPIAndroidGLSocialLib's statics after the game has started. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameAPINativesShadow.class)
public class GameAPITest {
    static final String PLAYER = "knight@example.com";
    static final String PICTURE = "https://example.com/knight.png";
    private OneKnightStand game;

    @Before
    public void start() {
        // These are reset before startGame, so the new activity starts from a clean library.
        GameAPIAndroidGLSocialLib.mHelper = null;
        GameAPIAndroidGLSocialLib.mRequestedClients = 0;
        GameAPIAndroidGLSocialLib.sLoginRequestIsCalling = false;
        GameAPIAndroidGLSocialLib.canViewOneButton = false;
        GameHelper.mToken = null;
        // Submit-score results follow this status, which one test changes partway through.
        Games.statusCode = GamesStatusCodes.STATUS_OK;
        Plus.g.circles.clear();
        Plus.g.pictures.clear();
        GameAPINativesShadow.calls.clear();
        game = GameTestSupport.startGame();
        // GET_ACCOUNTS is granted by default; one test revokes it to exercise the refusal path.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
    }

    private void addAccount() {
        Account account = new Account(PLAYER, "com.google");
        shadowOf(AccountManager.get(game)).addAccount(account);
        // The token is registered for "oauth2:" plus SIMPLE_SCOPE, which is where the library's
        // lookup finds "token", and the reset server expects that same value.
        AccountManager.get(game).setAuthToken(account, "oauth2:" + RestManager.SIMPLE_SCOPE, "token");
    }

    /** Init with the games and plus clients, then clears what the engine heard. */
    private void init() {
        // Per the helper's comment, the last two flags turn on the games and plus clients. The two
        // avatar tests pass false for the last flag, which leaves only the games client.
        GameAPIAndroidGLSocialLib.InitGameAPI(false, true, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Init's own callbacks are cleared, so each test sees only the calls its step caused.
        GameAPINativesShadow.calls.clear();
    }

    private void signedIn() {
        addAccount();
        init();
    }

    @Test
    public void initWithSignInAvailableReportsSuccessAndAuthChanges() {
        addAccount();
        GameAPIAndroidGLSocialLib.InitGameAPI(false, true, true);
        shadowOf(Looper.getMainLooper()).idle();

        // The auth change comes before the completion. An empty message still leaves the trailing
        // space.
        assertEquals(Arrays.asList("auth true ", "complete"), GameAPINativesShadow.calls);
        assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
        assertEquals("token", GameAPIAndroidGLSocialLib.GetAccessToken());
    }

    @Test
    public void connectWithoutGetAccountsDoesNotComplete() {
        init();
        // The permission is revoked only after init, so init still runs, and connect then fails at
        // once without idling the looper.
        shadowOf(game.getApplication()).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        addAccount();

        GameAPIAndroidGLSocialLib.ConnectToService();

        // The error text begins with a space, which gives two spaces after "notComplete".
        assertEquals(Arrays.asList(
                "notComplete  GameAPiAndroidGLSocialLib.java Permission not granted for GET_ACCOUNTS"),
                GameAPINativesShadow.calls);
        assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
    }

    @Test
    public void connectWithGetAccountsSignsIn() {
        init();
        addAccount();

        GameAPIAndroidGLSocialLib.ConnectToService();
        // Sign-in completes through a post to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("complete"), GameAPINativesShadow.calls);
        assertTrue(GameAPIAndroidGLSocialLib.IsLoggedIn());
    }

    @Test
    public void connectWithNoAccountAndTheChooserCancelledFails() {
        // With no account added, connect starts the chooser with FAILED_SIGN_IN. Cancelling it
        // gives a failure, then "canceled", and the helper marks sign-in as cancelled.
        init();

        GameAPIAndroidGLSocialLib.ConnectToService();
        IntentForResult chooser = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(GameAPIAndroidGLSocialLib.FAILED_SIGN_IN, chooser.requestCode);
        shadowOf(game).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList("notComplete Sign In Failed!", "canceled"), GameAPINativesShadow.calls);
        assertTrue(GameAPIAndroidGLSocialLib.GetGameHelper().getSignInCancelled());
    }

    @Test
    public void initWithATokenErrorReportsTheErrorAsAuthChange() {
        // The account has no token registered, so the token fetch fails. The error arrives as the
        // auth message even though the flag reads true, and the player ends up not logged in.
        shadowOf(AccountManager.get(game)).addAccount(new Account(PLAYER, "com.google"));

        GameAPIAndroidGLSocialLib.InitGameAPI(false, true, true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("auth true " + GameAPIAndroidGLSocialLib.GetGameHelper().getSignInError(),
                "complete"), GameAPINativesShadow.calls);
        assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
    }

    @Test
    public void disconnectSignsOut() {
        signedIn();

        // Disconnect completes without a looper pass and clears the token.
        GameAPIAndroidGLSocialLib.DisconnectFromService();

        assertEquals(Arrays.asList("complete"), GameAPINativesShadow.calls);
        assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
        assertNull(GameAPIAndroidGLSocialLib.GetAccessToken());
    }

    @Test
    public void getPlayerNameGivesThePlayersName() {
        signedIn();

        GameAPIAndroidGLSocialLib.GetPlayerName();

        assertEquals(Arrays.asList("data " + PLAYER), GameAPINativesShadow.calls);
    }

    @Test
    public void getPlayerAvatarThroughThePlusClientGivesThePicture() {
        // The picture is keyed by the account name and must be in place before sign-in.
        Plus.g.pictures.put(PLAYER, PICTURE);
        signedIn();

        GameAPIAndroidGLSocialLib.GetPlayerAvatar();

        assertEquals(Arrays.asList("data " + PICTURE), GameAPINativesShadow.calls);
    }

    @Test
    public void getPlayerAvatarThroughTheGamesClientGivesThePicture() {
        Plus.g.pictures.put(PLAYER, PICTURE);
        addAccount();
        // The plus client is off here, yet the same picture map answers through the games client.
        GameAPIAndroidGLSocialLib.InitGameAPI(false, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        GameAPINativesShadow.calls.clear();

        GameAPIAndroidGLSocialLib.GetPlayerAvatar();

        assertEquals(Arrays.asList("data " + PICTURE), GameAPINativesShadow.calls);
    }

    @Test
    public void getPlayerAvatarWithNoPictureFails() {
        signedIn();

        GameAPIAndroidGLSocialLib.GetPlayerAvatar();

        assertEquals(Arrays.asList("notComplete No Avatar could be retrieved"), GameAPINativesShadow.calls);
    }

    @Test
    public void getPlayerAvatarThroughTheGamesClientWithNoPictureFails() {
        addAccount();
        GameAPIAndroidGLSocialLib.InitGameAPI(false, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        GameAPINativesShadow.calls.clear();

        GameAPIAndroidGLSocialLib.GetPlayerAvatar();

        assertEquals(Arrays.asList("notComplete No Avatar could be retrieved"), GameAPINativesShadow.calls);
    }

    @Test
    public void friendsAndUserDataWhenSignedOutFail() {
        // No account means no sign-in, so both calls fail synchronously with the same message.
        init();

        GameAPIAndroidGLSocialLib.GetFriendsData(true, true, 0, 0);
        GameAPIAndroidGLSocialLib.GetUserData("id1");

        assertEquals(Arrays.asList("notComplete Not logged in!", "notComplete Not logged in!"),
                GameAPINativesShadow.calls);
    }

    @Test
    public void submitScoreReportsTheStatus() {
        signedIn();

        GameAPIAndroidGLSocialLib.SubmitScore("board", 100);
        // The status is read per submit: the first gives "complete", and the second reports the
        // status name.
        Games.statusCode = GamesStatusCodes.STATUS_LICENSE_CHECK_FAILED;
        GameAPIAndroidGLSocialLib.SubmitScore("board", 100);

        assertEquals(Arrays.asList("complete",
                "notComplete submitScore - onResult - STATUS_LICENSE_CHECK_FAILED"), GameAPINativesShadow.calls);
    }

    /** The engine's calls once the REST worker's thread has answered. */
    private String resetThrough(StandInGamesManagementServer server) throws Exception {
        // ResetAchievements answers from the REST worker's thread. The loop polls up to 100 times
        // at 50 ms, which is 5 s, stopping at the first call. The server is stopped before the
        // list is turned into text such as "[data ...]".
        AchievementManager.sManagementUrl = server.url();
        GameAPIAndroidGLSocialLib.ResetAchievements();
        for (int i = 0; i < 100 && GameAPINativesShadow.calls.isEmpty(); i++) {
            Thread.sleep(50);
        }
        server.stop();
        return GameAPINativesShadow.calls.toString();
    }

    @Test
    public void resetAchievementsPostsWithThePlayersToken() throws Exception {
        signedIn();
        // This server accepts "token", which is the token addAccount registered, and it records
        // each reset it serves.
        StandInGamesManagementServer server = new StandInGamesManagementServer("token");

        assertEquals("[data {\"kind\":\"games#achievementResetAllResponse\"}]", resetThrough(server));
        assertEquals(Arrays.asList("all"), server.resets);
    }

    @Test
    public void resetAchievementsRefusedDoesNotComplete() throws Exception {
        signedIn();

        // A server expecting "other" refuses the player's token, and the status and body are
        // appended to "Rest Error:".
        assertEquals("[notComplete Rest Error:401 {\"error\":\"unauthorized\"}]",
                resetThrough(new StandInGamesManagementServer("other")));
    }

    @Test
    public void showAllLeaderboardsStartsTheLeaderboardScreen() {
        signedIn();

        // The method name's spelling is kept exactly as the library declares it.
        GameAPIAndroidGLSocialLib.ShowAllLeadearboards();

        IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Leaderboards.ACTION_SHOW, started.intent.getAction());
        assertEquals(GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD, started.requestCode);
    }

    @Test
    public void achievementsScreenAskingReconnectCompletesOnceAndSignsOut() {
        signedIn();
        GameAPIAndroidGLSocialLib.ShowAchievements();
        IntentForResult started = shadowOf(game).getNextStartedActivityForResult();

        // The achievements call itself gave "complete". The reconnect result then reports one auth
        // change to logged out.
        shadowOf(game).receiveResult(started.intent, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);

        assertEquals(Arrays.asList("complete", "auth false "), GameAPINativesShadow.calls);
        assertFalse(GameAPIAndroidGLSocialLib.IsLoggedIn());
    }

    @Test
    public void getFriendsPagesThroughPeople() throws Exception {
        // Twenty-five people in circles come back in one data callback, in order, so index 24 is
        // the last person added.
        for (int i = 0; i < 25; i++) {
            Plus.g.circles.add(PlusShare.createPerson("id" + i, "Friend " + i));
        }
        signedIn();

        GameAPIAndroidGLSocialLib.GetFriendsData(true, true, 0, 0);

        assertEquals(1, GameAPINativesShadow.calls.size());
        // The "data " prefix is removed to leave the JSON array the engine received.
        JSONArray friends = new JSONArray(GameAPINativesShadow.calls.get(0).substring("data ".length()));
        assertEquals(25, friends.length());
        assertEquals("Friend 24", friends.getJSONObject(24).getString("name"));
    }

    @Test
    public void postToWallStartsTheShare() {
        signedIn();

        // With the other three arguments empty, the share intent carries the text and uses
        // POST_ON_PAGE.
        GameAPIAndroidGLSocialLib.PostToWall("Victory", "", "", "");

        IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, started.intent.getAction());
        assertEquals("Victory", started.intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(GameAPIAndroidGLSocialLib.POST_ON_PAGE, started.requestCode);
    }

    @Test
    public void plusOneButtonShowsAndHides() {
        signedIn();
        // Show attaches the button to OneKnightStand.rootLayout and makes it visible; Hide
        // detaches it.
        PlusOneButton button = GameAPIAndroidGLSocialLib.s_instance.getPlusOneButton();

        GameAPIAndroidGLSocialLib.ShowPlusOneButton("https://example.com/game");
        assertEquals(OneKnightStand.rootLayout, button.getParent());
        assertEquals(View.VISIBLE, button.getVisibility());

        GameAPIAndroidGLSocialLib.HidePlusOneButton();
        assertNull(button.getParent());
    }
}
