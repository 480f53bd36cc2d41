package com.solsatra.glads;

import android.view.MotionEvent;
import android.view.View;

final class TouchDebounceListener implements View.OnTouchListener
{

	// Swallows touches during the first second after the ad was resumed
	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		boolean discardEvent = System.currentTimeMillis() - GLAdFullScreen.lastResumeTime < 1000L;
		if(!discardEvent)
		{
			// Zeroing the time means later touches skip the wait until the next resume sets it.
			GLAdFullScreen.lastResumeTime = 0L;
		}
		return discardEvent;
	}
}
