package com.solsatra.android.ANMP.GloftOKHM;

/**
 * Runnable which destroys the PopUps view.
 */
final class PopUpsDelegateRunnable implements Runnable {
    public final void run() {
        PopUpsManager.GetInstance().destroyView();
    }
}
