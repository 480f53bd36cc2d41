/*
 * Key listener that returns true for every key, including back, so a dialog using it consumes all
 * key presses and cannot be closed from the keyboard.
 */
package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyBlocker implements DialogInterface.OnKeyListener {
    final GameInstaller installer;

    DialogKeyBlocker(GameInstaller gameInstaller) {
        installer = gameInstaller;
    }

    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return true;
    }
}
