/*
 * Owns the WebView that shows a local HTML pop-up inside a full-screen container added to the
 * manager's layout. Each showPage call rebuilds the container and web view. It loads the file with
 * the size in its query, then posts a ViewVisibilityRunnable to apply the visibility. dismiss
 * hides the page through showPage(false). The callbacks that take a PopUpsWebViewClient update the
 * visible, loaded, hidden and started flags, which getViewState maps to ViewState codes. Links
 * tapped in the page go through shouldOverrideUrl, either to the manager's openLink or to dismiss.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.io.File;

public final class PopUpsViewComponent
{
  RelativeLayout container;
  RelativeLayout.LayoutParams layoutParams;
  protected PopUpsManager manager;
  protected boolean visible = false;
  protected boolean loaded = false;
  protected boolean hidden = false;
  protected boolean started = false;
  protected boolean finished = false;
  protected boolean failed = false;
  protected PopUpsWebViewClient webViewClient;
  protected WebView webView;
  int width = 0;
  int height = 0;
  int paddingLeft = 0;
  int paddingRight = 0;
  int paddingTop = 0;
  int paddingBottom = 0;

  public PopUpsViewComponent(PopUpsManager manager)
  {
    this.manager = manager;
  }

  /**
   * Removes the container from the manager's layout and destroys the web view. Unlike hide, it
   * does not first remove the web view from the container.
   */
  private void removeWebView()
  {
    if (this.webView != null)
    {
      this.webView.setVisibility(View.GONE);
      this.manager.layout.removeView(this.container);
      this.container = null;
      this.webView.destroy();
      this.webView = null;
    }
    if (this.webViewClient != null)
      this.webViewClient = null;
  }

  /**
   * Conditions are checked in order. A visible web view gives 2. A web view that has started but
   * not loaded gives 1, as do hidden or not yet started. Anything else gives -1. For example, a
   * new component with no web view and all flags false reaches !started and reports 1, not -1.
   */
  public final int getViewState()
  {
    int state;
    if ((this.webView != null) && (this.visible))
    {
      state = PopUpsManager.ViewState.E_VS_VISIBLE.getCode();
    }
    else if ((this.webView != null) && (!this.loaded) && (this.started))
    {
      state = PopUpsManager.ViewState.E_VS_INVISIBLE.getCode();
    }
    else if (this.hidden)
    {
      state = PopUpsManager.ViewState.E_VS_INVISIBLE.getCode();
    }
    else if (!this.started)
    {
      state = PopUpsManager.ViewState.E_VS_INVISIBLE.getCode();
    }
    else
    {
      state = PopUpsManager.ViewState.E_VS_UNDEFINED.getCode();
    }
    return state;
  }

  /**
   * Must run before container is cleared, because it removes the web view from that container.
   */
  public final void hide()
  {
    if (this.webView != null)
    {
      this.webView.setVisibility(View.GONE);
      this.manager.layout.removeView(this.container);
      this.container.removeView(this.webView);
      this.container = null;
      this.webView.destroy();
      this.webView = null;
    }
    if (this.webViewClient != null)
      this.webViewClient = null;
  }

  /**
   * With true, it rebuilds the web view and loads path as a local file, adding the size
   * and any extra query string.
   */
  public final PopUpsManager.PopUpsError showPage(boolean show, String path, String query)
  {
    // Recorded first, so onPageFinished later picks VISIBLE or GONE from the request even if
    // loading finishes after this method returns.
    this.visible = show;
    PopUpsManager.PopUpsError error = PopUpsManager.PopUpsError.E_UNDEFINED;
    // A hide request with no web view changes only visible and returns E_UNDEFINED.
    if ((show) || (this.webView != null))
    {
      if (show)
      {
        // The old container is removed before createWebView adds a new one, so containers do not
        // pile up in the layout.
        removeWebView();
        createWebView();
        if (new File(path).exists())
        {
          if (this.webView != null)
          {
            if (this.manager != null)
            {
              String url = "file:///" + path + "?OS=android&width=" + Integer.toString(this.width) + "&height=" + Integer.toString(this.height);
              if ((query != null) && (!query.isEmpty()))
                url = url + "&" + query;
              this.webView.loadUrl(url);
              error = PopUpsManager.PopUpsError.E_SUCCESSFUL;
              this.container.setClickable(true);
            }
          }
          else
          {
            error = PopUpsManager.PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
          }
        }
        else
        {
          // A missing file is reported as E_FILE_NOT_VALID (1) and turned into a hide request, so
          // the code below rebuilds a hidden web view.
          PopUpsBridgeClass.OnErrorMessage(PopUpsManager.PopUpsError.E_FILE_NOT_VALID.getCode());
          show = false;
          this.visible = false;
          error = PopUpsManager.PopUpsError.E_FILE_NOT_VALID;
        }
      }
      // In the hide case this is read before the rebuild, so it describes the web view that is
      // being replaced.
      int oldVisibility = this.webView.getVisibility();
      if (!show)
      {
        removeWebView();
        createWebView();
      }
      this.manager.activity.runOnUiThread(new ViewVisibilityRunnable(this, show, oldVisibility));
    }
    return error;
  }

  /**
   * Reports E_UNDEFINED (-1). It dismisses only when the page had already loaded while visible.
   */
  protected final void onLoadError(PopUpsWebViewClient client)
  {
    client.loaded = true;
    this.started = false;
    this.failed = false;
    this.finished = true;
    PopUpsBridgeClass.OnErrorMessage(PopUpsManager.PopUpsError.E_UNDEFINED.getCode());
    if (this.loaded)
      dismiss();
  }

  /**
   * Skipped when client.errored is set, for example after an "exit:" link. Otherwise the page
   * becomes VISIBLE with loaded true when visible was requested, and GONE with loaded false after
   * a dismiss. The first case then reports 2 from getViewState.
   */
  protected final void onPageFinished(PopUpsWebViewClient client, WebView view)
  {
    if (!client.errored)
    {
      view.getVisibility();
      int visibility;
      if (!this.visible)
      {
        visibility = View.GONE;
        this.loaded = false;
      }
      else
      {
        this.loaded = true;
        visibility = View.VISIBLE;
      }
      this.started = true;
      view.setVisibility(visibility);
      this.failed = true;
      this.finished = true;
    }
  }

  /**
   * Clears the client's flags for the new load. hidden makes getViewState report 1 until the page
   * is shown.
   */
  protected final void onPageStarted(PopUpsWebViewClient client)
  {
    client.loaded = false;
    client.errored = false;
    this.hidden = true;
  }

  // Handles the page's "goto:", "exit:", "xpromo:", "http:" and "https:" links; every link is consumed
  protected final boolean shouldOverrideUrl(PopUpsWebViewClient client, String url)
  {
    // Every URL is reported to native code before it is dispatched.
    PopUpsBridgeClass.OnAssetTracking(url);
    if (!url.startsWith("goto:"))
    {
      if (url.startsWith("exit:"))
      {
        // Makes the client's pending onPageFinished a no-op, and the method then falls through to
        // dismiss.
        client.errored = true;
      }
      else
      {
        if (url.startsWith("xpromo:"))
        {
          dismiss();
          this.manager.openLink(url.replace("xpromo:", ""));
          return true;
        }
        if (url.startsWith("http:") || url.startsWith("https:"))
        {
          this.manager.openLink(url);
          return true;
        }
      }
    }
    dismiss();
    return true;
  }

  /**
   * Calls showPage(false), which recreates the container, so the clickable reset applies to the
   * new container; before any page was shown there is none.
   */
  public final void dismiss()
  {
    showPage(false, "", "");
    if (this.container != null)
      this.container.setClickable(false);
  }

  public static void OnPause()
  {
  }

  public static void OnResume()
  {
  }

  private void setSize(int width, int height)
  {
    this.width = width;
    this.height = height;
  }

  private void configureWebView(WebView webView1)
  {
    // The web view starts GONE, so nothing appears until onPageFinished or the posted
    // ViewVisibilityRunnable changes that. It uses whatever webViewClient is set at the time of
    // the call.
    webView1.getSettings().setJavaScriptEnabled(true);
    webView1.getSettings().setAppCacheEnabled(false);
    webView1.getSettings().setSupportZoom(false);
    webView1.getSettings().setDefaultTextEncodingName("utf-8");
    webView1.getSettings().setLightTouchEnabled(true);
    webView1.getSettings().setLoadsImagesAutomatically(true);
    webView1.setWebViewClient(webViewClient);
    webView1.setWebChromeClient(new ConsoleLogChromeClient(this));
    webView1.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
    webView1.setHorizontalScrollBarEnabled(false);
    webView1.setVerticalScrollBarEnabled(false);
    webView1.setBackgroundColor(Color.TRANSPARENT);
    webView1.setVisibility(View.GONE);
    webView1.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
  }

  private void createContainer()
  {
    this.container = new RelativeLayout(this.manager.activity);
    this.manager.layout.addView(this.container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
  }

  private void createWebView()
  {
    // Each call adds a new container to the manager's layout, so callers remove the previous one
    // first, as removeWebView does.
    this.container = new RelativeLayout(this.manager.activity);
    this.manager.layout.addView(this.container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    // Must come before configureWebView, which attaches this.webViewClient to the web view.
    this.webViewClient = new PopUpsWebViewClient(this);
    this.webView = new WebView(this.manager.activity);
    configureWebView(this.webView);
    // The manager's current size is copied here and is later used in the loaded URL's query.
    this.width = this.manager.getViewWidth();
    this.height = this.manager.getViewHeight();
    // The size comes from the manager and is fixed at creation; it is centered horizontally and
    // vertically.
    this.layoutParams = new RelativeLayout.LayoutParams(this.width, this.height);
    this.layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    this.layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    this.container.addView(this.webView, this.layoutParams);
  }
}
