/*
 * Starts the bind to the Play Store billing service. It refuses to run once setup has completed,
 * installs a BillingServiceConnection that will fill the given bundle, and asks the activity
 * context to bind with BIND_AUTO_CREATE. When no service matches the intent, or bindService
 * returns false, serviceMode is set to 1.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class BindServiceTask extends IABAsyncTask {
	BillingResponseHandler handler;
	final GMPUtils utils;

	public BindServiceTask(GMPUtils owner, BillingResponseHandler listener) {
		this.utils = owner;
		this.handler = listener;
	}

	@Override
	protected final Integer process(Bundle data) {
		data.clear();
		if (this.utils.isSetUp) {
			throw new IllegalStateException("IAB helper is already set up.");
		}
		// The connection is stored in utils so that the same object passed to bindService stays
		// reachable after this method returns.
		this.utils.serviceConnection = new BillingServiceConnection(this, data);
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		if (!InAppBillingPlugin.getActivityContext().getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
			if (!InAppBillingPlugin.getActivityContext().bindService(serviceIntent, this.utils.serviceConnection, Context.BIND_AUTO_CREATE)) {
				InAppBilling.serviceMode = 1;
			}
		} else {
			InAppBilling.serviceMode = 1;
		}
		// Always returns 0. The outcome reaches the handler only through onServiceConnected, and
		// the handler gets no call at all when binding fails here.
		return Integer.valueOf(0);
	}
}
