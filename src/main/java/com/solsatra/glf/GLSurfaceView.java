package com.solsatra.glf;

import android.content.Context;

/**
 * The engine's surface type: the platform's GL surface view.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView {

    /**
     * Adds nothing to the platform class; GL2JNIView builds on it.
     */
    public GLSurfaceView(Context context) {
        super(context);
    }
}
