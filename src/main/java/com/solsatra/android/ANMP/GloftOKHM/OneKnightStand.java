/*
 * Sets up the game's main activity and the static services the engine uses. On initialize it
 * publishes itself in static fields and builds a root layout with hidden corner and overlay
 * layers. It then registers phone-call and screen-state listeners and starts the ads, billing,
 * social, permission and push plugins before handing over to the engine's own initialize. Most
 * static helpers post a runnable to the UI thread through instance, so none of them may run before
 * initialize. Lifecycle callbacks forward activity results, analytics sessions and ad pause and
 * resume to the plugins. The reward sync fetches a server reply on a background thread and credits
 * each listed item through igpCallback.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftOKHM.AgeGating.AgeGatingPlugin;
import com.solsatra.android.ANMP.GloftOKHM.Flurry.GLFlurry;
import com.solsatra.android.ANMP.GloftOKHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftOKHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftOKHM.PackageUtils.AndroidUtils;
import com.solsatra.android.ANMP.GloftOKHM.PackageUtils.PermissionPlugin;
import com.solsatra.android.ANMP.GloftOKHM.PushNotification.SimplifiedAndroidUtils;
import com.solsatra.android.ANMP.GloftOKHM.iab.GMPUtils;
import com.solsatra.android.ANMP.GloftOKHM.iab.InAppBilling;
import com.solsatra.glads.GLAds;
import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;

/**
 * The game's main activity: the engine runs behind GL2JNIActivity and reaches the game's
 * services through the statics of this class.
 */
public class OneKnightStand extends GL2JNIActivity {
    /**
     * Set in initialize. Every static helper below calls through it, so they work only after
     * initialize and getActivityContext returns null before then.
     */
    public static OneKnightStand instance = null;
    public static Context appContext = null;
    public static RelativeLayout rootLayout = null;

    static {
        // Loads the engine library when the class is first loaded, before any native method
        // declared here can be called.
        System.loadLibrary("OneKnightStand");
    }

    @Override
    protected void initialize() {
        // These statics are filled in before anything else in initialize, so everything started
        // later in this method sees them set.
        instance = this;
        appContext = getApplicationContext();
        SUtils.setContext(this);
        GL2JNILib.game = this;

        // The root layout is the content view and the parent of the ads, the corner and overlay
        // layers and the pop-ups bridge.
        rootLayout = new RelativeLayout(this);
        setContentView(rootLayout);
        GLAds.setParentView(rootLayout);

        // This is the text field behind showKeyboard; editor actions and text changes go to
        // listeners built around this activity.
        imeEditText = new ImeEditText(this, this);
        imeEditText.setOnEditorActionListener(new EditorActionListener(this));
        imeEditText.addTextChangedListener(new TextChangeWatcher(this));
        cornerLayout = new RelativeLayout(this);
        // Both layers fill the screen but start hidden; the show and hide helpers below toggle
        // them.
        cornerLayout.setVisibility(View.GONE);
        rootLayout.addView(cornerLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayLayout = new RelativeLayout(this);
        overlayLayout.setVisibility(View.GONE);
        rootLayout.addView(overlayLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayHandler = new OverlayVisibilityHandler(this);
        // Listening to the call state needs READ_PHONE_STATE; without that permission no call
        // listener is registered at all.
        if (AndroidUtils.isPermissionEnabled(Manifest.permission.READ_PHONE_STATE)) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
                    .listen(new PhoneCallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
        }
        PopUpsBridgeClass.InitBridgeLibrary(this, rootLayout);
        DataSharing.init(this);
        DataSharing.doNativeInit();
        PermissionPlugin.onPluginStart(this);
        AgeGatingPlugin.onPluginStart(this);
        new FacebookAndroidGLSocialLib(this, this);
        SimplifiedAndroidUtils.Init(appContext);

        InAppBilling.init(this);
        new GameAPIAndroidGLSocialLib(this, rootLayout);
        igpCallback = new IgpCallbackListener(this);
        // One receiver hears screen on, screen off and unlock, the three events behind the pause
        // rules described at screenActive.
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(new ScreenStateReceiver(this), screenFilter);
        gameStarted = true;

        // The engine's initialize runs last, after every service above is in place.
        super.initialize();
    }

    /**
     * The installer (request 0) postpones initialize until it returns; the Facebook login's
     * result goes on to its session, and every result to Google Play Games and Google+.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission plugin and the billing helper get every result, whatever its request
        // code.
        PermissionPlugin.onActivityResult(requestCode, resultCode);
        GMPUtils.getInstance().handleActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            initialize();
        }
        // Only the login request code reaches the Facebook session.
        if (requestCode == FacebookAndroidGLSocialLib.LOGIN_REQUEST_CODE) {
            FacebookAndroidGLSocialLib.s_instance.onActivityResult(requestCode, resultCode, data);
        }
        if (GameAPIAndroidGLSocialLib.s_instance != null) {
            GameAPIAndroidGLSocialLib.s_instance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session spans onStart to onStop.
        GLFlurry.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GLFlurry.onEndSession(this);
    }

    /**
     * The ads take the back key (an ad in front handles it; none: nothing), pause and resume.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key never finishes the activity through
        // this path.
        GLAds.handleBackKey();
    }

    public static Context getActivityContext() {
        return instance;
    }

    /**
     * The folder of the game's main data file, the expansion file folder on external storage.
     */
    public static String getMainFileLocation() {
        // The path is the external storage root plus the package's obb folder, for example
        // /storage/emulated/0/Android/obb/com.solsatra.android.ANMP.GloftOKHM/ on a typical
        // device.
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/obb/com.solsatra.android.ANMP.GloftOKHM/";
    }

    public static String getMainFileName() {
        // The name follows the main.<version>.<package>.obb pattern of expansion files, here with
        // version 1.
        return "main.1.com.solsatra.android.ANMP.GloftOKHM.obb";
    }

    /**
     * The text of a request or gift push, with #FRIEND_NAME# for the friend's name.
     */
    public static String getPNbody(Context context, String type) {
        // Any type starting with "gift", such as "gift_gems", gets the gift text. Every other
        // type, including an empty one, gets the request text, and a null type throws.
        return context.getString(type.startsWith("gift") ? R.string.pn_body_gift : R.string.pn_body_req);
    }

    public void shutdown() {
        // Only finishes the activity; no plugin is told here.
        finish();
    }

    // Facebook: the engine brings the game's sound back when the login screen returns.
    public static native void ResumeSound();

    // Google Play Games: the engine hears that the player cancelled the sign-in.
    public static native void canceledSocialLogin();

    // The services the engine calls: text entry, toasts, dialogs, overlays, system bars, phone calls.
    ImeEditText imeEditText;
    ViewGroup.LayoutParams imeLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    boolean imeViewAdded = false;
    public static boolean imeBackPressed = false;

    public native void nativeonEditorTextChanged(String text);

    public native void nativeonEditorAction(String text);

    /**
     * The view work happens later on the UI thread, so this can be called from any thread once
     * instance is set.
     */
    public static void showKeyboard(String text) {
        instance.runOnUiThread(new ShowKeyboardRunnable(text));
    }

    public static void hideKeyboard() {
        instance.runOnUiThread(new HideKeyboardRunnable());
    }

    public static String toastMessage;
    public static Toast toast;
    public static long lastToastTime = 0;
    public static long toastInterval = 2000;

    public static void showToast(String message) {
        // The text travels through a static field rather than the runnable. A second call made
        // before the first runnable runs therefore replaces the first message.
        toastMessage = message;
        instance.runOnUiThread(new ShowToastRunnable());
    }

    public static void showResourceToast(int messageId) {
        instance.runOnUiThread(new ToastResourceRunnable(messageId));
    }

    public static void showFormatToast(int messageId, int value) {
        instance.runOnUiThread(new ToastFormatRunnable(messageId, value));
    }

    public static void showFallbackToast(int messageId) {
        instance.runOnUiThread(new ToastFallbackRunnable(messageId));
    }

    public static AlertDialog currentDialog;
    public static boolean dialogShowing = false;

    public static void createAndShowDialog(String title, String message, String button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(instance).setTitle(title).setMessage(message)
                .setPositiveButton(button, new ClearDialogOnClickListener())
                .setOnCancelListener(new ClearDialogOnCancelListener());
        // dialogShowing is set on the calling thread before the dialog is posted, so it is already
        // true while the dialog waits for the UI thread.
        dialogShowing = true;
        instance.runOnUiThread(new CreateAndShowDialogRunnable(builder));
    }

    /**
     * Unlike createAndShowDialog, this leaves dialogShowing and currentDialog untouched and sets
     * no cancel listener.
     */
    public static void showAlertDialog(String title, String message, String button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(instance).setTitle(title).setMessage(message)
                .setPositiveButton(button, new NoOpDialogClickListener());
        instance.runOnUiThread(new ShowDialogRunnable(builder));
    }

    public static RelativeLayout cornerLayout;
    public RelativeLayout overlayLayout;
    public static int overlayGravity;
    OverlayVisibilityHandler overlayHandler;
    public static View overlayView;
    public static boolean overlayInflated = false;
    public static boolean overlayVisible = false;

    public static void showCornerOverlay() {
        instance.runOnUiThread(new ShowOverlayRunnable());
    }

    public static void hideCornerOverlay() {
        instance.runOnUiThread(new HideOverlayRunnable());
    }

    /**
     * The gravity is handed over in a static field. showOverlay sends message 0 and hideOverlay
     * message 1 to the same handler, which handles them in the order they were sent.
     */
    public static void showOverlay(int gravity) {
        overlayGravity = gravity;
        instance.overlayHandler.sendEmptyMessage(0);
    }

    public static void hideOverlay() {
        instance.overlayHandler.sendEmptyMessage(1);
    }

    /**
     * Inflating, showing, hiding and removing are separate posts; calls from one thread run on the
     * UI thread in the order they were made.
     */
    public static void inflateFullOverlay() {
        instance.runOnUiThread(new OverlayInflateRunnable(instance));
    }

    public static void showFullOverlay() {
        instance.runOnUiThread(new OverlayShowRunnable(instance));
    }

    public static void hideFullOverlay() {
        instance.runOnUiThread(new OverlayHideRunnable());
    }

    public static void removeFullOverlay() {
        instance.runOnUiThread(new OverlayRemoveRunnable());
    }

    public static boolean systemUiVisible = false;

    public static void setSystemUiVisible(boolean visible) {
        instance.runOnUiThread(new SystemUiToggleRunnable(visible));
    }

    public static int lastCallState = TelephonyManager.CALL_STATE_IDLE;
    public static boolean appRunning = false;
    public static boolean audioSuspended = false;

    @Override
    protected void onResume() {
        super.onResume();
        // appRunning is true only between onResume and onPause.
        appRunning = true;
        // The ads have no context before the start, which the installer can postpone.
        if (initialized) {
            GLAds.resume();
        }
        // The social lib gets onResume only once its instance exists.
        if (GameAPIAndroidGLSocialLib.s_instance != null) {
            GameAPIAndroidGLSocialLib.s_instance.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        appRunning = false;
        // The ads are paused even before initialize, unlike the guarded resume above.
        GLAds.pause();
    }

    /**
     * The engine's handler for the in-game browser's goto: links, given the link's remainder.
     */
    public static native void splashScreenFunc(String target);

    // Cross-promotion: the IGP screen, the freemium offers screen, the items they grant and the
    // rewards sync.
    public static IgpCallback igpCallback;
    // Where the gems come from: 1 the freemium screen, 2 Tapjoy, 3 Flurry (the rewards sync).
    public static int gemsSource = 0;
    public static boolean videoAdAvailable = false;
    /**
     * registertransaction, USER_ID and HDIDFV in this template are replaced by
     * solveTemplateTapjoyReward.
     */
    public String tapjoyRequestUrl = TapjoyRewardSyncRunnable.rewardsServer + "/ope/tapjoy.php?action=registertransaction&game=YOURGAMEGGI&type=credits&user=USER_ID&hdidfv=HDIDFV";

    public static native void nativeIGPonItemReceived(int itemId, String currency, int currencyCount,
            int itemCount, String purchaseType, String cookie, int arg6, int arg7);

    public static native void gemsReceived(int source, int amount);

    public static void launchIGP(int language) {
        // The IGP screen receives the language code as its "language" extra.
        instance.startActivity(new Intent(instance, IGPActivity.class).putExtra("language", language));
    }

    public static void launchIGPFreemium(String url, boolean relaunchGame) {
        // The relaunch flag is a static on the target activity, so it is set before startActivity.
        IGPFreemiumActivity.relaunchGame = relaunchGame;
        // Setting gemsSource to 1 before the screen opens ties the items it grants to the freemium
        // screen.
        gemsSource = 1;
        instance.startActivity(new Intent(instance, IGPFreemiumActivity.class).putExtra("url", url));
    }

    public static void syncRewards() {
        // Each call makes a new thread for the network request, so overlapping calls run at the
        // same time.
        new Thread(new TapjoyRewardSyncRunnable(instance)).start();
    }

    static String solveTemplateTapjoyReward(String url, int source, String action) {
        // String.replace swaps every occurrence. For example, action "check" turns
        // ?action=registertransaction&...&user=USER_ID into ?action=check&...&user= followed by
        // the ad id.
        return url.replace("registertransaction", action).replace("USER_ID", Device.getGoogleAdId())
                .replace("HDIDFV", Device.getHDIDFV());
    }

    /** The body of a GET on url, null when the request fails. */
    static String getHttpResponse(String url) {
        try {
            // Any exception, from a bad URL or from opening or reading the stream, yields null,
            // which readJson treats as nothing to credit.
            return SUtils.readText(new URL(url).openStream());
        } catch (Exception e) {
            return null;
        }
    }

    /** Credits the items listed under action in the reply, as items the IGP screens grant. */
    static void readJson(String json, String action, int source) {
        // A null or empty reply credits nothing and leaves gemsSource unchanged.
        if (json == null || json.length() == 0)
            return;
        try {
            // optJSONArray gives null when action is missing or is not an array. The loop then
            // does nothing, but gemsSource is still set to source.
            JSONArray items = new JSONObject(json).optJSONArray(action);
            gemsSource = source;
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // A missing field defaults to 0 or an empty string. An entry that is not an object
                // throws, which stops the loop but keeps the items already credited.
                igpCallback.onItemReceived(item.optInt("id"), item.optString("currency"), item.optInt("amount"),
                        item.optInt("count"), item.optString("type"), item.optString("cookie"));
            }
        } catch (Exception e) {
        }
    }

    // Screen on/off (ScreenStateReceiver): the screen going off while the game runs marks it paused
    // by the screen; unlocking, or the screen coming on unlocked, resumes it unless the freemium
    // screen is open or the player paused the game.
    public static boolean screenActive = true;
    public static boolean gamePaused = false;
    boolean gameStarted = false;
    boolean pausedByScreenOff = false;
    boolean ignoreScreenOn = false;
    int screenOnMode = 0;

    public static native void nativeResume();

    public void resumeGame() {
        // Clears the screen-off pause flag before the engine resumes.
        pausedByScreenOff = false;
        nativeResume();
    }

    enum TypeState {
        INITIAL,
        READY_TO_START,
        GAME_STARTED
    }
}
