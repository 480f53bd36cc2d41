/*
 * Closes the HTML full screen ad. It stops any playing video, lets the page run its onHide script,
 * destroys the web view, and empties and detaches the content layout. It then resets setUp and
 * finishes the hosting activity if one was created.
 */
package com.solsatra.glads;

final class FullScreenCloseTask implements Runnable
{
	
	@Override
	public final void run()
	{
		try
		{
			if(GLAdFullScreen.videoPlaying && GLAdFullScreen.videoView != null)
			{
				try
				{
					GLAdFullScreen.videoPlaying = false;
					GLAdFullScreen.contentLayout.removeView(GLAdFullScreen.videoContainer);
					GLAdFullScreen.videoView.stopPlayback();
					GLAdFullScreen.videoView = null;
				}
				catch(Exception ex)
				{
				}
			}
			if(GLAdFullScreen.webView != null)
			{
				try
				{
					// onHide is sent before destroy so that the page script can still run.
					GLAdFullScreen.webView.loadUrl("javascript:onHide()");
					GLAdFullScreen.contentLayout.removeView(GLAdFullScreen.webView);
					GLAdFullScreen.webView.destroy();
					GLAdFullScreen.webView = null;
					GLAdFullScreen.layoutParams = null;
				}
				catch(Exception ex)
				{
				}
			}
			GLAdFullScreen.contentLayout.removeAllViews();
			// Without a created activity, the layout lives in the parent view and is removed from
			// it.
			if(!GLAdFullScreen.activityCreated)
			{
				GLAds.getParentView().removeView(GLAdFullScreen.contentLayout);
			}
			GLAdFullScreen.contentLayout = null;
		}
		catch(Exception ex)
		{
		}
		// Reset even if teardown threw, for example on a null contentLayout.
		GLAdFullScreen.setUp = false;
		if(GLAdFullScreen.activityCreated)
		{
			GLAdFullScreen.activity.finish();
		}
	}
}
