/*
 * Shows HTML full screen content in its own activity, passing the orientation as the "landscape"
 * extra.
 */
package com.solsatra.glads;

import android.content.Intent;

final class FullScreenLaunchTask implements Runnable
{
	final String html;
	final boolean landscape;

	FullScreenLaunchTask(String html, boolean landscape)
	{
		this.html = html;
		this.landscape = landscape;
	}

	@Override
	public final void run()
	{
		try
		{
			// The HTML goes into a static field because only the landscape flag is put in the
			// Intent.
			GLAdFullScreen.htmlContent = html;
			Intent intent = new Intent(Utils.getContext(), GLAdFullScreen.class);
			intent.putExtra("landscape", landscape);
			Utils.getContext().startActivity(intent);
		}
		catch(Exception ex)
		{
			// If the activity cannot start, the ad is set up in place and the HTML is loaded
			// straight into its web view.
			ex.printStackTrace();
			GLAdFullScreen.setup();
			GLAdFullScreen.clicked = false;
			GLAdFullScreen.webView.loadDataWithBaseURL(GLAds.getGLAdsBaseURL(), html, "text/html", "UTF-8", null);
		}
	}
}
