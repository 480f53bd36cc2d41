package com.solsatra.glads;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back key on the video ends the overlay and hands back to the ad's page.
 */
final class VideoKeyListener implements View.OnKeyListener
{
	final VideoSetupTask videoTask;

	VideoKeyListener(VideoSetupTask videoTask)
	{
		this.videoTask = videoTask;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Other keys return false, so the view's default handling still gets them.
		if(keyCode != KeyEvent.KEYCODE_BACK)
		{
			return false;
		}
		GLAdFullScreen.JSInterface.handleBackKey();
		return true;
	}
}
