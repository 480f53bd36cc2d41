package com.solsatra.android.ANMP.GloftOKHM;

/**
 * Retrieves and clears Tapjoy and Flurry rewards.
 */
final class TapjoyRewardSyncRunnable implements Runnable {
    // Sign that this runnable belongs to OneKnightStand
    final OneKnightStand owner;
    // The rewards server's address, which every request of the sync is built from
    static String rewardsServer = "http://rewards.example";

    TapjoyRewardSyncRunnable(OneKnightStand context) {
        owner = context;
    }

    /**
     * Four blocking requests in fixed order: Tapjoy retrieve, Tapjoy clear, Flurry retrieve,
     * Flurry clear, so each set of items is read before its clear request. The first resolves
     * tapjoyRequestUrl as left on entry, which is why the last line restores the unresolved Tapjoy
     * template. rewardsServer is read each time a url is built.
     */
    public final void run() {
        // Define request
        owner.tapjoyRequestUrl = OneKnightStand.solveTemplateTapjoyReward(owner.tapjoyRequestUrl, 2, "retrieveitems");

        // Send request and read reply
        OneKnightStand.readJson(OneKnightStand.getHttpResponse(owner.tapjoyRequestUrl), "retrieveitems", 2);

        // Define request
        owner.tapjoyRequestUrl = rewardsServer + "/ope/tapjoy.php?action=registertransaction&game=YOURGAMEGGI&type=credits&user=USER_ID&hdidfv=HDIDFV";
        // The integer given to solveTemplateTapjoyReward and readJson is 2 for the tapjoy.php
        // calls and 3 for the flurry calls; each pair must match.
        owner.tapjoyRequestUrl = OneKnightStand.solveTemplateTapjoyReward(owner.tapjoyRequestUrl, 2, "clearItems");

        // Send request
        OneKnightStand.readJson(OneKnightStand.getHttpResponse(owner.tapjoyRequestUrl), "clearItems", 2);

        // Define request
        owner.tapjoyRequestUrl = rewardsServer + "/ope/flurry/?action=registertransaction&game=YOURGAMEGGI&type=credits&user=USER_ID&hdidfv=HDIDFV";
        owner.tapjoyRequestUrl = OneKnightStand.solveTemplateTapjoyReward(owner.tapjoyRequestUrl, 3, "retrieveitems");

        // Send request and read reply
        OneKnightStand.readJson(OneKnightStand.getHttpResponse(owner.tapjoyRequestUrl), "retrieveitems", 3);

        // Define request
        owner.tapjoyRequestUrl = rewardsServer + "/ope/flurry/?action=registertransaction&game=YOURGAMEGGI&type=credits&user=USER_ID&hdidfv=HDIDFV";
        owner.tapjoyRequestUrl = OneKnightStand.solveTemplateTapjoyReward(owner.tapjoyRequestUrl, 3, "clearItems");

        // Send request
        OneKnightStand.readJson(OneKnightStand.getHttpResponse(owner.tapjoyRequestUrl), "clearItems", 3);

        // Back to the Tapjoy request for the next sync
        owner.tapjoyRequestUrl = rewardsServer + "/ope/tapjoy.php?action=registertransaction&game=YOURGAMEGGI&type=credits&user=USER_ID&hdidfv=HDIDFV";
    }
}
