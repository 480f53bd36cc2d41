/*
 * This handler reprocesses a response to find which item a purchase belongs to. It maps the
 * purchase uid to an item id and falls back to the item id in the decoded developer payload. If
 * nothing maps, and the payload flag is not "1" and ServerInfo's retry count is not positive, it
 * schedules another pass after five seconds. If an item maps and currentMode is not 3, it records
 * productId and requestId, registers the item, and calls onPurchaseData when the ServerInfo flag
 * is "0" and the token is non-empty.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.os.Bundle;
import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftOKHM.iab.common.Base64;

final class RetryResponseHandler extends BillingResponseHandler {
	final GMPHelper helper;

	RetryResponseHandler(GMPHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void handleResponse(Bundle bundle) {
		BillingResult billingResult = new BillingResult(bundle.getInt("a4"), bundle.getString("a5"));
		String dataString = bundle.getString("a7");
		String signatureString = bundle.getString("a8");
		boolean success = billingResult.isSuccess();
		try {
			if (success) {
				PurchaseData purchaseData = new PurchaseData(dataString, signatureString);
				ServerInfo serverInfo = this.helper.serverInfo;
				String itemIdByUID = ServerInfo.getItemIdByUID(purchaseData.uid);
				String decodedPayload = new String(Base64.decode(purchaseData.encodedPayload));
				DeveloperPayload payload = new DeveloperPayload(decodedPayload);
				// The payload's item id is passed through the same uid lookup, so it only helps if
				// ServerInfo knows it under that key.
				if (TextUtils.isEmpty(itemIdByUID) && !TextUtils.isEmpty(payload.getItemId())) {
					itemIdByUID = ServerInfo.getItemIdByUID(payload.getItemId());
				}

				if (TextUtils.isEmpty(itemIdByUID)) {
					String flag = payload.getFlag();
					if (TextUtils.isEmpty(flag) || !flag.equals("1")) {
						serverInfo.refresh();
						int retryCount = serverInfo.getRetryCount();
						// This condition holds exactly when retryCount is at most 0, and the
						// payload's item id does not change that. Example: a retryCount of 0
						// schedules a retry; 2 ends the pass.
						if ((retryCount <= 0 || TextUtils.isEmpty(payload.getItemId())) && retryCount <= 0) {
							// The counter here only increments and is never tested. Rescheduling
							// repeats every five seconds for as long as the conditions above hold.
							int retries = bundle.getInt("retries", 0);
							bundle.putInt("retries", retries + 1);
							Bundle retryBundle = new Bundle(bundle);
							(new Thread(new DelayedRetryRunnable(this, this, retryBundle))).start();
							InAppBilling.getInstance().checkRunningProcesses();
							return;
						}
					}
				} else {
					InAppBilling.getInstance().checkRunningProcesses();
					if (InAppBilling.currentMode != 3) {
						if (!TextUtils.isEmpty(itemIdByUID)) {
							InAppBilling.productId = itemIdByUID;
							// The purchase token is stored as requestId alongside the mapped
							// productId before the ServerInfo data is refreshed.
							InAppBilling.requestId = purchaseData.token;
							serverInfo.refresh();
							serverInfo.register(itemIdByUID);
							String value = serverInfo.getValue(itemIdByUID, InAppBilling.lookupString(0, 90));
							if (!TextUtils.isEmpty(value) && value.equals("0") && !TextUtils.isEmpty(purchaseData.token)) {
								this.helper.onPurchaseData(purchaseData);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure in parsing, decoding or lookup is swallowed, and nothing is retried or
			// reported.
			;
		}
	}
}
