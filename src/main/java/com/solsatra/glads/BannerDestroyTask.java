/*
 * Closes the MRAID banner: when a banner view exists, it records a close event and destroys the
 * view, then marks the banner inactive.
 */
package com.solsatra.glads;

final class BannerDestroyTask implements Runnable {
	BannerDestroyTask() {
	}

	@Override
	public final void run() {
		try {
			if (MRAIDBanner.bannerView != null) {
				MRAIDBanner.trackEvent(GLAdsConstants.CLOSE_EVENT_ID, GLAdsConstants.CLOSE_INTERACTION,
						GLAdsConstants.CLOSE_INTERRUPT_REASON, "0");
				MRAIDBanner.destroyBanner();
			}
		} catch (Exception ex) {
		}
		// Cleared even when no view exists or when tracking or destruction throws.
		MRAIDBanner.bannerActive = false;
	}
}
