/*
 * Forwards the outcome of the post-to-wall web dialog, either its returned values or its error, to
 * ParseServerDialogResponse under the tag PostToWall.
 */
package com.solsatra.GLSocialLib.facebook;

import static com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib.ParseServerDialogResponse;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog.OnCompleteListener;

final class PostToWallCompleteListener implements OnCompleteListener {

	@Override
	public final void onComplete(Bundle values, FacebookException error) {
		ParseServerDialogResponse(values, error, "PostToWall");
	}

}
