package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.app.AlertDialog;

import com.solsatra.android.ANMP.GloftOKHM.R;

/**
 * Shows the mode choice as the current dialog. Keys can't close it; any item selects mode 2.
 */
final class ModeDialogShower implements Runnable {
    final GameInstaller installer;

    ModeDialogShower(GameInstaller gameInstaller) {
        installer = gameInstaller;
    }

    public final void run() {
        // The list holds a single entry, so any tap picks it; the dialog is kept on the installer
        // as currentDialog.
        installer.currentDialog = new AlertDialog.Builder(installer).setTitle(R.string.installer_game_name)
                .setItems(new CharSequence[] {installer.getString(R.string.installer_download)}, new SetModeClickListener(this))
                .setOnKeyListener(new KeyBlocker(installer)).show();
    }
}
