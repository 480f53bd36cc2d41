/*
 * Implements the billing back end on the Play billing service by filling Bundles with string-keyed
 * arguments and starting a task object with a response handler for each action. The constructor
 * registers the instance, loads two status strings and starts the bind task, so it has to run
 * before the other methods. Purchases, SKU queries, consumes and the three purchase-query paths
 * differ mainly in the task and handler they pick. Failures and delivered purchases are packed
 * into a Bundle and handed to the engine by a reflective static call.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftOKHM.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The billing back end on the Play billing service: binds it, and runs the purchase, query and
 * consume tasks with their response handlers.
 */
final class GMPHelper extends BillingHelper {
    /**
     * This code is passed to the purchase task under "a9".
     */
    static final int REQUEST_CODE = 1001;
    /**
     * Holds the last helper constructed; a second construction replaces it.
     */
    static GMPHelper instance;

    final ServerInfo serverInfo;
    String pendingOrderId;
    String pendingMessage;
    String queryItemMessage;
    String messageText;
    private String responseData;

    GMPHelper(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
        instance = this;
        Activity activity = InAppBillingPlugin.getActivityContext();
        pendingMessage = activity.getString(R.string.iab_wait);
        messageText = activity.getString(R.string.iab_ready);
        GMPUtils utils = GMPUtils.getInstance();
        // GMPUtils' shared instance gets the activity as its context before the first task starts.
        utils.context = activity;
        new BindServiceTask(utils, new ServiceCheckResponseHandler(this)).start(new Bundle(), activity);
    }

    static GMPHelper getInstance() {
        return instance;
    }

    @Override
    String getResponseData() {
        return responseData;
    }

    @Override
    void buyItem(String itemId) {
        startPurchase(itemId);
    }

    void startPurchase(String itemId) {
        Bundle data = new Bundle();
        // "a1" carries the SKU and "a9" the request code.
        data.putString("a1", itemId);
        data.putInt("a9", REQUEST_CODE);
        new PurchaseTask(GMPUtils.getInstance(), new PurchaseResponseHandler(this)).start(data, InAppBillingPlugin.getActivityContext());
    }

    /** A stored purchase is looked up again; otherwise the scan's refusal is confirmed first. */
    @Override
    void startPurchase(int mode, String itemId) {
        Activity activity = InAppBillingPlugin.getActivityContext();
        // Mode 3 queries owned purchases again instead of failing. For mode 2 while currentMode is
        // 1, the call goes straight to finishWithCode(2, itemId).
        if (mode == 3) {
            GMPUtils.getInstance().queryPurchases(activity, new PurchaseRetryResponseHandler(this));
        } else if (InAppBilling.currentMode == 3) {
            activity.runOnUiThread(new ConfirmDialogRunnable(this, mode, R.string.iab_confirm, itemId));
        } else {
            finishWithCode(mode, itemId);
        }
    }

    /** Tells the engine the purchase of itemId failed: -1008 while the scan refuses, else -1010. */
    void finishWithCode(int mode, String itemId) {
        // A null item id is sent as an empty byte array, and the same goes for null user and
        // account ids.
        byte[] item = (itemId != null ? itemId : "").getBytes();
        Bundle bundle = new Bundle();
        bundle.putInt(InAppBilling.lookupString(0, 30), 2);
        bundle.putByteArray(InAppBilling.lookupString(0, 35), item);
        bundle.putByteArray(InAppBilling.lookupString(0, 38), item);
        bundle.putByteArray(InAppBilling.lookupString(0, 45), (InAppBilling.userId != null ? InAppBilling.userId : "").getBytes());
        bundle.putByteArray(InAppBilling.lookupString(0, 39), (InAppBilling.accountId != null ? InAppBilling.accountId : "").getBytes());
        bundle.putByteArray(InAppBilling.lookupString(0, 81), GMPUtils.getResponseDesc().getBytes());
        // The error code follows the global billing mode, not the mode argument: currentMode 3
        // gives -1008, any other value -1010.
        bundle.putInt(InAppBilling.lookupString(0, 80), InAppBilling.currentMode == 3 ? -1008 : -1010);
        // The caller's mode is passed back to the engine as well.
        bundle.putInt(InAppBilling.lookupString(0, 32), mode);
        bundle.putInt(InAppBilling.lookupString(0, 31), -3);
        sendToEngine(bundle);
    }

    /** A request id names a delivered purchase to consume; without one the payload lists SKUs. */
    @Override
    void handleRequest(String requestId) {
        Bundle data = new Bundle();
        GMPUtils utils = GMPUtils.getInstance();
        try {
            // TextUtils.isEmpty treats both null and "" as empty.
            if (TextUtils.isEmpty(requestId)) {
                data.putString("b1", InAppBilling.lastPayload);
                new QuerySkuDetailsTask(utils, new QueryResponseHandler(this)).start(data, InAppBillingPlugin.getActivityContext());
            } else {
                // The last payload must parse as a JSON object, which is wrapped as
                // {"b1":[payload]} for the consume task. A parse failure is swallowed and nothing
                // is consumed.
                JSONArray purchases = new JSONArray().put(new JSONObject(InAppBilling.lastPayload));
                data.putString("b1", new JSONObject().put("b1", purchases).toString());
                new ConsumePurchaseTask(utils, null).start(data, InAppBillingPlugin.getActivityContext());
            }
        } catch (Exception e) {
        }
    }

    @Override
    void refresh() {
        // Refresh, notifyOrder and mode-3 purchases all use the same owned-purchases query; only
        // the handler differs.
        GMPUtils.getInstance().queryPurchases(InAppBillingPlugin.getActivityContext(), new RetryResponseHandler(this));
    }

    @Override
    void notifyOrder(String orderId) {
        // The order id is stored on the helper for the verify handler, which runs after the
        // asynchronous query returns.
        pendingOrderId = orderId;
        GMPUtils.getInstance().queryPurchases(InAppBillingPlugin.getActivityContext(), new PurchaseVerifyResponseHandler(this));
    }

    void getQueryItem(String itemId) {
        // Only stores the formatted owned-item text; nothing is shown here.
        queryItemMessage = InAppBillingPlugin.getActivityContext().getString(R.string.iab_owned, itemId);
    }

    /** A verified purchase to deliver: the engine gets it, then sends its request to consume. */
    void onPurchaseData(PurchaseData purchase) {
        // The string form is kept for getResponseData and is also sent to the engine.
        responseData = purchase.toString();
        Bundle bundle = new Bundle();
        bundle.putInt(InAppBilling.lookupString(0, 30), 7);
        bundle.putByteArray(InAppBilling.lookupString(0, 35), (InAppBilling.productId != null ? InAppBilling.productId : "").getBytes());
        // token.getBytes() requires a non-null token on the purchase.
        bundle.putByteArray(InAppBilling.lookupString(0, 40), purchase.token.getBytes());
        bundle.putByteArray(InAppBilling.lookupString(0, 82), responseData.getBytes());
        bundle.putInt(InAppBilling.lookupString(0, 32), 2);
        bundle.putInt(InAppBilling.lookupString(0, 31), 2);
        sendToEngine(bundle);
    }

    private static void sendToEngine(Bundle bundle) {
        try {
            // The engine's entry point is looked up by name at run time and invoked statically
            // with the Bundle. Any failure to find or call it is swallowed, and the engine then
            // hears nothing.
            Class.forName(InAppBilling.lookupString(5, 140)).getMethod(InAppBilling.lookupString(0, 154), new Class[]{Bundle.class}).invoke(null, new Object[]{bundle});
        } catch (Exception e) {
        }
    }
}
