/*
 * Handles the reply to the GET on me/permissions sent by CheckPublishPermissionRunnable and
 * decides what happens to the shared pendingAction. If searchPermissionFromResponse finds
 * publish_actions, control passes to handlePendingAction. Otherwise, a first check asks the active
 * session for the PUBLISH_PERMISSION set through the activity held by s_instance. A repeat check
 * instead reports an incomplete dialog and clears pendingAction.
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

class CheckPublishPermissionCallback implements Callback {

	CheckPublishPermissionCallback(CheckPublishPermissionRunnable that) {
		this.outer = that;
	}

	/**
	 * The runnable that sent the request, kept only so its isFirstTime flag can be read when the
	 * reply arrives.
	 */
	final CheckPublishPermissionRunnable outer;

	@Override
	public void onCompleted(Response response) {
		// callback for hasPublishPermission
		Log_Info("FacebookAndroidGLSocialLib: onCompleted");
		if (response != null) {
			Log_Info("FacebookAndroidGLSocialLib: Received Response = " + response);
		}

		if (searchPermissionFromResponse(response, "publish_actions")) {
			Log_Info("FacebookAndroidGLSocialLib: yes => call the pending request");

			handlePendingAction();
		} else {

			// if isFirstTime = true => request publish permission
			if (outer.isFirstTime) {
				Log_Info("FacebookAndroidGLSocialLib: if isFirstTime = true => request publish permission");

				// This needs an active session when the reply arrives; the runnable checked for
				// one only before sending.
				Session.getActiveSession()
						.requestNewPublishPermissions(
								new NewPermissionsRequest(s_instance.m_activity,
										FacebookAndroidGLSocialLib.PUBLISH_PERMISSION));
			} else {
				Log_Info("FacebookAndroidGLSocialLib: else => error");

				nativeOnFBDialogDidNotComplete();

				// Clearing pendingAction lets a later request start a new permission cycle instead
				// of failing with "Another action is waiting for permission".
				pendingAction = PendingAction.PENDING_NONE;
			}
		}
	}
}
