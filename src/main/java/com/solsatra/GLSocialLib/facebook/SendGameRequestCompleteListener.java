/*
 * Passes the outcome of the game request dialog, its values or its error, to
 * ParseServerDialogResponse under the tag sendGameRequestToFriends.
 */
package com.solsatra.GLSocialLib.facebook;

import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.ParseServerDialogResponse;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog.OnCompleteListener;

class SendGameRequestCompleteListener implements OnCompleteListener {

	SendGameRequestCompleteListener(SendGameRequestRunnable that) {

	}

	@Override
	public void onComplete(Bundle values, FacebookException error) {
		ParseServerDialogResponse(values, error, "sendGameRequestToFriends");
	}
}
