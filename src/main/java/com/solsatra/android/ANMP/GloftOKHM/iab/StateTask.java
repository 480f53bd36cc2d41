package com.solsatra.android.ANMP.GloftOKHM.iab;

/** Runs one engine action off the engine's thread. */
final class StateTask implements Runnable {
    final InAppBilling billing;
    final int action;

    StateTask(InAppBilling billing, int action) {
        this.billing = billing;
        this.action = action;
    }

    @Override
    public void run() {
        // The action number is passed to applyAction as is.
        billing.applyAction(action);
    }
}
