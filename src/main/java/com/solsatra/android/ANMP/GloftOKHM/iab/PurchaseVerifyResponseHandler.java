/*
 * This handler verifies a purchase response against the helper's pending id. On success it parses
 * the purchase, maps its uid to an item id and refreshes process state. In mode 3 it shows the
 * purchase result. Otherwise, when the mapped id matches helper.pendingOrderId, it clears that
 * pending id and lets the ServerInfo flag decide between a result report ("1") and onPurchaseData
 * ("0" with a token). On failure it clears the saved item and reports the billing code.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.os.Bundle;
import android.text.TextUtils;

final class PurchaseVerifyResponseHandler extends BillingResponseHandler {
	final GMPHelper helper;

	PurchaseVerifyResponseHandler(GMPHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void handleResponse(Bundle bundle) {
		BillingResult billingResult = new BillingResult(bundle.getInt("a4"), bundle.getString("a5"));
		String dataString = bundle.getString("a7");
		String signatureString = bundle.getString("a8");
		if(billingResult.isSuccess()) {
			try {
				PurchaseData purchaseData = new PurchaseData(dataString, signatureString);
				ServerInfo serverInfo = this.helper.serverInfo;
				String itemIdByUID = ServerInfo.getItemIdByUID(purchaseData.uid);
				InAppBilling.getInstance().checkRunningProcesses();
				// Mode 3 only shows the result; no report is sent and no ServerInfo lookup is
				// made.
				if(InAppBilling.currentMode == 3) {
					GMPUtils.getInstance().showResult(InAppBillingPlugin.getActivityContext(), purchaseData, null);
				} else if(!TextUtils.isEmpty(itemIdByUID)) {
					// productId is set as soon as a mapping exists, even when the pending-id match
					// below fails.
					InAppBilling.productId = itemIdByUID;
					// Unlike the retry handlers, this path reads the flag without calling
					// refresh() or register() first.
					String value = serverInfo.getValue(itemIdByUID, InAppBilling.lookupString(0, 90));
					// A match is used once. Example: with pendingOrderId "x" and a mapped id of
					// "x", the pending id is cleared and the flag acted on. With a mapped id of
					// "y", nothing happens and "x" stays pending.
					if(!TextUtils.isEmpty(this.helper.pendingOrderId) && itemIdByUID.equals(this.helper.pendingOrderId)) {
						this.helper.pendingOrderId = null;
						byte[] uidBytes;
						// Only "1" builds the report below. "0" needs a non-empty token to reach
						// onPurchaseData, and any other value does nothing.
						if(!TextUtils.isEmpty(value) && value.equals("1")) {
							String purchaseInfo = purchaseData.packageName + "|" + purchaseData.token;
							bundle.clear();
							bundle.putInt(InAppBilling.lookupString(0, 30), 7);
							String empty = (new String());
							byte[] bytes = empty.getBytes();
							if(InAppBilling.productId != null) {
								bytes = InAppBilling.productId.getBytes();
							}

							bundle.putByteArray(InAppBilling.lookupString(0, 35), bytes);
							if(purchaseData.uid != null) {
								uidBytes = purchaseData.uid.getBytes();
							} else {
								uidBytes = empty.getBytes();
							}

							bundle.putByteArray(InAppBilling.lookupString(0, 36), uidBytes);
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
						} else if(!TextUtils.isEmpty(value) && value.equals("0") && !TextUtils.isEmpty(purchaseData.token)) {
							this.helper.onPurchaseData(purchaseData);
							return;
						}
					}
				}

				// Every success outcome ends here. An exception, such as malformed purchase data,
				// is caught and the method ends without a report.
				return;
			} catch (Exception e) {
				;
			}
		} else {
			// The failure report matches PurchaseResponseHandler's, except that the field holding
			// 2 there holds 3 here. Null ids are stored as null arrays.
			InAppBilling.getInstance().saveLastItem(8);
			InAppBilling.getInstance().clear();
			bundle.clear();
			bundle.putInt(InAppBilling.lookupString(0, 30), 2);
			byte[] data = null;
			if(InAppBilling.productId != null) {
				data = InAppBilling.productId.getBytes();
			}

			bundle.putByteArray(InAppBilling.lookupString(0, 35), data);
			if(InAppBilling.orderId != null) {
				data = InAppBilling.orderId.getBytes();
			} else {
				data = null;
			}

			bundle.putByteArray(InAppBilling.lookupString(0, 38), data);
			if(InAppBilling.userId != null) {
				data = InAppBilling.userId.getBytes();
			} else {
				data = null;
			}

			bundle.putByteArray(InAppBilling.lookupString(0, 45), data);
			data = null;
			if(InAppBilling.accountId != null) {
				data = InAppBilling.accountId.getBytes();
			}

			bundle.putByteArray(InAppBilling.lookupString(0, 39), data);
			GMPUtils.getInstance();
			bundle.putByteArray(InAppBilling.lookupString(0, 81), GMPUtils.getResponseDesc().getBytes());
			bundle.putInt(InAppBilling.lookupString(0, 80), billingResult.code);
			bundle.putInt(InAppBilling.lookupString(0, 32), 3);
			bundle.putInt(InAppBilling.lookupString(0, 31), -3);

			try {
				Class.forName(InAppBilling.lookupString(5, 140)).getMethod(InAppBilling.lookupString(0, 154), new Class[]{Bundle.class}).invoke(null, new Object[]{bundle});
			} catch (Exception e) {
				;
			}
		}

	}
}
