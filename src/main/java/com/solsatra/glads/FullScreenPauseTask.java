/*
 * Calls the full screen page's onPause script, ignoring failures such as a missing web view.
 */
package com.solsatra.glads;

final class FullScreenPauseTask implements Runnable
{
	FullScreenPauseTask()
	{
	}

    @Override
    public final void run()
    {
        try
        {
            GLAdFullScreen.webView.loadUrl("javascript:onPause()");
        }
        catch(Exception ex)
        {
        }
    }
}
