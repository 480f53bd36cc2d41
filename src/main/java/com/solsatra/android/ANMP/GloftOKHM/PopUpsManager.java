package com.solsatra.android.ANMP.GloftOKHM;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

/**
 * Lazily created singleton that holds the host activity and layout the pop-up view attaches to.
 */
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
   * Not synchronized; callers are expected to reach it from one thread at a time.
   */
  public static PopUpsManager GetInstance()
  {
    if (instance == null)
      instance = new PopUpsManager();
    return instance;
  }

  private static void OnDownloadState(int paramInt)
  {
    PopUpsBridgeClass.OnDownloadState(paramInt);
  }

  public static void OnErrorMessage(int paramInt)
  {
    PopUpsBridgeClass.OnErrorMessage(paramInt);
  }

  private static void OnViewState(int paramInt)
  {
    PopUpsBridgeClass.OnViewState(paramInt);
  }

  private void openMarketOrUrl(String paramString)
  {
    Intent localIntent1 = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
    Intent localIntent2;
    // Falls back to the web store when nothing can handle the original link
    if (this.activity.getPackageManager().queryIntentActivities(localIntent1, 65536).isEmpty())
      localIntent2 = new Intent("android.intent.action.VIEW", Uri.parse("http://market.android.com/" + paramString.replace("market://", "")));
    else
      localIntent2 = localIntent1;
    this.activity.startActivity(localIntent2);
  }

  private void reservedJ()
  {
  }

  private void reservedK()
  {
  }

  private void showProgressDialog(String paramString, boolean paramBoolean)
  {
    this.activity.runOnUiThread(new ProgressDialogRunnable(this, false, paramString));
  }

  /**
   * Order matters: hide() still needs layout to detach the container, so the references are
   * cleared only afterwards.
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

  public final int getViewState()
  {
    int i;
    if (this.viewComponent != null)
      i = this.viewComponent.getViewState();
    else
      i = ViewState.E_VS_UNDEFINED.getCode();
    return i;
  }

  public final int getViewWidth()
  {
    return this.viewWidth;
  }

  public final void hidePopUpView()
  {
    this.viewComponent.dismiss();
  }

  /**
   * Null or empty links are ignored, and a failed launch is swallowed without reporting.
   */
  public final void openLink(String paramString)
  {
    if ((paramString != null) && (!paramString.isEmpty()))
    {
      try
      {
        Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(paramString));
        this.activity.startActivity(localIntent);
      }
      catch (Exception localException)
      {
      }
    }
  }

  /**
   * The boolean argument is ignored; the page is always shown as visible.
   */
  public final PopUpsError showPopUpView(boolean paramBoolean, String paramString1, String paramString2)
  {
    PopUpsError localPopUpsError = PopUpsError.E_UNDEFINED;
    if (this.viewComponent == null)
    {
      localPopUpsError = PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
      PopUpsBridgeClass.OnErrorMessage(localPopUpsError.getCode());
    }
    else
    {
      localPopUpsError = this.viewComponent.showPage(true, paramString1, paramString2);
    }
    return localPopUpsError;
  }

  public final void setHostViews(Activity paramActivity, RelativeLayout paramRelativeLayout)
  {
    if ((paramActivity == null) || (paramRelativeLayout == null))
    {
      PopUpsBridgeClass.OnErrorMessage(PopUpsError.E_UNDEFINED.getCode());
    }
    else
    {
      this.activity = paramActivity;
      this.layout = paramRelativeLayout;
    }
  }

  public final void setViewSize(int paramInt1, int paramInt2)
  {
    this.viewWidth = paramInt1;
    this.viewHeight = paramInt2;
  }

  /**
   * A constructor never returns null, so this is always true once it returns.
   */
  public final boolean createViewComponent()
  {
    this.viewComponent = new PopUpsViewComponent(this);
    return this.viewComponent != null;
  }

  /**
   * Integer codes returned to native code through PopUpsViewState; keep the values fixed.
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
   * Codes are passed as plain ints to native code, so their numeric values must stay stable.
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
