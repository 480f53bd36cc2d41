/*
 * Robolectric shadow of OneKnightStand that replaces four static engine calls with recorders. Each
 * call becomes one string in a shared list, in call order. The list is static and survives between
 * tests unless cleared, as CrossPromotionTest does in its set-up.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Plays the engine's side of the item, gems, resume and sound calls: records each call as text.
 */
@Implements(value = OneKnightStand.class, isInAndroidSdk = false)
public class EngineCallsShadow extends ShadowActivity {
    /**
     * Synchronized, so additions made from threads other than the test's do not corrupt the list.
     */
    static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    protected static void nativeIGPonItemReceived(int itemId, String currency, int currencyCount, int itemCount,
            String purchaseType, String cookie, int arg6, int arg7) {
        // Only the item id, currency count and currency are kept, so item 7 with 25 gems is
        // recorded as "item 7 25 gems".
        calls.add("item " + itemId + " " + currencyCount + " " + currency);
    }

    @Implementation
    protected static void gemsReceived(int source, int amount) {
        // Recorded as amount, then source, as in "gems 40 from 2".
        calls.add("gems " + amount + " from " + source);
    }

    @Implementation
    protected static void nativeResume() {
        calls.add("resume");
    }

    @Implementation
    protected static void ResumeSound() {
        calls.add("resume sound");
    }
}
