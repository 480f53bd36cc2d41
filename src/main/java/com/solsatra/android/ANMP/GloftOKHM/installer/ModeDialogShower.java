package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.app.AlertDialog;

/**
 * Shows the mode choice as the current dialog. Keys can't close it; any item selects mode 2.
 */
final class ModeDialogShower implements Runnable {
    final GameInstaller installer;

    ModeDialogShower(GameInstaller gameInstaller) {
        installer = gameInstaller;
    }

    public final void run() {
        installer.currentDialog = new AlertDialog.Builder(installer).setTitle(2131231055)
                .setItems(new CharSequence[] {installer.getString(2131230869)}, new SetModeClickListener(this))
                .setOnKeyListener(new KeyBlocker(installer)).show();
    }
}
