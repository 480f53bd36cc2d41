// Stand-in for the MRAID kit's view listener (no registry serves the kit): the members MRAIDBanner implements.
package com.solsatra.glads.mraid;

import android.webkit.WebView;

public interface MRAIDViewListener {
    void mraidViewLoaded(MRAIDView mraidView);

    void mraidViewExpand(MRAIDView mraidView);

    void mraidViewClose(MRAIDView mraidView);

    boolean mraidViewResize(MRAIDView mraidView, int width, int height, int offsetX, int offsetY);

    void mraidViewReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    void mraidViewVisibilityChanged(int visibility);
}
