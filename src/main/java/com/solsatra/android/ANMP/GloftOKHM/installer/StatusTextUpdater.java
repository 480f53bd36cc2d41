/*
 * Runnable that makes the status line visible and sets its text. Screens 5 and 27 hide that line,
 * so this call brings it back. A missing view or any exception leaves the screen unchanged.
 */
package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.view.View;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftOKHM.R;

final class StatusTextUpdater implements Runnable {
    final GameInstaller installer;
    final String text;

    StatusTextUpdater(GameInstaller gameInstaller, String text) {
        installer = gameInstaller;
        this.text = text;
    }

    public final void run() {
        try {
            TextView textView = (TextView) installer.findViewById(R.id.tv_status);
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            }
        } catch (Exception e) {
        }
    }
}
