package com.solsatra.glads;

import android.media.MediaPlayer;

/**
 * A video that can't play ends the overlay and hands back to the ad's page.
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener
{
	final VideoSetupTask videoTask;

	VideoErrorListener(VideoSetupTask videoTask)
	{
		this.videoTask = videoTask;
	}

	@Override
	public final boolean onError(MediaPlayer player, int what, int extra)
	{
		GLAdFullScreen.JSInterface.handleBackKey();
		// True tells MediaPlayer the error is handled, so no completion callback follows it.
		return true;
	}
}
