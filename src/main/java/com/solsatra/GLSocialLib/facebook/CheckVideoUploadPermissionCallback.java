/*
 * Handles the me/permissions reply sent by CheckVideoUploadPermissionRunnable, gating the shared
 * pendingAction on two permissions at once. When publish_actions and video_upload are both found,
 * handlePendingAction is called. On a first check, the session is asked for the
 * VIDEO_UPLOAD_PERMISSIONS set through the activity in s_instance. On a repeat check, an
 * incomplete dialog is reported and pendingAction is cleared.
 */
package com.solsatra.GLSocialLib.facebook;

import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Info;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.handlePendingAction;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.nativeOnFBDialogDidNotComplete;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.pendingAction;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.s_instance;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.searchPermissionFromResponse;

import com.facebook.Request.Callback;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.Session.NewPermissionsRequest;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.PendingAction;

class CheckVideoUploadPermissionCallback implements Callback {

	CheckVideoUploadPermissionCallback(CheckVideoUploadPermissionRunnable that) {
		this.outer = that;
	}

	/**
	 * Runnable that issued the request; only its isFirstTime flag is read.
	 */
	final CheckVideoUploadPermissionRunnable outer;

	@Override
	public void onCompleted(Response response) {
		// callback for hasVideoUploadPermission
		Log_Info("FacebookAndroidGLSocialLib: onCompleted");
		if (response != null) {
			Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
		}

		boolean hasPublishPermission = searchPermissionFromResponse(response,
				"publish_actions");
		boolean hasUploadPermission = searchPermissionFromResponse(response,
				"video_upload");

		// Both permissions must be present; for example, publish_actions granted with video_upload
		// missing takes the else branch.
		if (hasPublishPermission && hasUploadPermission) {
			Log_Info("FacebookAndroidGLSocialLib: yes => call the pending request");

			handlePendingAction();
		} else {

			// if isFirstTime = true => request video upload permissions
			if (outer.isFirstTime) {
				Log_Info("FacebookAndroidGLSocialLib: if isFirstTime = true => request video upload permissions");

				// The whole VIDEO_UPLOAD_PERMISSIONS set goes through
				// requestNewPublishPermissions, so it is asked for as publish permissions.
				Session.getActiveSession()
						.requestNewPublishPermissions(
								new NewPermissionsRequest(s_instance.m_activity,
										FacebookAndroidGLSocialLib.VIDEO_UPLOAD_PERMISSIONS));
			} else {
				Log_Info("FacebookAndroidGLSocialLib: else => error");

				nativeOnFBDialogDidNotComplete();
				// Resetting pendingAction frees the single waiting slot that
				// UploadVideoFileRequest and ResetAchievementRequest check before they start.
				pendingAction = PendingAction.PENDING_NONE;
			}
		}
	}
}
