package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.os.Bundle;

/** Repeats a SKU details query after 5 seconds, with a new task for the same helper and handler. */
final class RetrySkuDetailsRunnable implements Runnable {
    final QuerySkuDetailsTask task;
    final String skus;

    RetrySkuDetailsRunnable(QuerySkuDetailsTask task, String skus) {
        this.task = task;
        this.skus = skus;
    }

    @Override
    public void run() {
        try {
            // An interrupted sleep cuts the wait short, and the query still runs.
            Thread.sleep(5000L);
        } catch (Exception e) {
        }
        Bundle data = new Bundle();
        data.putString("b1", skus);
        // A new task for each retry, because start only spawns a thread. Only the helper and
        // handler are carried over.
        new QuerySkuDetailsTask(task.utils, task.handler).start(data, InAppBillingPlugin.getActivityContext());
    }
}
