package com.solsatra.GLSocialLib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Posts a photo to the user's wall without a dialog in two passes: the first call stores it and
 * asks for publish permission; a later call with this action pending sends it; a call while
 * another action waits fails.
 */
final class PostPhotoToWallRequest implements Runnable {
	/**
	 * A missing session fails at once and leaves any pending action untouched.
	 */
	public final void run() {
		Session currentSession = Session.getActiveSession();
		if (currentSession == null) {
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
		} else if (FacebookAndroidGLSocialLib.pendingAction == FacebookAndroidGLSocialLib.PendingAction.PENDING_POST_PHOTO_TO_WALL_WITHOUT_DIALOG) {
			// Cleared first so the pending photo is sent only once; any later call begins a new
			// permission check.
			FacebookAndroidGLSocialLib.pendingAction = FacebookAndroidGLSocialLib.PendingAction.PENDING_NONE;
			Bundle bundle = new Bundle();
			bundle.putString("access_token", FacebookAndroidGLSocialLib.getAccessToken());
			// Message and picture come from this object's fields, not from the WALL_ copies saved
			// on the first pass.
			bundle.putString("message", msg);
			bundle.putByteArray("picture", dataPic);
			Request request = new Request(currentSession, "me/photos", bundle, HttpMethod.POST, new PostToWallWithoutDialogCallback(this));
			request.executeAsync();
		} else if (FacebookAndroidGLSocialLib.pendingAction != FacebookAndroidGLSocialLib.PendingAction.PENDING_NONE) {
			FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Another action is waiting for permission");
		} else {
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: check permissions");
			FacebookAndroidGLSocialLib.pendingAction = FacebookAndroidGLSocialLib.PendingAction.PENDING_POST_PHOTO_TO_WALL_WITHOUT_DIALOG;
			// Saved before hasPublishPermission is called, so the photo is still available after
			// the permission check.
			FacebookAndroidGLSocialLib.WALL_msg = msg;
			FacebookAndroidGLSocialLib.WALL_dataPic = dataPic;
			FacebookAndroidGLSocialLib.hasPublishPermission(true);
		}
	}

	PostPhotoToWallRequest(String msg, byte[] dataPic) {
		this.msg = msg;
		this.dataPic = dataPic;
	}

	final String msg;
	final byte[] dataPic;
}
