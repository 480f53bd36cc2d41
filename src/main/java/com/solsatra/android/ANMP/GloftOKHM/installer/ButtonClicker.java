/*
 * Runnable that simulates a tap on one button through performClick, which runs the button's click
 * listener; any exception, such as a null button, is swallowed.
 */
package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.widget.Button;

final class ButtonClicker implements Runnable {
    final GameInstaller installer;
    final Button button;

    ButtonClicker(GameInstaller gameInstaller, Button button) {
        installer = gameInstaller;
        this.button = button;
    }

    public final void run() {
        try {
            button.performClick();
        } catch (Exception e) {
        }
    }
}
