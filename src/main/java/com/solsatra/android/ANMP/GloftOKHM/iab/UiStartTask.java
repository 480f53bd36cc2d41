package com.solsatra.android.ANMP.GloftOKHM.iab;

/** Creates the billing helper on the UI thread; the helper binds the billing service. */
final class UiStartTask implements Runnable {
    final InAppBilling billing;

    UiStartTask(InAppBilling billing) {
        this.billing = billing;
    }

    @Override
    public void run() {
        // The helper is made only once. A later run leaves the helper that is already bound.
        if (billing.billingHelper == null) {
            billing.billingHelper = new GMPHelper(billing.serverInfo);
        }
    }
}
