// Stand-in for the MRAID kit's native feature listener (no registry serves the kit): the members the ads implement.
package com.solsatra.glads.mraid;

public interface MRAIDNativeFeatureListener {
    void mraidNativeFeatureCallTel(String url);

    void mraidNativeFeatureCreateCalendarEvent(String eventJSON);

    void mraidNativeFeatureOpenBrowser(String url);

    void mraidNativeFeaturePlayVideo(String url);

    void mraidNativeFeatureSendSms(String url);

    void mraidNativeFeatureStorePicture(String url);

    void mraidNativeFeatureTrackDataLoaded();
}
