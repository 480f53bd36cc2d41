/*
 * Drives one MRAID full-screen interstitial kept in static fields and receives its callbacks. show
 * posts a create task to the parent view. When the interstitial reports loaded, it is shown, the
 * timing is reset, the full-screen timer is stopped and the ad state becomes 1. A load error
 * instead sets state 2 and tells native code the ad will not display. The hide callback and
 * closeFullScreenAd clear the active flag, and pause, resume and visibility changes keep paused
 * time out of the seconds that trackEvent reports.
 */
package com.solsatra.glads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.solsatra.glads.mraid.MRAIDInterstitial;
import com.solsatra.glads.mraid.MRAIDInterstitialListener;
import com.solsatra.glads.mraid.MRAIDNativeFeatureListener;
import com.solsatra.glads.mraid.MRAIDView.TrackingData;

public class MRAIDFullScreen implements MRAIDInterstitialListener, MRAIDNativeFeatureListener
{
	/**
	 * Null when no ad is pending or after destroyFullScreenAd; the loaded and tracking callbacks
	 * check this before acting.
	 */
	static MRAIDInterstitial interstitial = null;
	private static long loadedTimeMillis = 0, pauseStartMillis = 0, totalPausedMillis = 0;
	private static TrackingData trackingData = null;
	private static String logTag = "GLAds-MRAIDFullscreen";
	static MRAIDFullScreen instance = null;
	/**
	 * Set by the show callback and cleared by the hide callback or closeFullScreenAd.
	 */
	static boolean fullScreenActive = false;
	static String[] supportedNativeFeatures = {"calendar", "inlineVideo", "sms", "storePicture", "tel"};
	
	/**
	 * Close the currently playing full screen ad
	 */
	public static void closeFullScreenAd()
	{
		if(interstitial != null && interstitial.getMraidView() != null)
		{
    		if(interstitial.getMraidView() != null)
    		{
    			trackEvent(GLAdsConstants.TYPE_CLICK, GLAdsConstants.SUBTYPE_CLOSE, GLAdsConstants.CLICK_CLOSED, "0");
    			GLAds.getParentView().removeView(interstitial.getMraidView());
    		}
		}
		// destroyFullScreenAd clears the statics, so callbacks that arrive later return early.
		fullScreenActive = false;
		destroyFullScreenAd();
	}
	
	/**
	 * Release the full screen ad
	 */
	public static void destroyFullScreenAd()
	{
		interstitial = null;
		instance = null;
	}
	
	/**
	 * Collapse the expanded full screen ad
	 */
	public static void handleBackKey()
	{
		// Hands the back key to the MRAID view, which closes it from the expanded state.
		if(interstitial != null && interstitial.getMraidView() != null) interstitial.getMraidView().closeFromExpanded();
	}
	
	public static boolean isInFullScreenAd()
	{
		return fullScreenActive;
	}
	
	/**
	 * Called when the GLAds / Application are being paused<br>
	 * Stores the time when the pause occured
	 */
	public static void pause()
	{
		// Unlike the banner, the full-screen view stays attached; only the time is recorded.
		pauseStartMillis = System.currentTimeMillis();
	}
	
	/**
	 * Called when the GLAds / Application are being resumed<br>
	 * Adds the duration of the current pause to the totalPausedMillis variable
	 */
	public static void resume()
	{
		if(pauseStartMillis != 0)
		{
			totalPausedMillis += System.currentTimeMillis() - pauseStartMillis;
			pauseStartMillis = 0;
		}
	}
	
	/**
	 * Request a fullscreen ad with the provided HTML content
	 */
	public static void show(String data, String name, boolean rewardable)
	{
		// State 1 is set once an ad has loaded (see mraidInterstitialLoaded), so while it holds,
		// further requests are ignored.
		if(GLAds.fullScreenAdState == 1 || GLAds.getParentView() == null) return;
		GLAds.getParentView().post(new FullScreenCreateTask(data));
	}
	
	private static void trackEvent(final int type, final int subtype, final int reason, String details)
	{
		AdEventData adEventData = new AdEventData();
		// Seconds since load minus paused time; 45000 ms elapsed with 15000 ms paused gives 30.
		int timeSpent = (int) ((System.currentTimeMillis() - loadedTimeMillis - totalPausedMillis) / 1000);
			
		// Nothing is sent until the view's tracking data has loaded.
		if(trackingData != null && trackingData.isLoaded)
		{
			adEventData.eventId = type;
			adEventData.interaction = subtype;
			adEventData.interruptReason = reason;
			adEventData.creativeId = Integer.parseInt(trackingData.mCreativeId);
			adEventData.campaignId = Integer.parseInt(trackingData.mCampainId);
			adEventData.locationId = Integer.parseInt(trackingData.mLocationId);
			adEventData.adType = "interstitial";
			adEventData.additionalParams = details;
			adEventData.timeSpent = timeSpent;
			GLAds.trackEvent(adEventData);
		}
	}
	
	@Override
	public void mraidInterstitialHide(MRAIDInterstitial mraidInterstitial)
	{
		fullScreenActive = false;
		// Cancels the ad through GLAds, and state 2 lets show accept the next request.
		GLAds.cancelFullScreenAd(false, false);
		GLAds.setFullScreenAdState(2, false);
	}

	@Override
	public void mraidInterstitialLoaded(MRAIDInterstitial mraidInterstitial)
	{
		// Nothing is done if the ad was closed while it loaded.
		if(interstitial == null) return;
		// The ad is shown as soon as it loads, and the timing restarts from that moment.
		interstitial.show();
		loadedTimeMillis = System.currentTimeMillis();
    	totalPausedMillis = 0;
    	pauseStartMillis = 0;
		GLAds.stopFullscreenAdTimer();
		GLAds.setFullScreenAdState(1, false);
	}

	@Override
	public void mraidInterstitialReceivedError(WebView webView, int errorCode, String description, String failingUrl)
	{
		GLAds.setFullScreenAdState(2, false);
		try { GLAds.nativeFullScreenAdWillNotDisplayCallback(1); } catch(UnsatisfiedLinkError e) {}
	}

	@Override
	public void mraidInterstitialShow(MRAIDInterstitial mraidInterstitial) { fullScreenActive = true; }
	
	@Override
	public void mraidInterstitialVisibilityChanged(MRAIDInterstitial mraidInterstitial, int visibility)
	{
    	// Hidden stretches count as paused time; each hide restarts the timestamp.
    	if(visibility == View.VISIBLE)
        {
            if(pauseStartMillis != 0)
            {
            	totalPausedMillis += System.currentTimeMillis() - pauseStartMillis;
            	pauseStartMillis = 0;
            }
        } else {
        	pauseStartMillis = System.currentTimeMillis();
        }
	}
	
	@Override
	public void mraidNativeFeatureCallTel(String url) {}
	@Override
	public void mraidNativeFeatureCreateCalendarEvent(String eventJSON) {}
	
	/**
	 * Opens the URL in an app that handles ACTION_VIEW, and swallows any failure.
	 */
	@Override
	public void mraidNativeFeatureOpenBrowser(String url)
	{
		try {
			trackEvent(GLAdsConstants.TYPE_CLICK, GLAdsConstants.SUBTYPE_CLOSE, GLAdsConstants.CLICK_OPEN_URL, "0");
			
			GLAds.getParentView().getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch(Exception e) {}
	}
	
	@Override
	public void mraidNativeFeaturePlayVideo(String url)
	{
		try {
			trackEvent(GLAdsConstants.TYPE_CLICK, GLAdsConstants.SUBTYPE_CLOSE, GLAdsConstants.CLICK_OPEN_URL, "0");
			
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), "video/*");
			GLAds.getParentView().getContext().startActivity(intent);
		} catch(Exception e) {}
	}

	@Override
	public void mraidNativeFeatureSendSms(String url) {}
	@Override
	public void mraidNativeFeatureStorePicture(String url) {}

	@Override
	public void mraidNativeFeatureTrackDataLoaded()
	{
		// Returns if the ad was closed, since there is no view to read tracking data from.
		if(interstitial == null || interstitial.getMraidView() == null) return;
		trackingData = interstitial.getMraidView().getMRAIDTrackingData();
    	totalPausedMillis = 0;
    	pauseStartMillis = 0;
    	// Timing counts from when the tracking data arrives, and the first event is sent right
    	// away.
    	loadedTimeMillis = System.currentTimeMillis();
    	trackEvent(GLAdsConstants.TYPE_CLICK, GLAdsConstants.SUBTYPE_CLICK, GLAdsConstants.CLICK_CLICKED, "");
	}
}
