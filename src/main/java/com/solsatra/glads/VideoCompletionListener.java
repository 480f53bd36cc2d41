package com.solsatra.glads;

import android.media.MediaPlayer;

/**
 * A finished video ends the overlay and hands back to the ad's page.
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
	final VideoSetupTask videoTask;

	VideoCompletionListener(VideoSetupTask videoTask)
	{
		this.videoTask = videoTask;
	}

	@Override
	public final void onCompletion(MediaPlayer player)
	{
		// This is the same exit path that the back key, error and poster listeners use.
		GLAdFullScreen.JSInterface.handleBackKey();
	}
}
