/*
 * Completion handler for the user-achievements GET. It logs the response when present, then
 * forwards it, null or not, to the shared parser with the tag "getUserAchievements".
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

class GetUserAchievementsCallback implements Request.Callback {
	public void onCompleted(Response response) {
		ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
		if (response != null) {
			ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response );
		}
		FacebookAndroidGLSocialLib.ParseServerResponse(response, "getUserAchievements");
	}
		
	GetUserAchievementsCallback(getUserAchievementsRequest that) {
	}
}
