/*
 * Watches a banner request from a worker thread. It polls every 100 ms until the timer is stopped
 * or the timeout passes, and if the timer was never stopped, it destroys the banner and shows the
 * offline or embedded fallback.
 */
package com.solsatra.glads;

final class BannerTimeoutTask implements Runnable
{
	final int timeoutSeconds;
	final String location;

	BannerTimeoutTask(int timeoutSeconds, String location)
	{
		this.timeoutSeconds = timeoutSeconds;
		this.location = location;
	}

    @Override
    public final void run()
    {
        long currentTimeMillis = System.currentTimeMillis();
        while(!GLAds.bannerTimerStopped)
        {
            try
            {
                Thread.sleep(100L);
            }
            catch(InterruptedException ex)
            {
            }
            // timeoutSeconds is in seconds: a value of 8 allows 8000 ms, about 80 polls.
            if(System.currentTimeMillis() - currentTimeMillis >= timeoutSeconds * 1000)
            {
                break;
            }
        }
        // Checked again after the loop, because the loop can also end by timing out.
        if(!GLAds.bannerTimerStopped)
        {
            GLAdBanner.destroyBanner();
            GLAds.showOfflineOrEmbeddedBanner(location);
        }
    }
}
