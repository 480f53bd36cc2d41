/*
 * Shows or hides the owner's overlay layout according to the message code. Code 0 applies
 * OneKnightStand.overlayGravity, makes the layout visible and raises it above its siblings. Code 1
 * hides it. Code 2 and any other code do nothing.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler class used to show/hide the overlay.
 */
final class OverlayVisibilityHandler extends Handler {
    // Sign that this handler belongs to OneKnightStand
    final OneKnightStand owner;

    OverlayVisibilityHandler(OneKnightStand owner) {
        this.owner = owner;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
        case 0:
            // Both cases skip without error while the overlay layout does not exist yet.
            if (owner.overlayLayout != null) {
                owner.overlayLayout.setGravity(OneKnightStand.overlayGravity);
                owner.overlayLayout.setVisibility(View.VISIBLE);
                owner.overlayLayout.bringToFront();
            }
            break;
        case 1:
            if (owner.overlayLayout != null) {
                owner.overlayLayout.setVisibility(View.GONE);
            }
            break;
        case 2:
        default:
            break;
        }
    }
}
