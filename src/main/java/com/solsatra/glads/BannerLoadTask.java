/*
 * Prepares the banner through setup, resets its tracking state and loads the given HTML into its
 * web view.
 */
package com.solsatra.glads;

final class BannerLoadTask implements Runnable
{
	final String html;

	BannerLoadTask(String html)
	{
		this.html = html;
	}

	@Override
	public final void run()
	{
		GLAdBanner.setup();
		GLAdBanner.startTime = System.currentTimeMillis();
		// -1 marks that no creative is known yet; BannerHideAndTrackTask skips reporting while it
		// stays -1.
		GLAdBanner.creativeId = -1;
		GLAdBanner.campaignId = -1;
		GLAdBanner.locationId = -1;
		GLAdBanner.clicked = false;
		// Relative references in the HTML resolve against the ad base URL.
		GLAdBanner.webView.loadDataWithBaseURL(GLAds.getGLAdsBaseURL(), html, "text/html", "UTF-8", null);
	}
}
