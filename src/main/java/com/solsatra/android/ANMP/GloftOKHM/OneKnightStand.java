package com.solsatra.android.ANMP.GloftOKHM;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftOKHM.Flurry.GLFlurry;
import com.solsatra.android.ANMP.GloftOKHM.GLUtils.SUtils;
import com.solsatra.glads.GLAds;
import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;

/**
 * The game's main activity: the engine runs behind GL2JNIActivity and reaches the game's
 * services through the statics of this class.
 */
public class OneKnightStand extends GL2JNIActivity {
    public static OneKnightStand instance = null;
    public static Context appContext = null;
    public static RelativeLayout rootLayout = null;

    static {
        System.loadLibrary("OneKnightStand");
    }

    @Override
    protected void initialize() {
        instance = this;
        appContext = getApplicationContext();
        SUtils.setContext(this);
        GL2JNILib.game = this;

        rootLayout = new RelativeLayout(this);
        setContentView(rootLayout);
        GLAds.setParentView(rootLayout);

        super.initialize();
    }

    /**
     * The installer (request 0) postpones initialize until it returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            initialize();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GLFlurry.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GLFlurry.onEndSession(this);
    }

    /**
     * The ads take the back key, pause and resume (an ad in front handles back; none: nothing).
     */
    @Override
    public void onBackPressed() {
        GLAds.handleBackKey();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GLAds.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GLAds.resume();
    }

    public static Context getActivityContext() {
        return instance;
    }

    /**
     * The folder of the game's main data file, the expansion file folder on external storage.
     */
    public static String getMainFileLocation() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/obb/com.solsatra.android.ANMP.GloftOKHM/";
    }

    public static String getMainFileName() {
        return "main.1.com.solsatra.android.ANMP.GloftOKHM.obb";
    }

    public void shutdown() {
        finish();
    }
}
