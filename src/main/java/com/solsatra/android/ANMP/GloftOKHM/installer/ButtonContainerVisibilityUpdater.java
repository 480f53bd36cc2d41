/*
 * Runnable that shows or hides the FrameLayout holding a button found by id. GONE removes the
 * container from the layout rather than leaving an empty gap. A missing view or a non-FrameLayout
 * parent throws, and the exception is swallowed, so nothing changes.
 */
package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

final class ButtonContainerVisibilityUpdater implements Runnable {
    final GameInstaller installer;
    final int buttonId;
    final boolean visible;

    ButtonContainerVisibilityUpdater(GameInstaller gameInstaller, int buttonId, boolean visible) {
        installer = gameInstaller;
        this.buttonId = buttonId;
        this.visible = visible;
    }

    public final void run() {
        try {
            ((FrameLayout) ((Button) installer.findViewById(buttonId)).getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
        }
    }
}
