/*
 * Shows or hides the PopUps WebView and tells the bridge when the resulting visibility differs
 * from the state the caller expected. A component that has not started is always hidden and marked
 * not loaded.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.view.View;

/**
 * Runnable which shows or hides the WebView.
 */
final class ViewVisibilityRunnable implements Runnable {
    final PopUpsViewComponent component;
    final boolean visible;
    final int expectedVisibility;

    ViewVisibilityRunnable(PopUpsViewComponent component, boolean visible, int expectedVisibility) {
        this.component = component;
        this.visible = visible;
        this.expectedVisibility = expectedVisibility;
    }

    public final void run() {
        if (component.started) {
            component.webView.setVisibility(!visible ? View.GONE : View.VISIBLE);
            component.loaded = visible;

            // For example, an expected value of GONE and a WebView that is now VISIBLE reports
            // E_VS_VISIBLE, while no change reports nothing.
            if (component.webView.getVisibility() != expectedVisibility) {
                if (component.webView.getVisibility() == View.VISIBLE) {
                    PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_VISIBLE.getCode());
                } else {
                    PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_INVISIBLE.getCode());
                }
            }
        } else {
            component.webView.setVisibility(View.GONE);
            component.loaded = false;

            // Hiding reports E_VS_INVISIBLE only when the caller did not already expect GONE.
            if (View.GONE != expectedVisibility) {
                PopUpsBridgeClass.OnViewState(PopUpsManager.ViewState.E_VS_INVISIBLE.getCode());
            }
        }
    }
}
