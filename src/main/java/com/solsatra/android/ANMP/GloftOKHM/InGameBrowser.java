package com.solsatra.android.ANMP.GloftOKHM;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftOKHM.GLUtils.SUtils;
import com.solsatra.glf.GL2JNILib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Activity that shows a web page over the game, with a floating view that the D-pad moves, and
 * the news that is posted for and saved from the news server.
 */
public class InGameBrowser extends Activity {
    /** Index into the string id arrays, in GL2JNILib.GetPhoneLanguage's order. */
    static int languageIndex = 0;
    /** While true, a SensorPollThread moves the floating view. */
    static boolean running = false;

    /** The news server's addresses; LAST_ID takes the last saved news id. */
    public static String newsRefreshUrl = "https://news.example/refresh?last=LAST_ID";
    public static String newsSyncUrl = "https://news.example/sync?last=LAST_ID";
    /** The POST body; solveTemplate fills in the user's age and gender. */
    public static String postTemplate = "age=USER_AGE&gender=USER_GENDER";
    static final String NEWS_PREFERENCES = "News";

    static int userAge = 0;
    /** -1 female, 0 unknown, 1 male. */
    static int userGender = 0;

    /** The browser's strings by language: en, fr, de, es, it, pt, ja, ko. */
    final int[] okButtonIds = {R.string.browser_ok_en, R.string.browser_ok_fr, R.string.browser_ok_de,
            R.string.browser_ok_es, R.string.browser_ok_it, R.string.browser_ok_pt, R.string.browser_ok_ja,
            R.string.browser_ok_ko};
    /**
     * The three string id arrays must keep the same eight languages in the same order, because
     * languageIndex indexes them all.
     */
    final int[] errorMessageIds = {R.string.browser_error_en, R.string.browser_error_fr,
            R.string.browser_error_de, R.string.browser_error_es, R.string.browser_error_it,
            R.string.browser_error_pt, R.string.browser_error_ja, R.string.browser_error_ko};

    ProgressDialog progressDialog;
    KeyAwareWebView webView;

    View floatingView;
    /**
     * Each direction is 0 while its key is up and 1 while it is held.
     */
    float speedLeft, speedRight, speedUp, speedDown;
    /**
     * speedX and speedY each stay within -1..1.
     */
    float speedX, speedY, driftX, driftY;
    int screenWidth, screenHeight;

    /** The view shown over the game while the browser has a page to show. */
    View overlayView;
    /**
     * The URL being shown. It is null once the browser closes.
     */
    String overlayTarget;

    public static void showInGameBrowserWithUrl(String url) {
        Context context = OneKnightStand.getActivityContext();
        context.startActivity(new Intent(context, InGameBrowser.class).putExtra("url", url));
    }

    public static void setUserInfo(int age, int gender) {
        userAge = age;
        userGender = gender;
    }

    public static void refreshNews() {
        new NewsRefreshThread().start();
    }

    public static void syncNews() {
        new NewsSyncThread().start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be 0..7 to index the eight-entry string arrays.
        languageIndex = GL2JNILib.GetPhoneLanguage();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        RelativeLayout layout = new RelativeLayout(this);
        webView = new KeyAwareWebView(this, this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        layout.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        floatingView = new View(this);
        floatingView.setBackgroundResource(R.drawable.browser_floating_view);
        // The floating view is 48 by 48 pixels.
        layout.addView(floatingView, new RelativeLayout.LayoutParams(48, 48));
        setContentView(layout);

        overlayView = layout;
        overlayTarget = getIntent().getStringExtra("url");
        // Calling run() executes the task on this thread, so the overlay state is updated before
        // the page starts loading.
        new BrowserStateTask(this).run();
        webView.loadUrl(overlayTarget);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is set before the poller starts, so its loop does not see a stale false. onPause
        // clears it again.
        running = true;
        new SensorPollThread(this).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        running = false;
    }

    /**
     * The D-pad keys, also forwarded by the web view, set the floating view's speeds.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        setSpeed(keyCode, 1.0F);
        // The key still goes to super, so back and the other keys keep their usual behaviour.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        setSpeed(keyCode, 0.0F);
        return super.onKeyUp(keyCode, event);
    }

    private void setSpeed(int keyCode, float speed) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) speedUp = speed;
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) speedDown = speed;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) speedLeft = speed;
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) speedRight = speed;
        // Holding left and right together gives speedX = 1 - 1 = 0, so the view does not move
        // sideways.
        speedX = speedRight - speedLeft;
        speedY = speedDown - speedUp;
    }

    public void closeBrowser() {
        hideLoading();
        // overlayTarget is cleared first, so BrowserStateTask sees the browser as closed.
        overlayTarget = null;
        new BrowserStateTask(this).run();
        finish();
    }

    /** Runs at once when called on the UI thread. */
    void hideLoading() {
        runOnUiThread(new ProgressDialogDismisser(this));
    }

    void showLoading() {
        runOnUiThread(new ProgressDialogShower(this, getString(R.string.browser_loading)));
    }

    /** Opens a market, Amazon or SKT store link outside the browser. */
    void openLink(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
        }
    }

    /** The POST's reply, or null when the server does not answer. */
    static String postData(String url, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A connect or read that takes longer than 5 s throws, and the method returns null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(body.getBytes("UTF-8"));
            // The "\A" delimiter reads the whole reply as one token. An empty reply throws here
            // and gives null.
            return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            return null;
        }
    }

    static String solveTemplate(String template) {
        // For example, age 25 and gender -1 turn the template into "age=25&gender=-1".
        return template.replace("USER_AGE", "" + userAge).replace("USER_GENDER", "" + userGender);
    }

    /** The id of the last saved news item, or "0" when none is saved. */
    static String getLastNewsIndex() {
        try {
            JSONArray news = new JSONArray(SUtils.getPreferenceString("news", "[]", NEWS_PREFERENCES));
            // With no saved news the array is empty. getJSONObject(-1) then throws, and the method
            // returns "0".
            return news.getJSONObject(news.length() - 1).getString("id");
        } catch (JSONException e) {
            return "0";
        }
    }

    /**
     * Saves the reply's "news" items: a refresh adds them to the saved ones, a sync replaces them.
     */
    static synchronized void saveJsonData(JSONObject data, boolean sync) {
        try {
            // A sync starts from an empty list; a refresh starts from the saved one.
            JSONArray news = new JSONArray(sync ? "[]" : SUtils.getPreferenceString("news", "[]", NEWS_PREFERENCES));
            // If the reply has no "news" array, this throws and the saved list is left as it was.
            JSONArray items = data.getJSONArray("news");
            for (int i = 0; i < items.length(); i++) {
                // Items are appended as they come, with no check for ids already saved.
                news.put(items.get(i));
            }
            SUtils.setPreference("news", news.toString(), NEWS_PREFERENCES);
        } catch (JSONException e) {
        }
    }
}
