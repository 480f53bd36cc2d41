/*
 * Runs on the UI thread once the lock screen is gone. It resumes a playing full screen video and,
 * when a web view exists, posts a further task that calls the page's onResume script.
 */
package com.solsatra.glads;

final class KeyguardResumeTask implements Runnable
{
	final KeyguardWaitThread waitThread;

	KeyguardResumeTask(KeyguardWaitThread waitThread)
	{
		this.waitThread = waitThread;
	}

    @Override
    public final void run()
    {
		if(GLAdFullScreen.videoPlaying && GLAdFullScreen.videoView != null)
		{
			try
			{
				GLAdFullScreen.videoView.resume();
			}
			catch(Exception ex)
			{
			}
		}
		if(GLAdFullScreen.webView != null)
		{
			GLAds.getParentView().post(new FullScreenResumeTask(this));
		}
	}
}
