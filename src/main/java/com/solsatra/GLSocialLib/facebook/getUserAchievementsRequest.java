package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

/**
 * Reads achievements for userId, or for the logged-in user when userId is null or empty. Example:
 * "123" becomes "123/achievements".
 */
final class getUserAchievementsRequest implements Runnable {
	public final void run() {
		Request.Callback Callback = new GetUserAchievementsCallback(this);
		String url = FacebookAndroidGLSocialLib.getAccessToken();

		String str = userId;
		if ((str == null) || (str.isEmpty()))
			str = "me/achievements";
		else
			str = str + "/achievements";

		Bundle p1Param = new Bundle();
		p1Param.putString("access_token", url);
		Request localRequest = new Request(Session.getActiveSession(), str, p1Param, HttpMethod.GET, Callback);
		localRequest.executeAsync();
		return;
	}

	getUserAchievementsRequest(String userId) {
		this.userId = userId;
	}
	
	final String userId;
}
