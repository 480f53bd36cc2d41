/*
 * Dialog button listener that takes no action when clicked, for buttons that need a listener.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.content.DialogInterface;

/**
 * No-op dialog click listener.
 */
final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    NoOpDialogClickListener() { }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
