package com.solsatra.android.ANMP.GloftOKHM;

/**
 * Runnable which destroys the PopUps view.
 */
final class PopUpsDestroyRunnable implements Runnable {
    /**
     * The PopUpsManager singleton is looked up when this runs, not when it is created.
     */
    public final void run() {
        PopUpsManager.GetInstance().destroyView();
    }
}
