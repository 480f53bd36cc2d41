/*
 * Pairs with KeyguardResumeTask, which it posts to the parent view's queue once the device is
 * unlocked; polling on this thread keeps the blocking wait off the UI thread.
 */
package com.solsatra.glads;

import android.app.KeyguardManager;
import android.os.Build;

final class KeyguardWaitThread extends Thread
{

	// Waits until the lock screen is gone, then resumes the full screen ad on the UI thread
	@Override
	public final void run() {
        // The string "keyguard" is the value of Context.KEYGUARD_SERVICE.
        KeyguardManager keyguardManager = (KeyguardManager) Utils.getContext().getSystemService("keyguard");
        // isKeyguardLocked exists from API 16; older releases use inKeyguardRestrictedInputMode.
        // Interrupts are ignored, so each loop ends only when the device unlocks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            while (keyguardManager.isKeyguardLocked()) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException ex) {
                }
            }
        } else {
            while (keyguardManager.inKeyguardRestrictedInputMode()) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException ex) {
                }
            }
        }
        GLAds.getParentView().post(new KeyguardResumeTask(this));
    }
}
