/*
 * Anchors the static corner overlay to the bottom-right corner and makes it visible;
 * HideOverlayRunnable hides it.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.view.Gravity;
import android.view.View;

/**
 * Shows the corner overlay.
 */
final class ShowOverlayRunnable implements Runnable {
    public final void run() {
        OneKnightStand.cornerLayout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        OneKnightStand.cornerLayout.setVisibility(View.VISIBLE);
    }
}
