/*
 * This handler interprets the result Bundle of a purchase request. The response code and message
 * come from keys "a4" and "a5", and the purchase JSON and signature from "a7" and "a8". Code 7
 * takes a separate path that queries the current item and shows a query message. Any other
 * non-success code clears the saved item and reports a failure. On success it parses the purchase,
 * refreshes process state, and hands the purchase to GMPHelper unless currentMode is 3, in which
 * case it reports -1008 and shows the purchase result.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.os.Bundle;

import org.json.JSONException;

final class PurchaseResponseHandler extends BillingResponseHandler {
	final GMPHelper helper;

	PurchaseResponseHandler(GMPHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void handleResponse(Bundle bundle) {
		boolean failed = false;
		boolean alreadyOwned = false;
		BillingResult billingResult = new BillingResult(bundle.getInt("a4"), bundle.getString("a5"));
		String dataString = bundle.getString("a7");
		String signatureString = bundle.getString("a8");
		// Code 7 is tested first, so it never reaches the isSuccess check or the failure report.
		if(billingResult.code == 7) {
			alreadyOwned = true;
		}

		if(alreadyOwned) {
			GMPUtils gmpUtils = GMPUtils.getInstance();
			// Both the query and the message it displays come from the GMPHelper singleton, not
			// from the helper field.
			GMPHelper.getInstance().getQueryItem(InAppBilling.productId);
			gmpUtils.showResult(InAppBillingPlugin.getActivityContext(), GMPHelper.getInstance().queryItemMessage);
		} else {
			if(!billingResult.isSuccess()) {
				failed = true;
			}

			if (failed) {
				// The item is saved with 8 and state is cleared before the report is built. The
				// ids are read after clear(), so the report carries whatever clear() leaves in
				// them.
				InAppBilling.getInstance().saveLastItem(8);
				InAppBilling.getInstance().clear();
				// The incoming Bundle is cleared and reused as the outgoing report. The data and
				// signature strings were read out beforehand because these keys are lost from here
				// on.
				bundle.clear();
				bundle.putInt(InAppBilling.lookupString(0, 30), 2);
				byte[] data;
				// Unlike the dialog listeners, this path stores a null array when an id is null,
				// not empty bytes.
				if(InAppBilling.productId != null) {
					data = InAppBilling.productId.getBytes();
				} else {
					data = null;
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
				// The report carries the original billing code, with 2 and -3 in the last two
				// integer fields.
				bundle.putInt(InAppBilling.lookupString(0, 80), billingResult.code);
				bundle.putInt(InAppBilling.lookupString(0, 32), 2);
				bundle.putInt(InAppBilling.lookupString(0, 31), -3);
				try {
					Class.forName(InAppBilling.lookupString(5, 140)).getMethod(InAppBilling.lookupString(0, 154), new Class[]{Bundle.class}).invoke(null, new Object[]{bundle});
				} catch (Exception e) {
					;
				}
				return;
			}

			try {
				// Malformed purchase JSON throws JSONException, and the catch below returns
				// silently, so no report is sent.
				PurchaseData purchaseData = new PurchaseData(dataString, signatureString);
				// Process state is refreshed immediately before currentMode is tested, so the
				// branch sees current values.
				InAppBilling.getInstance().checkRunningProcesses();
				if(InAppBilling.currentMode != 3) {
					GMPHelper.getInstance().onPurchaseData(purchaseData);
					return;
				}
				else
				{
					// This path builds the same report as a failure, but with the fixed code -1008
					// and 0 in the field that holds 2 above. It also shows the parsed purchase
					// after reporting.
					InAppBilling.getInstance().saveLastItem(8);
					InAppBilling.getInstance().clear();
					bundle.clear();
					bundle.putInt(InAppBilling.lookupString(0, 30), 2);
					byte[] data = null;
					if(InAppBilling.productId != null) {
						data = InAppBilling.productId.getBytes();
					}
					bundle.putByteArray(InAppBilling.lookupString(0, 35), data);
					data = null;
					if(InAppBilling.orderId != null) {
						data = InAppBilling.orderId.getBytes();
					}
					bundle.putByteArray(InAppBilling.lookupString(0, 38), data);
					data = null;
					if(InAppBilling.userId != null) {
						data = InAppBilling.userId.getBytes();
					}
					bundle.putByteArray(InAppBilling.lookupString(0, 45), data);
					byte[] accountData = null;
					if(InAppBilling.accountId != null) {
						accountData = InAppBilling.accountId.getBytes();
					}
					bundle.putByteArray(InAppBilling.lookupString(0, 39), accountData);
					GMPUtils gmpUtils = GMPUtils.getInstance();
					bundle.putByteArray(InAppBilling.lookupString(0, 81), GMPUtils.getResponseDesc().getBytes());
					bundle.putInt(InAppBilling.lookupString(0, 80), -1008);
					bundle.putInt(InAppBilling.lookupString(0, 32), 0);
					bundle.putInt(InAppBilling.lookupString(0, 31), -3);
					try {
						Class.forName(InAppBilling.lookupString(5, 140)).getMethod(InAppBilling.lookupString(0, 154), new Class[]{Bundle.class}).invoke(null, new Object[]{bundle});
					} catch (Exception e) {
						;
					}

					gmpUtils.showResult(InAppBillingPlugin.getActivityContext(), purchaseData, null);
				}
			} catch (JSONException ex) {
				return;
			}
		}
	}
}
