/*
 * Creates an MRAID banner view for the URL, gives it the shared banner layout params and adds it
 * to the parent view.
 */
package com.solsatra.glads;

import com.solsatra.glads.mraid.MRAIDView;

final class MRAIDBannerCreateTask implements Runnable
{
	final String url;
	final MRAIDBanner banner;

	MRAIDBannerCreateTask(String url, MRAIDBanner banner)
	{
		this.url = url;
		this.banner = banner;
	}

	@Override
	public final void run()
	{
		// Layout params are computed only when no banner is active; otherwise the existing ones
		// are reused.
		if(!MRAIDBanner.bannerActive)
		{
			MRAIDBanner.setLayoutParams();
		}
		MRAIDBanner.trackingData = null;
		// The banner object serves as both listener arguments, and the base URL is null here.
		MRAIDBanner.bannerView = new MRAIDView(GLAds.getParentView().getContext(), null, url, MRAIDBanner.supportedNativeFeatures, banner, banner);
		MRAIDBanner.bannerView.setLayoutParams(MRAIDBanner.bannerLayoutParams);
		GLAds.getParentView().addView(MRAIDBanner.bannerView);
	}
}
