/*
 * Swaps any current overlay for a transparent overlay_clear view and sets overlayVisible, which
 * OverlayHideRunnable resets.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;

final class OverlayShowRunnable implements Runnable {
	final OneKnightStand activity;

	OverlayShowRunnable(OneKnightStand activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			// Removing first keeps this path from stacking overlays in the root layout.
			if (OneKnightStand.overlayView != null) {
				OneKnightStand.rootLayout.removeView(OneKnightStand.overlayView);
			}
			LayoutInflater inflater = (LayoutInflater) OneKnightStand.instance
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			OneKnightStand.overlayView = inflater.inflate(
					R.layout.overlay_clear, OneKnightStand.rootLayout,
					false);

			OneKnightStand.overlayView.setBackgroundColor(Color.TRANSPARENT);
			OneKnightStand.rootLayout.addView(OneKnightStand.overlayView);
			// Set only after addView succeeds; an exception leaves the flag as it was.
			OneKnightStand.overlayVisible = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
