/*
 * Calls the banner page's onPause script, ignoring failures such as a missing web view.
 */
package com.solsatra.glads;

final class PauseWebViewTask implements Runnable {
	@Override
	public final void run() {
		try {
			GLAdBanner.webView.loadUrl("javascript:onPause()");
		} catch (Exception ex) {
		}
	}
}
