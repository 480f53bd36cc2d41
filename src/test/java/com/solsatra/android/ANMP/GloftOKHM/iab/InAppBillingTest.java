/*
 * Runs the billing flow under Robolectric. The game starts with an UnpaidBillingService bound for
 * the billing intent, or with nothing to bind, and the tests then buy, query purchases or query
 * SKU details and check the codes reported. Results arrive two ways. Bundles for the engine reach
 * engineCallback, because the engine shadow names it as the callback, and collect in toEngine.
 * Bundles passed to a handler go to recorder, which keeps their "a4" code. start() resets the
 * InAppBilling, GMPUtils, GMPHelper and ServerInfo statics, and await() polls while running the
 * main looper, since results come back after the call returns.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.UnpaidBillingService;
import com.solsatra.android.ANMP.GloftOKHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftOKHM.GameTestSupport;
import com.solsatra.android.ANMP.GloftOKHM.OneKnightStand;
import com.solsatra.android.ANMP.GloftOKHM.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The test plays the engine: its nativeSendData names each bundle key "k" + index and names this
 * class's engineCallback as the engine's callback; its gk makes the key from the code's own text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {InAppBillingTest.Engine.class, InAppBillingTest.EngineKey.class})
public class InAppBillingTest {
    // CopyOnWriteArrayList lets callbacks add entries while the test thread polls the lists.
    static final List<Bundle> toEngine = new CopyOnWriteArrayList<>();
    private final List<Integer> codes = new CopyOnWriteArrayList<>();
    private final BillingResponseHandler recorder = new BillingResponseHandler() {
        @Override
        public void handleResponse(Bundle bundle) {
            // Only the "a4" entry is kept, the result code the asserts compare.
            codes.add(bundle.getInt("a4"));
        }
    };
    private final UnpaidBillingService service = new UnpaidBillingService();
    private OneKnightStand game;

    @Implements(InAppBilling.class)
    public static class Engine {
        @Implementation
        protected static Bundle nativeSendData(Bundle request) {
            int i = request.getInt("I");
            Bundle answer = new Bundle();
            answer.putString("R", request.getInt("O") == 5 ? InAppBillingTest.class.getName()
                    : i == 154 ? "engineCallback" : "k" + i);
            return answer;
        }
    }

    @Implements(SignatureVerifier.class)
    public static class EngineKey {
        @Implementation
        protected static PublicKey gk(String key) throws Exception {
            // The key text is Base64-decoded and read as an X.509 RSA public key, so signatures
            // are checked against a real key; the tests' "AAAA" signatures fail against it.
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
        }
    }

    // Public and static, so it can be reached from the class and method names that nativeSendData
    // returns.
    public static void engineCallback(Bundle bundle) {
        toEngine.add(bundle);
    }

    @Test
    public void buyWithNoServiceGrantsNothing() {
        start(false);
        // The whitelist gets an entry that is not this process's hash, so the purchase is not
        // stopped by the scan.
        scanFinds("game.process", false);

        buy("gem");

        // With no service bound, the failure reaches the engine through engineCallback rather than
        // through a handler.
        Bundle failure = awaitEngine();
        assertEquals(2, failure.getInt("k30"));
        assertEquals(-1010, failure.getInt("k80"));
        assertEquals(-3, failure.getInt("k31"));
    }

    @Test
    public void buyFromTheStandInIsRefusedUnpaidAndClearsThePendingRecord() {
        start(true);
        // Both key names come from string resources. A pending value stored under them has to be
        // reset to R.string.none once the purchase is refused.
        String pending = game.getString(R.string.pending);
        String prefs = game.getString(R.string.nullValue);
        SUtils.setPreference(pending, "stored", prefs);
        scanFinds("game.process", false);

        buy("gem");

        Bundle failure = awaitEngine();
        // The error code from UnpaidBillingService is passed on to the engine unchanged.
        assertEquals(UnpaidBillingService.ERROR, failure.getInt("k80"));
        assertEquals(-3, failure.getInt("k31"));
        assertEquals(game.getString(R.string.none), SUtils.getPreferenceString(pending, prefs));
    }

    @Test
    public void purchaseWithABadSignatureReports1003() {
        start(true);
        // A stored purchase whose signature does not verify; the query reports -1003 and nothing
        // else.
        service.addPurchase("gem", "{\"productId\":\"gem\",\"purchaseToken\":\"t\"}", "AAAA");

        GMPUtils.getInstance().queryPurchases(game, recorder);

        await(() -> !codes.isEmpty());
        assertEquals(List.of(-1003), codes);
    }

    @Test
    public void failingSkuDetailsReport1010() {
        start(true);
        Bundle query = new Bundle();
        // The SKU list is a JSON array under k43, inside the string sent under b1.
        query.putString("b1", "{\"k43\":[\"gem\"]}");

        new QuerySkuDetailsTask(GMPUtils.getInstance(), recorder).start(query, game);

        await(() -> !codes.isEmpty());
        assertEquals(List.of(-1010), codes);
    }

    @Test
    public void foundToolRefusesThePurchaseAndOkCancels() {
        start(true);
        scanFinds("tool.process", true);

        buy("gem");

        // The dialog appears only after background work, so the test waits for it instead of
        // reading it at once.
        await(() -> ShadowDialog.getLatestDialog() instanceof IABDialog);
        IABDialog dialog = (IABDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first child of the dialog's button row is pressed. That sends the refusal to the
        // engine and dismisses the dialog.
        dialog.buttons.getChildAt(0).performClick();
        Bundle refusal = awaitEngine();
        assertEquals(-1008, refusal.getInt("k80"));
        assertEquals(-2, refusal.getInt("k31"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void purchaseResultCountsOnlyWithACodeAndAGoodSignature() {
        // A bare GMPUtils whose request code and handler are set by hand, with no game started.
        GMPUtils utils = new GMPUtils();
        utils.requestCode = GMPHelper.REQUEST_CODE;
        utils.purchaseHandler = recorder;
        Intent forged = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"gem\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "AAAA");

        // The first result has no RESPONSE_CODE and is reported as -1002; the second has code 0
        // but a bad signature and is reported as -1003.
        utils.handleActivityResult(GMPHelper.REQUEST_CODE, Activity.RESULT_OK, forged);
        utils.handleActivityResult(GMPHelper.REQUEST_CODE, Activity.RESULT_OK, forged.putExtra("RESPONSE_CODE", 0));

        assertEquals(List.of(-1002, -1003), codes);
    }

    /** Starts the game, with the stand-in answering the bind intent or with no service at all. */
    private void start(boolean withService) {
        // These statics persist between tests in the same JVM, so without the reset a billing
        // instance from an earlier game would be reused.
        InAppBilling.instance = null;
        InAppBilling.initialized = false;
        InAppBilling.serviceMode = -1;
        InAppBilling.currentMode = -1;
        GMPUtils.instance = null;
        GMPHelper.instance = null;
        ServerInfo.items.clear();
        toEngine.clear();
        if (withService) {
            // Only in this branch is the bind intent resolvable and bound to the service object;
            // otherwise binding finds nothing.
            Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
            ResolveInfo info = new ResolveInfo();
            info.serviceInfo = new ServiceInfo();
            info.serviceInfo.packageName = "com.android.vending";
            info.serviceInfo.name = "BillingService";
            Context app = org.robolectric.RuntimeEnvironment.getApplication();
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    bind, new ComponentName("com.android.vending", "BillingService"), service);
        }
        game = GameTestSupport.startGame();
        // serviceMode settles at 0 when the service is bound and at 1 when it is not; reaching it
        // tells start() that setup has finished.
        int mode = withService ? 0 : 1;
        await(() -> InAppBilling.serviceMode == mode);
    }

    /** One process runs; the scan's whitelist holds its hash or another one. */
    private void scanFinds(String process, boolean listed) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(process, 1, null);
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        // The listed entry is IABRequestHandler's SHA256 of the process name followed by "k137";
        // an unlisted scan adds the string "none" instead.
        InAppBilling.getInstance().whitelistHashes.add(listed ? IABRequestHandler.getInstance().SHA256(process + "k137") : "none");
    }

    private static void buy(String sku) {
        Bundle buy = new Bundle();
        // k30 set to 1 with the SKU under k35 forms a buy request, using the same "k" + index keys
        // that the engine shadow hands out.
        buy.putInt("k30", 1);
        buy.putString("k35", sku);
        InAppBilling.getData(buy);
    }

    private static Bundle awaitEngine() {
        await(() -> !toEngine.isEmpty());
        // Returns the first bundle sent to the engine; start() empties the list, so the bundle
        // belongs to this test.
        return toEngine.get(0);
    }

    private static void await(BooleanSupplier done) {
        // Up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 seconds in all;
        // the assert after the loop makes a timeout fail the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
