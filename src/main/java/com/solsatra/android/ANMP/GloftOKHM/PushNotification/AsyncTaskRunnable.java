package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import android.os.Bundle;

final class AsyncTaskRunnable implements Runnable
{
    final Bundle bundle;
    final AsyncTask task;

    AsyncTaskRunnable(AsyncTask asynctask, Bundle bundle1)
    {
        task = asynctask;
        bundle = bundle1;
    }

    @Override
    public final void run()
    {
        // The result of the background work is handed straight back to the task on this same
        // thread.
        int integer = task.doInBackground();
        AsyncTask.access$100(task, integer);
    }
}
