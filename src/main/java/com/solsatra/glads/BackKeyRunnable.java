package com.solsatra.glads;

/**
 * Gives the back key to the ad in front: an expanded MRAID banner, an MRAID interstitial, a VAST
 * video, then an HTML full screen ad.
 */
final class BackKeyRunnable implements Runnable
{
	@Override
	public final void run()
	{
		// Only the first match gets the key, so an expanded banner takes it ahead of any full
		// screen ad behind it.
		if(MRAIDBanner.isExpanded())
		{
			MRAIDBanner.handleBackKey();
		}
		else if(MRAIDFullScreen.isInFullScreenAd())
		{
			MRAIDFullScreen.handleBackKey();
		}
		else if(VASTFullScreen.instance != null)
		{
			VASTFullScreen.handleBackKey();
		}
		else if(GLAdFullScreen.isInFullScreenAd())
		{
			GLAdFullScreen.handleBackKey();
		}
	}
}
