// Stand-in for the MRAID kit's ad view (no registry serves the kit): a WebView that loads the ad's
// HTML and reports loaded, close (the ad's "mraid://close") and load errors to its listener, hands
// a tapped link ("mraid://open?url=...") to the native feature listener's open-browser call, and
// keeps the ids an ad reports with "track:" and URL-encoded JSON, as the HTML ads do.
package com.solsatra.glads.mraid;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

public class MRAIDView extends WebView {
    public static class TrackingData {
        public boolean isLoaded;
        public String mCreativeId;
        public String mCampainId;
        public String mLocationId;
    }

    private final MRAIDViewListener listener;
    private final MRAIDNativeFeatureListener nativeFeatureListener;
    private final TrackingData trackingData = new TrackingData();

    public MRAIDView(Context context, String baseUrl, String data, String[] supportedNativeFeatures,
            MRAIDViewListener listener, MRAIDNativeFeatureListener nativeFeatureListener) {
        super(context);
        this.listener = listener;
        this.nativeFeatureListener = nativeFeatureListener;
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mraid://close")) {
                    sendCloseCommand();
                } else if (url.startsWith("mraid://open")) {
                    nativeFeatureListener.mraidNativeFeatureOpenBrowser(Uri.parse(url).getQueryParameter("url"));
                } else if (url.startsWith("track:")) {
                    loadTrackingData(Uri.decode(url.substring("track:".length())));
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                MRAIDView.this.listener.mraidViewLoaded(MRAIDView.this);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                MRAIDView.this.listener.mraidViewReceivedError(view, errorCode, description, failingUrl);
            }
        });
        loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8", null);
    }

    private void loadTrackingData(String json) {
        try {
            JSONObject ids = new JSONObject(json);
            trackingData.mCreativeId = ids.getString("creative_id");
            trackingData.mCampainId = ids.getString("campaign_id");
            trackingData.mLocationId = ids.getString("location_id");
            trackingData.isLoaded = true;
        } catch (Exception e) {
            return;
        }
        nativeFeatureListener.mraidNativeFeatureTrackDataLoaded();
    }

    public TrackingData getMRAIDTrackingData() {
        return trackingData;
    }

    /** Closes the ad: it is hidden and the listener told. */
    public void sendCloseCommand() {
        setVisibility(View.GONE);
        listener.mraidViewClose(this);
    }

    /** This view never expands, so a close from the expanded state is a plain close. */
    public void closeFromExpanded() {
        sendCloseCommand();
    }
}
