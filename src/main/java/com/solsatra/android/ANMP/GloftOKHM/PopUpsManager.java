/*
 * A singleton, created on first use, that holds the host activity and layout, the requested pop-up
 * size and the current PopUpsViewComponent. The bridge fills in the activity and layout and calls
 * createViewComponent. showPopUpView and hidePopUpView then delegate to that component, and
 * destroyView tears it down and clears every host reference. External links leave the app through
 * ACTION_VIEW intents. Errors and states cross to native code as the integer codes of the two
 * nested enums.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.RelativeLayout;

public class PopUpsManager
{
  static PopUpsManager instance;
  Activity activity;
  ProgressDialog progressDialog;
  RelativeLayout layout;
  private int viewWidth = 0;
  private int viewHeight = 0;
  final String marketUrl = "http://market.android.com/";

  protected PopUpsViewComponent viewComponent = null;

  private PopUpsManager()
  {
  }

  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static PopUpsManager GetInstance()
  {
    if (instance == null)
      instance = new PopUpsManager();
    return instance;
  }

  private static void OnDownloadState(int state)
  {
    PopUpsBridgeClass.OnDownloadState(state);
  }

  public static void OnErrorMessage(int error)
  {
    PopUpsBridgeClass.OnErrorMessage(error);
  }

  private static void OnViewState(int state)
  {
    PopUpsBridgeClass.OnViewState(state);
  }

  private void openMarketOrUrl(String url)
  {
    Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    Intent intent;
    // Falls back to the web store when nothing can handle the original link
    if (this.activity.getPackageManager().queryIntentActivities(linkIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty())
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl + url.replace("market://", "")));
    else
      intent = linkIntent;
    this.activity.startActivity(intent);
  }

  private void reservedJ()
  {
  }

  private void reservedK()
  {
  }

  /**
   * Posts a ProgressDialogRunnable carrying false and the message to the UI thread. The boolean
   * parameter is not read.
   */
  private void showProgressDialog(String message, boolean unused)
  {
    this.activity.runOnUiThread(new ProgressDialogRunnable(this, false, message));
  }

  /**
   * Requires a component. After this call getViewState reports -1, and activity and layout must be
   * set again before a new component can build views.
   */
  public final void destroyView()
  {
    this.viewComponent.hide();
    this.activity.runOnUiThread(new ProgressDialogRunnable(this, false, ""));
    this.viewComponent = null;
    this.layout = null;
    this.activity = null;
  }

  public final Activity getActivity()
  {
    return this.activity;
  }

  public final RelativeLayout getLayout()
  {
    return this.layout;
  }

  public final PopUpsViewComponent getViewComponent()
  {
    return this.viewComponent;
  }

  public final int getViewHeight()
  {
    return this.viewHeight;
  }

  /**
   * Gives the same result as PopUpsBridgeClass.PopUpsViewState: -1 without a component, otherwise
   * the component's code.
   */
  public final int getViewState()
  {
    int state;
    if (this.viewComponent != null)
      state = this.viewComponent.getViewState();
    else
      state = ViewState.E_VS_UNDEFINED.getCode();
    return state;
  }

  public final int getViewWidth()
  {
    return this.viewWidth;
  }

  public final void hidePopUpView()
  {
    // Requires a component. dismiss rebuilds the web view in a hidden state rather than removing
    // it.
    this.viewComponent.dismiss();
  }

  public final void openLink(String link)
  {
    // A null or empty link is ignored. Any failure to start an activity, such as having no
    // handler, is swallowed.
    if ((link != null) && (!link.isEmpty()))
    {
      try
      {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * The component is always asked to show the page (true), whatever visible holds.
   */
  public final PopUpsError showPopUpView(boolean visible, String path, String query)
  {
    PopUpsError error = PopUpsError.E_UNDEFINED;
    if (this.viewComponent == null)
    {
      // With no component, E_FAILED_TO_CREATE_WEBVIEW (6) is both reported to native code and
      // returned.
      error = PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
      PopUpsBridgeClass.OnErrorMessage(error.getCode());
    }
    else
    {
      error = this.viewComponent.showPage(true, path, query);
    }
    return error;
  }

  public final void setHostViews(Activity activity, RelativeLayout layout)
  {
    if ((activity == null) || (layout == null))
    {
      PopUpsBridgeClass.OnErrorMessage(PopUpsError.E_UNDEFINED.getCode());
    }
    else
    {
      this.activity = activity;
      this.layout = layout;
    }
  }

  /**
   * The size is only read when a web view is built, so a change applies from the next showPage or
   * dismiss.
   */
  public final void setViewSize(int width, int height)
  {
    this.viewWidth = width;
    this.viewHeight = height;
  }

  public final boolean createViewComponent()
  {
    this.viewComponent = new PopUpsViewComponent(this);
    return this.viewComponent != null;
  }

  /**
   * Codes sent to native code through OnViewState and returned by the getViewState methods.
   */
  public enum ViewState
  {
    E_VS_UNDEFINED(-1),
    E_VS_NOT_DOWNLOAD(0),
    E_VS_INVISIBLE(1),
    E_VS_VISIBLE(2);

    private final int code;

    private ViewState(int code)
    {
      this.code = code;
    }

    public final int getCode()
    {
      return this.code;
    }
  }

  /**
   * Codes returned by showPopUpView and sent through OnErrorMessage. E_UNDEFINED (-1) is the
   * default before any outcome is known.
   */
  public enum PopUpsError
  {
    E_UNDEFINED(-1),
    E_SUCCESSFUL(0),
    E_FILE_NOT_VALID(1),
    E_FILE_DOWNLONDING(2),
    E_FILE_DOWNLOND_FAILED(3),
    E_BRIDGE_CLASS_NEVER_INIT(4),
    E_UNZIP_FAILED(5),
    E_FAILED_TO_CREATE_WEBVIEW(6);

    private final int code;

    private PopUpsError(int code)
    {
      this.code = code;
    }

    public final int getCode()
    {
      return this.code;
    }
  }
}
