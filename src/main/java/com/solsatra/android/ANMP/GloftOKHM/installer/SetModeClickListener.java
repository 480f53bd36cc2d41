/*
 * Click listener that sets selectedMode to 2 on the shower's installer for whichever button it is
 * attached to, ignoring which button was pressed.
 */
package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.content.DialogInterface;

final class SetModeClickListener implements DialogInterface.OnClickListener {
    final ModeDialogShower owner;

    SetModeClickListener(ModeDialogShower shower) {
        this.owner = shower;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.owner.installer.selectedMode = 2;
    }
}
