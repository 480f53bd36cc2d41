/*
 * Manages one banner ad shown in a WebView attached to the GLAds parent view, and reports its
 * lifecycle as tracking events. setup creates the hidden WebView once and sizes it through
 * setLayoutParams. show, hide, destroy, pause, resume and position changes are posted to the
 * parent view's queue as tasks instead of running directly. All state is static and shared:
 * handleTrackEvent records the current creative, campaign and location ids and a start time, and
 * sendClickEvent and the next handleTrackEvent reuse them to report seconds on screen. The clicked
 * flag links these calls and suppresses the closing pause event for a banner that was clicked.
 */
package com.solsatra.glads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
class GLAdBanner {

	/**
	 * Offsets in raw pixels, applied after anchoring and not scaled by density. In a
	 * RelativeLayout parent, a negative value becomes a right or bottom margin instead of a left
	 * or top one.
	 */
	private static int offsetX = 0;
	private static int offsetY = 0;
	/**
	 * Anchor code read by setLayoutParams: 0 top left, 1 top right, 2 top center, 3 bottom center,
	 * 4 bottom left, 5 bottom right.
	 */
	private static int anchor = 3;

	private static int width = 320;
	private static int height = 50;

	static WebView webView = null;
	static ViewGroup.LayoutParams layoutParams = null;

	/**
	 * Set once setup has added the WebView. Until then pause and resume do nothing; after that,
	 * setup does nothing.
	 */
	static boolean loaded = false;

	/**
	 * Wall-clock millis when the current banner's load event was sent. timeSpent values are whole
	 * seconds since this, so 4500 ms gives 4.
	 */
	static long startTime = 0;
	/**
	 * True after sendClickEvent for the current banner. It stops handleTrackEvent from sending a
	 * pause event for that banner, and it is reset for each new banner.
	 */
	static boolean clicked = false;
	public static int campaignId;
	public static int creativeId;

	public static int locationId;

	static int impressionEventId = 165062;
	private static int loadEventId = 165063;
	static int clickEventId = 165064;
	private static int pauseEventId = 165065;

	static int resumeEventId = 165089;
	private static int finishEventId = 165088;
	private static int clickCodeId = 165090;

	private static int placementId = 0;

	public static void destroyBanner() {
		GLAds.getParentView().post(new BannerHideTask());
	}

	private static int dip(int dip, float density) {
		return (int) (dip * density);
	}

	public static void handleTrackEvent(String params) {

		AdEventData eventData = new AdEventData();

		JSONObject json = null;

		// Unparseable input leaves json null, so the method then does nothing: no event is sent
		// and the current ids stay as they were.
		try {
			json = new JSONObject(params);
		} catch (JSONException e) {
		}

		if (json != null) {
			
			// the previous banner was not clicked: close it with a pause event
			if (!clicked && creativeId >= 0) {

				// simulate pause event
				eventData.eventId = impressionEventId;
				eventData.interaction = pauseEventId;
				eventData.interruptReason = placementId;
				eventData.creativeId = creativeId;
				eventData.campaignId = campaignId;
				eventData.locationId = locationId;
				eventData.adType = "banner";
				eventData.additionalParams = "0";
				// Whole seconds the previous banner was on screen, measured from its own load
				// time.
				eventData.timeSpent = (int) ((System.currentTimeMillis() - startTime) / 1000);
				
				clicked = false;
				
				GLAds.trackEvent(eventData);
			}

			//init the current banner
			creativeId = json.optInt("creative_id", -1);
			// Missing keys give -1. A creativeId of -1 keeps the next call from sending a pause
			// event, because that check needs creativeId >= 0.
			campaignId = json.optInt("campaign_id", -1);
			locationId = json.optInt("location_id", -1);
			
			startTime = System.currentTimeMillis();
			
			clicked = false;

			// simulate load event
			eventData.eventId = impressionEventId;
			eventData.interaction = loadEventId;
			eventData.interruptReason = placementId;
			eventData.creativeId = creativeId;
			eventData.campaignId = campaignId;
			eventData.locationId = locationId;
			eventData.adType = "banner";
			eventData.additionalParams = "";
			// A load event always reports zero seconds, since startTime was just reset.
			eventData.timeSpent = 0;
			GLAds.trackEvent(eventData);

		}
	}

	public static void hideBanner() {

		GLAds.getParentView().post(new BannerHideAndTrackTask());
	}

	public static boolean isBannerVisible() {
		try {
			// Any exception, such as webView still being null before setup, is reported as not
			// visible.
			return webView.getVisibility() == View.VISIBLE;
		} catch (Exception e) {
			return false;
		}
	}

	public static void pause() {
		// Posted so the WebView call runs on the parent view's thread.
		if (loaded)
			GLAds.getParentView().post(new PauseWebViewTask());
	}

	public static void resume() {
		if (loaded)
			GLAds.getParentView().post(new ResumeWebViewTask());
	}

	public static void sendClickEvent() {

		AdEventData eventData = new AdEventData();

		// send the click event
		eventData.eventId = impressionEventId;
		eventData.interaction = clickEventId;
		// Unlike the load and pause events, a click carries clickCodeId as its interrupt reason.
		eventData.interruptReason = clickCodeId;
		eventData.creativeId = creativeId;
		eventData.campaignId = campaignId;
		eventData.locationId = locationId;
		eventData.adType = "banner";
		eventData.additionalParams = "0";
		eventData.timeSpent = (int) ((System.currentTimeMillis() - startTime) / 1000);
		GLAds.trackEvent(eventData);

		// Marks the banner as clicked, so the next handleTrackEvent does not also send a pause
		// event for it.
		clicked = true;
	}

	/**
	 * Sizes the banner to the full short side of the display with a height ratio of 0.17, then
	 * positions it according to the parent's layout type. For example, a 1080 x 1920 display gives
	 * 1080 x 183 (1080 * 0.17 = 183.6, truncated). With anchor 3 and zero offsets, x = (1080 -
	 * 1080) / 2 = 0 and y = 1920 - 183 = 1737.
	 */
	private static void setLayoutParams() {

		WindowManager wm = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		float density = dm.density;

		GLAds.isBigScreen();

		float shortDim = Math.min(display.getWidth(), display.getHeight());

		double aspectRatio = 0.17;

		int recWidth = (int) (shortDim * 1f); //take up 100% of short dim
		int recHeight = (int) (recWidth * aspectRatio); 
		
		int bannerWidth = recWidth;
		int bannerHeight = recHeight;

		int tempAnchor = anchor;
		int tempOffsetX = offsetX;
		int tempOffsetY = offsetY;
		int x = 0;
		int y = 0;
		// Defaults for an anchor outside 0 to 5: the banner is centered at the bottom, and x and y
		// stay 0.
		int[] layoutRules = { RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM };
		switch (tempAnchor) {
		case 0: // top left

			x = tempOffsetX;
			y = tempOffsetY;

			layoutRules[0] = RelativeLayout.ALIGN_PARENT_TOP;
			layoutRules[1] = RelativeLayout.ALIGN_PARENT_LEFT;
			break;
		case 1: // top right

			x = display.getWidth() - bannerWidth + tempOffsetX;
			y = tempOffsetY;

			layoutRules[0] = RelativeLayout.ALIGN_PARENT_TOP;
			layoutRules[1] = RelativeLayout.ALIGN_PARENT_RIGHT;
			break;
		case 2: // top center

			x = (display.getWidth() - bannerWidth) / 2 + tempOffsetX;
			y = tempOffsetY;

			layoutRules[0] = RelativeLayout.ALIGN_PARENT_TOP;
			layoutRules[1] = RelativeLayout.CENTER_HORIZONTAL;
			break;
		case 3: // bottom center
			x = (display.getWidth() - bannerWidth) / 2 + tempOffsetX;
			y = display.getHeight() - bannerHeight + tempOffsetY;

			layoutRules[0] = RelativeLayout.CENTER_HORIZONTAL;
			layoutRules[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
			break;
		case 4: // bottom left
			x = tempOffsetX;
			y = display.getHeight() - bannerHeight + tempOffsetY;

			layoutRules[0] = RelativeLayout.ALIGN_PARENT_LEFT;
			layoutRules[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
			break;
		case 5: // bottom right
			x = display.getWidth() - bannerWidth + tempOffsetX;
			y = display.getHeight() - bannerHeight + tempOffsetY;

			layoutRules[0] = RelativeLayout.ALIGN_PARENT_RIGHT;
			layoutRules[1] = RelativeLayout.ALIGN_PARENT_BOTTOM;
			break;
		}

		// RelativeLayout uses the anchor rules plus margins. Non-negative offsets become left and
		// top margins, and negative ones are flipped into right and bottom margins, so offsetY -20
		// gives a 20 px bottom margin.
		if (GLAds.getParentView() instanceof android.widget.RelativeLayout) {
			layoutParams = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
			((RelativeLayout.LayoutParams) layoutParams).addRule(layoutRules[0]);
			((RelativeLayout.LayoutParams) layoutParams).addRule(layoutRules[1]);
			((RelativeLayout.LayoutParams) layoutParams).setMargins((offsetX >= 0) ? offsetX : 0, (offsetY >= 0) ? offsetY : 0, (tempOffsetX < 0) ? -tempOffsetX : 0, (tempOffsetY < 0) ? -tempOffsetY : 0);
		} else if (GLAds.getParentView() instanceof android.widget.FrameLayout) {
			// FrameLayout and AbsoluteLayout use the computed x and y instead of rules. Any other
			// parent type leaves layoutParams as it was.
			layoutParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
			((FrameLayout.LayoutParams) layoutParams).setMargins(x, y, 0, 0);
		} else if (GLAds.getParentView() instanceof android.widget.AbsoluteLayout) {
			layoutParams = new AbsoluteLayout.LayoutParams(bannerWidth, bannerHeight, x, y);
		}
	}

	public static void setPositionAndAnchor(int x, int y, int anchorCode) {

		offsetX = x;
		offsetY = y;
		anchor = anchorCode;

		// layoutParams is rebuilt on the calling thread before BannerLayoutUpdater is posted, so
		// the new values exist by the time the posted task runs.
		setLayoutParams();
		GLAds.getParentView().post(new BannerLayoutUpdater());
	}

	@SuppressLint("NewApi")
	static void setup() {
		// Skipped while loaded is true. Also skipped when there is no parent view yet, which
		// leaves loaded false so a later call can retry.
		if (!loaded && GLAds.getParentView() != null) {
			webView = new WebView(Utils.getContext());
			// Created with GONE visibility, so isBannerVisible reports false until the visibility
			// is changed.
			webView.setVisibility(View.GONE);
			// An alpha of 1 out of 255 gives a nearly transparent white background.
			webView.setBackgroundColor(Color.argb(1, 255, 255, 255));
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setAppCacheEnabled(false);
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			webView.getSettings().setUseWideViewPort(false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			}
			webView.setOnTouchListener(new TouchMoveBlocker());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
			}
			webView.setWebViewClient(new GLWebViewClient(GLWebViewClient.TYPE_BANNER));

			setLayoutParams();
			GLAds.getParentView().addView(webView, layoutParams);

			// Set only after addView succeeds; if anything before this throws, a later call builds
			// the WebView again.
			loaded = true;
		}
	}

	public static void show(String html, String baseURL) {
		// Skipped when GLAds.bannerState is 1 or when there is no parent view.
		if (GLAds.bannerState != 1 && GLAds.getParentView() != null)
			GLAds.getParentView().post(new BannerLoadTask(html));
	}
}
