/*
 * Forwards page start, finish, load error and URL loading events from the WebView to the PopUps
 * view component. Each call passes this client, which carries the public loaded and errored flags,
 * along with the event.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PopUpsWebViewClient extends WebViewClient {
    public boolean loaded = false;
    public boolean errored = false;

    final PopUpsViewComponent component;
    
    protected PopUpsWebViewClient(PopUpsViewComponent component) {
        this.component = component;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        component.onPageFinished(this, view);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        component.onPageStarted(this);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        component.onLoadError(this);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // If the component returns true, the WebView does not load the URL itself.
        return component.shouldOverrideUrl(this, url);
    }
}
