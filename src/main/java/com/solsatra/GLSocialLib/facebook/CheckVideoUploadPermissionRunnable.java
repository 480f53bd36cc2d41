/*
 * Asks the Graph API which permissions the user has granted before a video upload. It sends an
 * asynchronous GET to me/permissions with the token from getAccessToken and passes the reply to a
 * CheckVideoUploadPermissionCallback. That callback reads isFirstTime to choose between prompting
 * for permissions and giving up.
 */
package com.solsatra.GLSocialLib.facebook;

import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Debug;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.getAccessToken;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.nativeOnFBDialogDidNotComplete;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.nativeOnFBFailWithError;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.pendingAction;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Request.Callback;
import com.facebook.Session;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.PendingAction;

final class CheckVideoUploadPermissionRunnable implements Runnable {

	CheckVideoUploadPermissionRunnable(boolean isFirstTime) {
		this.isFirstTime = isFirstTime;
	}

	/**
	 * When true, the callback may prompt for the missing upload permissions; when false, a missing
	 * permission ends the pending action.
	 */
	final boolean isFirstTime;

	@Override
	public final void run() {
		Session currentSession = Session.getActiveSession();

		// A missing session ends the check at once: an error and an incomplete dialog are
		// reported, and pendingAction is cleared so later requests are not refused.
		if (currentSession == null) {
			nativeOnFBFailWithError("Active session null");
			Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
			nativeOnFBDialogDidNotComplete();

			pendingAction = PendingAction.PENDING_NONE;

			return;
		}

		Callback callback = new CheckVideoUploadPermissionCallback(this);
		String accessToken = getAccessToken();

		Bundle params = new Bundle();
		params.putString("access_token", accessToken);

		Request request = new Request(Session.getActiveSession(), "me/permissions", params,
				HttpMethod.GET, callback);
		request.executeAsync();
	}
}
