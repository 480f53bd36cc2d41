/*
 * Runs the achievement-post step of the pending-action state machine kept in
 * FacebookAndroidGLSocialLib.pendingAction. It shares that field with the score update and score
 * delete requests, so at most one of the three can await permission.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Posts an achievement in two passes: the first call stores it and asks for publish permission; a
 * later call with this action pending sends it; a call while another action waits fails.
 */
final class setAchievementRequest implements Runnable {
	public final void run() {
		if (Session.getActiveSession() == null) {
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
		} else if (FacebookAndroidGLSocialLib.pendingAction == FacebookAndroidGLSocialLib.PendingAction.PENDING_GOT_ACHIEVEMENT){
			// Cleared before the POST, so another action may be queued right away.
			FacebookAndroidGLSocialLib.pendingAction = FacebookAndroidGLSocialLib.PendingAction.PENDING_NONE;
			Request.Callback callback = new SetAchievementCallback(this);

			String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
			Bundle bundle = new Bundle();
			bundle.putString("access_token", accessToken);
			// The achievement string from this instance is sent, not the ACHIEVEMENT_url copy
			// stored on the first pass.
			bundle.putString("achievement", achievement);
			Request request = new Request(Session.getActiveSession(), "me/achievements", bundle, HttpMethod.POST, callback);
			request.executeAsync();
		} else if (FacebookAndroidGLSocialLib.pendingAction != FacebookAndroidGLSocialLib.PendingAction.PENDING_NONE) {
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Another action is waiting for permission");
		} else {
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: check permissions");
			// Marks this action as waiting, so a later run of a setAchievementRequest takes the
			// sending branch.
			FacebookAndroidGLSocialLib.pendingAction = FacebookAndroidGLSocialLib.PendingAction.PENDING_GOT_ACHIEVEMENT;
			FacebookAndroidGLSocialLib.ACHIEVEMENT_url = achievement;
			FacebookAndroidGLSocialLib.hasPublishPermission(true);
		}
	}

	setAchievementRequest(String achievement) {
		this.achievement = achievement;
	}
	
	final String achievement;
}
