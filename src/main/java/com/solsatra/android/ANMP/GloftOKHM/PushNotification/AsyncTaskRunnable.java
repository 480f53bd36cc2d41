/*
 * Runs an AsyncTask's background work on whichever thread executes this runnable and passes the
 * result to AsyncTask.setResult.
 */
package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import android.os.Bundle;

final class AsyncTaskRunnable implements Runnable
{
    final Bundle bundle;
    final AsyncTask task;

    AsyncTaskRunnable(AsyncTask task, Bundle bundle)
    {
        this.task = task;
        this.bundle = bundle;
    }

    @Override
    public final void run()
    {
        AsyncTask.setResult(task, task.doInBackground());
    }
}
