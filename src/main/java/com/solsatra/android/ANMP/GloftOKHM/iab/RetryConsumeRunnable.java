/*
 * Waits five seconds on its own thread, then starts a new ConsumePurchaseTask with the original
 * task's GMPUtils, its handler and the unchanged input bundle. This gives the consume another
 * attempt once the async guard may be free.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.os.Bundle;

final class RetryConsumeRunnable
implements Runnable {
    final Bundle data;
    final ConsumePurchaseTask task;

    RetryConsumeRunnable(ConsumePurchaseTask consumePurchaseTask, Bundle bundle) {
        this.task = consumePurchaseTask;
        this.data = bundle;
    }

    @Override
    public final void run() {
        // An interrupted sleep is ignored, so the retry starts early rather than being dropped.
        try {
            Thread.sleep(5000L);
        } catch (Exception e) {
        }
        new ConsumePurchaseTask(this.task.utils, this.task.handler).start(this.data, InAppBillingPlugin.getActivityContext());
    }
}
