/*
 * Sets up the engine's GL surface and connects its lifecycle to GL2JNILib. The constructor picks
 * the client version and the colour, depth and stencil config, then installs a context factory and
 * a renderer. The renderer calls initGL, resize and step on the GL thread, and touches become
 * touchEvent calls. When the GL thread creates its context, the factory also builds as many extra
 * contexts as getNumExtraContext reports. Each extra context shares objects with the main one and
 * has its own 1x1 pbuffer. They are stored in fields that makeContextCurrent later reads from the
 * engine's own threads.
 */
package com.solsatra.glf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * The engine's GL view: it renders through GL2JNILib on the GL thread, with the settings of
 * GL2JNILib.setViewSettings, passes its touches on to GL2JNILib.touchEvent, and keeps the shared
 * contexts that the engine asks for (getNumExtraContext), which its own threads make current
 * through makeContextCurrent.
 */
public class GL2JNIView extends GLSurfaceView {
    /**
     * Attribute key that goes first in the attribute list the factory builds, followed by the
     * version value; EGL10 defines no name for it.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    private EGL10 egl;
    private EGLDisplay display;
    /**
     * Both arrays are empty until the factory first runs, so makeContextCurrent returns false for
     * every index before then. Index 0 holds the main context, paired with EGL_NO_SURFACE.
     */
    private EGLContext[] contexts = new EGLContext[0];
    private EGLSurface[] surfaces = new EGLSurface[0];

    public GL2JNIView(Context context, boolean translucent) {
        super(context);
        if (translucent) {
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        // A contextVersion of 0 or less falls back to 2, and the factory applies the same rule so
        // both agree. This call must come before setEGLConfigChooser, which reads the version when
        // it builds its config spec.
        setEGLContextClientVersion(GL2JNILib.contextVersion > 0 ? GL2JNILib.contextVersion : 2);
        // Red, green and blue get 8 bits each; alpha gets 8 bits only for a translucent view.
        // Depth and stencil sizes come from GL2JNILib.
        setEGLConfigChooser(8, 8, 8, translucent ? 8 : 0, GL2JNILib.depthSize, GL2JNILib.stencilSize);
        setEGLContextFactory(new ContextFactory());
        // GLSurfaceView requires the chooser and factory to be set before setRenderer, which
        // starts the GL thread.
        setRenderer(new Renderer());
    }

    /**
     * Makes the main (0) or an extra (1 and up) context current on the calling thread; false when
     * it doesn't exist.
     */
    public boolean makeContextCurrent(int context) {
        // With 2 extra contexts the array holds 3, so indices 0 to 2 pass and 3 returns false.
        // Before any context exists egl is still null, and this check keeps the next line from
        // running.
        if (context < 0 || context >= contexts.length) {
            return false;
        }
        return egl.eglMakeCurrent(display, surfaces[context], surfaces[context], contexts[context]);
    }

    /**
     * Passes the touched pointer on, or each pointer on a move, as down (0), up (1) or move (2); a
     * second finger's down and up count as down and up.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index bits, so the pointer down and up codes can be compared
        // with the constants.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            action = MotionEvent.ACTION_DOWN;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            action = MotionEvent.ACTION_UP;
        }
        // A move event carries every pointer's position, so each one is sent under its own pointer
        // id rather than its index.
        if (action == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < event.getPointerCount(); i++) {
                GL2JNILib.touchEvent(action, event.getPointerId(i), (int) event.getX(i), (int) event.getY(i));
            }
        } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            // For down and up, only the pointer that changed, at getActionIndex, is reported.
            int i = event.getActionIndex();
            GL2JNILib.touchEvent(action, event.getPointerId(i), (int) event.getX(i), (int) event.getY(i));
        }
        // The event is consumed even when nothing was sent, as with cancel.
        return true;
    }

    public void resumeRendering() {
        onResume();
    }

    public void pauseRendering() {
        // Pausing can tear down the EGL context, which runs destroyContext; resuming then builds
        // the contexts again through createContext.
        onPause();
    }

    private class ContextFactory implements EGLContextFactory {
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            int[] attributes = {EGL_CONTEXT_CLIENT_VERSION,
                    GL2JNILib.contextVersion > 0 ? GL2JNILib.contextVersion : 2, EGL10.EGL_NONE};
            // A 1x1 pbuffer gives each extra context a surface to be current on.
            int[] size = {EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE};
            EGLContext main = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attributes);
            // The engine is asked for its extra count only after the main context exists, and the
            // count is stored in GL2JNILib.extraContext.
            GL2JNILib.extraContext = GL2JNILib.getNumExtraContext();
            // The arrays hold one slot more than the extra count so that index 0 is main. For
            // example, 3 extras give arrays of 4, with the extras at 1 to 3.
            EGLContext[] all = new EGLContext[GL2JNILib.extraContext + 1];
            EGLSurface[] pbuffers = new EGLSurface[all.length];
            all[0] = main;
            pbuffers[0] = EGL10.EGL_NO_SURFACE;
            for (int i = 1; i < all.length; i++) {
                // Passing main as the share context lets textures and buffers made on one thread
                // be used by the other contexts.
                all[i] = egl.eglCreateContext(display, config, main, attributes);
                pbuffers[i] = egl.eglCreatePbufferSurface(display, config, size);
            }
            GL2JNIView.this.egl = egl;
            GL2JNIView.this.display = display;
            // surfaces is assigned before contexts, so the length makeContextCurrent checks never
            // exceeds the surfaces array it indexes.
            surfaces = pbuffers;
            contexts = all;
            // Only the main context goes back to GLSurfaceView; this view owns the extras and
            // destroys them itself.
            return main;
        }

        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            // The loop starts at 1 because the main context is the one passed in and is destroyed
            // last. Emptying contexts makes makeContextCurrent return false afterwards.
            for (int i = 1; i < contexts.length; i++) {
                egl.eglDestroySurface(display, surfaces[i]);
                egl.eglDestroyContext(display, contexts[i]);
            }
            contexts = new EGLContext[0];
            egl.eglDestroyContext(display, context);
        }
    }

    /**
     * onSurfaceCreated follows each createContext, so initGL runs again whenever the context is
     * rebuilt. No render mode is set, so step runs every frame continuously.
     */
    private static class Renderer implements android.opengl.GLSurfaceView.Renderer {
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            GL2JNILib.initGL();
        }

        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GL2JNILib.resize(width, height);
        }

        public void onDrawFrame(GL10 gl) {
            GL2JNILib.step();
        }
    }
}
