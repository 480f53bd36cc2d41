/*
 * Static entry points between native code and the pop-up web view. InitBridgeLibrary stores the
 * activity and layout on the PopUpsManager singleton and in currentActivity, and InitPopUps then
 * creates the manager's view component. The destroy, hide, size and show calls post work to
 * currentActivity's UI thread, so they depend on InitBridgeLibrary having run first. The On*
 * methods pass integer state, error and tracking values straight to their native counterparts.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.concurrent.FutureTask;

public class PopUpsBridgeClass
{
  /**
   * The activity whose UI thread receives the posted runnables and the FutureTask.
   */
  static Activity currentActivity;

  static
  {
    currentActivity = null;
  }

  public static void DestroyPopUps()
  {
    currentActivity.runOnUiThread(new PopUpsDestroyRunnable());
  }

  public static void HidePopUpsView()
  {
    currentActivity.runOnUiThread(new PopUpsWebViewCloseRunnable());
  }

  public static void InitBridgeLibrary(Activity activity, RelativeLayout layout)
  {
    PopUpsManager manager = PopUpsManager.GetInstance();
    // Either null reports E_UNDEFINED (-1) and leaves the manager's activity and layout as they
    // were.
    if ((activity == null) || (layout == null))
    {
      PopUpsManager.OnErrorMessage(PopUpsManager.PopUpsError.E_UNDEFINED.getCode());
    }
    else
    {
      manager.activity = activity;
      manager.layout = layout;
    }
    // Unlike the manager fields, this is assigned on both branches of the check above.
    currentActivity = activity;
  }

  public static boolean InitPopUps()
  {
    // Replaces any existing component on the manager, and the result is always true.
    return PopUpsManager.GetInstance().createViewComponent();
  }

  public static native void nativeOnAssetTracking(String link);

  public static native void nativeOnDownloadState(int state);

  public static native void nativeOnErrorMessage(int error);

  public static native void nativeOnViewState(int state);

  public static void OnAssetTracking(String link)
  {
    nativeOnAssetTracking(link);
  }

  public static void OnDownloadState(int state)
  {
    nativeOnDownloadState(state);
  }

  public static void OnErrorMessage(int error)
  {
    nativeOnErrorMessage(error);
  }

  public static void OnViewState(int state)
  {
    nativeOnViewState(state);
  }

  /**
   * Returns E_VS_UNDEFINED (-1) when no component exists; otherwise it returns the component's own
   * state mapping.
   */
  public static int PopUpsViewState()
  {
    PopUpsManager manager = PopUpsManager.GetInstance();
    int state;
    if (manager.getViewComponent() != null)
      state = manager.getViewComponent().getViewState();
    else
      state = PopUpsManager.ViewState.E_VS_UNDEFINED.getCode();
    return state;
  }

  public static void SetPopUpsViewSize(int width, int height)
  {
    currentActivity.runOnUiThread(new PopUpsViewSizeRunnable(width, height));
  }

  /**
   * Blocks the calling thread in get() until the UI thread has run PopUpsResultCallable, then
   * returns the PopUpsError code it produced. Any exception from the callable or from the wait
   * returns E_UNDEFINED (-1).
   */
  public static int ShowPopUpsView(String path, String query)
  {
    PopUpsManager.PopUpsError error = PopUpsManager.PopUpsError.E_UNDEFINED;
    try
    {
      FutureTask task = new FutureTask(new PopUpsResultCallable(path, query));
      currentActivity.runOnUiThread(task);
      error = (PopUpsManager.PopUpsError)task.get();
      return error.getCode();
    }
    catch (Exception e)
    {
    }
    return error.getCode();
  }
}
