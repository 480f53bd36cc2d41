/*
 * Watches a full screen ad request from a worker thread, polling every 100 ms until the timer is
 * stopped or timeoutSeconds pass. On a real timeout it destroys the ad. It then either shows the
 * offline or embedded ad or, when nativeCallback is set, sets state 2 and reports code 2.
 */
package com.solsatra.glads;

final class FullScreenTimeoutTask implements Runnable
{
	final int timeoutSeconds;
	final boolean nativeCallback;
	final String location;

	FullScreenTimeoutTask(int timeoutSeconds, boolean nativeCallback, String location)
	{
		this.timeoutSeconds = timeoutSeconds;
		this.nativeCallback = nativeCallback;
		this.location = location;
	}

    @Override
    public final void run()
    {
        long currentTimeMillis = System.currentTimeMillis();
        while(!GLAds.fullScreenTimerStopped)
        {
            try
            {
                Thread.sleep(100L);
            }
            catch(InterruptedException ex)
            {
            }
            // Example: a timeoutSeconds of 5 allows 5000 ms, about 50 polls.
            if(System.currentTimeMillis() - currentTimeMillis >= timeoutSeconds * 1000)
            {
                break;
            }
        }
        // Checked again because the loop also ends on timeout.
        if(!GLAds.fullScreenTimerStopped)
        {
            GLAdFullScreen.destroyFullScreenAd();
            if(!nativeCallback)
            {
                GLAds.showOfflineOrEmbeddedFullscreenAd(location);
                return;
            }
            GLAds.setFullScreenAdState(2, false);
            try
            {
                GLAds.nativeFullScreenAdWillNotDisplayCallback(2);
            }
            catch(UnsatisfiedLinkError ex)
            {
            }
        }
    }
}
