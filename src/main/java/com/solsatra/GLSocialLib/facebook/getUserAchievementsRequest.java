/*
 * Fetches the achievements of a given user, or of the logged-in user by default, and delivers the
 * response to GetUserAchievementsCallback without checking for a session.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

final class getUserAchievementsRequest implements Runnable {
	public final void run() {
		Request.Callback callback = new GetUserAchievementsCallback(this);
		String accessToken = FacebookAndroidGLSocialLib.getAccessToken();

		String graphPath = userId;
		// A null or empty userId means the current user: null gives "me/achievements", while "42"
		// gives "42/achievements".
		if ((graphPath == null) || (graphPath.isEmpty()))
			graphPath = "me/achievements";
		else
			graphPath = graphPath + "/achievements";

		Bundle params = new Bundle();
		params.putString("access_token", accessToken);
		Request request = new Request(Session.getActiveSession(), graphPath, params, HttpMethod.GET, callback);
		request.executeAsync();
	}

	getUserAchievementsRequest(String userId) {
		this.userId = userId;
	}
	
	final String userId;
}
