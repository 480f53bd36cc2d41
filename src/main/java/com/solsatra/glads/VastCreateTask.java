/*
 * Creates the VAST full screen player from the ad content and creative data. If construction
 * throws, it logs the message, resets VASTFullScreen through setup and sets the full screen state
 * to 1.
 */
package com.solsatra.glads;

import android.util.Log;

final class VastCreateTask implements Runnable
{
	final String content;
	final boolean reward;
	final String currency;
	final int creativeId;
	final int campaignId;
	final int locationId;

	VastCreateTask(String content, int creativeId, int campaignId, int locationId, boolean reward, String currency)
	{
		this.content = content;
		this.creativeId = creativeId;
		this.campaignId = campaignId;
		this.locationId = locationId;
		this.reward = reward;
		this.currency = currency;
	}

	@Override
	public final void run()
	{
		try
		{
			VASTFullScreen.instance = new VASTFullScreen(content, creativeId, campaignId, locationId, reward, currency);
		}
		catch(Exception ex)
		{
			Log.e("GLAds", "Could not create vast player!" + ex.getMessage());
			VASTFullScreen.setup();
			GLAds.setFullScreenAdState(1, false);
		}
	}
}
