package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes every key while the dialog is open, including Back.
 */
final class KeyBlocker implements DialogInterface.OnKeyListener {
    final GameInstaller installer;

    KeyBlocker(GameInstaller gameInstaller) {
        installer = gameInstaller;
    }

    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return true;
    }
}
