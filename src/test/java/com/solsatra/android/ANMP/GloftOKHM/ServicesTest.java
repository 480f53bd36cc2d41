/*
 * Checks the UI services that OneKnightStand exposes to the engine as static calls. These are the
 * soft keyboard and its edit text, rate-limited toasts, dialogs, the corner, gravity and
 * full-screen overlays, the system bar flag, and audio handling when a phone call ends. Each test
 * starts a game through GameTestSupport, calls the static method, and then inspects the activity's
 * views, Robolectric shadows or OneKnightStand's static flags. Where the effect is posted to the
 * main thread, the test idles the main looper before asserting.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void keyboardShowsWithTextAndHides() {
        OneKnightStand game = GameTestSupport.startGame();

        // Showing makes the hidden edit text visible, fills it with the given text and opens the
        // soft input.
        OneKnightStand.showKeyboard("name");
        assertEquals(View.VISIBLE, game.imeEditText.getVisibility());
        assertEquals("name", game.imeEditText.getText().toString());
        InputMethodManager ime = (InputMethodManager) game.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(ime).isSoftInputVisible());

        OneKnightStand.hideKeyboard();
        assertEquals(View.GONE, game.imeEditText.getVisibility());
        assertFalse(shadowOf(ime).isSoftInputVisible());
    }

    @Test
    public void editorActionHidesKeyboardOnlyWhileShown() {
        OneKnightStand game = GameTestSupport.startGame();
        OneKnightStand.showKeyboard(null);

        // The editor action hides the keyboard. The second call, made while the keyboard is
        // hidden, returns false, so the listener only consumes the action while the keyboard
        // shows.
        game.imeEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.GONE, game.imeEditText.getVisibility());
        assertFalse(new EditorActionListener(game).onEditorAction(game.imeEditText, EditorInfo.IME_ACTION_DONE, null));
    }

    @Test
    public void backKeyBeforeImeHidesKeyboard() {
        OneKnightStand game = GameTestSupport.startGame();
        OneKnightStand.imeBackPressed = false;
        OneKnightStand.showKeyboard("x");

        // Back before the IME is consumed, hides the keyboard and sets imeBackPressed; the flag
        // was reset just above, so true can only come from this press.
        assertTrue(game.imeEditText.onKeyPreIme(KeyEvent.KEYCODE_BACK, null));
        assertEquals(View.GONE, game.imeEditText.getVisibility());
        assertTrue(OneKnightStand.imeBackPressed);
    }

    private static String toastAfterInterval(Runnable show) {
        // Idling the main looper one millisecond past toastInterval lets the last toast's interval
        // expire, so the toast shown next is not dropped.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(OneKnightStand.toastInterval + 1));
        show.run();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void toastsShowTheirText() {
        GameTestSupport.startGame();

        OneKnightStand.showToast("free text");
        assertEquals("free text", ShadowToast.getTextOfLatestToast());
        // Resource toasts show their index after "Message", except 16, which shows the bare text.
        // Format toasts with first argument 1 or 0 place the value 5 in two different templates.
        // Fallback toasts show the number after "Notice", or the word alone for -1.
        assertEquals("Message 3", toastAfterInterval(() -> OneKnightStand.showResourceToast(3)));
        assertEquals("Message", toastAfterInterval(() -> OneKnightStand.showResourceToast(16)));
        assertEquals("Value 1 : 5 !", toastAfterInterval(() -> OneKnightStand.showFormatToast(1, 5)));
        assertEquals("Value: 5!", toastAfterInterval(() -> OneKnightStand.showFormatToast(0, 5)));
        assertEquals("Notice 15", toastAfterInterval(() -> OneKnightStand.showFallbackToast(15)));
        assertEquals("Notice", toastAfterInterval(() -> OneKnightStand.showFallbackToast(-1)));
    }

    @Test
    public void toastWithinTheIntervalIsDropped() {
        GameTestSupport.startGame();
        toastAfterInterval(() -> OneKnightStand.showResourceToast(1));

        // Shown straight after the first toast, inside the interval, so the latest toast text is
        // still "Message 1".
        OneKnightStand.showResourceToast(2);
        assertEquals("Message 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogButtonClearsTheDialog() {
        GameTestSupport.startGame();

        OneKnightStand.createAndShowDialog("Title", "Text", "OK");
        AlertDialog dialog = OneKnightStand.currentDialog;
        assertTrue(dialog.isShowing());
        assertTrue(OneKnightStand.dialogShowing);

        // Clicking the positive button and then idling clears both currentDialog and
        // dialogShowing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(OneKnightStand.currentDialog);
        assertFalse(OneKnightStand.dialogShowing);
    }

    @Test
    public void cancelledDialogIsCleared() {
        GameTestSupport.startGame();
        OneKnightStand.createAndShowDialog("Title", "Text", "OK");

        // Cancelling the dialog without any button clears the same two fields.
        OneKnightStand.currentDialog.cancel();
        shadowOf(getMainLooper()).idle();
        assertNull(OneKnightStand.currentDialog);
        assertFalse(OneKnightStand.dialogShowing);
    }

    @Test
    public void alertDialogShowsTheText() {
        GameTestSupport.startGame();

        OneKnightStand.showAlertDialog("Title", "Text", "OK");
        // The dialog is read back from the latest one recorded by the shadow.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Text", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cornerOverlayShowsAndHides() {
        GameTestSupport.startGame();

        OneKnightStand.showCornerOverlay();
        assertEquals(View.VISIBLE, OneKnightStand.cornerLayout.getVisibility());
        // The corner overlay is aligned to the bottom right.
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, OneKnightStand.cornerLayout.getGravity());
        OneKnightStand.hideCornerOverlay();
        assertEquals(View.GONE, OneKnightStand.cornerLayout.getVisibility());
    }

    @Test
    public void gravityOverlayShowsAndHides() {
        OneKnightStand game = GameTestSupport.startGame();

        OneKnightStand.showOverlay(Gravity.CENTER);
        // showOverlay and hideOverlay only take effect after the main looper runs; the corner
        // overlay above is checked at once.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, game.overlayLayout.getVisibility());
        assertEquals(Gravity.CENTER, game.overlayLayout.getGravity());
        OneKnightStand.hideOverlay();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, game.overlayLayout.getVisibility());
    }

    @Test
    public void fullScreenOverlayInflatesBlackFirstThenShowsAndHides() {
        GameTestSupport.startGame();

        OneKnightStand.inflateFullOverlay();
        View first = OneKnightStand.overlayView;
        assertSame(OneKnightStand.rootLayout, first.getParent());
        // The first inflate gives an opaque black background. After a remove, a second inflate
        // gives a view with no background.
        assertEquals(0xFF000000, ((ColorDrawable) first.getBackground()).getColor());
        OneKnightStand.removeFullOverlay();
        assertNull(first.getParent());
        OneKnightStand.inflateFullOverlay();
        View second = OneKnightStand.overlayView;
        assertNull(second.getBackground());

        // After showFullOverlay, overlayView holds a view with a fully transparent color
        // background, and the view from the second inflate has no parent. hideFullOverlay detaches
        // the shown view and sets overlayView to null.
        OneKnightStand.showFullOverlay();
        View shown = OneKnightStand.overlayView;
        assertTrue(OneKnightStand.overlayVisible);
        assertEquals(0, ((ColorDrawable) shown.getBackground()).getColor());
        assertNull(second.getParent());
        OneKnightStand.hideFullOverlay();
        assertFalse(OneKnightStand.overlayVisible);
        assertNull(shown.getParent());
        assertNull(OneKnightStand.overlayView);
    }

    @Test
    public void systemBarToggleSetsTheFlag() {
        OneKnightStand game = GameTestSupport.startGame();
        View root = game.getWindow().getDecorView().findViewById(android.R.id.content).getRootView();

        // setSystemUiVisible writes its flags to the window's root view and mirrors the state in
        // systemUiVisible; the two states give different raw flag values.
        OneKnightStand.setSystemUiVisible(true);
        assertTrue(OneKnightStand.systemUiVisible);
        assertEquals(0x700, root.getSystemUiVisibility());
        OneKnightStand.setSystemUiVisible(false);
        assertFalse(OneKnightStand.systemUiVisible);
        assertEquals(7, root.getSystemUiVisibility());
    }

    private static void callEnds(OneKnightStand game) {
        TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        // Off-hook followed by idle is a call that ends, and idling the main looper delivers both
        // state changes to the listener.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(getMainLooper()).idle();
    }

    private static ActivityController<OneKnightStand> startWithPhoneState() {
        // The permission is granted before the activity starts; without it the game registers no
        // call listener, as the refused-permission test checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return GameTestSupport.startController();
    }

    @Test
    @Config(shadows = EngineCallsShadow.class)
    public void callEndingWhileRunningResumesAudio() {
        // calls is static in EngineCallsShadow, so it is emptied before this test's call ends.
        EngineCallsShadow.calls.clear();
        callEnds(startWithPhoneState().get());
        // With the game running, the end of the call sends "resume sound" to the engine and leaves
        // audio not suspended.
        assertFalse(OneKnightStand.audioSuspended);
        assertTrue(EngineCallsShadow.calls.contains("resume sound"));
    }

    @Test
    public void startWithPhoneStateRefusedListensForNoCalls() {
        OneKnightStand game = GameTestSupport.startGame();

        // Android 12+ throws on a call-state listener without the permission; Robolectric doesn't.
        TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        // No permission was granted here, so no call-state listener is registered, yet startup
        // still finishes.
        assertNull(shadowOf(phone).getListener());
        assertTrue(game.initialized);
    }

    @Test
    public void callEndingWhilePausedLeavesAudio() {
        ActivityController<OneKnightStand> controller = startWithPhoneState();
        // Pausing first covers a call that ends while the game is in the background;
        // audioSuspended is still false afterwards.
        controller.pause();
        callEnds(controller.get());
        assertFalse(OneKnightStand.audioSuspended);
    }
}
