/*
 * This handler reprocesses a purchase response on a retry pass. On success it parses the purchase,
 * maps its uid to an item id through ServerInfo, and refreshes process state. When currentMode is
 * not 3, a flag decides the outcome: "1" sends a result report with package name and token, and
 * "0" with a non-empty token hands the purchase to GMPHelper.onPurchaseData. That flag comes from
 * ServerInfo when the uid maps to an item, and otherwise from the decoded developer payload. When
 * currentMode is 3, the response is retried once after ten seconds. Non-success responses and any
 * exception end silently.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.os.Bundle;
import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftOKHM.iab.common.Base64;

final class PurchaseRetryResponseHandler extends BillingResponseHandler {
	final GMPHelper helper;

	PurchaseRetryResponseHandler(GMPHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void handleResponse(Bundle bundle) {
		BillingResult billingResult = new BillingResult(bundle.getInt("a4"), bundle.getString("a5"));
		String dataString = bundle.getString("a7");
		String signatureString = bundle.getString("a8");
		boolean success = billingResult.isSuccess();

		try {
			if(success) {
				PurchaseData purchaseData = new PurchaseData(dataString, signatureString);
				ServerInfo serverInfo = this.helper.serverInfo;
				// The uid is looked up statically on ServerInfo. An empty result sends control to
				// the developer-payload branch below.
				String itemIdByUID = ServerInfo.getItemIdByUID(purchaseData.uid);
				InAppBilling.getInstance().checkRunningProcesses();
				if(InAppBilling.currentMode != 3) {
					if(!TextUtils.isEmpty(itemIdByUID)) {
						// productId is overwritten with the mapped id before the report is built,
						// so the report's item field carries the mapped id.
						InAppBilling.productId = itemIdByUID;
						// The ServerInfo data is refreshed and the item registered before the flag
						// is read, so getValue sees the refreshed data for this item.
						serverInfo.refresh();
						serverInfo.register(itemIdByUID);
						String value = serverInfo.getValue(itemIdByUID, InAppBilling.lookupString(0, 90));
						byte[] bytes;
						// Example: "1" sends the report. "0" with token "abc" calls
						// onPurchaseData. "0" with an empty token, a null value or "2" does
						// nothing.
						if(!TextUtils.isEmpty(value) && value.equals("1")) {
							// This joins the package name and token with "|", for example
							// "pkg|tok".
							String purchaseInfo = purchaseData.packageName + "|" + purchaseData.token;
							bundle.clear();
							bundle.putInt(InAppBilling.lookupString(0, 30), 7);
							// In this report, null ids become empty byte arrays rather than null
							// arrays.
							String empty = (new String());
							bytes = empty.getBytes();
							if(InAppBilling.productId != null) {
								bytes = InAppBilling.productId.getBytes();
							}

							bundle.putByteArray(InAppBilling.lookupString(0, 35), bytes);
							if(purchaseData.uid != null) {
								bytes = purchaseData.uid.getBytes();
							} else {
								bytes = empty.getBytes();
							}

							bundle.putByteArray(InAppBilling.lookupString(0, 36), bytes);
							if(InAppBilling.orderId != null) {
								bytes = InAppBilling.orderId.getBytes();
							} else {
								bytes = empty.getBytes();
							}

							bundle.putByteArray(InAppBilling.lookupString(0, 38), bytes);
							if(InAppBilling.userId != null) {
								bytes = InAppBilling.userId.getBytes();
							} else {
								bytes = empty.getBytes();
							}

							bundle.putByteArray(InAppBilling.lookupString(0, 45), bytes);
							if(InAppBilling.accountId != null) {
								bytes = InAppBilling.accountId.getBytes();
							} else {
								bytes = empty.getBytes();
							}

							bundle.putByteArray(InAppBilling.lookupString(0, 39), bytes);
							// The report uses type 7 and final integer 2, and carries a fixed
							// string, the package-and-token pair and the full purchase text.
							bytes = InAppBilling.lookupString(0, 105).getBytes();
							bundle.putByteArray(InAppBilling.lookupString(0, 37), bytes);
							bytes = purchaseInfo.getBytes();
							bundle.putByteArray(InAppBilling.lookupString(0, 40), bytes);
							bundle.putInt(InAppBilling.lookupString(0, 32), 2);
							bytes = purchaseData.toString().getBytes();
							bundle.putByteArray(InAppBilling.lookupString(0, 82), bytes);
							bundle.putInt(InAppBilling.lookupString(0, 31), 2);

							try {
								Class.forName(InAppBilling.lookupString(5, 140)).getMethod(InAppBilling.lookupString(0, 154), new Class[]{Bundle.class}).invoke(null, new Object[]{bundle});
							} catch (Exception e) {
								;
							}
						} else if(!TextUtils.isEmpty(value) && value.equals("0") && !TextUtils.isEmpty(purchaseData.token)) {
							this.helper.onPurchaseData(purchaseData);
						}
					} else {
						// With no mapped item, the flag is read from the Base64-decoded developer
						// payload. A decode or parse failure lands in the outer catch and ends
						// silently.
						String decodedPayload = new String(Base64.decode(purchaseData.encodedPayload));
						String flag = (new DeveloperPayload(decodedPayload)).getFlag();
						byte[] bytes;
						if(!TextUtils.isEmpty(flag) && flag.equals("1")) {
							String purchaseInfo = purchaseData.packageName + "|" + purchaseData.token;
							bundle.clear();
							bundle.putInt(InAppBilling.lookupString(0, 30), 7);
							String empty = (new String());
							bytes = empty.getBytes();
							// The item field is sent empty because no item id is known on this
							// branch.
							bundle.putByteArray(InAppBilling.lookupString(0, 35), bytes);
							if(purchaseData.uid != null) {
								bytes = purchaseData.uid.getBytes();
							} else {
								bytes = empty.getBytes();
							}

							bundle.putByteArray(InAppBilling.lookupString(0, 36), bytes);
							if(InAppBilling.orderId != null) {
								bytes = InAppBilling.orderId.getBytes();
							} else {
								bytes = empty.getBytes();
							}

							bundle.putByteArray(InAppBilling.lookupString(0, 38), bytes);
							if(InAppBilling.userId != null) {
								bytes = InAppBilling.userId.getBytes();
							} else {
								bytes = empty.getBytes();
							}

							bundle.putByteArray(InAppBilling.lookupString(0, 45), bytes);
							if(InAppBilling.accountId != null) {
								bytes = InAppBilling.accountId.getBytes();
							} else {
								bytes = empty.getBytes();
							}

							bundle.putByteArray(InAppBilling.lookupString(0, 39), bytes);
							bytes = InAppBilling.lookupString(0, 105).getBytes();
							bundle.putByteArray(InAppBilling.lookupString(0, 37), bytes);
							bytes = purchaseInfo.getBytes();
							bundle.putByteArray(InAppBilling.lookupString(0, 40), bytes);
							bundle.putInt(InAppBilling.lookupString(0, 32), 2);
							bytes = purchaseData.toString().getBytes();
							bundle.putByteArray(InAppBilling.lookupString(0, 82), bytes);
							bundle.putInt(InAppBilling.lookupString(0, 31), 2);

							try {
								Class.forName(InAppBilling.lookupString(5, 140)).getMethod(InAppBilling.lookupString(0, 154), new Class[]{Bundle.class}).invoke(null, new Object[]{bundle});
							} catch (Exception e) {
								;
							}
						} else if(!TextUtils.isEmpty(flag) && flag.equals("0") && !TextUtils.isEmpty(purchaseData.token)) {
							this.helper.onPurchaseData(purchaseData);
						}
					}
				} else {
					// The retry counter lives in the Bundle itself and defaults to 0. Only a count
					// of 0 schedules a retry, and the copy carries 1. Example: the first pass
					// reads 0, stores 1, copies and reprocesses after 10 s on a new thread. If
					// currentMode is still 3, that pass reads 1 and stops.
					int retries = bundle.getInt("retries", 0);
					if(retries == 0) {
						bundle.putInt("retries", retries + 1);
						// A copy is handed to the delayed thread, so later changes to the original
						// Bundle do not reach it.
						Bundle retryBundle = new Bundle(bundle);
						(new Thread(new DelayedPurchaseRetryRunnable(this, this, retryBundle))).start();
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
