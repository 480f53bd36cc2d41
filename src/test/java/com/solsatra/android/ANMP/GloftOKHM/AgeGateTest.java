/*
 * Drives the age gate from the plugin call to the filled-in form under Robolectric. The tests
 * check the stored age and gender, the refusal alerts, the back key and the legal link. show must
 * run before submit because submit reads the dialog that show found. Each test starts a fresh game
 * in start, and restoreLocale puts back the default locale, which the GDPR case changes.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.solsatra.android.ANMP.GloftOKHM.AgeGating.AgeGatingActivity;
import com.solsatra.android.ANMP.GloftOKHM.AgeGating.AgeGatingDialog;
import com.solsatra.android.ANMP.GloftOKHM.AgeGating.AgeGatingPlugin;
import com.solsatra.glads.GLAds;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The test plays the engine asking for the age gate and the user filling it in. */
@RunWith(RobolectricTestRunner.class)
public class AgeGateTest {
    /**
     * Captured when JUnit builds the test instance, before any test changes the default, so
     * restoreLocale has the original to put back.
     */
    private final Locale locale = Locale.getDefault();
    private OneKnightStand game;
    private AgeGatingActivity gate;
    private Dialog form;

    @Before
    public void start() {
        game = GameTestSupport.startGame();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private void show(boolean gdpr) {
        AgeGatingPlugin.ShowAgeGating(gdpr);
        Intent started = shadowOf(game).getNextStartedActivity();
        // Robolectric only records the intent the plugin started, so it is replayed here into a
        // real AgeGatingActivity.
        gate = Robolectric.buildActivity(AgeGatingActivity.class, started).setup().get();
        // Idling runs work the activity posted during setup, so the dialog fragment is in place
        // before it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        form = ((AgeGatingDialog) gate.getFragmentManager().findFragmentByTag("LoginDialog")).getDialog();
    }

    private void submit(String age, int genderButton) {
        ((EditText) form.findViewById(R.id.ageinput)).setText(age);
        // A button id of 0 leaves the gender group unchecked, which is how the missing-gender case
        // is built.
        if (genderButton != 0) {
            ((RadioGroup) form.findViewById(R.id.genderRG)).check(genderButton);
        }
        form.findViewById(R.id.submitButton).performClick();
        // The click's effects, such as the refusal alert or the activity finishing, are run by
        // this idle before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A refusal shows an alert with the text of the given string resource and leaves both the form
     * and the gate activity open.
     */
    private void assertRefused(int message) {
        assertEquals(gate.getString(message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(form.isShowing());
        assertFalse(gate.isFinishing());
    }

    @Test
    public void validAgeAndGenderAreAccepted() throws Exception {
        show(false);
        submit("30", R.id.femaleBtn);

        assertTrue(gate.isFinishing());
        assertEquals(30, InGameBrowser.userAge);
        // The female button is submitted, yet -1 is expected, so this pins -1 as the stored value
        // for that choice.
        assertEquals(-1, InGameBrowser.userGender);
        // GLAds' age field is read through reflection with access checks turned off, to confirm
        // the accepted age reached the ads library too.
        Field adsAge = GLAds.class.getDeclaredField("userAge");
        adsAge.setAccessible(true);
        assertEquals(30, adsAge.getInt(null));
    }

    @Test
    public void emptyAgeAndMissingGenderAreRefused() {
        show(false);
        submit("", R.id.maleBtn);
        assertRefused(R.string.invalid_age_message);

        // A second show starts a new gate activity and dialog and replaces gate and form, so the
        // second case does not see the first one's state.
        show(false);
        submit("20", 0);
        assertRefused(R.string.invalid_gender_message);
    }

    @Test
    public void gdprRefusesAnAgeUnderTheCountryMinimum() {
        // Under the French locale, the GDPR check uses that country's minimum, and an age of 15 is
        // expected to fall below it.
        Locale.setDefault(Locale.FRANCE);
        show(true);
        submit("15", R.id.maleBtn);

        assertRefused(R.string.invalid_minimum_age_message);
    }

    @Test
    public void backKeyShowsTheCantGoBackToastAndTheGateStays() {
        show(false);
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals(gate.getString(R.string.cant_go_back), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        assertFalse(gate.isFinishing());
        // The form still being the latest dialog shows that the back key opened nothing over it.
        assertEquals(form, ShadowDialog.getLatestDialog());
    }

    @Test
    public void legalLinkOpensTheBrowser() {
        show(false);
        form.findViewById(R.id.privacy_notice_link).performClick();

        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(InGameBrowser.class.getName(), opened.getComponent().getClassName());
        // The browser gets the privacy notice page through the "url" extra.
        assertEquals("http://www.publisher.example/privacy-notice/?lang=en", opened.getStringExtra("url"));
    }
}
