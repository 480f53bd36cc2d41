package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

class setAchievementRequest$1 implements Request.Callback {
	public void onCompleted(Response response) {
		ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
		if (response != null) {
			ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response );
		}
		FacebookAndroidGLSocialLib.ParseServerResponse(response, "gotAchievement");
	}
		
	setAchievementRequest$1(setAchievementRequest paramAnonymous2) {;
	}
}
