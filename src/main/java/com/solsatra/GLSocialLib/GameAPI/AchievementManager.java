/*
 * Serves the game's achievement calls for the native side. Each call first checks that
 * GameAPIAndroidGLSocialLib's GameHelper is signed in, and if it is not, reports the failure at
 * once through nativeGameAPIDidNotComplete. Showing starts the achievements screen on the game
 * activity. Unlocking and incrementing send immediate updates, and sResultCallback reports their
 * outcome. Resetting hands a management URL, built from sManagementUrl, and GameHelper's token to
 * a new RestManager.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Intent;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements.UpdateAchievementResult;

/**
 * Shows, unlocks, increments and resets the game's achievements while signed in, as
 * LeadearboardManager does for leaderboards. Resetting goes through the games management REST
 * calls (sManagementUrl) with the player's token.
 */
public class AchievementManager
{
	/**
	 * Made by the first getInstance call, after which every caller shares this one manager.
	 */
	private static AchievementManager instance = null;

	static String sManagementUrl = "https://www.googleapis.com/games/v1management/";

	private AchievementManager()
	{
	}

	public static AchievementManager getInstance()
	{
		if(instance == null)
			instance = new AchievementManager();
		return instance;
	}

	public void showAchievements()
	{
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
		// GameHelper.isSignedIn needs both a connected client and a token, so a connection without
		// a token still takes the failure branch.
		if(gameHelper != null && gameHelper.isSignedIn())
		{
			Activity currentActivity = GameAPIAndroidGLSocialLib.s_instance.getGameActivity();
			Intent it = Games.Achievements.getAchievementsIntent(gameHelper.getApiClient());
			// The screen's result comes back to the game activity's onActivityResult under
			// REQUEST_ACHIEVEMENTS.
			currentActivity.startActivityForResult(it, GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS);
		}
		else
		{
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
		}
	}

	/** "all" resets every achievement, any other id just that one. */
	public void resetAchievement(String achievementId, Activity activity)
	{
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
		if(gameHelper != null && gameHelper.isSignedIn())
		{
			// achievementId must not be null, since equals is called on it. For example, "abc"
			// gives achievements/abc/reset after sManagementUrl, while "all" gives
			// achievements/reset.
			String path = achievementId.equals("all") ? "achievements/reset" : "achievements/" + achievementId + "/reset";
			// GameHelper.mToken is static: GameHelper sets it when the OAuth token arrives and
			// clears it on sign-out.
			new RestManager(activity).getRest(sManagementUrl + path, GameHelper.mToken);
		}
		else
		{
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("No Game Client connected");
		}
	}

	public void unlockAchievement(String achievementId)
	{
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
		// The outcome of the immediate unlock, including a deferred one, reaches sResultCallback,
		// which tells the native side.
		if(gameHelper != null && gameHelper.isSignedIn())
			Games.Achievements.unlockImmediate(gameHelper.getApiClient(), achievementId).setResultCallback(sResultCallback);
		else
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
	}

	public void incrementAchievement(String achievementId, int steps)
	{
		GameHelper gameHelper = GameAPIAndroidGLSocialLib.GetGameHelper();
		// steps goes through unchecked, and the outcome is reported by the same sResultCallback
		// that unlocking uses.
		if(gameHelper != null && gameHelper.isSignedIn())
			Games.Achievements.incrementImmediate(gameHelper.getApiClient(), achievementId, steps).setResultCallback(sResultCallback);
		else
			GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("Client not connected");
	}

	/** As for a submitted score, a deferred update counts as done. */
	static final ResultCallback<UpdateAchievementResult> sResultCallback = new ResultCallback<UpdateAchievementResult>()
	{
		@Override
		public void onResult(UpdateAchievementResult result)
		{
			int code = result.getStatus().getStatusCode();
			// Any other status is logged as a minor error and passed on with its code, e.g.
			// "achievement update - onResult - status N".
			if(code == GamesStatusCodes.STATUS_OK || code == GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_DEFERRED)
			{
				GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
			}
			else
			{
				ConsoleAndroidGLSocialLib.Log_Minor_Error("achievement update - onResult - status " + code);
				GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("achievement update - onResult - status " + code);
			}
		}
	};
}
