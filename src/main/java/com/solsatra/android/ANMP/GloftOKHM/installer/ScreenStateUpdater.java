package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftOKHM.R;
import com.solsatra.android.ANMP.GloftOKHM.installer.utils.Tracker;

/**
 * Rebuilds the installer screen for one state. It inflates a layout and touches views, so it has
 * to run on the UI thread.
 */
final class ScreenStateUpdater implements Runnable {
    final GameInstaller installer;
    final int screenId;
    final int state;
    final Context context;

    ScreenStateUpdater(GameInstaller installer, int screenId, int state, Context context) {
        this.installer = installer;
        this.screenId = screenId;
        this.state = state;
        this.context = context;
    }

    /**
     * The layout is replaced on every run, so each case must set up all of its buttons and texts
     * again rather than relying on the previous screen.
     */
    public final void run() {
        try {
            // The layout id is recorded before inflating so that it always matches the content
            // view this run sets.
            installer.currentLayoutId = screenId;
            installer.setContentView(screenId);
            // previousScreen moves only on a real state change. Re-running the same state keeps
            // the screen it came from as the previous one.
            boolean entered = state != installer.currentScreen;
            if (entered) {
                installer.previousScreen = installer.currentScreen;
                installer.currentScreen = state;
            }
            // Each case adds the buttons the user may press to the active list and hides the
            // others. The active buttons get the click listener after the switch. A state with no
            // case keeps the freshly inflated layout as it is.
            switch (state) {
                // This is a message-only screen with no buttons, so the user cannot act here.
                case 0:
                    installer.setButtonVisible(R.id.btn_continue, false);
                    installer.setButtonVisible(R.id.btn_accept, false);
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230872, context));
                    break;
                case 1:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    // Mode 2 shows a single message. Other modes join two strings with a line
                    // break.
                    if (installer.installerMode == 2) {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230844, context));
                    } else {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230843, context) + "\n" + installer.getString(2131230845, context));
                    }
                    break;
                case 2:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230862, context));
                    // The alternate message overwrites the one just set, but only when installInfo
                    // exists and asks for it.
                    if (installer.installInfo != null && installer.installInfo.useAlternateMessage) {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230863, context));
                    }
                    break;
                case 3:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(2131230826, context));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    ((Button) installer.findViewById(R.id.btn_cancel)).setText(installer.getString(2131230827, context));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_continue));
                    ((Button) installer.findViewById(R.id.btn_continue)).setText(installer.getString(2131230828, context));
                    // In mode 2 both the cancel label and the message differ from the other modes.
                    if (installer.installerMode == 2) {
                        ((Button) installer.findViewById(R.id.btn_cancel)).setText(installer.getString(2131230871, context));
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230842, context));
                    } else {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230840, context));
                    }
                    break;
                case 4:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(2131230825, context));
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    installer.setButtonVisible(R.id.btn_continue, false);
                    // Coming from screen 28 gives the same message as mode 1, whatever the current
                    // mode is.
                    if (installer.installerMode == 1 || installer.previousScreen == 28) {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230868, context));
                    } else if (installer.installerMode == 2) {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230848, context));
                    } else {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230847, context));
                    }
                    if (entered) {
                        installer.onErrorScreenShown();
                        break;
                    }
                    break;
                case 5:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_continue));
                    installer.setButtonVisible(R.id.btn_accept, false);
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    ((ProgressBar) installer.findViewById(R.id.pb_progress)).setMax((int) ((installer.totalDownloadSize / 1024) + 1));
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230849, context));
                    ((TextView) installer.findViewById(R.id.tv_status)).setVisibility(4);
                    // Only one of these branches sets a text. Mode 1 fills the status line, which
                    // stays hidden until StatusTextUpdater shows it.
                    if (installer.installerMode == 1) {
                        ((TextView) installer.findViewById(R.id.tv_status)).setText(installer.getString(2131230855, context));
                        break;
                    } else if (installer.sizeMessageMode == 1) {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.formatString(2131230855, null, String.valueOf((int) ((GameInstaller.m_iRealRequiredSize >> 20) + 1))));
                        break;
                    } else {
                        installer.findViewById(R.id.tv_msg);
                        break;
                    }
                // States 7 and 28 share the same screen.
                case 7:
                case 28:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230859, context));
                    break;
                case 8:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230858, context));
                    break;
                case 9:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230837, context));
                    installer.setViewVisible(R.id.btn_gracetime, false);
                    if (installer.installerMode == 1) {
                        ((Button) installer.findViewById(R.id.btn_cancel)).setText(installer.getString(2131230866, context));
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230867, context));
                    } else if (installer.installerMode == 0) {
                        ((Button) installer.findViewById(R.id.btn_cancel)).setText(installer.getString(2131230870, context));
                        ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(2131230869, context));
                    } else if (installer.installerMode == 2) {
                        ((Button) installer.findViewById(R.id.btn_cancel)).setText(installer.getString(2131230871, context));
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230838, context));
                        ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(2131230869, context));
                    }
                    break;
                case 10:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.formatString(2131230836, null, String.valueOf((int) ((GameInstaller.m_iRealRequiredSize >> 20) + 1))));
                    break;
                case 13:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(2131230825, context));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.formatString(installer.customMessageId, "{GAME_NAME}", installer.getString(2131231055)));
                    break;
                case 15:
                    // The tracker fires only when this state was entered rather than redrawn.
                    if (entered) {
                        Tracker.UnsupportedDeviceTracker();
                    }
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(2131230825, context));
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    installer.setButtonVisible(R.id.btn_continue, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230874));
                    break;
                case 16:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230846, context));
                    break;
                case 17:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230864, context));
                    break;
                case 18:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(2131230825, context));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    // If file 0 is incomplete, the remaining amount is shown, e.g. 100 total - 40
                    // downloaded = 60. If it is complete, the full total is shown, and a different
                    // string is used.
                    long webFileSize = installer.totalBytes;
                    long remainingDownloadSize = installer.downloadedBytes;
                    if (!installer.isFileComplete(0)) {
                        webFileSize -= remainingDownloadSize;
                    }
                    int confirmStringId = installer.isFileComplete(0) ? 2131230834 : 2131230833;
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.formatString(confirmStringId, null, "" + webFileSize));
                    break;
                case 19:
                    installer.setButtonVisible(R.id.btn_continue, false);
                    installer.setButtonVisible(R.id.btn_accept, false);
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230860, context));
                    break;
                case 20:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_continue));
                    installer.setButtonVisible(R.id.btn_accept, false);
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230839, context));
                    break;
                case 21:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(2131230825, context));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    installer.setViewVisible(R.id.btn_gracetime, false);
                    // Installer state 29 selects its own message on this screen.
                    if (installer.installerState == 29) {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230861, context));
                        break;
                    } else {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230856, context));
                        break;
                    }
                case 22:
                    // The progress maximum is set only in installer state 41. It is the check
                    // total plus one, so it is never zero.
                    if (installer.installerState == 41) {
                        ((ProgressBar) installer.findViewById(R.id.pb_progress)).setMax((int) (installer.checkTotal + 1));
                    }
                    installer.setButtonVisible(R.id.btn_continue, false);
                    installer.setButtonVisible(R.id.btn_accept, false);
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230832, context));
                    break;
                case 23:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(2131230825, context));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    ((Button) installer.findViewById(R.id.btn_cancel)).setText(installer.getString(2131230828, context));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    if (installer.installerMode == 2) {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230842, context));
                    } else {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230841, context));
                    }
                    break;
                case 27:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_continue));
                    installer.setButtonVisible(R.id.btn_accept, false);
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    ((ProgressBar) installer.findViewById(R.id.pb_progress)).setMax((int) ((installer.totalDownloadSize / 1024) + 1));
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(2131230831);
                    ((TextView) installer.findViewById(R.id.tv_status)).setVisibility(4);
                    break;
                case 29:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(2131230825, context));
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    installer.setButtonVisible(R.id.btn_continue, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(2131230882, context));
                    break;
            }
        } catch (Exception e1) {
            installer.changeScreen(21);
            return;
        }
        // Listener binding is kept apart so that a failure here leaves the screen shown, only
        // without click handling.
        try {
            installer.prepareButtons();
            for (Button button : installer.getActiveButtons()) {
                button.setOnClickListener(installer.buttonClickListener);
            }
        } catch (Exception e2) {
        }
    }
}
