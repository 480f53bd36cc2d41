/*
 * Tests PermissionPlugin's request flow as the engine uses it. requestPermission blocks its caller
 * while the main thread shows dialogs and PermissionActivity forwards the request to the system
 * prompt. Each request therefore runs on its own thread, and the test plays the user from the main
 * thread. ask starts that thread, waitFor polls the main looper for the next dialog or started
 * activity, and press and systemAnswers act at each step. answered joins the thread and returns
 * its answer, which the tests expect as 1 for yes and 0 for no.
 */
package com.solsatra.android.ANMP.GloftOKHM.PackageUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.solsatra.android.ANMP.GloftOKHM.GameTestSupport;
import com.solsatra.android.ANMP.GloftOKHM.OneKnightStand;
import com.solsatra.android.ANMP.GloftOKHM.R;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** The test plays the engine, which asks from its own thread, and the user at the dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    private static final String CONTACTS = "android.permission.GET_ACCOUNTS";
    private OneKnightStand game;
    /**
     * Stays at -1 until the request thread stores its answer, so a thread that never returns fails
     * the equality checks.
     */
    private final AtomicInteger answer = new AtomicInteger(-1);
    private Thread request;

    @Before
    public void start() {
        game = GameTestSupport.startGame();
    }

    private void ask() {
        request = new Thread(() -> answer.set(PermissionPlugin.requestPermission(
                CONTACTS, "Contacts", "denied", "use settings", "why", true)));
        request.start();
    }

    private <T> T waitFor(Callable<T> next) throws Exception {
        // Up to 200 polls 20 ms apart, about 4 s in all. The looper is idled on each pass so that
        // work posted from the request thread runs.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = next.call();
            if (found != null) {
                return found;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing came");
    }

    private AlertDialog showing() throws Exception {
        return waitFor(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
    }

    /** Waits for the next dialog, checks its message and presses one of its buttons. */
    private void press(String message, int button) throws Exception {
        AlertDialog dialog = showing();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        // The dialog is dismissed explicitly, so the next call to showing does not pick up this
        // one again.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the system prompt: PermissionActivity gets the answer and the game gets its result. */
    private void systemAnswers(int grant) throws Exception {
        IntentForResult asked = waitFor(() -> shadowOf(game).getNextStartedActivityForResult());
        PermissionActivity prompt = Robolectric.buildActivity(PermissionActivity.class, asked.intent).setup().get();
        Intent system = shadowOf(prompt).getNextStartedActivityForResult().intent;
        // The prompt passes the permission to the system through the standard request-permissions
        // intent, whose extra names it.
        assertEquals(CONTACTS, system.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        // 701 is passed as the request code. The grant value uses Android's encoding: -1 is
        // PERMISSION_DENIED and 0 is PERMISSION_GRANTED.
        prompt.onRequestPermissionsResult(701, new String[] {CONTACTS}, new int[] {grant});
        assertTrue(prompt.isFinishing());
        // The prompt's result code is fed back to the game with no result data.
        shadowOf(game).receiveResult(asked.intent, shadowOf(prompt).getResultCode(), null);
    }

    /** The user reads the explanation, then denies at the system prompt (not "never ask again"). */
    private void deniedOnce() throws Exception {
        // With the rationale flag set, the plugin shows the "why" explanation before the system
        // prompt.
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(CONTACTS, true);
        ask();
        press("why", DialogInterface.BUTTON_POSITIVE);
        systemAnswers(-1);
    }

    private int answered() throws Exception {
        // Waits at most 5 s. If the thread is still running, the answer is still -1.
        request.join(5000);
        return answer.get();
    }

    @Test
    public void grantedPermissionAnswersAtOnce() {
        // Once the permission is granted, requestPermission answers 1 right away on the calling
        // thread, with no dialog and no separate thread.
        shadowOf(game.getApplication()).grantPermissions(CONTACTS);

        assertTrue(PermissionPlugin.isContactsPermissionEnabled());
        assertEquals(1, PermissionPlugin.requestPermission(CONTACTS, "t", "m", "n", "p", true));
    }

    @Test
    public void deniedThenCancelAnswersNo() throws Exception {
        deniedOnce();
        // After the denial, the plugin shows the "denied" message, and its negative button leads
        // to an answer of 0.
        press("denied", DialogInterface.BUTTON_NEGATIVE);

        assertEquals(0, answered());
    }

    @Test
    public void retryAfterDenialThenGrantAnswersYes() throws Exception {
        deniedOnce();
        // The positive button on the "denied" message goes back to the system prompt, where a
        // grant now leads to an answer of 1.
        press("denied", DialogInterface.BUTTON_POSITIVE);
        systemAnswers(0);

        assertEquals(1, answered());
    }

    @Test
    public void neverAskAgainOpensTheAppSettings() throws Exception {
        // Marking the permission as asked before, with no rationale flag, sends the plugin down
        // the app-settings path.
        PermissionPlugin.SetAskedForPermission(CONTACTS);
        ask();
        press("use settings", DialogInterface.BUTTON_POSITIVE);

        assertEquals(0, answered());
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", opened.getAction());
        assertEquals("package:com.solsatra.android.ANMP.GloftOKHM", opened.getDataString());
    }

    @Test
    public void engineContactsRequestExplainsWithTheGameStrings() throws Exception {
        // requestContactsPermission returns 0 at once and does the request on its own
        // PermissionRequestThread. That thread is found among the live threads so it can be joined
        // later.
        assertEquals(0, PermissionPlugin.requestContactsPermission(true));
        request = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof PermissionRequestThread).findFirst().get();

        press(game.getString(R.string.permission_contacts_negative), DialogInterface.BUTTON_POSITIVE);
        systemAnswers(0);
        request.join(5000);
        assertFalse(request.isAlive());
    }

    /** The engine's own message call, on its thread; the user presses the dialog's button. */
    private void engineMessage(int button) throws Exception {
        // showPermissionsMessage blocks its thread until a button is pressed.
        request = new Thread(() -> PermissionPlugin.showPermissionsMessage(
                R.string.permission_contacts_title, R.string.permission_contacts_message, false));
        request.start();
        showing();
        // The engine thread must still be waiting while the dialog shows.
        assertTrue(request.isAlive());
        press(game.getString(R.string.permission_contacts_message), button);
        request.join(5000);
        assertFalse(request.isAlive());
    }

    @Test
    public void engineMessageAfterACancelWaitsForTheNewAnswer() throws Exception {
        engineMessage(DialogInterface.BUTTON_NEGATIVE);
        engineMessage(DialogInterface.BUTTON_POSITIVE);

        // dialogChoice ends at 2 after the second call, so the earlier cancel did not stop that
        // call from waiting for its own press.
        assertEquals(2, PermissionPlugin.dialogChoice);
    }

    @Test
    public void interruptedPromptStillFinishesAsDenied() {
        // The prompt is built directly from an intent that carries only the permission type.
        Intent intent = new Intent().putExtra("permissionType", CONTACTS);
        PermissionActivity prompt = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();

        // Empty permission and result arrays stand for an interrupted prompt. The activity still
        // finishes, with result code 2.
        prompt.onRequestPermissionsResult(701, new String[0], new int[0]);

        assertTrue(prompt.isFinishing());
        assertEquals(2, shadowOf(prompt).getResultCode());
    }
}
