package com.solsatra.android.ANMP.GloftOKHM;

/**
 * Task that brings the browser's overlay in line with its target on the UI thread.
 */
final class BrowserStateTask implements Runnable {
    final InGameBrowser browser;

    BrowserStateTask(InGameBrowser browser) {
        this.browser = browser;
    }

    @Override
    public final void run() {
        // The work is posted to the UI thread, so run can be called from any thread.
        this.browser.runOnUiThread(new VisibilityRunnable(this));
    }
}
