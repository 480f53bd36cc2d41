/*
 * Logs the reset-achievement response when it is present, then always passes it to the shared
 * parser under the "resetAchievement" tag, so a null response is reported there too.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

class ResetAchievementCallback implements Request.Callback {
	public void onCompleted(Response response) {
		ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
		if (response != null) {
			ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response );
		}
		FacebookAndroidGLSocialLib.ParseServerResponse(response, "resetAchievement");
	}
		
	ResetAchievementCallback(FacebookAndroidGLSocialLib$28 that) {
	}
}
