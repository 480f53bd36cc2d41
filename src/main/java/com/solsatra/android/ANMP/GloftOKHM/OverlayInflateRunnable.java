package com.solsatra.android.ANMP.GloftOKHM;

import android.view.LayoutInflater;

/**
 * Inflates an overlay and adds it to the root layout.
 */
final class OverlayInflateRunnable implements Runnable {
	final OneKnightStand activity;

	OverlayInflateRunnable(OneKnightStand activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			LayoutInflater localLayoutInflater = (LayoutInflater) activity
					.getSystemService("layout_inflater");
			// The first inflation uses the layout with a black background, and later ones use the
			// other layout.
			if (OneKnightStand.overlayInflated)
				OneKnightStand.overlayView = localLayoutInflater.inflate(
						2130968610, OneKnightStand.rootLayout, false);
			else {
				OneKnightStand.overlayView = localLayoutInflater.inflate(
						2130968608, OneKnightStand.rootLayout, false);
				// -16777216 is opaque black, 0xFF000000.
				OneKnightStand.overlayView.setBackgroundColor(-16777216);
			}
			// Set before addView so a failed add still switches later calls to the other layout.
			OneKnightStand.overlayInflated = true;
			OneKnightStand.rootLayout.addView(OneKnightStand.overlayView);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
