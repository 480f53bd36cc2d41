/*
 * Connects an InGameBrowser to its WebView. Page start and finish show and hide the browser's
 * loading indicator, and a load error posts an ErrorDialogRunnable to the UI thread.
 * shouldOverrideUrlLoading maps custom URL forms to app actions. The checks run top to bottom and
 * the first match returns, so a URL that fits two rules takes the earlier one. Returning true
 * keeps the WebView from loading the URL itself; false lets it load normally.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient
extends WebViewClient {
    final InGameBrowser browser;

    BrowserWebViewClient(InGameBrowser inGameBrowser) {
        this.browser = inGameBrowser;
    }

    public final void onPageFinished(WebView webView, String url) {
        this.browser.hideLoading();
    }

    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        this.browser.showLoading();
    }

    /**
     * Posted through runOnUiThread because the dialog and the WebView visibility change must
     * happen on the UI thread; the error code and failing URL are not passed on.
     */
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        this.browser.runOnUiThread(new ErrorDialogRunnable(this, webView));
    }

    /**
     * Leaves the default WebViewClient handling in place, which cancels the load.
     */
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("play:")) {
            try {
                // Strips the prefix and any query, e.g. "play:com.example.app?ref=1" gives
                // "com.example.app".
                String packageName = url.replace("play:", "").split("[?]")[0];
                // For a package that isn't installed this returns null, so the next line throws
                // and the catch still consumes the URL.
                Intent intent = this.browser.getPackageManager().getLaunchIntentForPackage(packageName);
                intent.addCategory("android.intent.category.LAUNCHER");
                this.browser.startActivity(intent);
                return true;
            }
            catch (Exception exception) {
                return true;
            }
        }
        if (url.startsWith("mailto:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                this.browser.startActivity(intent);
                return true;
            }
            catch (Exception exception) {
                return true;
            }
        }
        if (url.startsWith("goto:")) {
            OneKnightStand.splashScreenFunc(url.replace("goto:", ""));
            return true;
        }
        // Exact matches only; "exit:" followed by anything else falls through to the later checks.
        if (url.equals("exit:") || url.equals("unavailable:")) {
            this.browser.closeBrowser();
            return true;
        }
        if (url.startsWith("market://")) {
            this.browser.openLink(url);
            return true;
        }
        if (url.startsWith("amzn://")) {
            this.browser.openLink(url);
            return true;
        }
        if (url.contains("www.amazon.com")) {
            this.browser.openLink(url.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
            return true;
        }
        if (url.startsWith("skt:")) {
            // replaceAll removes every "skt:" in the string, not just the leading one.
            this.browser.openLink(url.replaceAll("skt:", ""));
            return true;
        }
        if (url.startsWith("link:")) {
            url = url.replaceAll("link:", "");
            if (url.contains("www.amazon.com")) {
                this.browser.openLink(url.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
                return true;
            }
            this.browser.openLink(url);
            return true;
        }
        // Redirect URLs marked SKTMARKET are reloaded without "&pp=1"; other redirects load as
        // usual.
        if (url.contains("201205igp.solsatra.com/redir/")) {
            if (url.contains("type=SKTMARKET")) {
                webView.loadUrl(url.replaceAll("&pp=1", ""));
                return true;
            }
            return false;
        }
        return false;
    }
}
