/*
 * Uses the shared pendingAction and ACHIEVEMENT_url fields of FacebookAndroidGLSocialLib to hold
 * back an achievement delete until publish permission is confirmed. The achievement is copied into
 * ACHIEVEMENT_url before the check starts. The final pass sends an asynchronous DELETE to
 * me/achievements with the access token and achievement, and DeleteAchievementCallback receives
 * the reply.
 */
package com.solsatra.GLSocialLib.facebook;

import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Debug;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.ACHIEVEMENT_url;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.getAccessToken;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.hasPublishPermission;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.nativeOnFBFailWithError;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.pendingAction;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Request.Callback;
import com.facebook.Session;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.PendingAction;

/**
 * Deletes an achievement for the current user in two passes: the first run records the request and
 * starts a publish permission check, a later run with this action pending sends the DELETE; a
 * run while another action waits fails.
 */
final class ResetAchievementRequest implements Runnable {

	ResetAchievementRequest(String achievement) {
		this.achievement = achievement;
	}

	final String achievement;

	@Override
	public final void run() {
		Session currentSession = Session.getActiveSession();

		// No session ends the run before pendingAction is touched, so any pending state stays as
		// it was.
		if (currentSession == null) {
			nativeOnFBFailWithError("Active session null");
			Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
			return;
		}

		// Trace: a first run with PENDING_NONE sets PENDING_RESET_ACHIEVEMENT, starts the check
		// and returns. A later run that finds PENDING_RESET_ACHIEVEMENT passes both tests below
		// and sends the delete.
		if (pendingAction == PendingAction.PENDING_NONE) {
			Log_Debug("FacebookAndroidGLSocialLib: check permissions");

			pendingAction = PendingAction.PENDING_RESET_ACHIEVEMENT;
			ACHIEVEMENT_url = achievement;

			hasPublishPermission(true);

			return;
		}

		// Only one action may wait for permission at a time; for example, a pending video upload
		// makes this run fail and leaves pendingAction unchanged.
		if (pendingAction != PendingAction.PENDING_RESET_ACHIEVEMENT) {
			nativeOnFBFailWithError("Another action is waiting for permission");
			return;
		}

		// Cleared before the request is sent, so the slot is free again whatever the server
		// replies.
		pendingAction = PendingAction.PENDING_NONE;

		Callback callback = new DeleteAchievementCallback(this);
		String accessToken = getAccessToken();

		Bundle params = new Bundle();
		params.putString("access_token", accessToken);
		params.putString("achievement", achievement);

		Request request = new Request(currentSession, "me/achievements", params, HttpMethod.DELETE,
				callback);
		request.executeAsync();
	}
}
