/*
 * Static bridge between the Java side and the native game library. It holds device and GL settings
 * in static fields, declares the native entry points, and offers helpers that reach the Android
 * platform. The activity fills the build strings, which drive device classification in
 * getManufacture, DisablePlaylist and isNeedInvertTouchZone. Most helpers reach the context or
 * view through GL2JNIActivity.instance and game, so they need the activity initialized, and for
 * the view, createView called first. setupPaths picks a resource folder, creates three folders and
 * hands them to the native setPaths.
 */
package com.solsatra.glf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.solsatra.android.ANMP.GloftOKHM.OneKnightStand;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class GL2JNILib {
    public static OneKnightStand game;

    /**
     * When set, this overrides the folder choice in setupPaths.
     */
    static String resourcePath;

    /**
     * These defaults stay in force until setViewSettings replaces them.
     */
    public static int depthSize = 16;
    public static int stencilSize = 16;

    public static int msaaSamples = 0;
    public static int msaaBuffers = 0;

    public static int contextVersion = 0;
    public static int textureFormat = 0;

    public static String phoneManufacturer = "";
    public static String phoneModel = "";
    public static String phoneCPUName = "";
    public static float phoneMemory = 0;
    public static float phoneCPUFreq = 0;
    public static String phoneGPUName = "";

    public static String buildManufacturer = "";
    public static String buildModel = "";
    public static String buildProduct = "";

    public static String versionName = "";
    public static boolean flag = false;
    private static GLSurfaceView surfaceView = null;
    static WifiManager wifiManager = null;

    public static int extraContext = 0;
    private boolean enabled = false;

    /**
     * Returns 0 when external storage is mounted either read-write or read-only, and 1 for any
     * other state.
     */
    private static int hasSDCard() {
        int ret = 0;
        Environment.getExternalStorageDirectory();
        String s = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(s) || "mounted_ro".equals(s))
            ret = 0;
        else
            ret = 1;
        return ret;
    }

    public static String getSDFolder() {
        return "";
    }

    /**
     * Delegates to the view, so createView must already have run or this throws.
     */
    public static boolean setCurrentContext(int context) {
        return GL2JNIActivity.instance.view.makeContextCurrent(context);
    }

    /**
     * mkdirs does nothing on a folder that already exists. Failures are printed, not thrown, so
     * setupPaths always goes on to setPaths.
     */
    private static void ensurePathExists(String path) {
        try {
            File file = new File(path);
            file.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The resource folder is chosen in this order: the stored resourcePath, then the main file's
     * folder if that file exists, then the app's files folder on external storage. The files and
     * cache folders always come from the activity.
     */
    public static void setupPaths() {
        String sFile = OneKnightStand.getMainFileLocation() + OneKnightStand.getMainFileName();
        File f = new File(sFile);

        File extDir = Environment.getExternalStorageDirectory();
        String resPath;
        if (resourcePath != null) {
            resPath = resourcePath;
        } else {
            // Use the main file's folder if it exists, else the app folder on external storage
            if (f.exists()) {
                resPath = OneKnightStand.getMainFileLocation();
            } else {
                // Strips the hard-coded "/sdcard" prefix and puts the real external directory in
                // its place. With an external directory of /storage/emulated/0, the result is
                // /storage/emulated/0/Android/data/.../files.
                resPath = "/sdcard/Android/data/com.solsatra.android.ANMP.GloftOKHM/files".replace("/sdcard", "");
                resPath = extDir.getAbsolutePath() + resPath;
            }
        }
        String filesPath = GL2JNIActivity.instance.getFilesDir()
                .getAbsolutePath();
        String cachePath = GL2JNIActivity.instance.getCacheDir()
                .getAbsolutePath();
        // The folders are created before the native side receives their paths.
        ensurePathExists(resPath);
        ensurePathExists(filesPath);
        ensurePathExists(cachePath);
        setPaths(resPath, filesPath, cachePath);
    }

    /**
     * The view is built on the calling thread and stored at once. It is only attached later, when
     * the UI thread runs the posted task.
     */
    public static void createView() {
        GL2JNIActivity.instance.view = new GL2JNIView(
                GL2JNIActivity.instance.getApplication(), false);
        // Index 0 puts the GL view beneath the root layout's other children, so they draw on top
        // of it.
        game.runOnUiThread(() -> OneKnightStand.rootLayout.addView(GL2JNIActivity.instance.view, 0));
    }

    /**
     * Returns 0 when no WifiManager was obtained.
     */
    public static int isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled() ? 1 : 0;
    }

    /**
     * Any nonzero value turns Wi-Fi on. Errors from the manager are swallowed.
     */
    public static void enableWifi(int val) {
        try {
            if (wifiManager != null) {
                if (val != 0) {
                    wifiManager.setWifiEnabled(true);
                } else {
                    wifiManager.setWifiEnabled(false);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns null when the package is not found.
     */
    public static String getVersionName(Context context, Class cls) {
        String versionName = null;
        try {
            ComponentName comp = new ComponentName(context, cls);
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(
                    comp.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    public static native int getNumExtraContext();

    public static native void setNumExtraContext(int numExtraCtx);

    public static void sendAppToBackground() {

        // 5: Sharp devices go to the home screen instead
        if (getManufacture() == 5) {

            Intent intent = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_HOME);
            GL2JNIActivity.instance.startActivity(intent);
        } else {
            game.moveTaskToBack(true);
        }

    }

    public native static void setPaths(String resourcePath, String filesPath, String cachePath);

    /**
     * Maps the three-letter ISO language code to the game's language index; both "bra" and "por"
     * give 5. For example, a French locale gives "fra" and returns 1. Any language not listed
     * returns 0, the same as English.
     */
    public static int GetPhoneLanguage() {
        // ISO3 loc
        String l = Locale.getDefault().getISO3Language();
        int ret = 0;
        if (l.equals("eng")) {
            ret = 0;
        } else if (l.equals("fra")) {
            ret = 1;
        } else if (l.equals("deu")) {
            ret = 2;
        } else if (l.equals("ita")) {
            ret = 4;
        } else if (l.equals("spa")) {
            ret = 3;
        } else if (l.equals("kor")) {
            ret = 7;
        } else if (l.equals("jpn")) {
            ret = 6;
        } else if (l.equals("bra") || l.equals("por")) {
            ret = 5;
        }
        return ret;
    }

    /**
     * Returns 1 when the lower-cased model contains any of four substrings, so model variants with
     * extra suffixes also match.
     */
    public static int DisablePlaylist() {
        int ret = 0;
        if (buildModel.indexOf("sgh-t959") != -1
                || buildModel.indexOf("gt-i9000") != -1
                || buildModel.indexOf("sc-02b") != -1
                || buildModel.indexOf("shw-m110s") != -1) {
            ret = 1;
        }
        return ret;
    }

    public native static void getViewSettings();

    /**
     * Stores only depth, stencil, MSAA and context values. textureFormat is not set here.
     */
    public static void setViewSettings(int depth, int stencil, int samples,
                                       int buffer, int context) {
        depthSize = depth;
        stencilSize = stencil;
        msaaSamples = samples;
        msaaBuffers = buffer;

        contextVersion = context;
    }

    public static native void init();

    public native static void initGL();

    public static native void destroy();

    public static native void resize(int width, int height);

    public static void keyboardEvent(int key, boolean down) {
    }

    public static native void accelerometerEvent(float x, float y, float z);

    public static native void step();

    public static native void stateChanged(boolean enabled);

    public static native void orientationChanged(int orientation);

    public static native void touchEvent(int state, int id, int x, int y);

    public static void nativeSetDoubleDn(boolean pressed) {
    }

    public static void nativeSetDoubleUp(boolean pressed) {
    }

    public static void enableAccelerometer(boolean enable, float sensitivity) {
    }

    /**
     * Checks run in order and the first match wins. Motorola returns 7 when the touch zone needs
     * inverting, 8 for model "mb525", and 1 otherwise. Samsung returns 2, HTC returns 3 (or 6 for
     * the one model and product pair), Sony 4, Sharp 5, and anything else 0.
     */
    public static int getManufacture() {
        String manufacturer = buildManufacturer;
        if (manufacturer.indexOf("motorola") != -1) {
            if (GL2JNILib.isNeedInvertTouchZone()) {
                return 7;
            } else if (buildModel.indexOf("mb525") != -1) {
                return 8;
            } else
                return 1;
        }

        if (manufacturer.indexOf("samsung") != -1) {
            return 2;
        }

        if (manufacturer.indexOf("htc") != -1) {
            // Both the model and the product strings must match to get 6. Either alone falls back
            // to 3.
            if (buildModel.indexOf("t-mobile g2") != -1
                    && buildProduct.indexOf("htc_vision") != -1)
                return 6;
            return 3;
        }

        if (manufacturer.indexOf("sony") != -1) {
            return 4;
        }

        if (manufacturer.indexOf("sharp") != -1) {
            return 5;
        }

        return 0;
    }

    /**
     * Substring checks on the lower-cased model, so "droid2" also matches longer model names that
     * contain it.
     */
    public static boolean isNeedInvertTouchZone() {
        String phoneModel = buildModel;

        if (phoneModel.indexOf("droid2") != -1
                || phoneModel.indexOf("milestone2") != -1
                || phoneModel.indexOf("motoa953") != -1)
            return true;

        return false;
    }

    public static void openBrowser(String url) {
        // A null or empty URL is ignored. If no app can open the link, the exception is printed
        // instead of propagated.
        if (url != null && url.length() > 0) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
                GL2JNIActivity.instance.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static byte[] getResource(String name) {
        byte[] data = null;
        try {
            // Dropping a leading dot turns "./x.bin" into "/x.bin", which getResourceAsStream
            // resolves from the classpath root. A name without a leading slash resolves relative
            // to this class's package.
            if (name.startsWith(".")) {
                name = name.substring(1);
            }

            // A missing resource has no stream and gives null.
            InputStream resource = GL2JNILib.class.getResourceAsStream(name);
            if (resource == null) {
                return null;
            }
            DataInputStream stream = new DataInputStream(resource);
            // Read to the end: available() need not be the whole resource's length.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            stream.close();
            data = bytes.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // A read error gives null, the same result callers get for a missing resource.
            data = null;
        }

        return data;
    }

    public static void setResourcePath(String path) {
        resourcePath = path;
    }

    public static void PrintDebug(String message) {
    }

    public static int GetTextureFormat() {
        return textureFormat;
    }

    public static String GetPhoneManufacturer() {
        return phoneManufacturer;
    }

    public static String GetPhoneModel() {
        return phoneModel;
    }

    public static String GetPhoneCPUName() {
        return phoneCPUName;
    }


    public static String GetPhoneGPUName() {
        return phoneGPUName;
    }

    /**
     * Wall-clock milliseconds, so the value can jump when the system clock is changed.
     */
    public static long GetCurrentTime() {
        return System.currentTimeMillis();
    }


    public static float GetPhoneCPUFreq() {
        return phoneCPUFreq;
    }


    /**
     * Clears the surface reference, moves the app to the background, shuts the game down and drops
     * the reference before killing the process. After this runs, anything that uses game would
     * throw.
     */
    public static void Exit() {

        surfaceView = null;
        sendAppToBackground();
        game.shutdown();
        game = null;
        android.os.Process.killProcess(android.os.Process.myPid());

    }
}
