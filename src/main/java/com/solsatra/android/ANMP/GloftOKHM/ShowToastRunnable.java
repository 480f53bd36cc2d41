/*
 * Shows OneKnightStand.toastMessage as a short toast, reading the message at run time rather than
 * when the runnable was posted.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.widget.Toast;

/**
 * Toast runnable.
 */
final class ShowToastRunnable implements Runnable {
    public final void run() {
        Toast.makeText(OneKnightStand.instance, OneKnightStand.toastMessage, Toast.LENGTH_SHORT).show();
    }
}
