package com.solsatra.android.ANMP.GloftOKHM;

/**
 * Runnable which closes the PopUpsWebView.
 */
final class PopUpsWebViewCloseRunnable implements Runnable {
    public final void run() {
        // Precondition: getViewComponent() must be non-null when this runs.
        PopUpsManager.GetInstance().getViewComponent().dismiss();
    }
}
