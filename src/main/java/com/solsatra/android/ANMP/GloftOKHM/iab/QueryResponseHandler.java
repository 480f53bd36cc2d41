/*
 * This handler turns a query response into a report Bundle of type 17 and passes it to the
 * reflective static call. It reads the response data, then clears and reuses the Bundle. Item,
 * user and account fields get empty bytes for null values. The response data is sent as bytes only
 * on success, and as an empty array otherwise.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.os.Bundle;

final class QueryResponseHandler extends BillingResponseHandler {
	final GMPHelper helper;

	QueryResponseHandler(GMPHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void handleResponse(Bundle bundle) {
		BillingResult billingResult = new BillingResult(bundle.getInt("a4"), bundle.getString("a5"));
		// The response data is read before the Bundle is cleared, because clearing removes it.
		String responseData = bundle.getString(InAppBilling.lookupString(0, 42));

		bundle.clear();
		bundle.putInt(InAppBilling.lookupString(0, 30), 17);
		String empty = new String();
		byte[] bytes = empty.getBytes();
		if(InAppBilling.productId != null) {
			bytes = InAppBilling.productId.getBytes();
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
		bundle.putInt(InAppBilling.lookupString(0, 32), 1);
		boolean success = billingResult.isSuccess();
		if(success) {
			bytes = responseData.getBytes();
		} else {
			bytes = empty.getBytes();
		}

		// Unlike the other reports, field 31 carries the response bytes rather than an integer.
		bundle.putByteArray(InAppBilling.lookupString(0, 31), bytes);

		try
		{
			Class.forName(InAppBilling.lookupString(5, 140)).getMethod(InAppBilling.lookupString(0, 154), new Class[]{Bundle.class}).invoke(null, new Object[]{bundle});
		} catch (Exception e) {
		}
	}
}
