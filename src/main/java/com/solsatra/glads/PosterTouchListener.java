package com.solsatra.glads;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the poster button in the video's corner ends the overlay and hands back to the ad's
 * page.
 */
final class PosterTouchListener implements View.OnTouchListener
{
	final VideoSetupTask videoTask;

	PosterTouchListener(VideoSetupTask videoTask)
	{
		this.videoTask = videoTask;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		// Acts on the lift only. Returning true for every action consumes the whole gesture, so
		// nothing beneath the button sees it.
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			GLAdFullScreen.JSInterface.handleBackKey();
		}
		return true;
	}
}
