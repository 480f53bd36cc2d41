package com.solsatra.android.ANMP.GloftOKHM;

final class VisibilityRunnable
  implements Runnable
{
  final BrowserStateTask task;

  VisibilityRunnable(BrowserStateTask paramTask)
  {
    this.task = paramTask;
  }

  /**
   * Shows the overlay while a target is set and hides it otherwise; errors from setVisibility are
   * ignored.
   */
  @Override
  public final void run()
  {
    if (this.task.browser.overlayTarget != null)
    {
      if (this.task.browser.overlayView != null)
      {
        try
        {
          this.task.browser.overlayView.setVisibility(0);
        }
        catch (Exception localException)
        {
        }
      }
    }
    else if (this.task.browser.overlayView != null)
    {
      try
      {
        this.task.browser.overlayView.setVisibility(8);
      }
      catch (Exception localException)
      {
      }
    }
  }
}
