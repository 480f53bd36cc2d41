/*
 * Calls the banner page's onResume script, ignoring failures such as a missing web view.
 */
package com.solsatra.glads;

final class ResumeWebViewTask implements Runnable {
	@Override
	public final void run() {
		try {
			GLAdBanner.webView.loadUrl("javascript:onResume()");
		} catch (Exception ex) {
		}
	}
}
