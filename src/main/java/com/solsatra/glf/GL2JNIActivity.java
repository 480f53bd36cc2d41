/*
 * Entry activity that turns away duplicate launches, may hand off to a separately packaged
 * installer activity found by reflection, and otherwise prepares the device for the native game.
 * initialize records lower-cased build strings, sets fullscreen portrait mode, publishes itself in
 * the static instance, and calls the native init once. GL2JNILib reads that static instance to
 * reach the context and the rendering view. The view is assigned from outside, so the pause and
 * resume paths only touch it when it is non-null. onDestroy uses duplicateLaunch to decide whether
 * to kill the whole process.
 */
package com.solsatra.glf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.WindowManager;

public class GL2JNIActivity extends Activity {
    /**
     * Set only in initialize. A non-null value in onCreate means a live copy already exists, so
     * the new copy finishes itself.
     */
    public static GL2JNIActivity instance = null;
    /**
     * Set by a copy that finishes itself, so that copy's onDestroy resets the flag instead of
     * killing the process.
     */
    public static boolean duplicateLaunch = false;
    /**
     * Static so the installer starts at most once per process, even if the activity object is
     * recreated.
     */
    public static boolean installerStarted = false;
    public boolean initialized = false;
    public int orientation = -1;



    protected void initialize() {

        // Lower-cased so the indexOf checks in GL2JNILib can match lowercase literals such as
        // "motorola" or "mb525".
        GL2JNILib.buildManufacturer = Build.MANUFACTURER.toLowerCase();
        GL2JNILib.buildModel = Build.MODEL.toLowerCase();
        GL2JNILib.buildProduct = Build.PRODUCT.toLowerCase();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Published before any GL2JNILib call below, because those helpers reach the activity
        // through this field.
        instance = this;

        // Stays null if the package manager cannot find the package.
        GL2JNILib.versionName = GL2JNILib.getVersionName(this, getClass());

        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        ((WindowManager) getSystemService(Activity.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        GL2JNILib.wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        orientationListener = new ActivityOrientationListener(this, this);


        // Guards against running the native init twice on the same activity object.
        if (!initialized) {
            GL2JNILib.init();
            initialized = true;
        }
    }

    /**
     * Returns true when the installer is started now or was started earlier, and onCreate then
     * skips initialize. Returns false when the installer class is absent, reports sbStarted as
     * true, or fails with an error. For example, if the class exists and its field reads false,
     * this method launches it and returns true.
     */
    public final boolean startInstallerIfNeeded() {
        if (!installerStarted) {
            try {
                boolean sbStarted = false;
                String className = getPackageName() + ".installer.GameInstaller";
                Class<?> cls = Class.forName(className);
                try {
                    // The null argument reads a static field. If the field is missing or
                    // unreadable, sbStarted stays false and the installer is launched.
                    sbStarted = cls.getField("sbStarted").getBoolean(null);
                } catch (Exception e1) {
                }
                if (!sbStarted) {
                    Intent i = new Intent();
                    i.setClassName(getPackageName(), className);
                    // Set before the launch so that a second call returns true straight away, even
                    // while the installer is still opening.
                    installerStarted = true;
                    startActivityForResult(i, 0);
                    return true;
                }
            } catch (ClassNotFoundException e) {
                // No installer in this build
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return false;
        }
        return true;
    }

    private SensorManager sensorManager = null;

    private Sensor accelerometer = null;
    private boolean sensorsEnabled;

    private OrientationEventListener orientationListener;


    public GL2JNIView view;

    public SensorEventListener sensorListener;

    /**
     * Resumes rendering and re-enables the orientation listener. Each step is skipped if its
     * object has not been created.
     */
    public final void resume() {
        if (this.view != null)
            this.view.resumeRendering();
        if (orientationListener != null)
            orientationListener.enable();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        this.orientation = newConfig.orientation;
        // Runs the native init here only if this object has not done so yet and some activity is
        // already registered in instance.
        if (!initialized) {
            if (GL2JNIActivity.instance != null) {
                GL2JNILib.init();
                initialized = true;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher MAIN intent arriving on a copy that is not the task root means the task
        // already exists, for example when the icon is tapped again. That copy closes and marks
        // itself as a duplicate.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String intentAction = intent.getAction();


            if (intent.hasCategory("android.intent.category.LAUNCHER")
                    && intentAction != null
                    && intentAction.equals("android.intent.action.MAIN")) {
                duplicateLaunch = true;

                finish();
                return;
            }
        }

        // Covers a second live copy that passed the task-root check.
        if (instance != null) {

            duplicateLaunch = true;
            finish();
            return;
        }

        // If the installer has been launched, initialization is left out of this pass.
        if (!startInstallerIfNeeded()) {

            initialize();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Finishing the real activity ends the process, so native state is never reused by a later
        // activity. A duplicate only clears the flag, which leaves the surviving instance's exit
        // path unchanged.
        if (!duplicateLaunch) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {

            duplicateLaunch = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The view exists only after GL2JNILib.createView runs, so it may still be null here.
        if (this.view != null) {
            this.view.pauseRendering();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.view != null) {
            this.view.resumeRendering();
        }
    }

    private static void enableAccelerometer() {
    }

    private static void setResourcePath(String resourcePath) {
        // Only records the path. GL2JNILib.setupPaths reads it later.
        GL2JNILib.setResourcePath(resourcePath);
    }

    private static void suspendResumeSensors() {

    }

    private static void updateAccelerometer() {

    }


}
