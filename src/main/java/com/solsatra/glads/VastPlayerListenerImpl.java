/*
 * Connects the VAST player's events to the full screen ad state: when ready it sets state 1 and
 * plays, on an error it reports failure and closes, and on close it passes on whether the ad was
 * rewardable.
 */
package com.solsatra.glads;

import android.util.Log;

import com.solsatra.glads.vast.VASTPlayer;

final class VastPlayerListenerImpl implements VASTPlayer.VASTPlayerListener
{
	final VASTFullScreen screen;

	VastPlayerListenerImpl(VASTFullScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public final void vastClosed()
	{
		VASTFullScreen.closeFullScreenAd(VASTFullScreen.rewardable);
	}

	@Override
	public final void vastError(int errorCode)
	{
		// On an error, state 2 and code 1 are reported, the same pair FullScreenRequestThread uses
		// for an unreadable reply.
		GLAds.setFullScreenAdState(2, false);
		try
		{
			GLAds.nativeFullScreenAdWillNotDisplayCallback(1);
		}
		catch(UnsatisfiedLinkError ex)
		{
		}
		// Example: an errorCode of 5 logs "Unable to play VAST Document: Error: 5".
		String error = "Unable to play VAST Document: Error: " + errorCode;
		Log.e(VASTFullScreen.logTag, error);
		VASTFullScreen.closeFullScreenAd();
	}

	@Override
	public final void vastReady()
	{
		GLAds.setFullScreenAdState(1, false);
		GLAds.stopFullscreenAdTimer();
		VASTFullScreen.player.play();
	}
}
