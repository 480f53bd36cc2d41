/*
 * Calls the full screen page's onResume script, ignoring failures such as a missing web view;
 * KeyguardResumeTask posts it.
 */
package com.solsatra.glads;

final class FullScreenResumeTask implements Runnable
{
	final KeyguardResumeTask resumeTask;

	FullScreenResumeTask(KeyguardResumeTask resumeTask)
	{
		this.resumeTask = resumeTask;
	}

	@Override
	public final void run()
	{
		try
		{
			GLAdFullScreen.webView.loadUrl("javascript:onResume()");
		}
		catch(Exception ex)
		{
		}
	}
}
