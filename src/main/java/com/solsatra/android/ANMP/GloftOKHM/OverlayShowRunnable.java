package com.solsatra.android.ANMP.GloftOKHM;

import android.view.LayoutInflater;

/**
 * Replaces any current overlay with a freshly inflated transparent one and marks it visible.
 */
final class OverlayShowRunnable implements Runnable {
	final OneKnightStand activity;

	OverlayShowRunnable(OneKnightStand activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			if (OneKnightStand.overlayView != null) {
				// Removal happens first so two overlays are never attached at once.
				OneKnightStand.rootLayout.removeView(OneKnightStand.overlayView);
			}
			LayoutInflater localLayoutInflater = (LayoutInflater) OneKnightStand.instance
					.getSystemService("layout_inflater");

			OneKnightStand.overlayView = localLayoutInflater.inflate(
					2130968599, OneKnightStand.rootLayout,
					false);

			// 0 is fully transparent.
			OneKnightStand.overlayView.setBackgroundColor(0);
			OneKnightStand.rootLayout.addView(OneKnightStand.overlayView);
			OneKnightStand.overlayVisible = true;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
