// Stand-in for the MRAID kit's interstitial listener (no registry serves the kit): the members MRAIDFullScreen implements.
package com.solsatra.glads.mraid;

import android.webkit.WebView;

public interface MRAIDInterstitialListener {
    void mraidInterstitialLoaded(MRAIDInterstitial mraidInterstitial);

    void mraidInterstitialShow(MRAIDInterstitial mraidInterstitial);

    void mraidInterstitialHide(MRAIDInterstitial mraidInterstitial);

    void mraidInterstitialReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    void mraidInterstitialVisibilityChanged(MRAIDInterstitial mraidInterstitial, int visibility);
}
