/*
 * Waits five seconds, then asks the GMPUtils singleton to query purchases again, reusing only the
 * first task's handler.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

final class RetryQueryRunnable
implements Runnable {
    final QueryPurchasesTask task;

    RetryQueryRunnable(QueryPurchasesTask queryPurchasesTask) {
        this.task = queryPurchasesTask;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(5000L);
        } catch (Exception e) {
        }
        // The query goes through GMPUtils.getInstance() and the current activity context, not
        // through the first task's utils.
        GMPUtils.getInstance().queryPurchases(InAppBillingPlugin.getActivityContext(), this.task.handler);
    }
}
