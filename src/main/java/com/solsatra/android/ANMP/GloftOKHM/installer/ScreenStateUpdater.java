/*
 * Rebuilds the installer screen for one state. It sets the layout screenId as the content view,
 * notes it in currentLayoutId, and moves currentScreen and previousScreen when the state changes.
 * For each known state it hides the buttons it does not use and adds the used ones to
 * getActiveButtons(). It also sets labels, the message text and the progress maximum. After the
 * switch, prepareButtons runs and every active button gets the shared buttonClickListener. An
 * exception while building the screen switches to screen 21 and skips this button wiring. States
 * missing from the switch get only the new layout and the wiring.
 */
package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftOKHM.R;
import com.solsatra.android.ANMP.GloftOKHM.installer.utils.Tracker;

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

    public final void run() {
        try {
            installer.currentLayoutId = screenId;
            // setContentView inflates a fresh view tree, so every findViewById below refers to new
            // views, and anything a case leaves unset shows the layout's defaults.
            installer.setContentView(screenId);
            // Redrawing the current state leaves the history untouched. For example, going from 5
            // to 4 sets previousScreen to 5 and currentScreen to 4; drawing 4 again changes
            // neither.
            boolean entered = state != installer.currentScreen;
            if (entered) {
                // previousScreen is read in case 4 to choose the broken-download message after
                // state 28.
                installer.previousScreen = installer.currentScreen;
                installer.currentScreen = state;
            }
            switch (state) {
                // No button is added to the active list and all three are hidden, so this screen
                // takes no input while connecting.
                case 0:
                    installer.setButtonVisible(R.id.btn_continue, false);
                    installer.setButtonVisible(R.id.btn_accept, false);
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_connecting, context));
                    break;
                case 1:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    // Mode 2 shows a single message; other modes join two strings with a newline.
                    if (installer.installerMode == 2) {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_more_data_needed, context));
                    } else {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_data_needed, context) + "\n" + installer.getString(R.string.installer_download_question, context));
                    }
                    break;
                case 2:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_no_connection, context));
                    // The null check keeps a missing installInfo from throwing, which would
                    // otherwise send the catch below to screen 21.
                    if (installer.installInfo != null && installer.installInfo.useAlternateMessage) {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_no_wifi, context));
                    }
                    break;
                case 3:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(R.string.installer_yes, context));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    ((Button) installer.findViewById(R.id.btn_cancel)).setText(installer.getString(R.string.installer_no, context));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_continue));
                    ((Button) installer.findViewById(R.id.btn_continue)).setText(installer.getString(R.string.installer_later, context));
                    // In mode 2 the cancel label set to "no" above is replaced by "skip", so this
                    // block must stay after those setText calls.
                    if (installer.installerMode == 2) {
                        ((Button) installer.findViewById(R.id.btn_cancel)).setText(installer.getString(R.string.installer_skip, context));
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_more_download_stopped, context));
                    } else {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_download_now, context));
                    }
                    break;
                case 4:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(R.string.installer_ok, context));
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    installer.setButtonVisible(R.id.btn_continue, false);
                    // Message priority: mode 1 or arrival from state 28 first, then mode 2, then
                    // the generic failure text.
                    if (installer.installerMode == 1 || installer.previousScreen == 28) {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_download_broken, context));
                    } else if (installer.installerMode == 2) {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_more_download_failed, context));
                    } else {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_download_failed, context));
                    }
                    // The error callback runs only on entry, not on redraws of the same state.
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
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_downloading, context));
                    // INVISIBLE keeps the status line's space in the layout until
                    // StatusTextUpdater makes it visible.
                    installer.findViewById(R.id.tv_status).setVisibility(View.INVISIBLE);
                    if (installer.installerMode == 1) {
                        ((TextView) installer.findViewById(R.id.tv_status)).setText(installer.getString(R.string.installer_size_mb, context));
                        break;
                    } else if (installer.sizeMessageMode == 1) {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.formatString(R.string.installer_size_mb, null, String.valueOf((int) ((GameInstaller.m_iRealRequiredSize >> 20) + 1))));
                        break;
                    } else {
                        installer.findViewById(R.id.tv_msg);
                        break;
                    }
                // States 7 and 28 share one screen: accept and cancel with the go-on question.
                case 7:
                case 28:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_go_on_question, context));
                    break;
                case 8:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_continue_question, context));
                    break;
                case 9:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_get_data, context));
                    // The grace-time view is hidden on this screen in every mode.
                    installer.setViewVisible(R.id.btn_gracetime, false);
                    // Mode 1 relabels cancel and the question, mode 0 keeps the get-data text but
                    // relabels both buttons, and mode 2 relabels both buttons and the text. Any
                    // other mode keeps the layout's button labels.
                    if (installer.installerMode == 1) {
                        ((Button) installer.findViewById(R.id.btn_cancel)).setText(installer.getString(R.string.installer_stop, context));
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_stop_question, context));
                    } else if (installer.installerMode == 0) {
                        ((Button) installer.findViewById(R.id.btn_cancel)).setText(installer.getString(R.string.installer_quit, context));
                        ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(R.string.installer_download, context));
                    } else if (installer.installerMode == 2) {
                        ((Button) installer.findViewById(R.id.btn_cancel)).setText(installer.getString(R.string.installer_skip, context));
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_get_more_data, context));
                        ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(R.string.installer_download, context));
                    }
                    break;
                case 10:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.formatString(R.string.installer_size_prompt, null, String.valueOf((int) ((GameInstaller.m_iRealRequiredSize >> 20) + 1))));
                    break;
                case 13:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(R.string.installer_ok, context));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.formatString(installer.customMessageId, "{GAME_NAME}", installer.getString(R.string.installer_game_name)));
                    break;
                case 15:
                    // The tracker fires only when this state was entered rather than redrawn.
                    if (entered) {
                        Tracker.UnsupportedDeviceTracker();
                    }
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(R.string.installer_ok, context));
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    installer.setButtonVisible(R.id.btn_continue, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_unsupported));
                    break;
                case 16:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_try_again, context));
                    break;
                case 17:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_proceed_question, context));
                    break;
                case 18:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(R.string.installer_ok, context));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    // Starts from the total; when file 0 is not complete, the downloaded bytes are
                    // subtracted to show what is left. For example, a total of 5000 with 1200
                    // downloaded shows 3800 with the size-left string, and a complete file shows
                    // 5000 with the size-total string. The number is shown raw, with no unit
                    // conversion.
                    long webFileSize = installer.totalBytes;
                    long remainingDownloadSize = installer.downloadedBytes;
                    if (!installer.isFileComplete(0)) {
                        webFileSize -= remainingDownloadSize;
                    }
                    // isFileComplete(0) is asked twice, so the subtraction and the choice of
                    // string agree only if its answer does not change between the two calls.
                    int confirmStringId = installer.isFileComplete(0) ? R.string.installer_size_total : R.string.installer_size_left;
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.formatString(confirmStringId, null, "" + webFileSize));
                    break;
                case 19:
                    // All three buttons are hidden and none is active, so the wait screen takes no
                    // input.
                    installer.setButtonVisible(R.id.btn_continue, false);
                    installer.setButtonVisible(R.id.btn_accept, false);
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_wait, context));
                    break;
                case 20:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_continue));
                    installer.setButtonVisible(R.id.btn_accept, false);
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_data_ready, context));
                    break;
                case 21:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(R.string.installer_ok, context));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    installer.setViewVisible(R.id.btn_gracetime, false);
                    // The message depends on installerState rather than on the screen state: 29
                    // gives the not-available text, anything else the generic error. This is also
                    // the screen the catch below falls back to.
                    if (installer.installerState == 29) {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_not_available, context));
                        break;
                    } else {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_error, context));
                        break;
                    }
                case 22:
                    // When installerState is 41, the maximum is checkTotal plus one, and
                    // ProgressBarUpdater then shows only progressOffset against it.
                    if (installer.installerState == 41) {
                        ((ProgressBar) installer.findViewById(R.id.pb_progress)).setMax((int) (installer.checkTotal + 1));
                    }
                    installer.setButtonVisible(R.id.btn_continue, false);
                    installer.setButtonVisible(R.id.btn_accept, false);
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_verifying, context));
                    break;
                case 23:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(R.string.installer_ok, context));
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_cancel));
                    ((Button) installer.findViewById(R.id.btn_cancel)).setText(installer.getString(R.string.installer_later, context));
                    installer.setButtonVisible(R.id.btn_continue, false);
                    // Mode 2 uses the more-data wording; every other mode uses the plain stopped
                    // message.
                    if (installer.installerMode == 2) {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_more_download_stopped, context));
                    } else {
                        ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_download_stopped, context));
                    }
                    break;
                case 27:
                    // Like case 5, but the text is set straight from a resource id and the status
                    // line gets no size preset.
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_continue));
                    installer.setButtonVisible(R.id.btn_accept, false);
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    ((ProgressBar) installer.findViewById(R.id.pb_progress)).setMax((int) ((installer.totalDownloadSize / 1024) + 1));
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(R.string.installer_downloading_more);
                    installer.findViewById(R.id.tv_status).setVisibility(View.INVISIBLE);
                    break;
                case 29:
                    installer.getActiveButtons().add((Button) installer.findViewById(R.id.btn_accept));
                    ((Button) installer.findViewById(R.id.btn_accept)).setText(installer.getString(R.string.installer_ok, context));
                    installer.setButtonVisible(R.id.btn_cancel, false);
                    installer.setButtonVisible(R.id.btn_continue, false);
                    ((TextView) installer.findViewById(R.id.tv_msg)).setText(installer.getString(R.string.installer_unavailable, context));
                    break;
            }
        } catch (Exception e1) {
            // Any failure while building the screen, such as a missing or mistyped view, leads to
            // screen 21, and the return skips the button wiring below.
            installer.changeScreen(21);
            return;
        }
        try {
            // prepareButtons runs before listeners are attached; failures here are swallowed, so
            // the screen stays up even if some buttons end up without a listener.
            installer.prepareButtons();
            for (Button button : installer.getActiveButtons()) {
                // Every active button gets the same listener, so that listener alone tells them
                // apart.
                button.setOnClickListener(installer.buttonClickListener);
            }
        } catch (Exception e2) {
        }
    }
}
