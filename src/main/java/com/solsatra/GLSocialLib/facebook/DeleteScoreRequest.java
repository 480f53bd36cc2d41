/*
 * Runs the delete-score step of the pending-action state machine. The static field
 * FacebookAndroidGLSocialLib.pendingAction decides whether this call asks for publish permission,
 * sends the request, or fails.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Deletes the user's scores in two passes, like the score update: first ask for publish
 * permission, then send the DELETE while this action is pending; fail while another one waits.
 */
final class DeleteScoreRequest implements Runnable{
	public final void run() {
		if (Session.getActiveSession() == null) {
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
		} else if (FacebookAndroidGLSocialLib.pendingAction == FacebookAndroidGLSocialLib.PendingAction.PENDING_DELETE_SCORE){
			// Cleared before sending, so a new action can be queued while this request is in
			// flight.
			FacebookAndroidGLSocialLib.pendingAction = FacebookAndroidGLSocialLib.PendingAction.PENDING_NONE;
			Request.Callback callback = new DeleteScoreCallback(this);

			String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
			Bundle bundle = new Bundle();
			bundle.putString("access_token", accessToken);
			// Sends a DELETE on me/scores with the token also passed as access_token. The result
			// arrives in DeleteScoreCallback.
			Request request = new Request(Session.getActiveSession(), "me/scores", bundle, HttpMethod.DELETE, callback);
			request.executeAsync();
		} else if (FacebookAndroidGLSocialLib.pendingAction != FacebookAndroidGLSocialLib.PendingAction.PENDING_NONE) {
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Another action is waiting for permission");
		} else {
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: check permissions");
			// Set before asking, so a second run of this runnable takes the sending branch above.
			FacebookAndroidGLSocialLib.pendingAction = FacebookAndroidGLSocialLib.PendingAction.PENDING_DELETE_SCORE;
			FacebookAndroidGLSocialLib.hasPublishPermission(true);
		}
	}	
}
