/*
 * Starts playback of the shared full screen video view once its media is prepared, so the video
 * begins without user action.
 */
package com.solsatra.glads;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
	final VideoSetupTask videoTask;

	VideoPreparedListener(VideoSetupTask videoTask)
	{
		this.videoTask = videoTask;
	}

	@Override
	public final void onPrepared(MediaPlayer player)
	{
		GLAdFullScreen.videoView.start();
	}
}
