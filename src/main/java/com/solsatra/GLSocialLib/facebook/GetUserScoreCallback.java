/*
 * Completion handler for a user-score request. It logs the response if present and always forwards
 * it to the shared parser tagged "getUserScore".
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

class GetUserScoreCallback implements Request.Callback{
	public void onCompleted(Response response){
		ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
		if (response != null) {
			ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response );
		}
		FacebookAndroidGLSocialLib.ParseServerResponse(response, "getUserScore");
	}

	GetUserScoreCallback(getUserScoreRequest that){}
}
