/*
 * Receives the result of the asynchronous score DELETE, logs it when present, and hands it to the
 * shared response parser under the "deleteScore" tag.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Response;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

class DeleteScoreCallback implements Request.Callback {
	public void onCompleted(Response response){
		ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: onCompleted");
		if (response != null) {
			ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response );
		}
		// The parser is called even when response is null, so a missing response still reaches it.
		FacebookAndroidGLSocialLib.ParseServerResponse(response, "deleteScore");
	}
  
	DeleteScoreCallback(DeleteScoreRequest that) {
	}
}
