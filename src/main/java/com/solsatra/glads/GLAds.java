/*
 * Static facade for an Android ad SDK that shows banner and fullscreen ads, fetches offline ad
 * content and reports ad state to native code. Callers set account, device and URL values through
 * setters, then call showBanner or showFullScreenAd. These calls move the shared state from 2 to 0
 * and start a request thread, while hide and cancel calls raise flags so late results are not
 * shown and return the state to 2. Each state change is forwarded to JNI callbacks, with
 * UnsatisfiedLinkError swallowed so the Java side keeps working when no native side is bound.
 * Offline fetches post an encrypted device-parameter string, persist any returned timeout and hand
 * the asset list to the offline managers.
 */
package com.solsatra.glads;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GLAds
{
  /**
   * Read once when the class loads; setGameVersion and setIgpCode overwrite them, and new values
   * only affect identifier strings built afterwards.
   */
  private static String gameVersion = Utils.getGameVersion();
  private static String igpCode = Utils.getGameCode();
  /**
   * Account fields default to empty strings, so their template tokens are replaced by nothing
   * until the matching setter runs.
   */
  private static String anonymousAccount = "";
  private static String facebookId = "";
  private static String facebookAccessToken = "";
  private static String gliveAccount = "";
  private static String gameCenterUid = "";
  private static String clientId = "";
  private static String dataCenter = "";
  /**
   * Base URL for every request; initGLAds does nothing while it is null, and getGLAdsBaseURL
   * reports it as an empty string.
   */
  static String glAdsBaseUrl = null;
  /**
   * Index into languageCodes and into the offline managers' per-language content; setGameLanguage
   * keeps it inside languageCodes by falling back to 0.
   */
  private static int languageIndex = 0;
  private static ViewGroup parentView = null;
  /**
   * Starts at 2, the only value from which showFullScreenAd starts a request; a request sets 0,
   * and cancel and no-content paths return it to 2.
   */
  static int fullScreenAdState = 2;
  /**
   * Same scheme for banners: showBanner requires 2 and sets 0, and hideBanner or an empty offline
   * fallback restores 2.
   */
  static int bannerState = 2;
  private static FullscreenAdChangeCallback fullScreenAdChangeCallback = null;
  private static BannerChangeStateCallback bannerChangeStateCallback = null;
  private static CheckRewardCallback checkRewardCallback = null;
  /**
   * Uppercase tokens are replaced one by one in getGameDeviceIdentifiers; keys are lowercase and
   * String.replace is case-sensitive, so a token such as LANG never alters the key game_lang.
   */
  private static String deviceParamsTemplate = "game=FROM&os=android&device_country=COUNTRY&device_lang=DV_LG&game_lang=LANG&game_ver=VERSION&device_model=DEVICE_MDL&firmware=FIRMWARE_D&jb=JAILBRAKE&anonymous=ANONYMOUS_ACCOUNT&fbid=FACEBOOK_ID&facebook_access_token=FACEBOOK_ACCESS_TOKEN_GAME&gliveusername=GLIVE_USERNAME&gcid=GAMECENTER_UID&clientid=CLIENT_ID&data_center=DATA_CENTER_GAME&width=DVC_PIXEL_WIDTH&height=DVC_PIXEL_HEIGHT&google_adid=GOOGLE_AD_ID&google_optout=GOOGLE_OPT_OUT&hdidfv=D_HDIDFV&device_date=DEV_DATE&adult_content=USER_ADULT_CONTENT&user_age=CURRENT_USER_AGE&vast=1&mraid=1&nt=NETWORK_TYPE";
  private static String trackEventUrl = "";

  static String initQuery = "?event=init";
  static String bannerQuery = "?ad=banner&location=LOCATION";
  static String fullScreenQuery = "?ad=fullscreen&location=LOCATION&notifyrd=1";

  /**
   * Offline queries are posted with a timeout of -1 by the start...OfflineConnection methods, so
   * no client timeout is set for them.
   */
  private static String offlineBannerQuery = "?ad=banner&offline=1&timeoutvalue=1";
  private static String offlineFullScreenQuery = "?ad=fullscreen&offline=1&timeoutvalue=1";

  static String fullScreenCheckQuery = "?ad=fullscreen&location=LOCATION&check=1";

  /**
   * These defaults must stay above the lines that call the getters, because static fields
   * initialise in textual order; moved below them, the getters would fall back to 0 instead of 10
   * and 8.
   */
  private static int defaultBannerTimeout = 10;
  private static int defaultInterstitialTimeout = 8;
  private static int defaultTimeout = 15;
  /**
   * Taken from the cached file when present, and overwritten later by any timeout the offline
   * endpoint returns.
   */
  static int bannerTimeoutValue = getBannerTimeoutValue();
  static int interstitialTimeoutValue = getInterstitialTimeoutValue();
  private static boolean allowAdultContent = false;
  private static int userAge = 0;
  /**
   * Computed once at class load and written into the jb parameter of every identifier string.
   */
  private static boolean isRooted = isRooted();

  static String[] languageCodes = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

  static String[] offlineLanguages = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

  static String[] embeddedLanguages = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

  /**
   * When set, resume cancels any offline download and starts a fresh offline fetch.
   */
  static boolean offlineResumePending = false;
  /**
   * Set by cancelCurrentOfflineContentDownload and cleared at the start of each offline fetch;
   * checked after the POST returns, so a response to a cancelled fetch is dropped.
   */
  private static boolean bannerOfflineCancelled = false;
  private static boolean fullScreenOfflineCancelled = false;

  /**
   * Set when hide or cancel arrives while a request is in flight (state not 2), cleared by the
   * next show call, and checked before offline or embedded content is displayed.
   */
  static boolean bannerHideRequested = false;
  static boolean fullScreenCancelRequested = false;

  /**
   * Reset to false by the start...Timer methods and set to true by the stop...Timer methods.
   */
  static boolean bannerTimerStopped = false;
  static boolean fullScreenTimerStopped = false;

  public static final int EVENT_TYPE_INIT = 0;

  public static final int EVENT_TYPE_BANNER = 1;

  public static final int EVENT_TYPE_FULLSCREEN = 2;

  public static final int EVENT_TYPE_REWARD = 3;

  public static final int EVENT_TYPE_OFFLINE = 4;

  public static final int EVENT_TYPE_OTHER = 5;

  public static final int POSITION_TOP = 0;

  public static final int POSITION_CENTER = 1;

  public static final int POSITION_BOTTOM = 2;

  public static final int ANCHOR_TOP_LEFT = 0;

  public static final int ANCHOR_TOP_RIGHT = 1;

  public static final int ANCHOR_BOTTOM_LEFT = 2;

  public static final int ANCHOR_BOTTOM_RIGHT = 3;

  public static final int ANCHOR_CENTER = 4;

  public static final int STATE_IDLE = 0;

  public static final int STATE_LOADING = 1;

  public static final int STATE_READY = 2;

  public static void SetBannerChangeStateCallback(BannerChangeStateCallback p_interface)
  {
    bannerChangeStateCallback = p_interface;
  }

  public static void SetCheckRewardCallback(CheckRewardCallback p_interface) {
    checkRewardCallback = p_interface;
  }

  public static void SetFullscreenAdChangeCallback(FullscreenAdChangeCallback p_interface)
  {
    fullScreenAdChangeCallback = p_interface;
  }

  /**
   * Returns true when Runtime.exec starts the process without throwing; the process is not waited
   * for, its exit status is ignored, and any exception yields false.
   */
  private static boolean canExecuteCommand(String aCommand)
  {
    boolean executed = false;
    try {
      Runtime.getRuntime().exec(aCommand);
      executed = true; } catch (Exception aException) {
    }return executed;
  }

  /**
   * Raises both cancel flags before stopping the managers' downloads, so a POST that returns after
   * this point is ignored by the offline connection methods.
   */
  private static void cancelCurrentOfflineContentDownload()
  {
    bannerOfflineCancelled = true;
    fullScreenOfflineCancelled = true;

    GLOfflineAdBannerManager.cancelCurrentDownloads();
    GLOfflineAdFullScreenManager.cancelCurrentDownloads();
  }

  /**
   * Defaults to no hide notification and sends the native will-not-display callback.
   */
  public static void cancelFullScreenAd()
  {
    cancelFullScreenAd(false);
  }

  public static void cancelFullScreenAd(boolean notifyHide) {
    cancelFullScreenAd(notifyHide, true);
  }

  public static void cancelFullScreenAd(boolean notifyHide, boolean p_bNativeCallback) {
    // A state other than 2 means a request is still running; the flag keeps the offline fallback
    // from showing its result later.
    if (fullScreenAdState != 2) {
      fullScreenCancelRequested = true;
    }

    stopFullscreenAdTimer();

    // Views are closed only if one is on screen, and an expanded MRAID banner counts as fullscreen
    // here.
    if (isInFullScreenAd())
    {
      GLAdFullScreen.closeFullScreenAd();
      MRAIDFullScreen.closeFullScreenAd();
      MRAIDBanner.closeExpandedBanner();
    }

    // setFullScreenAdState fires will-hide only when the previous state was 1, so cancelling a
    // request that never displayed sends no hide notification.
    setFullScreenAdState(2, notifyHide);

    // Reason 2 is the same code showOfflineOrEmbeddedFullscreenAd sends when it has no content.
    if (p_bNativeCallback)
      try {
        nativeFullScreenAdWillNotDisplayCallback(2); } catch (UnsatisfiedLinkError e) {
      }
  }

  public static void checkAdAvailable(String aLocation)
  {
    // Returns at once; each call starts its own AdAvailabilityChecker thread.
    new AdAvailabilityChecker(aLocation).start();
  }

  /**
   * Forwards the reward result to native code; with no native side bound the call does nothing.
   */
  public static void checkProfileForReward(String aProfile, boolean rewarded) {
    try {
      nativeCheckRewardCallback(aProfile, rewarded); } catch (UnsatisfiedLinkError e) {
    }
  }

  public static int getBannerState() {
    return bannerState;
  }

  /**
   * Reads the value cached by saveTimeoutValueForBanner; a missing file or non-integer text such
   * as "10s" falls back to 10 seconds.
   */
  private static int getBannerTimeoutValue()
  {
    String str = Utils.readFile("glads", "banner.to");

    if (str != null) {
      try
      {
        return Integer.parseInt(str);
      }
      catch (Exception exception)
      {
      }
    }
    return defaultBannerTimeout;
  }

  public static int getFullScreenAdState()
  {
    return fullScreenAdState;
  }

  public static String getGLAdsBaseURL() {
    if (glAdsBaseUrl != null)
    {
      return glAdsBaseUrl;
    }
    return "";
  }

  // Fills the request parameter template with device and account details and encrypts the result.
  static String getGameDeviceIdentifiers()
  {
    // Strings are immutable, so the replacements below build new strings and the template stays
    // intact for the next call.
    String params = deviceParamsTemplate;

    // Screens whose diagonal is 6 inches or more, as isBigScreen computes it, add tablet=1.
    if (isBigScreen()) {
      params = params + "&tablet=1";
    }
    if (isHD()) {
      params = params + "";
    }
    else
    {
      params = params + "";
    }
    params = params.replace("VERSION", gameVersion).replace("FROM", igpCode);
    String country = Locale.getDefault().getCountry();
    String language = Locale.getDefault().getLanguage();
    // setGameLanguage keeps languageIndex in range, so this lookup stays inside languageCodes.
    params = params.replace("LANG", languageCodes[languageIndex]).replace("DV_LG", language).replace("COUNTRY", country);
    if (isRooted) {
      params = params.replace("JAILBRAKE", "1");
    }
    else
    {
      params = params.replace("JAILBRAKE", "0");
    }

    params = params.replace("D_HDIDFV", Utils.getHDIDFV());

    // Screen size is only filled in once setParentView has run; before that the DVC_PIXEL_WIDTH
    // and DVC_PIXEL_HEIGHT tokens stay in the string as literal text.
    if (parentView != null)
    {
      WindowManager windowManager = (WindowManager)Utils.getContext().getSystemService("window");

      Display display = windowManager.getDefaultDisplay();
      int width = display.getWidth();
      int height = display.getHeight();

      params = params.replace("DVC_PIXEL_WIDTH", String.valueOf(width));

      params = params.replace("DVC_PIXEL_HEIGHT", String.valueOf(height));
    }

    params = params.replace("ANONYMOUS_ACCOUNT", anonymousAccount);

    params = params.replace("FACEBOOK_ID", facebookId);

    params = params.replace("FACEBOOK_ACCESS_TOKEN_GAME", facebookAccessToken);

    params = params.replace("GLIVE_USERNAME", gliveAccount);

    params = params.replace("GAMECENTER_UID", gameCenterUid);

    params = params.replace("CLIENT_ID", clientId);

    params = params.replace("DATA_CENTER_GAME", dataCenter);

    // Example: manufacturer "Maker" and model "Phone X 2" give "Maker_PhoneX2" after spaces are
    // removed.
    String deviceModel = Build.MANUFACTURER + "_" + Build.MODEL;

    deviceModel = deviceModel.replaceAll(" ", "");

    params = params.replace("DEVICE_MDL", deviceModel);

    params = params.replace("FIRMWARE_D", Build.VERSION.RELEASE);

    params = params.replace("GOOGLE_AD_ID", Utils.getGoogleAdId());

    params = params.replace("GOOGLE_OPT_OUT", String.valueOf(Utils.getGoogleAdIdStatus()));

    // Appended after the template, so this parameter has no token and takes the network country
    // ISO value directly.
    params = params + "&op_country=" + Utils.getNetworkCountryIso();

    params = params + "" + Utils.getNetworkOperator();
    // Uses the device's current time zone for the DEV_DATE value.
    Time time = new Time(Time.getCurrentTimezone());
    time.setToNow();
    params = params.replace("DEV_DATE", time.format(""));

    // The boolean is sent as "1" or "0".
    params = params.replace("USER_ADULT_CONTENT", allowAdultContent ? "1" : "0");

    params = params.replace("CURRENT_USER_AGE", String.valueOf(userAge));

    params = params.replace("NETWORK_TYPE", Utils.getConnectionType());

    return trackEventUrl.replace("", Utils.crypt(params));
  }

  /**
   * Same scheme as getBannerTimeoutValue, using interstitial.to and a default of 8 seconds.
   */
  private static int getInterstitialTimeoutValue() {
    String str = Utils.readFile("glads", "interstitial.to");
    if (str != null) {
      try
      {
        return Integer.parseInt(str);
      }
      catch (Exception exception)
      {
      }
    }
    return defaultInterstitialTimeout;
  }

  public static ViewGroup getParentView()
  {
    return parentView;
  }

  /**
   * Posts the handling to the parent view's thread; without a parent view the key press is ignored
   * here.
   */
  public static void handleBackKey() {
    if (parentView != null)
      parentView.post(new BackKeyRunnable());
  }

  /**
   * Any failure, including a missing service, counts as no connection; only an active network that
   * reports connected returns true.
   */
  static boolean hasInternetConnection()
  {
    try
    {
      ConnectivityManager connectivityManager = (ConnectivityManager)Utils.getContext().getSystemService("connectivity");

      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

      if ((networkInfo != null) && (networkInfo.isConnected()))
      {
        return true;
      }
    }
    catch (Exception exception) {
    }
    return false;
  }

  public static void hideBanner() {
    // A hide during a running request raises the flag so the offline fallback will not display
    // afterwards.
    if (bannerState != 2) {
      bannerHideRequested = true;
    }

    stopBannerTimer();

    if (isBannerVisible())
    {
      GLAdBanner.hideBanner();
      MRAIDBanner.hideBanner();
    }

    // Always ends in state 2 with a native notification, even if no banner was shown.
    setBannerState(2);
  }

  public static void ingameRedirectTo(String p_cAction)
  {
    try {
      nativeIngameRedirectTo(p_cAction); } catch (UnsatisfiedLinkError e) {
    }
  }

  public static void initGLAds()
  {
    // setGLAdsBaseURL must be called first; otherwise nothing is fetched and no error is reported.
    if (glAdsBaseUrl != null)
    {
      new OfflineConnectionThread().start();
    }
  }

  public static boolean isBannerVisible() {
    return (GLAdBanner.isBannerVisible()) || (MRAIDBanner.isBannerVisible());
  }

  static boolean isBigScreen()
  {
    WindowManager windowManager = (WindowManager)Utils.getContext().getSystemService("window");

    Display display = windowManager.getDefaultDisplay();

    DisplayMetrics displayMetrics = new DisplayMetrics();
    display.getMetrics(displayMetrics);

    float xdpi = displayMetrics.xdpi;
    float ydpi = displayMetrics.ydpi;

    int width = display.getWidth();
    int height = display.getHeight();

    float widthInches = width / xdpi;
    float heightInches = height / ydpi;

    // Example: 1280 x 800 pixels at 160 dpi gives 8 and 5 inches, a diagonal of about 9.4
    // truncated to 9, so the screen is big; 1080 x 1920 at 440 dpi gives about 5.0 and returns
    // false.
    int diagonalInches = (int)Math.sqrt(widthInches * widthInches + heightInches * heightInches);
    return diagonalInches >= 6;
  }

  static boolean isHD()
  {
    WindowManager windowManager = (WindowManager)Utils.getContext().getSystemService("window");

    Display display = windowManager.getDefaultDisplay();
    int width = display.getWidth();
    int height = display.getHeight();
    int minHDSide = 800;

    // Compares the shorter side strictly: 1080 x 1920 counts as HD, but 800 x 1280 does not.
    return Math.min(width, height) > minHDSide;
  }

  public static boolean isInFullScreenAd()
  {
    return (GLAdFullScreen.isInFullScreenAd()) || (MRAIDFullScreen.isInFullScreenAd()) || (MRAIDBanner.isExpanded());
  }

  /**
   * Reports rooted when the build tags contain test-keys, or else when /system/app/Superuser.apk
   * exists; an exception while checking the file counts as not rooted.
   */
  private static boolean isRooted() {
    boolean rooted = true;
    String tags = Build.TAGS;
    if ((tags == null) || (!tags.contains("test-keys")))
    {
      try {
        if (new File("/system/app/Superuser.apk").exists())
          return rooted;
      } catch (Exception exception) {
      }
      rooted = false;
    }
    return rooted;
  }

  private static native void nativeBannerChangeStateCallback(int state);

  static native void nativeCheckGLAdsMethods();

  private static native void nativeCheckRewardCallback(String profile, boolean rewarded);

  private static native void nativeFullScreenAdChangeStateCallback(int state);

  static native void nativeFullScreenAdWillDisplayCallback();

  static native void nativeFullScreenAdWillHideCallback(boolean notifyHide);

  static native void nativeFullScreenAdWillNotDisplayCallback(int reason);

  private static native void nativeIngameRedirectTo(String action);

  static native void nativeNotifyAdAvailable(String location, boolean available);

  private static native void nativeTrackEvent(int eventType, int adType, int position, int anchor, int state, int count, int duration, String location, String info);

  public static void pause()
  {
    GLAdBanner.pause();

    GLAdFullScreen.pause();

    MRAIDBanner.pause();

    MRAIDFullScreen.pause();
  }

  /**
   * Posts the identifier string as a form body and returns the whole response text whatever the
   * HTTP status, or null on any exception.
   */
  static String postData(String aURL, String p_cDeviceIdentifiers, int p_iTimeout)
  {
    HttpClient httpClient = new DefaultHttpClient();

    HttpPost httpPost = new HttpPost(aURL);

    // A negative timeout keeps the client's default limits; otherwise seconds become milliseconds
    // plus one, so 10 gives 10001 ms for both connecting and reading.
    if (p_iTimeout >= 0) {
      httpClient.getParams().setParameter("http.connection.timeout", new Integer(p_iTimeout * 1000 + 1));

      httpClient.getParams().setParameter("http.socket.timeout", new Integer(p_iTimeout * 1000 + 1));
    }

    String result = null;
    try
    {
      List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(2);

      // Each &-separated piece becomes one form field: "a=b" gives a and b, "a=" or "a" gives an
      // empty value, and a piece with more than one = is dropped.
      for (String pair : p_cDeviceIdentifiers.split("[" + '&' + "]"))
      {
        String[] keyValue = pair.split("[" + '=' + "]");
        if (keyValue.length == 2)
        {
          nameValuePairs.add(new BasicNameValuePair(keyValue[0], keyValue[1]));
        }
        else if (keyValue.length == 1)
        {
          nameValuePairs.add(new BasicNameValuePair(keyValue[0], ""));
        }
      }

      // UrlEncodedFormEntity percent-encodes the keys and values when it builds the body.
      httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

      HttpResponse httpResponse = httpClient.execute(httpPost);

      BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));

      StringBuffer buffer = new StringBuffer("");
      char[] chars = new char[4096];
      int read;

      while ((read = reader.read(chars)) != -1)
      {
        // A full read uses the whole array; a shorter read copies only its first read characters,
        // so stale data from an earlier read is not appended.
        if (read == 4096)
        {
          buffer.append(new String(chars));
        }
        else
        {
          buffer.append(new String(chars).substring(0, read));
        }
      }

      reader.close();

      return buffer.toString();
    }
    catch (Exception exception)
    {
    }

    // result is never assigned, so every failure path returns null.
    return result;
  }

  public static void resume()
  {
    GLAdBanner.resume();

    GLAdFullScreen.resume();

    VASTFullScreen.resume();

    // Cancelling first makes a fetch already in progress discard its response before the new one
    // starts.
    if (offlineResumePending)
    {
      cancelCurrentOfflineContentDownload();
      new OfflineConnectionThread().start();
    }

    MRAIDBanner.resume();

    MRAIDFullScreen.resume();
  }

  public static void resumeBanner()
  {
    // Only the basic banner view is resumed here; the MRAID and fullscreen views are not touched.
    GLAdBanner.resume();
  }

  private static void saveTimeoutValueForBanner(int p_iTimeoutValue) {
    // Updates the field for this session and persists the value so getBannerTimeoutValue reads it
    // at the next class load.
    bannerTimeoutValue = p_iTimeoutValue;
    Utils.writeFile("glads", "banner.to", String.valueOf(p_iTimeoutValue));
  }

  private static void saveTimeoutValueForInterstitial(int p_iTimeoutValue) {
    interstitialTimeoutValue = p_iTimeoutValue;
    Utils.writeFile("glads", "interstitial.to", String.valueOf(p_iTimeoutValue));
  }

  public static void setAllowAdultContent(boolean aAllowAdultContent) {
    allowAdultContent = aAllowAdultContent;
  }

  public static void setAnonymousAccount(String aAnonymousAccount) {
    anonymousAccount = aAnonymousAccount;
  }

  public static void setBannerPositionAndAnchor(int aXPosition, int aYPosition, int aPosition)
  {
    // Both banner implementations get the same position, so whichever one shows the ad uses it.
    GLAdBanner.setPositionAndAnchor(aXPosition, aYPosition, aPosition);

    MRAIDBanner.setPositionAndAnchor(aXPosition, aYPosition, aPosition);
  }

  public static void setBannerState(int p_iState)
  {
    // The field is written before the native call, so it stays correct even when no native library
    // is bound.
    bannerState = p_iState;
    try
    {
      nativeBannerChangeStateCallback(p_iState); } catch (UnsatisfiedLinkError e) {
    }
  }

  public static void setClientID(String aClientID) {
    clientId = aClientID;
  }

  public static void setDataCenter(String aDataCenter) {
    dataCenter = aDataCenter;
  }

  public static void setFacebookAccessToken(String aFacebookAccessToken) {
    facebookAccessToken = aFacebookAccessToken;
  }

  public static void setFacebookID(String aFacebookID) {
    facebookId = aFacebookID;
  }

  public static void setFullScreenAdState(int p_iState, boolean notifyHide)
  {
    // Native callbacks run before the field is written, so the check below sees the previous
    // state; if one throws UnsatisfiedLinkError the rest of the try block is skipped, but the new
    // state is still stored.
    try
    {
      nativeFullScreenAdChangeStateCallback(p_iState);
      // Example: a change from 1 to 2 sends will-hide, while a change from 0 to 2, as when a
      // request is cancelled, does not.
      if ((p_iState == 2) && (fullScreenAdState == 1)) {
        nativeFullScreenAdWillHideCallback(notifyHide);
      }
      if (p_iState == 1)
        nativeFullScreenAdWillDisplayCallback(); } catch (UnsatisfiedLinkError e) {
    }
    fullScreenAdState = p_iState;
  }

  public static void setGLAdsBaseURL(String aGLAdsBaseUrl) {
    glAdsBaseUrl = aGLAdsBaseUrl;
  }

  public static void setGameCenterUID(String aGameCenterUid) {
    gameCenterUid = aGameCenterUid;
  }

  public static void setGameLanguage(String aLanguageCode)
  {
    int i = 0;
    for (i = 0; 
      i < languageCodes.length; i++)
    {
      if (languageCodes[i].equals(aLanguageCode)) {
        break;
      }
    }

    // A code not in languageCodes leaves i equal to the array length, which is reset here to index
    // 0.
    if (i >= languageCodes.length) {
      i = 0;
    }
    // The managers get the index on every call, even when it is unchanged.
    GLOfflineAdBannerManager.setLangIndex(i);

    GLOfflineAdFullScreenManager.setLangIndex(i);

    // Only a real change starts a new fetch: the old download is cancelled first so its late
    // response is dropped, then the index is updated before the new thread reads it.
    if (i != languageIndex)
    {
      cancelCurrentOfflineContentDownload();

      languageIndex = i;

      new OfflineConnectionThread().start();
    }
  }

  public static void setGameVersion(String aGameVersion) {
    gameVersion = aGameVersion;
  }

  public static void setGliveAccount(String aGliveAccount) {
    gliveAccount = aGliveAccount;
  }

  public static void setIgpCode(String aIgpCode) {
    igpCode = aIgpCode;
  }

  public static void setParentView(ViewGroup view)
  {
    parentView = view;
    // view must not be null; the setup runnable runs later on the view's thread, not inside this
    // call.
    view.post(new ParentViewSetupRunnable());
  }

  public static void setUserAge(int age) {
    userAge = age;
  }

  public static void showBanner(String aLocation)
  {
    // A call while a request is active (state not 2) is ignored.
    if (bannerState == 2)
    {
      // Clears a hide left over from an earlier request so this one can display.
      bannerHideRequested = false;

      setBannerState(0);

      new BannerRequestThread(aLocation).start();
    }
  }

  public static void showBanner(String aLocation, int aXPosition, int aYPosition, int aPosition)
  {
    // The position is set even when the show call that follows is ignored.
    setBannerPositionAndAnchor(aXPosition, aYPosition, aPosition);

    showBanner(aLocation);
  }

  public static void showFullScreenAd(String aLocation)
  {
    // Defaults to a non-reward request.
    showFullScreenAd(aLocation, false);
  }

  public static void showFullScreenAd(String aLocation, boolean p_bReward)
  {
    // A call while a request is active is ignored, as with banners.
    if (fullScreenAdState == 2)
    {
      fullScreenCancelRequested = false;

      setFullScreenAdState(0, false);

      new FullScreenRequestThread(aLocation, p_bReward).start();
    }
  }

  static void showOfflineOrEmbeddedBanner(String aLocation)
  {
    // Downloaded content for the current language is preferred, then embedded content; each is
    // used only when non-empty, so the managers must return non-null strings.
    String contentForBanner = GLOfflineAdBannerManager.getContentForBanner(languageIndex);

    if (contentForBanner.length() > 0) {
      // A hide that arrived during the request suppresses display; hideBanner has already reset
      // the state to 2.
      if (!bannerHideRequested) {
        GLAdBanner.show(contentForBanner, aLocation);
      }

    }
    else
    {
      String contentForEmbeddedBanner = GLOfflineAdBannerManager.getContentForEmbeddedBanner(languageIndex);

      if (contentForEmbeddedBanner.length() > 0) {
        if (!bannerHideRequested)
          GLAdBanner.show(contentForEmbeddedBanner, aLocation);
      }
      else
      {
        // With no content of either kind the state returns to 2, so a later showBanner can start
        // again.
        setBannerState(2);
      }
    }
  }

  static void showOfflineOrEmbeddedFullscreenAd(String aLocation)
  {
    boolean isLandscape = false;
    WindowManager windowManager;
    Display display;
    String contentForFullScreenAd = GLOfflineAdFullScreenManager.getContentForFullScreenAd(languageIndex);

    if (contentForFullScreenAd.length() > 0) {
      if (!fullScreenCancelRequested)
      {
        windowManager = (WindowManager)Utils.getContext().getSystemService("window");

        display = windowManager.getDefaultDisplay();

        // Orientation comes from the display size at the moment of showing; equal sides count as
        // portrait.
        isLandscape = display.getWidth() > display.getHeight();

        GLAdFullScreen.show(contentForFullScreenAd, aLocation, isLandscape);
      }

    }
    else
    {
      String contentForEmbeddedFullScreenAd = GLOfflineAdFullScreenManager.getContentForEmbeddedFullScreenAd(languageIndex);

      if (contentForEmbeddedFullScreenAd.length() > 0) {
        if (!fullScreenCancelRequested)
        {
          windowManager = (WindowManager)Utils.getContext().getSystemService("window");

          display = windowManager.getDefaultDisplay();

          isLandscape = display.getWidth() > display.getHeight();

          GLAdFullScreen.show(contentForEmbeddedFullScreenAd, aLocation, isLandscape);
        }

      }
      else
      {
        // With no content the state returns to 2 and native code gets reason 2, matching
        // cancelFullScreenAd.
        setFullScreenAdState(2, false);

        try
        {
          nativeFullScreenAdWillNotDisplayCallback(2); } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
        }
      }
    }
  }

  static void startBannerOfflineConnection()
  {
    // Clears the cancel flag, then blocks on a POST with no timeout, so the calling thread must
    // not be the UI thread; a cancel raised during the POST discards the response.
    bannerOfflineCancelled = false;

    String url = glAdsBaseUrl + offlineBannerQuery;

    String identifiers = getGameDeviceIdentifiers();

    String aJSON = postData(url, identifiers, -1);

    if ((!bannerOfflineCancelled) && (aJSON != null))
      try
      {
        JSONObject jsonObject = new JSONObject(aJSON);

        // A missing timeout reads as -1 and leaves the stored value unchanged; a present one is
        // saved before the assets are read, so it is kept even when assets is missing and
        // getJSONArray throws.
        int timeout = jsonObject.optInt("timeout", -1);

        if (timeout != -1)
        {
          saveTimeoutValueForBanner(timeout);
        }

        GLOfflineAdBannerManager.downloadBannersWithIdArray(jsonObject.getJSONArray("assets"), languageIndex);
      }
      catch (JSONException jsonException)
      {
      }
  }

  static void startBannerTimer(String aLocation, int aTimeout)
  {
    // Resets the shared stop flag before the new task thread starts; stopBannerTimer sets it
    // again.
    bannerTimerStopped = false;

    new Thread(new BannerTimeoutTask(aTimeout, aLocation)).start();
  }

  static void startFullScreenAdOfflineConnection()
  {
    // Same flow as startBannerOfflineConnection, applied to fullscreen assets and the interstitial
    // timeout.
    fullScreenOfflineCancelled = false;

    String url = glAdsBaseUrl + offlineFullScreenQuery;
    String identifiers = getGameDeviceIdentifiers();

    String response = postData(url, identifiers, -1);

    if ((!fullScreenOfflineCancelled) && (response != null))
      try
      {
        JSONObject jsonObject = new JSONObject(response);

        int timeout = jsonObject.optInt("timeout", -1);

        if (timeout != -1)
        {
          saveTimeoutValueForInterstitial(timeout);
        }

        GLOfflineAdFullScreenManager.downloadAdFullscreenWithIdArray(jsonObject.getJSONArray("assets"), languageIndex);
      }
      catch (JSONException jsonException)
      {
      }
  }

  static void startFullscreenAdTimer(String aLocation, int aTimeout, boolean p_bNativeCallback)
  {
    // Resets the shared stop flag before the new task thread starts; stopFullscreenAdTimer sets it
    // again.
    fullScreenTimerStopped = false;

    new Thread(new FullScreenTimeoutTask(aTimeout, p_bNativeCallback, aLocation)).start();
  }

  static synchronized void stopBannerTimer()
  {
    bannerTimerStopped = true;
  }

  static synchronized void stopFullscreenAdTimer()
  {
    fullScreenTimerStopped = true;
  }

  public static void trackEvent(AdEventData p_oAdEventData) {
    try {
      // Passes the nine event fields positionally to the native tracker; any exception, including
      // a missing native library, is ignored.
      nativeTrackEvent(p_oAdEventData.campaignId, p_oAdEventData.eventId, p_oAdEventData.interaction, p_oAdEventData.interruptReason, p_oAdEventData.creativeId, p_oAdEventData.locationId, p_oAdEventData.timeSpent, p_oAdEventData.adType, p_oAdEventData.additionalParams); } catch (UnsatisfiedLinkError e) {
    }
    catch (Exception exception)
    {
    }
  }
}
