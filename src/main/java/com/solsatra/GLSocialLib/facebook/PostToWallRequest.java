/*
 * Runs as a queued job that drives a two-pass feed post through FacebookAndroidGLSocialLib's
 * shared pendingAction. When nothing is pending, it copies its six values into the library's WALL_
 * fields and asks for publish permission. A run that finds PENDING_POST_TO_WALL_WITHOUT_DIALOG set
 * clears the flag and POSTs to me/feed. The reply goes to PostToWallWithoutDialogCallback.
 */
package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Posts to the user's wall without a dialog in two passes: the first call stores the post and asks
 * for publish permission; a later call with this action pending sends it; a call while another
 * action waits fails.
 */
final class PostToWallRequest implements Runnable {
	public final void run() {
		Session currentSession = Session.getActiveSession();
		// Without a session nothing is sent, and any pending action stays as it was.
		if (currentSession == null) {
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
		} else if (FacebookAndroidGLSocialLib.pendingAction == FacebookAndroidGLSocialLib.PendingAction.PENDING_POST_TO_WALL_WITHOUT_DIALOG) {
			// The flag is cleared before sending, so a failed reply does not leave this post
			// pending.
			FacebookAndroidGLSocialLib.pendingAction = FacebookAndroidGLSocialLib.PendingAction.PENDING_NONE;
			Bundle bundle = new Bundle();
			bundle.putString("access_token", FacebookAndroidGLSocialLib.getAccessToken());
			bundle.putString("message", msg);
			bundle.putString("link", link);
			// Graph field names differ from the parameters here: title goes out as name and
			// gameName as caption.
			bundle.putString("name", title);
			bundle.putString("picture", pictureUrl);
			bundle.putString("description", description);
			bundle.putString("caption", gameName);
			// The callback receives this request, so it can reach the post's values.
			Request request = new Request(currentSession, "me/feed", bundle, HttpMethod.POST, new PostToWallWithoutDialogCallback(this));
			request.executeAsync();
		} else if (FacebookAndroidGLSocialLib.pendingAction != FacebookAndroidGLSocialLib.PendingAction.PENDING_NONE) {
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Another action is waiting for permission");
		} else {
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: check permissions");
			// The flag and the WALL_ fields are set before the permission check, which therefore
			// always finds them in place.
			FacebookAndroidGLSocialLib.pendingAction = FacebookAndroidGLSocialLib.PendingAction.PENDING_POST_TO_WALL_WITHOUT_DIALOG;
			FacebookAndroidGLSocialLib.WALL_msg = msg;
			FacebookAndroidGLSocialLib.WALL_link = link;
			FacebookAndroidGLSocialLib.WALL_title = title;
			FacebookAndroidGLSocialLib.WALL_pictureUrl = pictureUrl;
			FacebookAndroidGLSocialLib.WALL_description = description;
			FacebookAndroidGLSocialLib.WALL_gameName = gameName;
			FacebookAndroidGLSocialLib.hasPublishPermission(true);
		}
	}

	/**
	 * The fields are final and taken as given; none is checked for null.
	 */
	PostToWallRequest(String msg, String link, String title, String pictureUrl, String description, String gameName) {
		this.msg = msg;
		this.link = link;
		this.title = title;
		this.pictureUrl = pictureUrl;
		this.description = description;
		this.gameName = gameName;
	}

	final String msg;
	final String link;
	final String title;
	final String pictureUrl;
	final String description;
	final String gameName;
}
