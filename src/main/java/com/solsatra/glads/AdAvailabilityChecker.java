/*
 * Runs on its own thread to ask the ad server whether a full-screen ad is available for one
 * location, and reports the answer to native code. It posts the device identifiers to the check
 * query with LOCATION replaced, and reports true only when the JSON reply has result "1".
 */
package com.solsatra.glads;

import org.json.JSONException;
import org.json.JSONObject;

final class AdAvailabilityChecker extends Thread
{
	final String location;
	
	AdAvailabilityChecker(final String location)
	{
		this.location = location;
	}
	
	@Override
	public final void run()
	{
		// Without a base URL nothing is requested and nothing is reported.
		if(GLAds.glAdsBaseUrl == null) return;
		String response = GLAds.postData(GLAds.glAdsBaseUrl + GLAds.fullScreenCheckQuery.replace("LOCATION", location),
						GLAds.getGameDeviceIdentifiers(),
						GLAds.bannerTimeoutValue);
		
		if(response != null)
		{
			JSONObject object = null;
			
			try {
				object = new JSONObject(response);
			} catch(JSONException err) {}
			
			if(object != null)
			{
				if(object.optString("result", "").equals("0"))
				{
					try { GLAds.nativeNotifyAdAvailable(location, false); } catch(UnsatisfiedLinkError e) {}
					return;
				}
				else if(object.optString("result", "").equals("1"))
				{
					try { GLAds.nativeNotifyAdAvailable(location, true); } catch(UnsatisfiedLinkError e) {}
					return;
				}
			}
		}
		
		// Reached on no response, unparseable JSON or any other result value, so native code still
		// gets an answer.
		try { GLAds.nativeNotifyAdAvailable(location, false); } catch(UnsatisfiedLinkError e) {}
	}
}
