/*
 * Sleeps 1500 ms, so it must run off the UI thread, then posts SplashLaunchRunnable there; an
 * interrupt skips the post.
 */
package com.solsatra.android.ANMP.GloftOKHM;

final class SplashDelayRunnable implements Runnable {
	final OneKnightStand activity;

	SplashDelayRunnable(OneKnightStand activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			Thread.sleep(1500L);
			OneKnightStand.instance.runOnUiThread(new SplashLaunchRunnable(this));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
