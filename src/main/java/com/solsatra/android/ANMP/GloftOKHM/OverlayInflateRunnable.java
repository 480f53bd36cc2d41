/*
 * Inflates an overlay into OneKnightStand.rootLayout and stores it in the shared overlayView.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;

final class OverlayInflateRunnable implements Runnable {
	final OneKnightStand activity;

	OverlayInflateRunnable(OneKnightStand activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The first run inflates overlay_black with a forced black background; overlayInflated
			// is then set, so every later run inflates overlay_next.
			if (OneKnightStand.overlayInflated)
				OneKnightStand.overlayView = inflater.inflate(
						R.layout.overlay_next, OneKnightStand.rootLayout, false);
			else {
				OneKnightStand.overlayView = inflater.inflate(
						R.layout.overlay_black, OneKnightStand.rootLayout, false);
				OneKnightStand.overlayView.setBackgroundColor(Color.BLACK);
			}
			OneKnightStand.overlayInflated = true;
			// Any previous overlay stays attached here; removal is left to the other overlay
			// runnables.
			OneKnightStand.rootLayout.addView(OneKnightStand.overlayView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
