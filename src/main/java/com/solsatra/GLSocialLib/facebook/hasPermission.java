/*
 * Queries the permissions granted to the current user and passes the answer to
 * HasPermissionCallback. When no session is active, it fails through nativeOnFBFailWithError
 * instead.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

final class hasPermission implements Runnable{

	hasPermission(String permission) {
	}

	public final void run() {
		if (Session.getActiveSession() == null) {
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
		} else {
			Request.Callback callback = new HasPermissionCallback(this);
			String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
			Bundle bundle = new Bundle();
			bundle.putString("access_token", accessToken);
			// Sends a GET on me/permissions with the token repeated as access_token. The callback
			// forwards the result under the "hasPermission" tag.
			Request request = new Request(Session.getActiveSession(), "me/permissions", bundle, HttpMethod.GET, callback);
			request.executeAsync();
		}
	}
}
