/*
 * Detaches the shared overlay view if there is one, then sets overlayVisible false and clears the
 * reference; exceptions are only logged.
 */
package com.solsatra.android.ANMP.GloftOKHM;

final class OverlayHideRunnable implements Runnable {
	public void run() {
		try {
			if (OneKnightStand.overlayView != null) {
				OneKnightStand.rootLayout.removeView(OneKnightStand.overlayView);
			}
			OneKnightStand.overlayVisible = false;
			OneKnightStand.overlayView = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
