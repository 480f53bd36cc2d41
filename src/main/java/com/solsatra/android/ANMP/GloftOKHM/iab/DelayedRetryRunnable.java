/*
 * This Runnable waits five seconds and then passes a saved Bundle back into a billing response
 * handler, which is how RetryResponseHandler schedules its next pass. If the sleep is interrupted,
 * the handler is called at once.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.os.Bundle;

final class DelayedRetryRunnable implements Runnable {
	final RetryResponseHandler owner;
	final BillingResponseHandler handler;
	final Bundle bundle;

	DelayedRetryRunnable(RetryResponseHandler owner, BillingResponseHandler handler, Bundle bundle) {
		this.owner = owner;
		this.handler = handler;
		this.bundle = bundle;
	}

	public final void run() {
		try {
			Thread.sleep(5000L);
		} catch (Exception e) {
			;
		}

		this.handler.handleResponse(this.bundle);
	}
}
