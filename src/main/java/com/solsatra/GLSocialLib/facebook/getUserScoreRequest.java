/*
 * Fetches scores with a Graph GET on a user's scores edge, using the active session and the
 * library's access token; GetUserScoreCallback, which receives this request, handles the reply.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

final class getUserScoreRequest implements Runnable{
	public final void run() {
		Request.Callback callback = new GetUserScoreCallback(this);

		String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
		String graphPath = userId;
		// A null or empty userId means the signed-in user: "" gives me/scores, while "123" gives
		// 123/scores.
		if ((graphPath == null) || (graphPath.isEmpty()))
			graphPath = "me/scores";
		else
			graphPath = graphPath + "/scores";

		Bundle params = new Bundle();
		params.putString("access_token", accessToken);
		Request request = new Request(Session.getActiveSession(), graphPath, params, HttpMethod.GET, callback);
		request.executeAsync();
	}

	getUserScoreRequest(String userId) {
		this.userId = userId;
	}

	final String userId;
}
