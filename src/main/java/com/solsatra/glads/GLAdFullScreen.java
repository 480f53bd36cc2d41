/*
 * Shows a full-screen HTML ad, possibly with a native video, either in its own Activity or in a
 * layout added over the GLAds parent view, and reports its lifecycle as tracking events. show
 * posts a launch task after 200 ms. onCreate then reads the static htmlContent, calls setup to
 * build the content FrameLayout and WebView, and loads the page. The page talks back through
 * JSInterface, which can start a video and decide how the back key is handled. State is static and
 * shared between the Activity instance, the posted tasks and the interface.
 */
package com.solsatra.glads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import org.json.JSONException;
import org.json.JSONObject;

public class GLAdFullScreen extends Activity {

	static WebView webView = null;
	static ViewGroup.LayoutParams layoutParams = null;

	/**
	 * Guards setup so the WebView and content layout are built once; later calls return at once
	 * while it is true.
	 */
	static boolean setUp = false;
	static boolean videoPlaying = false;
	/**
	 * Set from the page through checkBackPressed. When true, the back key is forwarded to the
	 * page's onBackPressed() instead of cancelling the ad.
	 */
	static boolean backPressEnabled = false;

	static FrameLayout contentLayout;
	static RelativeLayout videoContainer;

	/**
	 * Time the load event was sent. Click, pause and finish events report whole seconds since
	 * then.
	 */
	private static long startTime = 0;

	private static int impressionEventId = 165062;
	private static int loadEventId = 165063;
	private static int clickEventId = 165064;
	private static int finishEventId = 165065;

	private static int sourceEventId = 165089;
	private static int pauseEventId = 165088;
	private static int resumeEventId = 165090;

	private static int placementId = 0;

	static long lastResumeTime = 0;

	/**
	 * 1 when the tracked ad is a video, otherwise 0. Every event uses it to choose the adType
	 * string "video" or "interstitial".
	 */
	private static int adType = 0;
	public static int creativeId;
	public static int campaignId;
	public static int locationId;

	static VideoView videoView;

	/**
	 * Set by sendClickEvent and reset in onCreate; while it is true, pause sends no pause event.
	 */
	static boolean clicked = false;

	static void closeFullScreenAd() {
		GLAds.getParentView().post(new FullScreenDismissTask());
	}

	static Bitmap fetchImage(String url) {
		return null;
	}

	static void destroyFullScreenAd() {

		GLAds.getParentView().post(new FullScreenCloseTask());
	}

	static void handleBackKey() {
		// While a video plays, back stops it through JSInterface. Otherwise the page handles back
		// if it asked to, and if it did not, the ad is cancelled.
		if (!videoPlaying) {
			if (backPressEnabled && webView != null) {
				webView.loadUrl("javascript:onBackPressed()");
			} else
				GLAds.cancelFullScreenAd(false, false);
		} else {
			JSInterface.handleBackKey();
		}
	}

	static void handleTrackEvent(String params) {

		AdEventData eventData = new AdEventData();

		JSONObject json = null;

		try {
			json = new JSONObject(params);
		} catch (JSONException e) {
		}

		if (json != null) {
			creativeId = json.optInt("creative_id", -1);
			campaignId = json.optInt("campaign_id", -1);
			locationId = json.optInt("location_id", -1);

			// Only the exact value "video" selects video; a missing key gives an empty string and
			// so an interstitial.
			String ad = json.optString("ad", "");

			if (ad.equals("video"))
				adType = 1;
			else
				adType = 0;

			// The timer is reset even when creativeId is -1 and no load event is sent.
			startTime = System.currentTimeMillis();
			
			// A missing creative_id gives -1, which also makes the click, pause and finish senders
			// skip their events.
			if (creativeId != -1) {
				eventData.eventId = impressionEventId;
				eventData.interaction = loadEventId;
				eventData.interruptReason = placementId;
				eventData.creativeId = creativeId;
				eventData.campaignId = campaignId;
				eventData.locationId = locationId;
				eventData.adType = (adType == 1) ? "video" : "interstitial";
				eventData.timeSpent = 0;

				eventData.additionalParams = "0";
				GLAds.trackEvent(eventData);
			}
		}
	}

	static boolean isInFullScreenAd() {
		try {
			// True for any state other than 2; an exception gives false.
			return GLAds.fullScreenAdState != 2;
		} catch (Exception e) {
			return false;
		}
	}

	@SuppressLint("NewApi")
	static void pause() {
		// An ad that was clicked sends no pause event when the Activity pauses.
		if (!clicked)
			sendPauseEvent();

		if (videoPlaying && videoView != null) {
			try {
				// Failures in suspend are ignored so the rest of pause still runs.
				videoView.suspend();
			} catch (Exception e) {
			}
		}

		if (webView != null)
			GLAds.getParentView().post(new FullScreenPauseTask());
	}

	@SuppressLint("NewApi")
	static void resume() {
		// Each resume starts a new KeyguardWaitThread and posts nothing directly.
		new KeyguardWaitThread().start();
	}

	static void sendClickEvent() {

		if (creativeId != -1) {

			AdEventData eventData = new AdEventData();

			// send the click event
			eventData.eventId = impressionEventId;
			eventData.interaction = clickEventId;
			eventData.interruptReason = resumeEventId;
			eventData.creativeId = creativeId;
			eventData.campaignId = campaignId;
			eventData.locationId = locationId;
			eventData.adType = (adType == 1) ? "video" : "interstitial";
			eventData.additionalParams = "0";
			eventData.timeSpent = (int) ((System.currentTimeMillis() - startTime) / 1000);
			GLAds.trackEvent(eventData);

			// Marks the ad as clicked, so pause events are suppressed until the next onCreate
			// resets the flag.
			clicked = true;
		}
	}

	static void sendFinishEvent() {

		if (creativeId != -1) {

			AdEventData eventData = new AdEventData();

			// send the finish event
			eventData.eventId = impressionEventId;
			eventData.interaction = finishEventId;
			eventData.interruptReason = placementId;
			eventData.creativeId = creativeId;
			eventData.campaignId = campaignId;
			eventData.locationId = locationId;
			eventData.adType = (adType == 1) ? "video" : "interstitial";
			eventData.additionalParams = "0";
			eventData.timeSpent = (int) ((System.currentTimeMillis() - startTime) / 1000);
			GLAds.trackEvent(eventData);
		}
	}

	static void sendPauseEvent() {

		if (creativeId != -1) {
			AdEventData eventData = new AdEventData();

			// send the pause event
			eventData.eventId = impressionEventId;
			eventData.interaction = clickEventId;
			eventData.interruptReason = pauseEventId;
			eventData.creativeId = creativeId;
			eventData.campaignId = campaignId;
			eventData.locationId = locationId;
			eventData.adType = (adType == 1) ? "video" : "interstitial";
			eventData.additionalParams = "0";
			eventData.timeSpent = (int) ((System.currentTimeMillis() - startTime) / 1000);
			GLAds.trackEvent(eventData);
		}
	}

	@SuppressLint("NewApi")
	static void setup() {
		if (!setUp) {

			Activity activity;

			// Uses the ad's own Activity once onCreate has run. Otherwise it uses the context from
			// Utils, which must then be an Activity for the cast to succeed.
			if (GLAdFullScreen.activityCreated)
				activity = GLAdFullScreen.activity;
			else
				activity = (Activity) Utils.getContext();

			// Without a parent view nothing is built and setUp stays false, so a later call can
			// try again.
			if (GLAds.getParentView() != null) {

				contentLayout = new FrameLayout(activity);

				// Reads htmlContent, so it must be set before setup runs. A page containing a
				// closing video tag gets a black backdrop.
				if (htmlContent.contains("</video>"))
					contentLayout.setBackgroundColor(Color.BLACK);
				else
					contentLayout.setBackgroundColor(Color.TRANSPARENT);

				// Inside the ad Activity, the layout becomes its whole content view; otherwise it
				// is added over the parent view at full size.
				if (GLAdFullScreen.activityCreated)
					GLAdFullScreen.activity.setContentView(contentLayout);
				else
					GLAds.getParentView().addView(contentLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

				webView = new WebView(activity);
				webView.setVisibility(View.GONE);
				webView.setBackgroundColor(Color.argb(1, 255, 255, 255));
				webView.setVerticalScrollBarEnabled(false);
				webView.setHorizontalScrollBarEnabled(false);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setAppCacheEnabled(false);
				webView.getSettings().setSupportZoom(false);
				webView.getSettings().setDefaultTextEncodingName("UTF-8");
				webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
				webView.setOnTouchListener(new TouchDebounceListener());
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					webView.getSettings().setLoadWithOverviewMode(true);
				}
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
				}

				webView.setWebChromeClient(new ConsoleLogChromeClient());
				webView.setWebViewClient(new GLWebViewClient(GLWebViewClient.TYPE_FULLSCREEN));
				// Page scripts reach JSInterface under the name Android.
				webView.addJavascriptInterface(new JSInterface(activity, contentLayout), "Android");

				WindowManager wm = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
				android.view.Display display = wm.getDefaultDisplay();

				DisplayMetrics dm = new DisplayMetrics();

				layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

				contentLayout.addView(webView, layoutParams);

				setUp = true;
			}
		}
	}

	static void show(String html, String baseURL, boolean landscape) {
		if (GLAds.fullScreenAdState != 1 && GLAds.getParentView() != null) {
			// Skipped while GLAds.fullScreenAdState is 1. The launch task is posted to the parent
			// view's queue with a 200 ms delay.
			GLAds.getParentView().postDelayed(new FullScreenLaunchTask(html, landscape), 200L);
		}
	}

	@Override
	public void onBackPressed() {
		GLAdFullScreen.handleBackKey();
	}

	static boolean activityCreated = false;
	static Activity activity = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Published for setup, which uses this Activity as its host while activityCreated is true;
		// onDestroy clears both.
		activityCreated = true;
		activity = this;

		Intent intent = getIntent();

		// With no pending HTML, such as when the Activity is recreated after the content was
		// consumed, it closes at once.
		if (htmlContent == null) {
			finish();
		} else {
			// A true landscape extra picks sensor landscape; an absent or false extra locks
			// portrait.
			if (intent.getBooleanExtra("landscape", false)) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

			GLAdFullScreen.setup();
			GLAdFullScreen.clicked = false;

			webView.loadDataWithBaseURL(GLAds.getGLAdsBaseURL(), htmlContent, "text/html", "UTF-8", null);

			// Cleared only after setup and loading, since both read it.
			htmlContent = null;
		}
	}

	@Override
	protected void onDestroy() {

		activityCreated = false;
		activity = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		GLAdFullScreen.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		GLAdFullScreen.resume();
		super.onResume();
	}

	/**
	 * Pending ad page, read by onCreate and setup and cleared by onCreate once it has been loaded.
	 */
	static String htmlContent = null;

	static class JSInterface
	{
		/**
		 * Name of the page function passed to showAd, called when the back key stops the video.
		 */
		private static String callbackName = null;
		Context context;
		ViewGroup container;

		JSInterface(Context context, ViewGroup container)
		{
			this.context = context;
			this.container = container;
		}

		@JavascriptInterface
		public void showAd(final String videoUrl, final String backgroundUrl, final String callback, String posterUrl)
		{
			// Ignored while a video is already playing. JavaScript interface methods run off the
			// UI thread, so the view work goes through runOnUiThread.
			if (!GLAdFullScreen.videoPlaying)
			{
				JSInterface.callbackName = callback;
				final Bitmap posterImage = GLAdFullScreen.fetchImage(posterUrl);
				((Activity) this.context).runOnUiThread(new VideoSetupTask(this, videoUrl, callback, backgroundUrl, posterImage));
			}
		}

		@JavascriptInterface
		public static void checkBackPressed(String enabled)
		{
			// Only the exact string "true" enables page back handling; null or any other value
			// disables it.
			if ((enabled != null) && (enabled.equals("true")))
				GLAdFullScreen.backPressEnabled = true;
			else
				GLAdFullScreen.backPressEnabled = false;
		}

		public static void handleBackKey()
		{
			// Does nothing if no video is playing. Playback is stopped before the view reference
			// is dropped, then the container is removed and the stored page callback is invoked; a
			// callback named "done" loads javascript:done().
			if (GLAdFullScreen.videoPlaying)
			{
				GLAdFullScreen.videoPlaying = false;
				GLAdFullScreen.videoView.stopPlayback();
				GLAdFullScreen.videoView = null;
				GLAdFullScreen.videoContainer.removeAllViews();
				GLAdFullScreen.contentLayout.removeView(GLAdFullScreen.videoContainer);
				GLAdFullScreen.videoContainer = null;
				GLAdFullScreen.webView.loadUrl("javascript:" + callbackName + "()");
			}
		}
	}
}
