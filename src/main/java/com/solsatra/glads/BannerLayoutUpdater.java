/*
 * Applies GLAdBanner's stored layout parameters to its web view, when one exists.
 */
package com.solsatra.glads;

final class BannerLayoutUpdater implements Runnable
{	
	@Override
	public final void run()
	{
		if(GLAdBanner.webView != null) GLAdBanner.webView.setLayoutParams(GLAdBanner.layoutParams);
	}
}
