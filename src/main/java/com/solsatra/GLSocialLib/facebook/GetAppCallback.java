/*
 * Receives the result of the app lookup, logs it when it is not null, and passes it to the shared
 * parser under the tag "GetApp", the only tag here with a capital first letter.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

class GetAppCallback implements Request.Callback{
	public void onCompleted(Response response) {
		ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
		if(response != null) {
			ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response );
		}
		FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetApp");
		
	}

	GetAppCallback(GetAppRequest that) {
	}
}
