/*
 * Requests the score list for an application and hands the response to GetAppScoresCallback. It
 * makes no session or permission check first.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

final class getAppScoresRequest implements Runnable{
	public final void run() {
		Request.Callback callback = new GetAppScoresCallback(this);
		String accessToken = FacebookAndroidGLSocialLib.getAccessToken();

		String graphPath = appId;
		// A null or empty appId falls back to the stored s_appId. For example, null becomes
		// s_appId + "/scores", while "123" becomes "123/scores".
		if ((graphPath == null) || (graphPath.isEmpty()))
			graphPath = FacebookAndroidGLSocialLib.s_appId + "/scores";
		else
			graphPath = graphPath + "/scores";

		Bundle params = new Bundle();
		params.putString("access_token", accessToken);
		Request request = new Request(Session.getActiveSession(), graphPath, params, HttpMethod.GET, callback);
		request.executeAsync();
	}

	getAppScoresRequest(String appId) {
		this.appId = appId;
	}

	final String appId;
}
