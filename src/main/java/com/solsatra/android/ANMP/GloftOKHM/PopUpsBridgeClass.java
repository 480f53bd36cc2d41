package com.solsatra.android.ANMP.GloftOKHM;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.concurrent.FutureTask;

/**
 * Static bridge between native code and the pop-up web view; every call goes through
 * PopUpsManager's single instance.
 */
public class PopUpsBridgeClass
{
  static Activity currentActivity;

  static
  {
    currentActivity = null;
  }

  /**
   * Needs InitBridgeLibrary to have run first, since currentActivity starts as null and would
   * throw here.
   */
  public static void DestroyPopUps()
  {
    currentActivity.runOnUiThread(new PopUpsDelegateRunnable());
  }

  public static void HidePopUpsView()
  {
    currentActivity.runOnUiThread(new PopUpsWebViewCloseRunnable());
  }

  /**
   * With a null argument the error is reported but currentActivity is still overwritten, even with
   * null.
   */
  public static void InitBridgeLibrary(Activity paramActivity, RelativeLayout paramRelativeLayout)
  {
    PopUpsManager localPopUpsManager = PopUpsManager.GetInstance();
    if ((paramActivity == null) || (paramRelativeLayout == null))
    {
      PopUpsManager.OnErrorMessage(PopUpsManager.PopUpsError.E_UNDEFINED.getCode());
    }
    else
    {
      localPopUpsManager.activity = paramActivity;
      localPopUpsManager.layout = paramRelativeLayout;
    }
    currentActivity = paramActivity;
  }

  public static boolean InitPopUps()
  {
    return PopUpsManager.GetInstance().createViewComponent();
  }

  public static native void nativeOnAssetTracking(String paramString);

  public static native void nativeOnDownloadState(int paramInt);

  public static native void nativeOnErrorMessage(int paramInt);

  public static native void nativeOnViewState(int paramInt);

  public static void OnAssetTracking(String paramString)
  {
    nativeOnAssetTracking(paramString);
  }

  public static void OnDownloadState(int paramInt)
  {
    nativeOnDownloadState(paramInt);
  }

  public static void OnErrorMessage(int paramInt)
  {
    nativeOnErrorMessage(paramInt);
  }

  public static void OnViewState(int paramInt)
  {
    nativeOnViewState(paramInt);
  }

  /**
   * Returns E_VS_UNDEFINED (-1) until InitPopUps has created the view component.
   */
  public static int PopUpsViewState()
  {
    PopUpsManager localPopUpsManager = PopUpsManager.GetInstance();
    int i;
    if (localPopUpsManager.getViewComponent() != null)
      i = localPopUpsManager.getViewComponent().getViewState();
    else
      i = PopUpsManager.ViewState.E_VS_UNDEFINED.getCode();
    return i;
  }

  public static void SetPopUpsViewSize(int paramInt1, int paramInt2)
  {
    currentActivity.runOnUiThread(new PopUpsActionRunnable(paramInt1, paramInt2));
  }

  /**
   * Blocks the calling thread until the UI thread has run the callable, so calling it from the UI
   * thread itself would never return.
   */
  public static int ShowPopUpsView(String paramString1, String paramString2)
  {
    PopUpsManager.PopUpsError localPopUpsError = PopUpsManager.PopUpsError.E_UNDEFINED;
    // Any failure, including an interrupted wait, falls through and returns E_UNDEFINED (-1).
    try
    {
      FutureTask localFutureTask = new FutureTask(new PopUpsResultCallable(paramString1, paramString2));
      currentActivity.runOnUiThread(localFutureTask);
      localPopUpsError = (PopUpsManager.PopUpsError)localFutureTask.get();
      return localPopUpsError.getCode();
    }
    catch (Exception localException)
    {
    }
    return localPopUpsError.getCode();
  }
}
