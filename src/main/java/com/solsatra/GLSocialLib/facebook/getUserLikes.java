/*
 * Fetches the pages a user has liked. It sends an asynchronous GET to the user's likes path with
 * the access token and a fixed list of page fields, and GetUserLikesCallback passes the reply on.
 * Unlike the upload and reset requests, it never reads or changes pendingAction.
 */
package com.solsatra.GLSocialLib.facebook;

import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Debug;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.getAccessToken;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.nativeOnFBFailWithError;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Request.Callback;
import com.facebook.Session;

final class getUserLikes implements Runnable {

	getUserLikes(String userId) {
		this.userId = userId;
	}

	final String userId;

	@Override
	public final void run() {
		Session currentSession = Session.getActiveSession();

		// With no session, the caller gets an error and nothing is sent.
		if (currentSession == null) {
			nativeOnFBFailWithError("Active session null");
			Log_Debug("FacebookAndroidGLSocialLib: Error on getUserLikes: Active session null");
			return;
		}

		Callback callback = new GetUserLikesCallback(this);
		// Example: a userId of "me" gives the path me/likes.
		String url = userId + "/likes";
		String accessToken = getAccessToken();

		Bundle params = new Bundle();
		params.putString("access_token", accessToken);
		// The fields parameter limits each returned page to the listed attributes.
		params.putString(
				"fields",
				"can_post,created_time,cover,description,id,link,name,talking_about_count,website,category");

		Request request = new Request(currentSession, url, params, HttpMethod.GET,
				callback);
		request.executeAsync();
	}
}
