/*
 * This Runnable waits ten seconds and then passes a saved Bundle back into a billing response
 * handler, so PurchaseRetryResponseHandler can reprocess the same response after a pause. If the
 * sleep is interrupted, the handler is called at once.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.os.Bundle;

final class DelayedPurchaseRetryRunnable implements Runnable {
	final PurchaseRetryResponseHandler owner;
	final BillingResponseHandler handler;
	final Bundle bundle;

	DelayedPurchaseRetryRunnable(PurchaseRetryResponseHandler owner, BillingResponseHandler handler, Bundle bundle) {
		this.owner = owner;
		this.handler = handler;
		this.bundle = bundle;
	}

	public final void run() {
		try {
			Thread.sleep(10000L);
		} catch (Exception e) {
			;
		}

		this.handler.handleResponse(this.bundle);
	}
}
