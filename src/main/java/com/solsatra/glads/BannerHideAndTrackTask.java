/*
 * Removes the plain HTML banner from the parent view and, if a creative was being shown, reports
 * how long it stayed up before resetting the tracking fields.
 */
package com.solsatra.glads;

final class BannerHideAndTrackTask implements Runnable
{
    BannerHideAndTrackTask()
    {
    }

    @Override
    public final void run()
    {
        try
        {
            GLAdBanner.webView.loadUrl("javascript:onHide()");
            GLAds.getParentView().removeView(GLAdBanner.webView);
            GLAdBanner.webView.destroy();
            GLAdBanner.webView = null;
            GLAdBanner.layoutParams = null;
        }
        catch(Exception ex)
        {
        }
        // Runs even when teardown throws, so the banner is not left marked loaded.
        GLAdBanner.loaded = false;
        AdEventData eventData = new AdEventData();
        // BannerLoadTask sets -1 before any creative is known, so nothing is reported in that
        // case.
        if(GLAdBanner.creativeId != -1)
        {
            eventData.eventId = GLAdBanner.impressionEventId;
            eventData.interaction = GLAdBanner.clickEventId;
            eventData.interruptReason = GLAdBanner.resumeEventId;
            eventData.creativeId = GLAdBanner.creativeId;
            eventData.campaignId = GLAdBanner.campaignId;
            eventData.locationId = GLAdBanner.locationId;
            eventData.adType = "banner";
            eventData.additionalParams = "0";
            // Whole seconds, truncated: a banner shown 12,900 ms ago gives 12.
            eventData.timeSpent = (int) ((System.currentTimeMillis() - GLAdBanner.startTime) / 1000L);
            GLAds.trackEvent(eventData);
            // Restarting the clock and resetting the ids keeps a later hide from reporting this
            // creative again.
            GLAdBanner.startTime = System.currentTimeMillis();
            GLAdBanner.creativeId = -1;
            GLAdBanner.campaignId = -1;
            GLAdBanner.locationId = -1;
            GLAdBanner.clicked = false;
        }
    }
}
