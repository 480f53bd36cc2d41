/*
 * Applies the overlay visibility for the task's browser. It shows overlayView when overlayTarget
 * is set and sets it to GONE when overlayTarget is null. It does nothing without an overlayView,
 * and it ignores any exception thrown by setVisibility.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.view.View;

final class VisibilityRunnable
  implements Runnable
{
  final BrowserStateTask task;

  VisibilityRunnable(BrowserStateTask task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
    if (this.task.browser.overlayTarget != null)
    {
      if (this.task.browser.overlayView != null)
      {
        try
        {
          this.task.browser.overlayView.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
        }
      }
    }
    else if (this.task.browser.overlayView != null)
    {
      try
      {
        // GONE rather than INVISIBLE also takes the overlay out of layout.
        this.task.browser.overlayView.setVisibility(View.GONE);
      }
      catch (Exception e)
      {
      }
    }
  }
}
