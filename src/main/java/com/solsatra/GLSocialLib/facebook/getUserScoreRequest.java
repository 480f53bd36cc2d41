package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

/**
 * Reads scores for userId, or for the logged-in user when userId is null or empty. Example: "123"
 * becomes "123/scores".
 */
final class getUserScoreRequest implements Runnable{
	public final void run() {
		Request.Callback Callback = new GetUserScoreCallback(this);

		String url = FacebookAndroidGLSocialLib.getAccessToken();
		String str = userId;
		if ((str == null) || (str.isEmpty()))
			str = "me/scores";
		else
			str = str + "/scores";

		Bundle bParam = new Bundle();
		// The token is also sent explicitly as a parameter, besides the session attached to the
		// request.
		bParam.putString("access_token", url);
		Object localObject = new Request(Session.getActiveSession(), str, bParam, HttpMethod.GET, Callback);
		((Request)localObject).executeAsync();
		return;
	}

	getUserScoreRequest(String userId) {
		this.userId = userId;
	}

	final String userId;
}
