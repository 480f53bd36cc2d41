/*
 * Runs one full screen ad request off the calling thread and picks what to show from the JSON
 * reply: an MRAID ad, a VAST video or a plain HTML ad. When nativeCallback is set, failures are
 * reported through nativeFullScreenAdWillNotDisplayCallback, with a code for each path, instead of
 * showing the offline or embedded ad. fullScreenCancelRequested is checked before and after each
 * slow step and ends the thread early, except that a cancel noticed after a show reply is handled
 * like a refusal. A timeout timer covers the request and is stopped when the reply is missing,
 * unparsable or not shown.
 */
package com.solsatra.glads;

import org.json.JSONException;
import org.json.JSONObject;

final class FullScreenRequestThread extends Thread
{
	final String location;
	final boolean nativeCallback;

	FullScreenRequestThread(String location, boolean nativeCallback)
	{
		this.location = location;
		this.nativeCallback = nativeCallback;
	}

    @Override
    public final void run()
    {
        final String url = (GLAds.glAdsBaseUrl + GLAds.fullScreenQuery).replace("LOCATION", this.location);
        final String data = GLAds.getGameDeviceIdentifiers();
        // Offline: after a cancel nothing happens; with nativeCallback the host gets code 2 and
        // nothing is shown; otherwise the offline or embedded ad is shown.
        if(!GLAds.hasInternetConnection())
        {
            if(GLAds.fullScreenCancelRequested)
            {
                return;
            }
            if(nativeCallback)
            {
                try
                {
                    GLAds.nativeFullScreenAdWillNotDisplayCallback(2);
                }
                catch(UnsatisfiedLinkError ex)
                {
                }
                return;
            }
            GLAds.showOfflineOrEmbeddedFullscreenAd(location);
        }
        else
        {
            // No base URL: the state is set to 2 and no callback is made.
            if(GLAds.glAdsBaseUrl == null)
            {
                GLAds.setFullScreenAdState(2, false);
                return;
            }
            if(GLAds.fullScreenCancelRequested)
            {
                return;
            }
            // The timer receives nativeCallback, so on timeout it too chooses between the fallback
            // ad and the native callback.
            GLAds.startFullscreenAdTimer(this.location, GLAds.interstitialTimeoutValue, this.nativeCallback);
            String requestResult = GLAds.postData(url, data, GLAds.interstitialTimeoutValue);
            // A cancel that arrived during the request ends the thread here.
            if(GLAds.fullScreenCancelRequested)
            {
                return;
            }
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
                    if(requestResponse.optString("action", "").equals("show"))
                    {
                        // Any orientation other than exactly "landscape", including a missing one,
                        // gives false.
                        boolean landscape = requestResponse.optString("orientation", "").equals("landscape");
                        if(!GLAds.fullScreenCancelRequested)
                        {
                            // Renderer choice: an mraid value of "1" wins, then a vast value of
                            // "1", and otherwise the plain HTML ad; the VAST path ignores
                            // orientation and location.
                            if(requestResponse.optString("mraid", "0").equals("1"))
                            {
                                MRAIDFullScreen.show(requestResponse.optString("content", ""), this.location, landscape);
                            }
                            else
                            {
                                if(requestResponse.optString("vast", "0").equals("1"))
                                {
                                    // Missing info leaves every id at 0 and gives no reward.
                                    JSONObject creativeInfo = requestResponse.optJSONObject("info");
                                    int creativeId = 0;
                                    int campaignId = 0;
                                    int locationId = 0;
                                    boolean reward = false;
                                    String currency = null;
                                    if(creativeInfo != null)
                                    {
                                        creativeId = creativeInfo.optInt("creative_id", 0);
                                        campaignId = creativeInfo.optInt("campaign_id", 0);
                                        locationId = creativeInfo.optInt("location_id", 0);
                                        currency = creativeInfo.optString("currency", null);
                                        // A reward needs both the flag and a currency:
                                        // {"reward":true} with no currency gives false.
                                        reward = creativeInfo.optBoolean("reward", false) && currency != null;
                                    }
                                    VASTFullScreen.show(requestResponse.optString("content", ""), creativeId, campaignId, locationId, reward, currency);
                                }
                                else
                                {
                                    GLAdFullScreen.show(requestResponse.optString("content", ""), location, landscape);
                                }
                            }
                            // Returning here skips the failure reporting below.
                            return;
                        }
                    }
                    // A refusal, any other action and a show reply that met a cancel all end here,
                    // with state 2 and code 4.
                    if(requestResponse.optString("action", "").equals("exit"))
                    {
                        requestResponse.optString("error", null);
                    }
                    GLAds.stopFullscreenAdTimer();
                    GLAds.setFullScreenAdState(2, false);
                    // An UnsatisfiedLinkError from the callback, as raised when a native method
                    // has no loaded library, is swallowed so that the thread ends normally.
                    try
                    {
                        GLAds.nativeFullScreenAdWillNotDisplayCallback(4);
                    }
                    catch(UnsatisfiedLinkError ex)
                    {
                    }
                    return;
                }
                else
                {
                    // A reply that is not valid JSON gives state 2 and code 1.
                    GLAds.stopFullscreenAdTimer();
                    GLAds.setFullScreenAdState(2, false);
                    try
                    {
                        GLAds.nativeFullScreenAdWillNotDisplayCallback(1);
                    }
                    catch(UnsatisfiedLinkError ex)
                    {
                    }
                    return;
                }
            }
            else
            {
                // No response: the fallback ad is shown without nativeCallback, and state 2 with
                // code 3 is reported with it.
                if(!nativeCallback)
                {
                    GLAds.stopFullscreenAdTimer();
                    GLAds.showOfflineOrEmbeddedFullscreenAd(location);
                    return;
                }
                GLAds.stopFullscreenAdTimer();
                GLAds.setFullScreenAdState(2, false);
                try
                {
                    GLAds.nativeFullScreenAdWillNotDisplayCallback(3);
                }
                catch(UnsatisfiedLinkError ex)
                {
                }
            }
        }
    }
}
