/*
 * Opens the Facebook requests web dialog so the user can send a game request. The app id, message
 * and recipients go into a Bundle. The dialog is built for the activity held by s_instance and the
 * active session, and its result goes to SendGameRequestCompleteListener.
 */
package com.solsatra.GLSocialLib.facebook;

import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.s_appId;
import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.s_instance;

import android.os.Bundle;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.facebook.widget.WebDialog.RequestsDialogBuilder;

final class SendGameRequestRunnable implements Runnable {

	SendGameRequestRunnable(String message, String uids) {
		this.message = message;
		this.uids = uids;
	}

	final String message;

	final String uids;

	@Override
	public final void run() {

		Bundle params = new Bundle();

		params.putString("app_id", s_appId);
		params.putString("message", message);
		// uids is sent unchanged as a single string under the to key.
		params.putString("to", uids);

		RequestsDialogBuilder requestDialog = new RequestsDialogBuilder(s_instance.m_activity,
				Session.getActiveSession(), params);
		OnCompleteListener listener = new SendGameRequestCompleteListener(this);
		WebDialog dialog = requestDialog.setOnCompleteListener(listener).build();
		dialog.show();
	}
}
