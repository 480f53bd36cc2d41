/*
 * Hides the static corner overlay layout; ShowOverlayRunnable makes it visible again.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.view.View;

/**
 * Hides the corner overlay.
 */
final class HideOverlayRunnable implements Runnable {
    public final void run() {
        OneKnightStand.cornerLayout.setVisibility(View.GONE);
    }
}
