/*
 * Tests SUtils preferences and the SD folder lookup, Device's country and network values, and
 * Flurry session tracking. Each test runs on a freshly started game. Preferences are kept per
 * named file, so a key written to one file is not seen when read from another.
 */
package com.solsatra.android.ANMP.GloftOKHM.GLUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.flurry.android.FlurryAgent;
import com.solsatra.android.ANMP.GloftOKHM.GameTestSupport;
import com.solsatra.android.ANMP.GloftOKHM.OneKnightStand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

/** The shared helpers as the started game sets them up. */
@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {

    @Test
    public void preferenceReadsBackFromItsFileOrGivesTheDefault() {
        GameTestSupport.startGame();
        SUtils.setPreference("asked", 1, "permissions");
        SUtils.setPreference("name", "knight", "permissions");

        assertEquals(1, SUtils.getPreferenceInt("asked", -1, "permissions"));
        // The key was written to the "permissions" file, so reading it from "other" returns the -1
        // default.
        assertEquals(-1, SUtils.getPreferenceInt("asked", -1, "other"));
        assertEquals("knight", SUtils.getPreferenceString("name", "permissions"));
        // No default is passed for strings, and a missing key reads back as an empty string.
        assertEquals("", SUtils.getPreferenceString("missing", "permissions"));
    }

    @Test
    public void sdFolderIsThePreferenceElseExternalStorage() {
        GameTestSupport.startGame();
        // Without the SDFolder preference, the path is external storage plus
        // Android/data/<package>/files.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/com.solsatra.android.ANMP.GloftOKHM/files", SUtils.getSDFolder());

        // Once SDFolder is stored in the installer's preference file, that value wins over the
        // external-storage path.
        SUtils.setPreference("SDFolder", "/data/game", SUtils.INSTALLER_PREFERENCES);
        assertEquals("/data/game", SUtils.getSDFolder());
    }

    @Test
    public void countryAndNetworkComeFromLocaleAndTelephony() {
        OneKnightStand game = GameTestSupport.startGame();
        TelephonyManager telephony = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        // The telephony shadow supplies the network country and operator that Device reads back
        // unchanged.
        shadowOf(telephony).setNetworkCountryIso("fr");
        shadowOf(telephony).setNetworkOperator("20801");
        Locale.setDefault(Locale.FRANCE);
        try {
            assertEquals("FR", Device.retrieveDeviceCountry());
            assertEquals("fr", Device.getNetworkCountryIso());
            assertEquals("20801", Device.getNetworkOperator());
            // A locale with only a language has no country, so the device country comes back
            // empty.
            Locale.setDefault(new Locale("fr"));
            assertEquals("", Device.retrieveDeviceCountry());
        } finally {
            // The finally block resets the locale even when an assertion fails, so later tests do
            // not run under French.
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void flurrySessionStartsAndEndsWithTheActivity() {
        // The session is cleared first, so the assertSame proves that this start set it to the
        // activity.
        FlurryAgent.session = null;
        ActivityController<OneKnightStand> controller = GameTestSupport.startController();
        assertSame(controller.get(), FlurryAgent.session);

        // Pausing and stopping the activity is enough to clear the session.
        controller.pause().stop();
        assertNull(FlurryAgent.session);
    }
}
