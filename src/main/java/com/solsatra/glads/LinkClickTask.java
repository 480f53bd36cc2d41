/*
 * Opens a clicked ad link in the browser, preferring a redirect URL when one is found, then
 * records the click for the ad type that owns the web view client.
 */
package com.solsatra.glads;

final class LinkClickTask implements Runnable
{
	final GLWebViewClient webViewClient;
	final String url;

	LinkClickTask(GLWebViewClient webViewClient, String url)
	{
		this.webViewClient = webViewClient;
		this.url = url;
	}

	@Override
	public final void run()
	{
		String linkOverride = GLWebViewClient.GetRedirectUrl(url);
		if(linkOverride == null)
		{
			linkOverride = url;
		}
		// Every "link:" occurrence is removed, so "link:page" opens "page".
		GLWebViewClient.OpenBrowser(linkOverride.replace("link:", ""));
		if(webViewClient.adType == GLWebViewClient.TYPE_BANNER)
		{
			GLAdBanner.sendClickEvent();
		}
		// A full screen click also runs the back key handling after the click event.
		if(webViewClient.adType == GLWebViewClient.TYPE_FULLSCREEN)
		{
			GLAdFullScreen.sendClickEvent();
			GLAdFullScreen.handleBackKey();
		}
	}
}
