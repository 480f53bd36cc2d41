/*
 * Reports whether this app's own process is the foreground process. It scans ActivityManager's
 * running processes for one whose name equals the package name and whose importance is FOREGROUND.
 * As an AsyncTask, execute(context) runs the scan off the main thread and the Boolean is available
 * through the task's result; the static helper does the same scan synchronously.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

final class ForegroundCheck extends AsyncTask<Context, Void, Boolean> {

    // Same check as doInBackground, run directly on the given context
    private static boolean isAppInForeground(Context context)
    {
        ActivityManager activityManager = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
        List<RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if ( procInfos != null )
        {
            final String packageName = context.getPackageName();
            for ( RunningAppProcessInfo appProcess : procInfos )
            {
                // The process name must equal the package name exactly, so a secondary process
                // with a suffixed name never counts as foreground here.
                if ( appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals( packageName ) )
                {
                	return true;
                }
            }
        }
        return false;
    }

	@Override
	protected final Boolean doInBackground(Context... params) 
	{
    	// Only the first argument is read, and it is reduced to its application context before
    	// use.
    	Context context = params[0].getApplicationContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
        List<RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses may return null, and a null list is treated as not in the
        // foreground.
        if ( procInfos != null )
        {
            final String packageName = context.getPackageName();
            for ( RunningAppProcessInfo appProcess : procInfos )
            {
                if ( appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals( packageName ) )
                {
                	return true;
                }
            }
        }
        return false;
    }
}
