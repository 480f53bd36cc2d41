package com.solsatra.android.ANMP.GloftOKHM.GLUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.solsatra.android.ANMP.GloftOKHM.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The game's shared helpers: the current context, preferences kept in named SharedPreferences
 * files, the connection type, the data folder, the can't-go-back toast and the text of a reply.
 */
public final class SUtils {
    /** The preferences file that holds the installer's settings, among them "SDFolder". */
    public static final String INSTALLER_PREFERENCES = "GameInstaller";

    /**
     * Every helper except getContext dereferences this, so setContext must run first.
     */
    private static Context context;

    private SUtils() {
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context.getApplicationContext();
    }

    private static SharedPreferences getPreferences(String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static int getPreferenceInt(String key, int defaultValue, String prefsName) {
        return getPreferences(prefsName).getInt(key, defaultValue);
    }

    public static String getPreferenceString(String key, String defaultValue, String prefsName) {
        return getPreferences(prefsName).getString(key, defaultValue);
    }

    /** The stored string, or "" when the key is absent. */
    public static String getPreferenceString(String key, String prefsName) {
        return getPreferenceString(key, "", prefsName);
    }

    /** Stores an Integer, Boolean or String value under key in the named preferences file. */
    public static void setPreference(String key, Object value, String prefsName) {
        SharedPreferences.Editor editor = getPreferences(prefsName).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Any other type, including Long and Float, reaches the String cast and throws
            // ClassCastException. A null value is stored with putString, which removes the key.
            editor.putString(key, (String) value);
        }
        // apply writes to disk in the background, but readers in this process see the new value at
        // once.
        editor.apply();
    }

    /** 1 when the active network is wifi, 0 on another network, -1 with none. */
    public static int CheckConnectionType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected counts as no network.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Mobile, ethernet and every other network type report 0.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    /** The installer's "SDFolder" preference, else the game's files folder on external storage. */
    public static String getSDFolder() {
        String folderName = getPreferenceString("SDFolder", INSTALLER_PREFERENCES);
        // An unset key yields "" from the two-argument getter, which selects the fallback path.
        if (folderName.length() == 0) {
            folderName = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/data/com.solsatra.android.ANMP.GloftOKHM/files";
        }
        return folderName;
    }

    /** The whole stream as UTF-8 text; the stream is closed. */
    public static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, and with a 4096-byte buffer a read never returns
            // 0, so the loop ends only at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            // The bytes are decoded once at the end, so a multi-byte character split across two
            // reads stays whole.
            return text.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Tells the user, in a toast wherever they are, that the screen can't be left with back. */
    public static void showCantGoBackPopup(int type) {
        // The application context is used so the toast does not depend on any activity being
        // alive.
        Toast.makeText(getApplicationContext(), R.string.cant_go_back, Toast.LENGTH_SHORT).show();
    }
}
