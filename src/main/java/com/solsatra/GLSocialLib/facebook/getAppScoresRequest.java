package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

/**
 * Reads the app's score list. A null or empty appId falls back to s_appId, which gives
 * "null/scores" if s_appId was never set.
 */
final class getAppScoresRequest implements Runnable{
	public final void run() {
		Request.Callback Callback = new GetAppScoresCallback(this);
		String url = FacebookAndroidGLSocialLib.getAccessToken();

		String str = appId;
		if ((str == null) || (str.isEmpty()))
			str = FacebookAndroidGLSocialLib.s_appId + "/scores";
		else
			str = str + "/scores";

		Bundle bParam = new Bundle();
		bParam.putString("access_token", url);
		Object localObject = new Request(Session.getActiveSession(), str, bParam, HttpMethod.GET, Callback);
		((Request)localObject).executeAsync();
		return;
	}

	getAppScoresRequest(String appId) {
		this.appId = appId;
	}

	final String appId;
}
