/*
 * Fetches store details for a list of SKUs and returns them as one JSON string. The SKU ids come
 * from a JSON array inside the "b1" string and are sent to getSkuDetails as ITEM_ID_LIST. Each
 * returned entry is accumulated under one looked-up key, and the result is stored under that key
 * with "a4" set to 0. Empty input, a reply without DETAILS_LIST, a RemoteException or unparsable
 * details all give -1010. A busy guard hands the original string to RetrySkuDetailsRunnable on a
 * new thread.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class QuerySkuDetailsTask extends IABAsyncTask {
    BillingResponseHandler handler;
    final GMPUtils utils;

    public QuerySkuDetailsTask(GMPUtils owner, BillingResponseHandler listener) {
        this.utils = owner;
        this.handler = listener;
    }

    @Override
    protected final Integer process(Bundle sdata) {
        // This is read first because the bundle is cleared once the guard is held, and only this
        // string is kept for a retry.
        String skuToQuery = sdata.getString("b1");
        try {
            this.utils.checkSetup(" ");
            this.utils.startAsyncOperation(" ");
        } catch (Exception e) {
            // Another operation is running: try again later
            new Thread(new RetrySkuDetailsRunnable(this, skuToQuery)).start();
            return Integer.valueOf(0);
        }
        sdata.clear();
        // A separate request bundle is built here, because sdata is reused for the reply.
        Bundle data = new Bundle();
        Integer result;
        ArrayList<String> skuList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(skuToQuery)) {
                // A malformed string or a missing array stops parsing without throwing. The list
                // keeps any ids added before the failure, and an empty list is reported as -1010.
                JSONArray jsonArray = new JSONObject(skuToQuery).getJSONArray(InAppBilling.lookupString(0, 43));
                for (int j = 0; j < jsonArray.length(); j++) {
                    skuList.add(jsonArray.getString(j));
                }
            }
        } catch (JSONException e) {
        }
        if (skuList.isEmpty()) {
            sdata.putInt("a4", -1010);
            // Here the handler is called before the guard is released, so a handler that starts
            // another task at once still finds the guard held.
            if (this.handler != null) {
                this.handler.onResponse(sdata);
            }
            this.utils.endAsyncOperation();
            result = Integer.valueOf(0);
        } else {
            data.putStringArrayList("ITEM_ID_LIST", skuList);
            Bundle skuDetails;
            try {
                // This call uses API version 3 and type "inapp".
                skuDetails = this.utils.service.getSkuDetails(3, this.utils.context.getPackageName(), "inapp", data);
                if (!skuDetails.containsKey("DETAILS_LIST")) {
                    // The return value of this call is discarded. The handler sees -1010 here, not
                    // the service's own code.
                    GMPUtils.getResponseCodeFromBundle(skuDetails);
                    sdata.putInt("a4", -1010);
                    if (this.handler != null) {
                        this.handler.onResponse(sdata);
                    }
                    this.utils.endAsyncOperation();
                    return Integer.valueOf(0);
                }
            } catch (RemoteException e) {
                sdata.putInt("a4", -1010);
                if (this.handler != null) {
                    this.handler.onResponse(sdata);
                }
                this.utils.endAsyncOperation();
                return Integer.valueOf(0);
            }
            ArrayList<String> detailsList = skuDetails.getStringArrayList("DETAILS_LIST");
            try {
                JSONObject json = new JSONObject();
                Iterator<String> iterator = detailsList.iterator();
                while (iterator.hasNext()) {
                    JSONObject jsonObject = new JSONObject(iterator.next());
                    // accumulate keeps a single value as a plain object and turns repeated values
                    // into an array. One SKU gives {key:{...}}, and two give {key:[{...},{...}]}.
                    json.accumulate(InAppBilling.lookupString(0, 42), jsonObject);
                }
                sdata.putString(InAppBilling.lookupString(0, 42), json.toString());
                sdata.putInt("a4", 0);
            } catch (Exception e) {
                // putString runs only after the loop, so a parse failure part-way stores no
                // partial JSON, just -1010.
                sdata.putInt("a4", -1010);
            }
            if (this.handler != null) {
                this.handler.onResponse(sdata);
            }
            this.utils.endAsyncOperation();
            result = Integer.valueOf(0);
        }
        return result;
    }
}
