package com.solsatra.android.ANMP.GloftOKHM;

import android.os.Build;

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
            if (Build.VERSION.SDK_INT >= 15) {
               OneKnightStand.instance.getWindow().getDecorView().findViewById(android.R.id.content).getRootView().setSystemUiVisibility(0x700 /* View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN */);
            } else {
               OneKnightStand.instance.getWindow().clearFlags(-2147482624 /* 0x80000000 | WindowManager.LayoutParams.FLAG_FULLSCREEN */);
               OneKnightStand.instance.getWindow().addFlags(512 /* WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS */);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 15) {
                int navbarFlags = 1 /* View.SYSTEM_UI_FLAG_LOW_PROFILE */ | 2 /* View.SYSTEM_UI_FLAG_HIDE_NAVIGATION */ | 0x4 /* View.SYSTEM_UI_FLAG_FULLSCREEN */;
                OneKnightStand.instance.getWindow().getDecorView().findViewById(android.R.id.content).getRootView().setSystemUiVisibility(navbarFlags);
            } else {
                OneKnightStand.instance.getWindow().addFlags(-2147482624 /* 0x80000000 | WindowManager.LayoutParams.FLAG_FULLSCREEN */);
                OneKnightStand.instance.getWindow().clearFlags(2048 /* WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN */);

            }
        }
        
        OneKnightStand.systemUiVisible = enabled;
    }
}
