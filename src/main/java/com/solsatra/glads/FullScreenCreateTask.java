/*
 * Builds an MRAID interstitial for the given URL in the parent view's context. It marks the MRAID
 * full screen active and stores the new listener instance and the interstitial in
 * MRAIDFullScreen's static fields.
 */
package com.solsatra.glads;

import com.solsatra.glads.mraid.MRAIDInterstitial;

final class FullScreenCreateTask implements Runnable
{
	final String url;

	FullScreenCreateTask(String url)
	{
		this.url = url;
	}

    @Override
    public final void run()
    {
        try
        {
        	MRAIDFullScreen.fullScreenActive = true;
            // The same instance is passed as both listener arguments; any exception during
            // construction is swallowed.
            MRAIDFullScreen.instance = new MRAIDFullScreen();
            MRAIDFullScreen.interstitial = new MRAIDInterstitial
            (
                GLAds.getParentView().getContext(),
                GLAds.getGLAdsBaseURL(),
                url,
                MRAIDFullScreen.supportedNativeFeatures,
                MRAIDFullScreen.instance,
                MRAIDFullScreen.instance
            );
        }
        catch(Exception ex)
        {
        }
    }
}
