/*
 * Receives the reply to a wall post made without a dialog. It logs the reply when it is non-null
 * and passes it to ParseServerResponse under the tag PostToWallWithoutDialog.
 */
package com.solsatra.GLSocialLib.facebook;

import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Info;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.ParseServerResponse;

import com.facebook.Request.Callback;
import com.facebook.Response;

class PostToWallWithoutDialogCallback implements Callback {

	PostToWallWithoutDialogCallback(Object that) {
		this.outer = that;
	}

	final Object outer;

	@Override
	public void onCompleted(Response response) {
		// callback for postToWallWithoutDialog
		Log_Info("FacebookAndroidGLSocialLib: onCompleted");
		if (response != null) {
			Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
		}

		// The response is passed on even when null, so the null case is left to
		// ParseServerResponse.
		ParseServerResponse(response, "PostToWallWithoutDialog");
	}
}
