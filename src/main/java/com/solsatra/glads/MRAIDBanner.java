/*
 * Shows, positions, pauses and removes a single MRAID banner kept in static fields, and receives
 * that banner view's callbacks. show records the placement and data and posts a create task to the
 * parent view, and the view's callbacks then set the loaded state, the expanded flag and the
 * tracking data. pause detaches the view; resume re-attaches it, or recreates it from the pending
 * placement and data. The pause timestamps keep paused time out of the seconds that trackEvent
 * reports, and setPositionAndAnchor recomputes the layout params before posting a task that
 * applies them.
 */
package com.solsatra.glads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.solsatra.glads.mraid.MRAIDNativeFeatureListener;
import com.solsatra.glads.mraid.MRAIDView;
import com.solsatra.glads.mraid.MRAIDView.TrackingData;
import com.solsatra.glads.mraid.MRAIDViewListener;

/**
 * This class contains the code for banners which comply with the Banner MRAID standard
 */
public class MRAIDBanner implements MRAIDNativeFeatureListener, MRAIDViewListener
{
	/**
	 * Static, so every MRAIDBanner created by show shares one banner view and one set of state.
	 */
	static MRAIDView bannerView = null;
	static ViewGroup.LayoutParams bannerLayoutParams = null;
	/**
	 * Set to true by setLayoutParams and cleared by destroyBanner.
	 */
	static boolean bannerActive = false;
	private static final String logTag = "GLAds-" + MRAIDBanner.class.getSimpleName();
	/**
	 * Offsets are pixels added to the anchored position; the default anchor 3 is bottom center.
	 */
	private static int bannerOffsetX = 0, bannerOffsetY = 0, bannerAnchor = 3;
	/**
	 * pauseStartMillis is 0 while not paused; totalPausedMillis sums the paused time since
	 * loadedTimeMillis.
	 */
	private static long loadedTimeMillis = 0, pauseStartMillis = 0, totalPausedMillis = 0;
	static TrackingData trackingData = null;
	/**
	 * bannerWanted is true from show until hideBanner or a user close, and decides whether resume
	 * brings the banner back; layoutAttached records whether bannerView is currently a child of
	 * the parent view.
	 */
	private static boolean bannerExpanded = false, bannerWanted = false, layoutAttached = false;
	/**
	 * Kept so resume can recreate the banner after its view is gone.
	 */
	private static String pendingPlacement = null, pendingData = null;
	static String[] supportedNativeFeatures = {"calendar", "inlineVideo", "sms", "storePicture", "tel"};
	
	/**
	 * Collapse an expanded banner
	 */
	public static void closeExpandedBanner()
	{
		if(bannerExpanded && bannerView != null) bannerView.sendCloseCommand();
	}
	
	/**
	 * Remove the banner from screen
	 */
	public static void destroyBanner()
	{
		// Any exception, such as a missing parent view, is swallowed so bannerActive is still
		// cleared.
		try {if(bannerView != null)
		{
			bannerView.sendCloseCommand();
			GLAds.getParentView().removeView(bannerView);
		}
		} catch(Exception e) {}
		bannerActive = false;
	}
	
	/**
	 * Collapse the expanded banner
	 */
	public static void handleBackKey()
	{
		if(bannerExpanded) bannerView.closeFromExpanded();
	}
	
	/**
	 * Hide the banner
	 */
	public static void hideBanner()
	{
		// Cleared first so a later resume does not bring the banner back; the removal runs as a
		// task posted to the parent view.
		bannerWanted = false;
		GLAds.getParentView().post(new BannerDestroyTask());
	}
	
	/**
	 * Return if the banner is visible or not
	 */
	public static boolean isBannerVisible()
	{
		// A null bannerView throws here and is reported as not visible.
		try {
			return (bannerView.getVisibility() == View.VISIBLE);
		} catch(Exception e) {}
		
		return false;
	}
	
	/**
	 * Check if the banner is expanded or not
	 */
	public static boolean isExpanded()
	{
		return bannerExpanded;
	}
	
	/**
	 * Called when the GLAds / Application are being paused<br>
	 * Removes the banner and stores the time when the pause occured
	 */
	public static void pause()
	{
		// Recorded even when no banner is shown; resume turns the gap into paused time.
		pauseStartMillis = System.currentTimeMillis();
		if(bannerView != null && GLAds.getParentView() != null)
		{
			GLAds.getParentView().removeView(bannerView);
			layoutAttached = false;
		}
	}
	
	/**
	 * Called when the GLAds / Application are being resumed<br>
	 * Adds the banner to screen<br>
	 * Also, adds the duration of the current pause to the totalPausedMillis variable
	 */
	public static void resume()
	{
		// Only a banner that was requested and not hidden is restored, and it needs the pending
		// data to be rebuilt.
		if(bannerWanted && pendingPlacement != null && pendingData != null)
		{
			if(bannerView == null)
			{
				if(bannerView != null && GLAds.getParentView().findViewById(bannerView.getId()) != null)
				{
					GLAds.getParentView().removeView(bannerView);
					layoutAttached = false;
				}
				
				// Posts a fresh create task with the last placement and data.
				show(pendingPlacement, pendingData);
			}
			else if(!layoutAttached)
			{
				// The view survived the pause, so it only needs to be added back.
				GLAds.getParentView().addView(bannerView);
				layoutAttached = true;
			}
		}
		
		if(pauseStartMillis != 0)
		{
			// Example: paused at 10000 ms and resumed at 13500 ms adds 3500 ms, which trackEvent
			// later subtracts from time spent.
			totalPausedMillis += System.currentTimeMillis() - pauseStartMillis;
			pauseStartMillis = 0;
		}
	}
	
	/**
	 * Set the layout params for the banner based on the settings
	 */
	static void setLayoutParams()
	{
		bannerActive = true;
		WindowManager wm = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = metrics.density; 
		boolean isBigScreen = GLAds.isBigScreen();
		int bannerWidth, bannerHeight, bannerX = 0, bannerY = 0;
        
		// The width is the shorter screen side so the banner fits either orientation, and the
		// height is 17% of it; a 720x1280 display gives 720x122.
		bannerWidth = (int) (1.0F * Math.min(display.getWidth(), display.getHeight()));
		
		bannerHeight = (int) (bannerWidth * 0.17);
		
		// These defaults match anchor 3; each anchor case below overwrites both rules.
		int[] rules = new int[] {RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM};
		
		switch(bannerAnchor)
		{
			case 0: // top left
				bannerX = bannerOffsetX;
				bannerY = bannerOffsetY;
				rules[0] = RelativeLayout.ALIGN_PARENT_TOP;
				rules[1] = RelativeLayout.ALIGN_PARENT_LEFT;
				break;
			case 4: // bottom left
				bannerX = bannerOffsetX;
				bannerY = display.getHeight() - bannerHeight + bannerOffsetY;
				rules[0] = RelativeLayout.ALIGN_PARENT_LEFT;
				rules[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
				break;
			case 1: // top right
				bannerX = display.getWidth() - bannerWidth + bannerOffsetX;
				bannerY = bannerOffsetY;
				rules[0] = RelativeLayout.ALIGN_PARENT_TOP;
				rules[1] = RelativeLayout.ALIGN_PARENT_RIGHT;
				break;
			case 5: // bottom right
				bannerX = display.getWidth() - bannerWidth + bannerOffsetX;
				bannerY = display.getHeight() - bannerHeight + bannerOffsetY;
				rules[0] = RelativeLayout.ALIGN_PARENT_RIGHT;
				rules[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
				break;
			case 2: // top center
				bannerX = ((display.getWidth() - bannerWidth) / 2) + bannerOffsetX;
				bannerY = bannerOffsetY;
				rules[0] = RelativeLayout.ALIGN_PARENT_TOP;
				rules[1] = RelativeLayout.CENTER_HORIZONTAL;
				break;
			case 3: // bottom center
				// Example: a 1280x720 landscape display with a 720x122 banner and zero offsets
				// gives x = (1280-720)/2 = 280 and y = 720-122 = 598.
				bannerX = ((display.getWidth() - bannerWidth) / 2) + bannerOffsetX;
				bannerY = display.getHeight() - bannerHeight + bannerOffsetY;
				rules[0] = RelativeLayout.CENTER_HORIZONTAL;
				rules[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
				break;
			// An unknown anchor puts the banner at the top-left corner under FrameLayout and
			// AbsoluteLayout parents, while a RelativeLayout parent keeps the default
			// bottom-center rules.
			default:
				bannerY = 0;
				bannerX = 0;
				break;
		}
		
		// The params class must match the parent's layout class. Any other parent type leaves
		// bannerLayoutParams as it was. For RelativeLayout, a positive offset becomes a left or
		// top margin and a negative one a right or bottom margin, so offsetX -20 gives a 20-pixel
		// right margin.
		if(GLAds.getParentView() instanceof RelativeLayout)
		{
			bannerLayoutParams = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
			((RelativeLayout.LayoutParams)bannerLayoutParams).addRule(rules[0]);
			((RelativeLayout.LayoutParams)bannerLayoutParams).addRule(rules[1]);
			((RelativeLayout.LayoutParams)bannerLayoutParams).setMargins((bannerOffsetX >= 0) ? bannerOffsetX : 0, (bannerOffsetY >= 0) ? bannerOffsetY : 0, (bannerOffsetX < 0) ? -bannerOffsetX : 0, (bannerOffsetY < 0) ? -bannerOffsetY : 0);
		}
		else if(GLAds.getParentView() instanceof FrameLayout)
		{
			// FrameLayout has no anchor rules, so the computed x and y become the left and top
			// margins.
			bannerLayoutParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
			((FrameLayout.LayoutParams)bannerLayoutParams).setMargins(bannerX, bannerY, 0, 0);
		}
		else if(GLAds.getParentView() instanceof AbsoluteLayout)
        {
        	// AbsoluteLayout takes the computed x and y directly as the banner position.
        	bannerLayoutParams = new AbsoluteLayout.LayoutParams(bannerWidth, bannerHeight, bannerX, bannerY);
        }
	}
	
	/**
	 * Change the position and anchor of the banner
	 */
	public static void setPositionAndAnchor(int x, int y, int anchor)
	{
		MRAIDBanner.bannerOffsetX = x;
		MRAIDBanner.bannerOffsetY = y;
		MRAIDBanner.bannerAnchor = anchor;
		// The params are computed on the calling thread and applied by the task posted to the
		// parent view.
		setLayoutParams();
		GLAds.getParentView().post(new MRAIDBannerLayoutTask());
	}
	
	/**
	 * Create a new MRAIDView with the provided data
	 */
	public static void show(final String placement, String data)
	{
		pendingPlacement = placement;
		pendingData = data;
		bannerWanted = true;
		// State 1 is set once a banner has loaded (see mraidViewLoaded); in that state the request
		// is only recorded, and no second view is created.
		if(GLAds.bannerState != 1)
		{
			// With no parent view nothing is posted, but the pending placement and data remain for
			// resume.
			if(GLAds.getParentView() == null) return;
			GLAds.getParentView().post(new MRAIDBannerCreateTask(placement, new MRAIDBanner()));
		}
	}
	
	/**
	 * Track banner events
	 */
	static void trackEvent(final int type, final int subtype, final int reason, String details)
	{
		AdEventData adEventData = new AdEventData();
		// Seconds since load minus paused time; loaded at 0 ms, now 65000 ms and paused 5000 ms
		// gives 60.
		int timeSpent = (int) ((System.currentTimeMillis() - loadedTimeMillis - totalPausedMillis) / 1000);
			
		// Events are dropped until the view's tracking data has loaded; the ids arrive as strings
		// and are parsed to int.
		if(trackingData != null && trackingData.isLoaded)
		{
			adEventData.eventId = type;
			adEventData.interaction = subtype;
			adEventData.interruptReason = reason;
			adEventData.creativeId = Integer.parseInt(trackingData.mCreativeId);
			adEventData.campaignId = Integer.parseInt(trackingData.mCampainId);
			adEventData.locationId = Integer.parseInt(trackingData.mLocationId);
			adEventData.adType = "banner";
			adEventData.additionalParams = details;
			adEventData.timeSpent = timeSpent;
			GLAds.trackEvent(adEventData);
		}
	}
	
	/**
	 * Telephone, calendar, SMS and picture requests are accepted but do nothing here.
	 */
	@Override
	public void mraidNativeFeatureCallTel(String url) {}
	@Override
	public void mraidNativeFeatureCreateCalendarEvent(String eventJSON) {}
	
	@Override
	public void mraidNativeFeatureOpenBrowser(String url)
	{
		try {
			trackEvent(GLAdsConstants.TYPE_CLICK, GLAdsConstants.SUBTYPE_CLOSE, GLAdsConstants.CLICK_OPEN_URL, "0");
			// Opens the URL in whatever app handles ACTION_VIEW; any failure, such as having no
			// handler, is swallowed.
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
		// Timing restarts when the tracking data arrives, so reported time counts from this point;
		// the first event is sent right away.
		if(bannerView == null) return;
		trackingData = bannerView.getMRAIDTrackingData();
    	totalPausedMillis = 0;
    	pauseStartMillis = 0;
    	loadedTimeMillis = System.currentTimeMillis();
    	trackEvent(GLAdsConstants.TYPE_CLICK, GLAdsConstants.SUBTYPE_CLICK, GLAdsConstants.CLICK_CLICKED, "");
	}
	
	@Override
	public void mraidViewClose(MRAIDView mraidView)
	{
		// Closing from the expanded state only collapses the banner; closing the collapsed banner
		// means the user dismissed it, so it is not restored on resume and the banner is hidden (2).
		if(!bannerExpanded) { bannerWanted = false; GLAds.setBannerState(2); }
		bannerExpanded = false;
		trackEvent(GLAdsConstants.TYPE_CLICK, GLAdsConstants.SUBTYPE_CLOSE, GLAdsConstants.CLICK_OPEN_URL, "closed");
		try { GLAds.nativeFullScreenAdWillHideCallback(false); } catch(UnsatisfiedLinkError e) {}
	}
	
	@Override
	public void mraidViewExpand(MRAIDView mraidView)
	{
		// Tells native code that a full-screen view is showing; mraidViewClose sends the matching
		// hide callback.
		bannerExpanded = true;
		trackEvent(GLAdsConstants.TYPE_CLICK, GLAdsConstants.SUBTYPE_CLOSE, GLAdsConstants.CLICK_OPEN_URL, "expanded");
		try { GLAds.nativeFullScreenAdWillDisplayCallback(); } catch(UnsatisfiedLinkError e) {}
	}
	
	@Override
	public void mraidViewLoaded(MRAIDView mraidView)
	{
		totalPausedMillis = 0;
    	pauseStartMillis = 0;
		// Loading stops the banner timeout timer and sets state 1, and in that state show no
		// longer creates views.
		GLAds.stopBannerTimer();
		GLAds.setBannerState(1);
		loadedTimeMillis = System.currentTimeMillis();
	}
	
	@Override
	public boolean mraidViewResize(MRAIDView mraidView, int width, int height, int offsetX, int offsetY) { return false; }
	@Override
	public void mraidViewReceivedError(WebView webView, int errorCode, String description, String failingUrl) {}
	
	@Override
	public void mraidViewVisibilityChanged(int visibility)
	{
    	// Time spent hidden counts as paused, in the same way as pause and resume.
    	if(visibility == View.VISIBLE)
        {
            if(pauseStartMillis != 0)
            {
            	totalPausedMillis += System.currentTimeMillis() - pauseStartMillis;
            	pauseStartMillis = 0;
            }
        } else {
        	// Each change to a hidden state restarts the timestamp, so only the last hidden
        	// stretch before the view becomes visible again is counted.
        	pauseStartMillis = System.currentTimeMillis();
        }
	}
}
