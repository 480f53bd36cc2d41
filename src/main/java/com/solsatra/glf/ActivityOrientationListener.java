package com.solsatra.glf;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * The activity's orientation listener: passes each change of the device's rotation (0, 90, 180,
 * 270 degrees) on to the engine.
 */
final class ActivityOrientationListener extends OrientationEventListener {
    final GL2JNIActivity activity;
    /**
     * -1 matches no rotation, so the first known reading is always passed on.
     */
    private int lastRotation = -1;

    ActivityOrientationListener(GL2JNIActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        // Rounds to the nearest quarter turn. 44 gives 89/90 = 0, 46 gives 91/90 = 1, so 90. 350
        // gives 395/90 = 4, and 4 % 4 = 0.
        int rotation = (degrees + 45) / 90 % 4 * 90;
        if (rotation != lastRotation) {
            lastRotation = rotation;
            GL2JNILib.orientationChanged(rotation);
        }
    }
}
