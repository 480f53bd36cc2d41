/*
 * Tracks one VAST video full-screen ad. The constructor stores the ad's ids and reward settings in
 * static fields, resets the per-ad flags and starts a VASTPlayer loading the data. The player's
 * tracking events reach handleGLOTTracking, which sends a start event, records completion, and on
 * close sends a close event and asks GLAds to check the reward profile when the ad was both
 * completed and rewardable. Activity pause and resume keep paused time out of the reported
 * seconds, and a pause sends its own event unless the ad was already closed or just clicked.
 */
package com.solsatra.glads;

import android.annotation.SuppressLint;

import com.solsatra.glads.vast.VASTPlayer;
import com.solsatra.glads.vast.model.TRACKING_EVENTS_TYPE;

public class VASTFullScreen
{
	static String logTag = "GLAds VAST";
	static VASTPlayer player = null;
	private static boolean setupDone = false;
	private static int creativeId;
	private static int campaignId;
	private static int locationId;
	static boolean rewardable;
	private static String rewardProfile;
	/**
	 * Fixed codes placed in eventId, interaction or interruptReason depending on the event being
	 * sent.
	 */
	private static int startEventId = 165062, startTrackId = 165063;
	private static int closeTrackId = 165064, rewardCloseTrackId = 165065;
	private static int closeEventId = 165089, pauseEventId = 165088;
	private static int clickEventId = 165090;
	private static int eventSubtype = 0;
	private static long startTimeMillis = 0, totalPausedMillis = 0, pauseStartMillis = 0;
	/**
	 * completed picks the close code and the reward, clicked suppresses the next pause event, and
	 * closeSent stops pause events once the ad has closed.
	 */
	private static boolean completed = false, clicked = false, closeSent = false;
	static VASTFullScreen instance = null;
	
	VASTFullScreen(String data, int creativeId, int campaignId, int locationId, boolean rewardable, String rewardProfile)
	{
		VASTFullScreen.creativeId = creativeId;
		VASTFullScreen.campaignId = campaignId;
		VASTFullScreen.locationId = locationId;
		VASTFullScreen.rewardable = rewardable;
		VASTFullScreen.rewardProfile = rewardProfile;
		completed = false;
		clicked = false;
		totalPausedMillis = 0;
		pauseStartMillis = 0;
		closeSent = false;
		setup();
		// The player is built with the parent view's context, so the parent view must exist when
		// this constructor runs.
		player = new VASTPlayer(GLAds.getParentView().getContext(), new VastPlayerListenerImpl(this));
		player.loadVideoWithData(data);
	}
	
	/**
	 * Close an on-going full screen Ad
	 */
	static void closeFullScreenAd()
	{
		closeFullScreenAd(false);
	}
	
	static void closeFullScreenAd(boolean closeAll)
	{
		destroyFullScreenAd(closeAll);
	}
	
	/**
	 * Close an on-going full screen Ad
	 */
	static void destroyFullScreenAd()
	{
		destroyFullScreenAd(false);
	}
	
	static void destroyFullScreenAd(boolean closeAll)
	{
		instance = null;
		setupDone = false;
		// Closing only resets these statics; GLAds does the cancelling, and closeAll is passed
		// through to it.
		GLAds.cancelFullScreenAd(closeAll, false);
	}
	
	/**
	 * Cancel the current full screen Ad
	 */
	static void handleBackKey()
	{
		GLAds.cancelFullScreenAd(false, false);
	}
	
	public static void handleGLOTTracking(TRACKING_EVENTS_TYPE type)
	{
		AdEventData adEventData = new AdEventData();
		adEventData.adType = "video";
		adEventData.campaignId = campaignId;
		adEventData.creativeId = creativeId;
		adEventData.locationId = locationId;
		adEventData.additionalParams = "0";
		// Every event uses startEventId as its event id; the interaction and reason fields tell
		// the events apart.
		adEventData.eventId = startEventId;
		
		switch(type)
		{
			case start:
				adEventData.interruptReason = eventSubtype;
				adEventData.timeSpent = 0;
				adEventData.interaction = startTrackId;
				// The baseline for the timeSpent values in later events.
				startTimeMillis = System.currentTimeMillis();
				break;
			case complete:
				completed = true;
				break;
			case close:
				// Example: started at 0 ms and closed at 32000 ms with 2000 ms paused gives 30.
				adEventData.timeSpent = (int) ((System.currentTimeMillis() - startTimeMillis - totalPausedMillis) / 1000);
				closeSent = true;
				// A reward is checked only when the video reached its complete event and the ad is
				// rewardable.
				if(completed)
				{
					adEventData.interaction = rewardCloseTrackId;
					adEventData.interruptReason = eventSubtype;
					if(rewardable) GLAds.checkProfileForReward(rewardProfile, true);
				} else {
					adEventData.interaction = closeTrackId;
					adEventData.interruptReason = closeEventId;
				}
				break;
			default: break;
		}
		
		// Only start and close are sent; complete just sets the flag, and other types are ignored.
		if(type == TRACKING_EVENTS_TYPE.start || type == TRACKING_EVENTS_TYPE.close) GLAds.trackEvent(adEventData);
	}
	
	/**
	 * Checks if a full screen Ad is currently running
	 * @return true if a full screen Ad is currently running<br>false otherwise
	 */
	static boolean isInFullScreenAd()
	{
		try {
			// Every state other than 2 counts as a running ad.
			return (GLAds.fullScreenAdState != 2);
		} catch(Exception e) {}
		
		return false;
	}
	
	public static void onVastActivityPause()
	{
		// A pause right after a click sends no event because sendPauseEvent checks clicked;
		// clicked is then reset so a later pause is reported.
		if(!closeSent) sendPauseEvent();
		clicked = false;
		pauseStartMillis = System.currentTimeMillis();
	}
	
	public static void onVastActivityResume()
	{
		// Adds the time since the last pause to totalPausedMillis.
		if(pauseStartMillis != 0) totalPausedMillis += System.currentTimeMillis() - pauseStartMillis;
	}
	
	/**
	 * Called when the GLAds / Application are being resumed<br>
	 * Closes the current full screen Ad, if any
	 */
	static void resume()
	{
		// Resuming the application closes any video ad that is still open.
		if(instance != null) closeFullScreenAd();
	}
	
	public static void sendClickEvent()
	{
		// Marks the click so the pause that follows it is not reported.
		clicked = true;
		AdEventData adEventData = new AdEventData();
		adEventData.eventId = startEventId;
		adEventData.interaction = closeTrackId;
		adEventData.interruptReason = clickEventId;
		adEventData.creativeId = creativeId;
		adEventData.campaignId = campaignId;
		adEventData.locationId = locationId;
		adEventData.adType = "video";
		adEventData.additionalParams = "0";
		adEventData.timeSpent = (int) ((System.currentTimeMillis() - startTimeMillis - totalPausedMillis) / 1000);
		GLAds.trackEvent(adEventData);
	}
	
	private static void sendPauseEvent()
	{
		if(!clicked)
		{
			AdEventData adEventData = new AdEventData();
			adEventData.eventId = startEventId;
			adEventData.interaction = closeTrackId;
			adEventData.interruptReason = pauseEventId;
			adEventData.creativeId = creativeId;
			adEventData.campaignId = campaignId;
			adEventData.locationId = locationId;
			adEventData.adType = "video";
			adEventData.additionalParams = "0";
			adEventData.timeSpent = (int) ((System.currentTimeMillis() - startTimeMillis - totalPausedMillis) / 1000);
			GLAds.trackEvent(adEventData);
		}
	}
	
	/**
	 * Marks the setup as done once a parent view is available
	 */
	@SuppressLint("NewApi")
	static void setup()
	{
		// Without a parent view the flag stays false, so setup can run again later.
		if(setupDone || GLAds.getParentView() == null) return;
		setupDone = true;
	}
	
	/**
	 * Request a fullscreen video ad with the provided VAST data
	 */
	static void show(String data, int creativeId, int campaignId, int locationId, boolean rewardable, String profile)
	{
		// A request is ignored while an ad is in state 1 or when there is no parent view to post
		// the create task to.
		if(GLAds.fullScreenAdState == 1 || GLAds.getParentView() == null) return;
		GLAds.getParentView().post(new VastCreateTask(data, creativeId, campaignId, locationId, rewardable, profile));
	}
}
