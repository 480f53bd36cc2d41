/*
 * Runs one REST request through restWorker and turns the outcome into native callbacks. getRest
 * stores the auth token and starts the query with this object as listener. An error is logged and
 * reported as not completed, and a response string is handed to native code as completion data
 * with no extra flag or payload.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.accounts.AccountManager;
import android.app.Activity;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftOKHM.R;

public class RestManager implements RestManagerListener 
{
	public final static String SIMPLE_SCOPE = "https://www.googleapis.com/auth/games https://www.googleapis.com/auth/plus.login";
    /**
     * Computed when the class is first loaded, from the game activity's app_id string, so
     * GameAPIAndroidGLSocialLib.s_instance and its activity must already exist when RestManager is
     * first used, or class initialization throws.
     */
    private static final String CLIENT_ID = GameAPIAndroidGLSocialLib.s_instance.getGameActivity().getString(R.string.app_id) + ".apps.googleusercontent.com";
    private static final int RETRY_COUNT = 10;
    private static final int IO_BUFFER_SIZE = 4096;
    private static final String TAG = RestManager.class.getSimpleName();
	private AccountManager mManager;
	Activity mContext;
    String authToken = null;
	
	public RestManager(Activity activity)
	{
		this.mContext = activity;
	}
	
    public void getRest(String requestUrl, String authToken)
    {
        // The token goes into a field rather than to the worker, so a later getRest call
        // overwrites it.
        this.authToken = authToken;
        new restWorker(this).RunQuery(requestUrl);
    }
    

	@Override
	public void onRestError(String error) 
	{
		ConsoleAndroidGLSocialLib.Log_Major_Error("Rest Error:"+error);
		GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Rest Error:"+error);
	}

	@Override
	public void onRestResponse(String response) 
	{			
		GameAPIAndroidGLSocialLib.nativeGameAPICompleteWithData(response, false, null);
	}
}
