/*
 * Receives the result of binding to the billing service that BindServiceTask starts. On connect it
 * stores the service interface in the shared GMPUtils and checks in-app billing support with API
 * version 3. It then writes the response code under "a4" into the bundle that BindServiceTask
 * cleared, and passes that bundle to the task's handler if one is set.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

final class BillingServiceConnection implements ServiceConnection {
	final BindServiceTask task;
	final Bundle bundle;

	BillingServiceConnection(BindServiceTask task, Bundle bundle) {
		this.task = task;
		this.bundle = bundle;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		this.task.utils.service = IInAppBillingService.Stub.asInterface(service);
		String packageName = this.task.utils.context.getPackageName();
		try {
			// A zero response marks setup as complete through isSetUp. Any non-zero code is still
			// reported but leaves isSetUp false, so BindServiceTask will not refuse a later
			// attempt.
			int response = this.task.utils.service.isBillingSupported(3, packageName, "inapp");
			if (response != 0) {
				this.bundle.putInt("a4", response);
			} else {
				this.bundle.putInt("a4", response);
				this.task.utils.isSetUp = true;
			}
		} catch (RemoteException e) {
			// This is the same -1001 code that ConsumePurchaseTask and PurchaseTask use for a
			// RemoteException.
			this.bundle.putInt("a4", -1001);
		}
		if (this.task.handler != null) {
			this.task.handler.onResponse(this.bundle);
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// On disconnect, serviceMode becomes 2 and the stored service is set to null, so any task
		// that reads utils.service after this gets null.
		InAppBilling.serviceMode = 2;
		this.task.utils.service = null;
	}
}
