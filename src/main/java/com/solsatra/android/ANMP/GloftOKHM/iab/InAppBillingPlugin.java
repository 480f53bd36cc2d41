package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.app.Activity;

import com.solsatra.android.ANMP.GloftOKHM.OneKnightStand;

/** Where the billing code finds the game's activity. */
final class InAppBillingPlugin {

    /**
     * Answers the game's static instance field as it stands at each call.
     */
    static Activity getActivityContext() {
        return OneKnightStand.instance;
    }
}
