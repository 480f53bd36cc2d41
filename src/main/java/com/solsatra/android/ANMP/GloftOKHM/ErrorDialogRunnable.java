/*
 * Runs on the UI thread after BrowserWebViewClient reports a load error. It hides the WebView,
 * then shows an alert whose OK button and cancel both close the browser through the two listener
 * classes.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

final class ErrorDialogRunnable
implements Runnable {
    final BrowserWebViewClient client;
    final WebView webView;

    ErrorDialogRunnable(BrowserWebViewClient browserWebViewClient, WebView webView) {
        this.client = browserWebViewClient;
        this.webView = webView;
    }

    @Override
    public final void run() {
        this.webView.setVisibility(View.INVISIBLE);
        try {
            // Button and message text come from the browser's id arrays at
            // InGameBrowser.languageIndex, which must be a valid index into both.
            AlertDialog alertDialog = new AlertDialog.Builder(this.client.browser).setPositiveButton(this.client.browser.getString(this.client.browser.okButtonIds[InGameBrowser.languageIndex]), new ErrorDialogClickListener(this)).setOnCancelListener(new ErrorDialogCancelListener(this)).setMessage(this.client.browser.getString(this.client.browser.errorMessageIds[InGameBrowser.languageIndex])).create();
            // Touching outside does not dismiss, so only OK or back can close the dialog; any
            // failure is swallowed with the WebView left hidden.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            return;
        }
        catch (Exception exception) {
            return;
        }
    }
}
