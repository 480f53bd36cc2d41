/*
 * Web client for IGPActivity. Each page start updates the shared IGPActivity.onHomePage flag from
 * the URL and opens a spinner ProgressDialog if none is showing; page finish dismisses it. Every
 * navigation is consumed: market, exit and YouTube URLs go to activity methods, and anything else
 * is loaded again in the same view.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class IgpWebViewClient extends WebViewClient {
	final IGPActivity activity;
	/**
	 * Null while no spinner is shown; onPageStarted creates one only when null, so repeated starts
	 * share one dialog.
	 */
	ProgressDialog progressDialog = null;

	/**
	 * Null or empty input is ignored, and a failure to start the viewing activity is swallowed.
	 */
	private void openUri(String uri) {
		if (uri != null && uri.length() > 0) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(uri));
				this.activity.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	public void onPageFinished(WebView view, String url) {
		if (this.progressDialog != null) {
			try {
				this.progressDialog.dismiss();
			} catch (Exception e) {
			}
			// Cleared even if dismiss threw, so the next page start builds a fresh dialog.
			this.progressDialog = null;
		}
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// URLs under ignoredUrl leave the flag as it is; other URLs clear it only if they contain
		// the host string checked below.
		if (url.startsWith(IGPActivity.homeUrl)) {
			IGPActivity.onHomePage = true;
		} else if (!url.startsWith(IGPActivity.ignoredUrl)) {
			if (url.indexOf("201205igp.solsatra.com") != -1) {
				IGPActivity.onHomePage = false;
			}
		}
		if (this.progressDialog == null) {
			try {
				this.progressDialog = new ProgressDialog(this.activity);
				this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				this.progressDialog
						.setMessage(this.activity
								.getString(
										IGPActivity.loadingMessageIds[IGPActivity.languageIndex],
										this));
				this.progressDialog.show();
			} catch (Exception e) {
			}
		}
	}

	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		super.onReceivedSslError(view, handler, error);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("market://")) {
			this.activity.openMarket(url);
		} else if (url.startsWith(IGPActivity.exitUrl)) {
			this.activity.closeIgp();
		} else if (url.startsWith("vnd.youtube:")) {
			this.activity.openYoutube(url);
		} else {
			view.loadUrl(url);
		}
		return true;
	}

	private IgpWebViewClient(IGPActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only exposes the private one.
	 */
	IgpWebViewClient(IGPActivity activity, byte unused) {
		this(activity);
	}
}
