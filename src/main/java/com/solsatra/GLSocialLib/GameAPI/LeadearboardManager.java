/*
 * Wraps the Play Games leaderboard calls for the native game layer. Each public method first
 * checks that the shared GameHelper exists and is signed in, and if not it reports failure to
 * native code through nativeGameAPIDidNotComplete. The two display methods start the leaderboard
 * screen from the game activity with request code REQUEST_LEADEARBOARD, so the screen's result
 * comes back to that activity's onActivityResult. submitScore reports success or failure later,
 * from the submission callback. One lazily created instance is shared through getInstance.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Intent;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.leaderboard.Leaderboards.SubmitScoreResult;

public class LeadearboardManager
{
	/**
	 * Created on the first getInstance call and kept from then on; the check-then-create in
	 * getInstance uses no locking.
	 */
	private static LeadearboardManager instance = null;
	

	/**
	 * Private, so instances come only from getInstance.
	 */
	private LeadearboardManager()
	{
	}

    public static LeadearboardManager getInstance()
    {
        if(instance == null)
        {
        	instance = new LeadearboardManager();
        }
        return instance;
    }
	
	/**
	 * Opens the screen for one leaderboard whose id is passed as category. There are two failure
	 * paths: without a signed-in client, native code gets "No Game Client connected"; without a
	 * game activity, a major error is logged and the same message is sent to native code.
	 */
	public void ShowLeadearboard(String category)
	{
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
		if(gameHelper!= null && gameHelper.isSignedIn())
		{
			
			Activity currentActivity = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
			if(currentActivity != null)
			{
				// The intent is bound to the signed-in API client, and category must be a
				// leaderboard id known to the games service.
				Intent it = Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), category);
				currentActivity.startActivityForResult(it, GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
			}
			else
			{
				String errorMsg = "Leaderboards cannot be shown because there is no initialized activity!";
				GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete(errorMsg);
				ConsoleAndroidGLSocialLib.Log_Major_Error(errorMsg);
			}
		}
		else
		{
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
		}	
	}

	/**
	 * Same flow and failure reports as ShowLeadearboard, but it opens the list of every
	 * leaderboard instead of a single one.
	 */
	public void showAllLeadearboards()
	{
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
		if(gameHelper!= null && gameHelper.isSignedIn())
		{
			Activity currentActivity = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
			if(currentActivity != null)
			{
				Intent it = Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient());
				currentActivity.startActivityForResult(it, GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD);
			}
			else
			{
				String errorMsg = "Leaderboards cannot be shown because there is no initialized activity!";
				GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete(errorMsg);
				ConsoleAndroidGLSocialLib.Log_Major_Error(errorMsg);
			}
		}
		else
		{
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
		}
	}

	/**
	 * Returns before the outcome is known. Native code hears back exactly once: at once with
	 * "Client not connected" when not signed in, otherwise from the callback when the
	 * PendingResult resolves.
	 */
	public void submitScore(int score, String category)
	{			
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
		if( gameHelper!= null && gameHelper.isSignedIn())
		{	
			PendingResult<SubmitScoreResult> res = Games.Leaderboards.submitScoreImmediate(gameHelper.getApiClient(), category, score);
			res.setResultCallback(new ResultCallback<Leaderboards.SubmitScoreResult>() 
			{
				@Override
				public void onResult(SubmitScoreResult result) {
					Status status = result.getStatus();

					// OK and OPERATION_DEFERRED both count as complete, because a deferred score
					// is queued by the games client to be sent later; the deferred case is still
					// logged as a minor error. Internal error, reconnect required, license failure
					// and any other code report did-not-complete, with the status name as the
					// message.
					switch(status.getStatusCode())
					{
					case GamesStatusCodes.STATUS_OK:
						ConsoleAndroidGLSocialLib.Log_Debug("submitScore - onResult - STATUS_OK");
						GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
						break;
					case GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_DEFERRED:
						ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_NETWORK_ERROR_OPERATION_DEFERRED");
						GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
						break;					
					case GamesStatusCodes.STATUS_INTERNAL_ERROR:
						ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_INTERNAL_ERROR");
						GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - STATUS_INTERNAL_ERROR");
						break;					
					case GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED:
						ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_CLIENT_RECONNECT_REQUIRED");
						GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - STATUS_CLIENT_RECONNECT_REQUIRED");
						break;					
					case GamesStatusCodes.STATUS_LICENSE_CHECK_FAILED:
						ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_LICENSE_CHECK_FAILED");
						GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - STATUS_LICENSE_CHECK_FAILED");
						break;
					default:
						ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - unknown status code!");
						GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - unknown status code!");
						break;
					}

				}
			});
		}
		else
		{
			// This message differs from the "No Game Client connected" text used by the two
			// display methods.
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
		}
	}
}
