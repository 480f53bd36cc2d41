/*
 * Checks the session, the file and the title on every run, then uses the shared pendingAction to
 * gate the upload behind hasVideoUploadPermission. The first pass copies its arguments into the
 * WALL_ fields shared with FacebookAndroidGLSocialLib. The final pass builds a video upload
 * request for the file, adds title, description, content type and optional privacy, and sends it
 * asynchronously. UploadVideoCallback receives the reply.
 */
package com.solsatra.GLSocialLib.facebook;

import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Debug;
import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Minor_Error;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.WALL_description;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.WALL_privacy;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.WALL_title;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.WALL_videoContentType;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.WALL_videoUrl;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.hasVideoUploadPermission;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.nativeOnFBFailWithError;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.pendingAction;

import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Request.Callback;
import com.facebook.Session;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.PendingAction;

import java.io.File;

/**
 * Uploads a video in two passes: the first run stores the arguments and starts a permission check,
 * a later run with this action pending sends the upload; a run while another action waits fails.
 */
final class UploadVideoFileRequest implements Runnable {

	/**
	 * Path of the local video; the file must exist on each pass, not only the first.
	 */
	final String filePath;

	final String title;

	final String description;

	final String contentType;

	/**
	 * An empty string means no privacy parameter is added to the request.
	 */
	final String privacy;

	UploadVideoFileRequest(String filePath, String title, String description, String contentType,
			String privacy) {
		this.filePath = filePath;
		this.title = title;
		this.description = description;
		this.contentType = contentType;

		this.privacy = privacy;
	}

	@Override
	public final void run() {
		Session currentSession = Session.getActiveSession();

		if (currentSession == null) {
			nativeOnFBFailWithError("Active session null");
			Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
			return;
		}

		File file = new File(filePath);
		// The file is checked again on the second pass. If it has gone by then, the run returns
		// here while pendingAction is still PENDING_VIDEO_UPLOAD.
		if (!file.exists()) {
			nativeOnFBFailWithError("File does not exist!");
			Log_Debug("FacebookAndroidGLSocialLib:Error: File does not exist! Invalid FilePath!");
			return;
		}

		// title must not be null, because isEmpty is called on it directly; an empty title is
		// rejected before any shared state changes.
		if (title.isEmpty()) {
			nativeOnFBFailWithError("Title must be defined!");
			Log_Debug("FacebookAndroidGLSocialLib:Error: Title must be defined!");
			return;
		}

		// Trace: a first run with PENDING_NONE stores the arguments in the WALL_ fields, sets
		// PENDING_VIDEO_UPLOAD and returns. A later run that finds PENDING_VIDEO_UPLOAD reaches
		// the upload below.
		if (pendingAction == PendingAction.PENDING_NONE) {
			Log_Debug("FacebookAndroidGLSocialLib: check permissions");

			pendingAction = PendingAction.PENDING_VIDEO_UPLOAD;
			WALL_title = title;
			WALL_videoUrl = filePath;
			WALL_description = description;
			WALL_videoContentType = contentType;
			WALL_privacy = privacy;

			hasVideoUploadPermission(true);

			return;
		}

		// Any other waiting action, such as a pending achievement reset, makes this run fail
		// without changing pendingAction.
		if (pendingAction != PendingAction.PENDING_VIDEO_UPLOAD) {
			nativeOnFBFailWithError("Another action is waiting for permission");
			return;
		}

		// Cleared before the request is built, so even a failed upload leaves the slot free for
		// the next action.
		pendingAction = PendingAction.PENDING_NONE;

		Callback callback = new UploadVideoCallback(this);
		try {
			Request request = Request.newUploadVideoRequest(currentSession, file, callback);

			// The request's own parameters are extended and then set back, so the text fields
			// travel with the upload.
			Bundle params = request.getParameters();
			params.putString("title", title);
			params.putString("description", description);
			params.putString("contentType", contentType);

			// For example, privacy "" adds only title, description and contentType.
			if (!privacy.isEmpty()) {
				params.putString("privacy", privacy);
			}

			request.setParameters(params);
			request.executeAsync();
		} catch (Exception e) {
			Log_Minor_Error("FacebookAndroidGLSocialLib: Exception in UploadVideo" + e.toString());
			nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());
		}
	}
}
