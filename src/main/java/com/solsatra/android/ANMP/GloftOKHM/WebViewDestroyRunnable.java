/*
 * Detaches the activity's WebView from its root layout, destroys it and clears the reference. Any
 * exception is swallowed, and the remaining steps are skipped.
 */
package com.solsatra.android.ANMP.GloftOKHM;

/**
 * Runnable which removes and destroys the WebView.
 */
final class WebViewDestroyRunnable implements Runnable {
    final IGPFreemiumActivity owner;

    WebViewDestroyRunnable(IGPFreemiumActivity owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            owner.rootLayout.removeView(owner.webView);
            owner.webView.destroy();
            owner.webView.destroyDrawingCache();
            owner.webView = null;
        } catch (Exception e) {
        }
    }
}
