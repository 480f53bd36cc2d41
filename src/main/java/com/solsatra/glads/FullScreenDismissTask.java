/*
 * Performs the same teardown of the HTML full screen ad as a close: the video is stopped, the page
 * is told onHide, the web view is destroyed, and the content layout is emptied and, outside a
 * created activity, removed from the parent view. setUp is then cleared and any created activity
 * is finished.
 */
package com.solsatra.glads;

final class FullScreenDismissTask implements Runnable
{
	FullScreenDismissTask()
	{
	}

	@Override
	public final void run()
	{
		try
		{
			// The video is stopped only if it is flagged as playing; videoPlaying is cleared
			// first, so other tasks see it as stopped.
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
			// A null contentLayout throws here; the outer catch skips the rest and control reaches
			// the reset below.
			GLAdFullScreen.contentLayout.removeAllViews();
			if(!GLAdFullScreen.activityCreated)
			{
				GLAds.getParentView().removeView(GLAdFullScreen.contentLayout);
			}
			GLAdFullScreen.contentLayout = null;
		}
		catch(Exception ex)
		{
		}
		GLAdFullScreen.setUp = false;
		if(GLAdFullScreen.activityCreated)
		{
			GLAdFullScreen.activity.finish();
		}
	}
}
