/*
 * Reapplies the stored banner layout params to the MRAID banner view, if one exists.
 */
package com.solsatra.glads;

final class MRAIDBannerLayoutTask implements Runnable
{
	@Override
	public final void run()
	{
		if(MRAIDBanner.bannerView != null)
		{
			MRAIDBanner.bannerView.setLayoutParams(MRAIDBanner.bannerLayoutParams);
		}
	}
}
