package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

class FacebookAndroidGLSocialLib$27$1 implements Request.Callback {
	public void onCompleted(Response response) {
		ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
		if (response != null) {
			ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response );
		}
		FacebookAndroidGLSocialLib.ParseServerResponse(response, "gotAchievement");
	}
		
	FacebookAndroidGLSocialLib$27$1(FacebookAndroidGLSocialLib$27 paramAnonymous2) {;
	}
}
