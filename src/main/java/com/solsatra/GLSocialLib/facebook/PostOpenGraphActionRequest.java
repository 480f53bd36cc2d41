/*
 * Runs as a queued job that drives a two-pass Open Graph publish through
 * FacebookAndroidGLSocialLib's shared pendingAction. When nothing is pending, it copies its four
 * values into the library's OPENGRAPH_ fields and asks for publish permission. A run that finds
 * PENDING_POST_OPENGRAPH set clears the flag and sends the POST. The server's reply goes to
 * ParseServerResponse, tagged "postOpenGraphAction". Failures found before any request is built go
 * to nativeOnFBFailWithError.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Publishes an Open Graph action in two passes: the first call stores it and asks for publish
 * permission; a later call with this action pending posts it to me/namespace:action with the
 * object under its type, e.g. me/game:beat with monster=url; a call while another action waits
 * fails.
 */
final class PostOpenGraphActionRequest implements Runnable {
	public final void run() {
		Session currentSession = Session.getActiveSession();
		// Without a session no request can be built, and pendingAction is left as it was.
		if (currentSession == null) {
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
		} else if (FacebookAndroidGLSocialLib.pendingAction == FacebookAndroidGLSocialLib.PendingAction.PENDING_POST_OPENGRAPH) {
			// The flag is cleared before sending, so a failed reply leaves nothing pending and a
			// new action can start.
			FacebookAndroidGLSocialLib.pendingAction = FacebookAndroidGLSocialLib.PendingAction.PENDING_NONE;
			Bundle bundle = new Bundle();
			bundle.putString("access_token", FacebookAndroidGLSocialLib.getAccessToken());
			bundle.putString(objectType, objectUrl);
			// The path and body use this instance's fields, not the OPENGRAPH_ copies stored on
			// the first pass.
			Request request = new Request(currentSession, "me/" + appNamespace + ":" + action, bundle, HttpMethod.POST, new Request.Callback() {
				public void onCompleted(Response response) {
					FacebookAndroidGLSocialLib.ParseServerResponse(response, "postOpenGraphAction");
				}
			});
			request.executeAsync();
		} else if (FacebookAndroidGLSocialLib.pendingAction != FacebookAndroidGLSocialLib.PendingAction.PENDING_NONE) {
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Another action is waiting for permission");
		} else {
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: check permissions");
			FacebookAndroidGLSocialLib.pendingAction = FacebookAndroidGLSocialLib.PendingAction.PENDING_POST_OPENGRAPH;
			// These copies live in the library's statics, so the values outlive this job object.
			FacebookAndroidGLSocialLib.OPENGRAPH_appNamespace = appNamespace;
			FacebookAndroidGLSocialLib.OPENGRAPH_action = action;
			FacebookAndroidGLSocialLib.OPENGRAPH_objectUrl = objectUrl;
			FacebookAndroidGLSocialLib.OPENGRAPH_objectType = objectType;
			FacebookAndroidGLSocialLib.hasPublishPermission(true);
		}
	}

	PostOpenGraphActionRequest(String appNamespace, String action, String objectUrl, String objectType) {
		this.appNamespace = appNamespace;
		this.action = action;
		this.objectUrl = objectUrl;
		this.objectType = objectType;
	}

	/**
	 * These are set once by the constructor and read on both passes.
	 */
	final String appNamespace;
	final String action;
	final String objectUrl;
	final String objectType;
}
