/*
 * Restarts OneKnightStand only when IGPFreemiumActivity.relaunchGame is set; CLEAR_TOP finishes
 * any activities above an existing OneKnightStand in the task.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.content.Intent;

final class SplashLaunchRunnable implements Runnable {
	final SplashDelayRunnable parent;

	SplashLaunchRunnable(SplashDelayRunnable parent) {
		this.parent = parent;
	}

	public void run() {
		if (IGPFreemiumActivity.relaunchGame) {
			Intent intent = new Intent(OneKnightStand.appContext,
					OneKnightStand.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			parent.activity.startActivity(intent);
		}
	}
}
