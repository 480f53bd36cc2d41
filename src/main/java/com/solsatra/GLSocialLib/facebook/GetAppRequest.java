/*
 * Fetches the graph object for the stored application id s_appId and delivers it to
 * GetAppCallback. Unlike the score requests, it makes no session check first.
 */
package com.solsatra.GLSocialLib.facebook;

import com.facebook.Request;
import com.facebook.Session;

 final class GetAppRequest implements Runnable{

	public final void run() {
		Request.Callback callback = new GetAppCallback(this);

		Session currentSession = Session.getActiveSession();
		Request request = Request.newGraphPathRequest(currentSession, FacebookAndroidGLSocialLib.s_appId, callback);
		request.executeAsync();
	}
}
