package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftOKHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftOKHM.OneKnightStand;
import com.solsatra.android.ANMP.GloftOKHM.R;
import com.solsatra.android.ANMP.GloftOKHM.installer.utils.DownloadComponent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The data installer the game starts before initialize (request 0). With the game data present it
 * ends at once; else it downloads the data from the data server, whose address is the "DataServer"
 * setting in the installer's preferences, and ends when the file is complete. A failed download
 * shows the error screen, whose retry dialog tries again or ends the installer.
 */
public class GameInstaller extends Activity implements Runnable {
    /**
     * Set on create, so the game can tell that the installer has started.
     */
    public static boolean sbStarted = false;
    public static GameInstaller m_sInstance = null;
    public static final String mPreferencesName = SUtils.INSTALLER_PREFERENCES;
    /**
     * The download size that open reported. It stays 0 until a download starts.
     */
    public static long m_iRealRequiredSize = 0;

    int currentLayoutId;
    int currentScreen = -1;
    int previousScreen = -1;
    int installerMode;
    int installerState;
    InstallInfo installInfo;
    long totalDownloadSize;
    int sizeMessageMode;
    int customMessageId;
    long totalBytes;
    long downloadedBytes;
    long checkTotal;
    int progressOffset;
    long downloadedSize;
    // Any button of a screen ends the installer and returns to the game.
    final View.OnClickListener buttonClickListener = v -> finishInstaller();

    /** 0 while a dialog is pending, 1 cancel, 2 accept. */
    volatile int dialogResult;
    boolean retryAccepted;
    Dialog currentDialog;
    int selectedMode;
    final ArrayList<DownloadComponent> downloadComponents = new ArrayList<>();
    private final ArrayList<Button> activeButtons = new ArrayList<>();

    static final class InstallInfo {
        boolean useAlternateMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sbStarted = true;
        m_sInstance = this;
        // Location and name are joined as they are, so the location must end with its separator.
        File data = new File(OneKnightStand.getMainFileLocation() + OneKnightStand.getMainFileName());
        // With the data present, nothing is downloaded and no thread starts.
        if (data.exists()) {
            finishInstaller();
            return;
        }
        // With no server set, the URL is just the file name.
        String server = getSharedPreferences(mPreferencesName, MODE_PRIVATE).getString("DataServer", "");
        downloadComponents.add(new DownloadComponent(server + OneKnightStand.getMainFileName(), data));
        new Thread(this).start();
    }

    /** The download, on its own thread; on failure it waits for the retry dialog's answer. */
    public void run() {
        // Only the first component is downloaded.
        DownloadComponent component = downloadComponents.get(0);
        while (true) {
            try {
                changeScreen(0);
                // Reset on every try, so progress starts again from 0 after a retry.
                downloadedSize = 0;
                // open's answer is both the total shown and the required size.
                totalDownloadSize = m_iRealRequiredSize = component.open();
                changeScreen(5);
                int count;
                // read answers the count of bytes read, and a negative count at the end.
                while ((count = component.read()) >= 0) {
                    downloadedSize += count;
                    // One UI update per chunk read.
                    runOnUiThread(new ProgressBarUpdater(this));
                }
                DownloadFinisher finisher = new DownloadFinisher(this);
                finisher.start();
                // join waits for the finisher, so the installer ends only after it is done.
                finisher.join();
                finishInstaller();
                return;
            } catch (IOException | InterruptedException e) {
                // Cleared before the error screen, so an answer left from an earlier failure is
                // not taken.
                dialogResult = 0;
                changeScreen(4);
                // Polls every 100 ms, because the answer is set from the UI thread. volatile makes
                // it visible to this thread.
                while (dialogResult == 0) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e1) {
                    }
                }
                // 1 ends the installer. 2 loops back and downloads again from the start.
                if (dialogResult == 1) {
                    finishInstaller();
                    return;
                }
            }
        }
    }

    ArrayList<Button> getActiveButtons() {
        return activeButtons;
    }

    void setButtonVisible(int id, boolean visible) {
        runOnUiThread(new ButtonContainerVisibilityUpdater(this, id, visible));
    }

    void setViewVisible(int id, boolean visible) {
        // Touches the view directly, so it must run on the UI thread. GONE means the view takes no
        // space.
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The string with value in place of token; a null token stands for "{SIZE}". */
    String formatString(int id, String token, String value) {
        // Replaces every occurrence, e.g. "Needs {SIZE}" with "20 MB" gives "Needs 20 MB".
        return getString(id).replace(token != null ? token : "{SIZE}", value);
    }

    boolean isFileComplete(int index) {
        return downloadComponents.get(index).isComplete();
    }

    /** Runs once when the error screen is entered: the retry dialog. */
    void onErrorScreenShown() {
        String message = ((TextView) findViewById(R.id.tv_msg)).getText().toString();
        runOnUiThread(new AlertDialogShower(this, getString(R.string.installer_game_name), message, true));
    }

    /** Shows the screen of state; the screen adds its own active buttons. */
    void changeScreen(int state) {
        // Cleared on the calling thread before the new screen adds its buttons on the UI thread.
        activeButtons.clear();
        runOnUiThread(new ScreenStateUpdater(this, R.layout.installer_screen, state, this));
    }

    /** The first active button takes the focus, for key navigation. */
    void prepareButtons() {
        if (!activeButtons.isEmpty()) {
            runOnUiThread(new ButtonFocusRequester(this, activeButtons.get(0)));
        }
    }

    void finishInstaller() {
        finish();
    }

    /** The user leaves for the store: whatever the installer waits for is cancelled. */
    void onMarketRedirect() {
        // Reads as cancel, so a waiting download loop ends the installer.
        dialogResult = 1;
    }

    void continueAfterDialog() {
        dialogResult = 2;
    }

    /** The installer's own dialogs: OK on dialog 5 goes on, on any other it ends the installer. */
    @Override
    protected Dialog onCreateDialog(int id) {
        // The message is whatever the screen's message view shows when the dialog is created.
        return new AlertDialog.Builder(this).setTitle(R.string.installer_game_name).setMessage(((TextView) findViewById(R.id.tv_msg)).getText())
                .setPositiveButton(R.string.installer_ok, id == 5 ? new RemoveDialogClickListener(this, id) : new DismissDialogClickListener(this, id))
                .setOnKeyListener(new DialogKeyBlocker(this)).create();
    }
}
