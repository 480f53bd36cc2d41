/*
 * Detaches the shared overlay and clears its reference, leaving overlayVisible unchanged, unlike
 * OverlayHideRunnable.
 */
package com.solsatra.android.ANMP.GloftOKHM;

final class OverlayRemoveRunnable implements Runnable {
	public void run() {
		try {
			OneKnightStand.rootLayout.removeView(OneKnightStand.overlayView);
			OneKnightStand.overlayView = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
