/*
 * Runs one banner request off the calling thread. It posts the device identifiers to the banner
 * endpoint for a location and, depending on the JSON reply, shows an MRAID banner, a plain HTML
 * banner or the offline or embedded fallback, or it sets banner state 2. A timeout timer is
 * started before the request and stopped when the reply is missing, unparsable or not a show.
 * bannerHideRequested is read again after each step that can take time, so a hide requested
 * mid-request stops the flow without showing anything.
 */
package com.solsatra.glads;

import org.json.JSONException;
import org.json.JSONObject;

final class BannerRequestThread extends Thread
{
	final String location;

	BannerRequestThread(String location)
	{
		this.location = location;
	}

    @Override
    public final void run()
    {
        // The placeholder LOCATION is replaced by the location, so with location "menu",
        // "ads?loc=LOCATION" becomes "ads?loc=menu"; with a null base the text "null" is
        // prepended, but the URL is unused in that branch.
        final String url = (GLAds.glAdsBaseUrl + GLAds.bannerQuery).replace("LOCATION", location);
        final String data = GLAds.getGameDeviceIdentifiers();
        // Offline: no request is made, and the fallback banner is shown unless a hide is pending.
        if(!GLAds.hasInternetConnection())
        {
            if(!GLAds.bannerHideRequested)
            {
                GLAds.showOfflineOrEmbeddedBanner(location);
            }
        }
        else
        {
            // No base URL: state 2 is set without sending a request.
            if(GLAds.glAdsBaseUrl == null)
            {
                GLAds.setBannerState(2);
            }
            else
            {
                if(!GLAds.bannerHideRequested)
                {
                    // The timer gets the same timeout as the request, so BannerTimeoutTask can
                    // take over with the fallback if the timer is not stopped in time.
                    GLAds.startBannerTimer(location, GLAds.bannerTimeoutValue);
                    String requestResult = GLAds.postData(url, data, GLAds.bannerTimeoutValue);
                    if(!GLAds.bannerHideRequested)
                    {
                        if(requestResult != null)
                        {
                            JSONObject requestResponse = null;
                            try
                            {
                                requestResponse = new JSONObject(requestResult);
                            }
                            catch(JSONException ex)
                            {
                            }
                            if(requestResponse != null)
                            {
                                // A show reply that meets a pending hide takes the refusal path
                                // below.
                                if(requestResponse.optString("action", "").equals("show") && !GLAds.bannerHideRequested)
                                {
                                    // An mraid value of "1" picks the MRAID renderer; any other
                                    // value, or none, picks the plain HTML banner.
                                    if(requestResponse.optString("mraid", "0").equals("1"))
                                    {
                                        MRAIDBanner.show(requestResponse.optString("content", ""), location);
                                    }
                                    else
                                    {
                                        GLAdBanner.show(requestResponse.optString("content", ""), location);
                                    }
                                }
                                else
                                {
                                    if(requestResponse.optString("action", "").equals("exit"))
                                    {
                                        requestResponse.optString("error", null);
                                    }
                                    GLAds.stopBannerTimer();
                                    GLAds.setBannerState(2);
                                }
                            }
                            else
                            {
                                GLAds.stopBannerTimer();
                                GLAds.setBannerState(2);
                            }
                        }
                        else
                        {
                            // No response at all is handled like being offline.
                            GLAds.stopBannerTimer();
                            GLAds.showOfflineOrEmbeddedBanner(location);
                        }
                    }
                }
            }
        }
    }
}
