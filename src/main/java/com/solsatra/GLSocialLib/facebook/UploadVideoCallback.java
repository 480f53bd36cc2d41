/*
 * Receives the reply to the video upload sent by UploadVideoFileRequest. It logs the reply when
 * present and passes it, null or not, to ParseServerResponse under the tag UploadVideoFile.
 */
package com.solsatra.GLSocialLib.facebook;

import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Info;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.ParseServerResponse;

import com.facebook.Request.Callback;
import com.facebook.Response;

class UploadVideoCallback implements Callback {

	UploadVideoCallback(UploadVideoFileRequest that) {

	}

	@Override
	public void onCompleted(Response response) {
		// callback for uploadVideoFile
		Log_Info("FacebookAndroidGLSocialLib: onCompleted");
		if (response != null) {
			Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
		}
		ParseServerResponse(response, "UploadVideoFile");
	}
}
