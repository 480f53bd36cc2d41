/*
 * Switches the activity window between showing and hiding the system bars, and records the request
 * in OneKnightStand.systemUiVisible. From ICE_CREAM_SANDWICH_MR1 onward it sets system UI
 * visibility flags on the root view. On older versions it changes window flags instead.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * System UI visibility toggler.
 */
final class SystemUiToggleRunnable implements Runnable {
    final boolean enabled;

    SystemUiToggleRunnable(boolean enabled) {
        this.enabled = enabled;
    }

    public final void run() {
        if (enabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
               // The bars are shown, but the content is laid out as if they were hidden, so the
               // game view keeps its full size.
               OneKnightStand.instance.getWindow().getDecorView().findViewById(android.R.id.content).getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
               // Lets the window extend past the screen decorations once the fullscreen flag is
               // removed.
               OneKnightStand.instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
               OneKnightStand.instance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // LOW_PROFILE dims whatever indicators remain, while HIDE_NAVIGATION and
                // FULLSCREEN hide the bars until the user interacts.
                int navbarFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                OneKnightStand.instance.getWindow().getDecorView().findViewById(android.R.id.content).getRootView().setSystemUiVisibility(navbarFlags);
            } else {
                OneKnightStand.instance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
                OneKnightStand.instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            }
        }
        
        // Set after either branch, so it reflects the requested state whichever API path ran.
        OneKnightStand.systemUiVisible = enabled;
    }
}
