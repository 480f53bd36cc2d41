/*
 * Runs the score-post step of the pending-action state machine shared through
 * FacebookAndroidGLSocialLib.pendingAction. The delete-score and achievement requests use the same
 * field, so only one of them can wait for permission at a time.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Posts a score in two passes: the first call stores the score and asks for publish permission; a
 * later call with this action pending sends it; a call while another action waits fails.
 */
final class UpdateScoreRequest implements Runnable{

	public final void run() {				
		Session currentSession = Session.getActiveSession();
		if (currentSession == null) {
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
		} 
		else if (FacebookAndroidGLSocialLib.pendingAction == FacebookAndroidGLSocialLib.PendingAction.PENDING_UPDATE_SCORE) {
			// Reset first, so the next action can be queued while this POST is in flight.
			FacebookAndroidGLSocialLib.pendingAction = FacebookAndroidGLSocialLib.PendingAction.PENDING_NONE;
			Request.Callback callback = new UpdateScoreCallback(this);

			String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
			Bundle bundle = new Bundle();
			bundle.putString("access_token", accessToken);
			// The score sent comes from this instance's field, not from the SCORE_score copy saved
			// when permission was requested.
			bundle.putInt("score", score);
			Request request = new Request(currentSession, "me/scores", bundle, HttpMethod.POST, callback);
			request.executeAsync();
		} else if (FacebookAndroidGLSocialLib.pendingAction != FacebookAndroidGLSocialLib.PendingAction.PENDING_NONE) {
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Another action is waiting for permission");
		} else {
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: check permissions");
			// Marks this action as the one waiting, so a second run of an UpdateScoreRequest takes
			// the sending branch.
			FacebookAndroidGLSocialLib.pendingAction = FacebookAndroidGLSocialLib.PendingAction.PENDING_UPDATE_SCORE;
			FacebookAndroidGLSocialLib.SCORE_score = score;
			FacebookAndroidGLSocialLib.hasPublishPermission(true);
		}
	}
	
	UpdateScoreRequest(int score) { this.score = score; }
	
	/**
	 * Fixed at construction and used both when storing SCORE_score and when posting.
	 */
	final int score;
}
