/*
 * Runnable that moves focus to a button. The button is first made focusable in touch mode, because
 * in touch mode requestFocus does nothing on a view that is not.
 */
package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.widget.Button;

final class ButtonFocusRequester implements Runnable {
    final GameInstaller installer;
    final Button button;

    ButtonFocusRequester(GameInstaller gameInstaller, Button button) {
        installer = gameInstaller;
        this.button = button;
    }

    public final void run() {
        try {
            button.setFocusableInTouchMode(true);
            button.requestFocus();
        } catch (Exception e) {
        }
    }
}
