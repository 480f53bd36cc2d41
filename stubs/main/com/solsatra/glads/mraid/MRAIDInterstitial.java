// Stand-in for the MRAID kit's interstitial (no registry serves the kit): an MRAIDView that
// reports to an interstitial listener and, shown, covers the activity's own layout until the ad
// closes.
package com.solsatra.glads.mraid;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

public class MRAIDInterstitial implements MRAIDViewListener {
    private final Context context;
    private final MRAIDInterstitialListener listener;
    private final MRAIDView mraidView;

    public MRAIDInterstitial(Context context, String baseUrl, String data, String[] supportedNativeFeatures,
            MRAIDInterstitialListener listener, MRAIDNativeFeatureListener nativeFeatureListener) {
        this.context = context;
        this.listener = listener;
        mraidView = new MRAIDView(context, baseUrl, data, supportedNativeFeatures, this, nativeFeatureListener);
    }

    public MRAIDView getMraidView() {
        return mraidView;
    }

    public void show() {
        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).addView(mraidView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        listener.mraidInterstitialShow(this);
    }

    @Override
    public void mraidViewLoaded(MRAIDView view) {
        listener.mraidInterstitialLoaded(this);
    }

    @Override
    public void mraidViewClose(MRAIDView view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener.mraidInterstitialHide(this);
    }

    @Override
    public void mraidViewReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        listener.mraidInterstitialReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void mraidViewExpand(MRAIDView view) {
    }

    @Override
    public boolean mraidViewResize(MRAIDView view, int width, int height, int offsetX, int offsetY) {
        return false;
    }

    @Override
    public void mraidViewVisibilityChanged(int visibility) {
    }
}
