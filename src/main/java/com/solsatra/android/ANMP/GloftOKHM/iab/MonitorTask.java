package com.solsatra.android.ANMP.GloftOKHM.iab;

/** Restores the stored purchase record at start, off the UI thread. */
final class MonitorTask implements Runnable {
    final InAppBilling billing;

    MonitorTask(InAppBilling billing) {
        this.billing = billing;
    }

    @Override
    public void run() {
        // The billing field is not used here, because load is static.
        InAppBilling.load();
    }
}
