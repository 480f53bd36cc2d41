/*
 * Holds a width and a height and, when run, passes them to the PopUpsManager singleton's
 * setViewSize.
 */
package com.solsatra.android.ANMP.GloftOKHM;

final class PopUpsViewSizeRunnable implements Runnable {
    final int width;
    final int height;

    PopUpsViewSizeRunnable(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void run() {
        PopUpsManager.GetInstance().setViewSize(width, height);
    }
}
