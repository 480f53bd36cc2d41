/*
 * View click listener that does nothing on click. It holds the OneKnightStand activity it was
 * created for.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.view.View;

/**
 * No-op view listener.
 */
final class NoOpViewClickListener implements View.OnClickListener {

    final OneKnightStand owner;

    NoOpViewClickListener(OneKnightStand owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
    }
}
