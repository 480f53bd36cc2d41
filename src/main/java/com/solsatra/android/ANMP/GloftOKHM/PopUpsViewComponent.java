package com.solsatra.android.ANMP.GloftOKHM;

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

  public PopUpsViewComponent(PopUpsManager paramPopUpsManager)
  {
    this.manager = paramPopUpsManager;
  }

  private void removeWebView()
  {
    if (this.webView != null)
    {
      this.webView.setVisibility(8);
      this.manager.layout.removeView(this.container);
      this.container = null;
      this.webView.destroy();
      this.webView = null;
    }
    if (this.webViewClient != null)
      this.webViewClient = null;
  }

  /**
   * Checked in order: visible first, then a page that has started but is not yet loaded, then the
   * hidden or never-started cases.
   */
  public final int getViewState()
  {
    int i;
    if ((this.webView != null) && (this.visible))
    {
      i = PopUpsManager.ViewState.E_VS_VISIBLE.getCode();
    }
    else if ((this.webView != null) && (!this.loaded) && (this.started))
    {
      i = PopUpsManager.ViewState.E_VS_INVISIBLE.getCode();
    }
    else if (this.hidden)
    {
      i = PopUpsManager.ViewState.E_VS_INVISIBLE.getCode();
    }
    else if (!this.started)
    {
      i = PopUpsManager.ViewState.E_VS_INVISIBLE.getCode();
    }
    else
    {
      i = PopUpsManager.ViewState.E_VS_UNDEFINED.getCode();
    }
    return i;
  }

  /**
   * Detaches the container from the host layout and destroys the web view; the manager's layout
   * must still be set.
   */
  public final void hide()
  {
    if (this.webView != null)
    {
      this.webView.setVisibility(8);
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
   * With true, it rebuilds the web view and loads paramString1 as a local file, adding the size
   * and any extra query string.
   */
  public final PopUpsManager.PopUpsError showPage(boolean paramBoolean, String paramString1, String paramString2)
  {
    this.visible = paramBoolean;
    PopUpsManager.PopUpsError localPopUpsError = PopUpsManager.PopUpsError.E_UNDEFINED;
    // A hide request with no web view present does nothing and returns E_UNDEFINED.
    if ((paramBoolean) || (this.webView != null))
    {
      if (paramBoolean)
      {
        removeWebView();
        createWebView();
        File localFile = new File(paramString1);
        if (localFile.exists())
        {
          if (this.webView != null)
          {
            if (this.manager != null)
            {
              String str = "file:///" + paramString1 + "?OS=android&width=" + Integer.toString(this.width) + "&height=" + Integer.toString(this.height);
              if ((paramString2 != null) && (!paramString2.isEmpty()))
                str = str + "&" + paramString2;
              this.webView.loadUrl(str);
              localPopUpsError = PopUpsManager.PopUpsError.E_SUCCESSFUL;
              this.container.setClickable(true);
            }
          }
          else
          {
            localPopUpsError = PopUpsManager.PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
          }
        }
        else
        {
          // A missing file turns the call into a hide, so the code below recreates a blank,
          // invisible view.
          PopUpsBridgeClass.OnErrorMessage(PopUpsManager.PopUpsError.E_FILE_NOT_VALID.getCode());
          paramBoolean = false;
          this.visible = false;
          localPopUpsError = PopUpsManager.PopUpsError.E_FILE_NOT_VALID;
        }
      }
      // The visibility is read before a possible rebuild, so the runnable receives the old view's
      // state.
      int i = this.webView.getVisibility();
      if (!paramBoolean)
      {
        removeWebView();
        createWebView();
      }
      this.manager.activity.runOnUiThread(new ViewVisibilityRunnable(this, paramBoolean, i));
    }
    return localPopUpsError;
  }

  /**
   * Marks the load as finished and reports E_UNDEFINED; it dismisses only if a page was already
   * loaded.
   */
  protected final void onLoadError(PopUpsWebViewClient paramPopUpsWebViewClient)
  {
    paramPopUpsWebViewClient.loaded = true;
    this.started = false;
    this.failed = false;
    this.finished = true;
    PopUpsBridgeClass.OnErrorMessage(PopUpsManager.PopUpsError.E_UNDEFINED.getCode());
    if (this.loaded)
      dismiss();
  }

  /**
   * Pages that have been flagged through the "exit:" link skip this, so their visibility is left
   * unchanged.
   */
  protected final void onPageFinished(PopUpsWebViewClient paramPopUpsWebViewClient, WebView paramWebView)
  {
    if (!paramPopUpsWebViewClient.errored)
    {
      paramWebView.getVisibility();
      int i;
      if (!this.visible)
      {
        i = 8;
        this.loaded = false;
      }
      else
      {
        this.loaded = true;
        i = 0;
      }
      this.started = true;
      paramWebView.setVisibility(i);
      this.failed = true;
      this.finished = true;
    }
  }

  protected final void onPageStarted(PopUpsWebViewClient paramPopUpsWebViewClient)
  {
    paramPopUpsWebViewClient.loaded = false;
    paramPopUpsWebViewClient.errored = false;
    this.hidden = true;
  }

  // Handles the page's "goto:", "exit:", "xpromo:", "http:" and "https:" links; every link is consumed
  protected final boolean shouldOverrideUrl(PopUpsWebViewClient paramPopUpsWebViewClient, String paramString)
  {
    PopUpsBridgeClass.OnAssetTracking(paramString);
    if (!paramString.startsWith("goto:"))
    {
      if (paramString.startsWith("exit:"))
      {
        // This only flags the client; execution then falls through to the dismiss below.
        paramPopUpsWebViewClient.errored = true;
      }
      else
      {
        if (paramString.startsWith("xpromo:"))
        {
          dismiss();
          this.manager.openLink(paramString.replace("xpromo:", ""));
          return true;
        }
        if (paramString.startsWith("http:") || paramString.startsWith("https:"))
        {
          this.manager.openLink(paramString);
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

  private void setSize(int paramInt1, int paramInt2)
  {
    this.width = paramInt1;
    this.height = paramInt2;
  }

  private void configureWebView(WebView webView1)
  {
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
    webView1.setBackgroundColor(0);
    webView1.setVisibility(8);
    webView1.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
  }

  private void createContainer()
  {
    this.container = new RelativeLayout(this.manager.activity);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
    this.manager.layout.addView(this.container, localLayoutParams);
  }

  private void createWebView()
  {
    // Each rebuild adds a full-screen container to the host layout, so the old one must have been
    // removed first.
    this.container = new RelativeLayout(this.manager.activity);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
    this.manager.layout.addView(this.container, localLayoutParams);
    this.webViewClient = new PopUpsWebViewClient(this);
    this.webView = new WebView(this.manager.activity);
    configureWebView(this.webView);
    int i = this.manager.getViewWidth();
    int j = this.manager.getViewHeight();
    this.width = i;
    this.height = j;
    // The size comes from the manager and is fixed at creation; it is centered horizontally (14)
    // and vertically (15).
    this.layoutParams = new RelativeLayout.LayoutParams(this.width, this.height);
    this.layoutParams.addRule(14);
    this.layoutParams.addRule(15);
    this.container.addView(this.webView, this.layoutParams);
  }
}
