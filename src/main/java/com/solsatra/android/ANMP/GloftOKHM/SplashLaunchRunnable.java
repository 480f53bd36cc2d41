package com.solsatra.android.ANMP.GloftOKHM;

import android.content.Intent;

/**
 * Restarts the main activity only when the relaunch flag is set.
 */
final class SplashLaunchRunnable implements Runnable {
	final SplashDelayRunnable parent;

	SplashLaunchRunnable(SplashDelayRunnable p) {
		parent = p;
	}

	public void run() {
		if (IGPFreemiumActivity.relaunchGame) {
			Intent localIntent = new Intent(OneKnightStand.appContext,
					OneKnightStand.class);
			// FLAG_ACTIVITY_CLEAR_TOP
			localIntent.addFlags(67108864);
			parent.activity.startActivity(localIntent);
		}
	}
}
