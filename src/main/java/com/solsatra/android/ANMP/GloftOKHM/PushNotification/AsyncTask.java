package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import android.os.Bundle;

/**
 * Runs doInBackground on a thread of its own and keeps its result.
 */
abstract class AsyncTask
{
    private Integer result;

    protected abstract Integer doInBackground();

    final void execute(Bundle bundle)
    {
        // Each execute starts a new thread; bundle may be null.
        new Thread(new AsyncTaskRunnable(this, bundle)).start();
    }

    /**
     * This is static so the runnable can set the private result field.
     */
    static void setResult(AsyncTask task, Integer result)
    {
        task.result = result;
    }
}
