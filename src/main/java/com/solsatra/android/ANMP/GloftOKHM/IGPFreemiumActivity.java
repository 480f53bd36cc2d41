package com.solsatra.android.ANMP.GloftOKHM;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * The freemium offers screen: a web page over the game that reports the items and the ad type it
 * grants to the game's IgpCallback. Closing it tears the page down and, when relaunchGame is set,
 * brings the game back 1.5 s later; a rotation only tears the page down.
 */
public class IGPFreemiumActivity extends Activity {
    /**
     * Set again in every onCreate and cleared only when the screen really closes, so a rotation
     * leaves it true.
     */
    public static boolean isOpen = false;
    public static boolean relaunchGame = false;

    RelativeLayout rootLayout;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOpen = true;
        rootLayout = new RelativeLayout(this);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page calls onItemReceived and onAdTypeReceived through the JavaScript object IGP.
        // These calls arrive on the web view's background thread, not the UI thread.
        webView.addJavascriptInterface(this, "IGP");
        webView.loadUrl(getIntent().getStringExtra("url"));
        rootLayout.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
    }

    @JavascriptInterface
    public void onItemReceived(int itemId, String currency, int currencyCount, int itemCount, String purchaseType,
            String cookie) {
        OneKnightStand.igpCallback.onItemReceived(itemId, currency, currencyCount, itemCount, purchaseType, cookie);
    }

    @JavascriptInterface
    public void onAdTypeReceived(String adType) {
        OneKnightStand.igpCallback.onAdTypeReceived(adType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is posted before the isFinishing check, so the web view is torn down on a rotation
        // as well as on a close.
        runOnUiThread(new WebViewDestroyRunnable(this));
        // A rotation destroys the screen too; only a real close is reported
        if (!isFinishing())
            return;
        isOpen = false;
        OneKnightStand.igpCallback.onClose();
        // The relaunch runs on a thread of its own, off the UI thread.
        new Thread(new SplashDelayRunnable(OneKnightStand.instance)).start();
    }
}
