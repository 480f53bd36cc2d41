/*
 * Polls every 30 ms while InGameBrowser.running is true. When any of the browser's four speed
 * fields has a magnitude of at least 0.3, it posts a SpriteMover through browser.runOnUiThread.
 */
package com.solsatra.android.ANMP.GloftOKHM;

final class SensorPollThread extends Thread
{
  final InGameBrowser browser;

  SensorPollThread(InGameBrowser browser)
  {
    this.browser = browser;
  }

  @Override
  public final void run()
  {
    while (InGameBrowser.running)
    {
      // For example, speedLeft -0.5 gives a magnitude of 0.5 and posts a move, while all four at
      // 0.2 post nothing.
      if ((Math.abs(this.browser.speedLeft) >= 0.3D) || (Math.abs(this.browser.speedRight) >= 0.3D) || (Math.abs(this.browser.speedUp) >= 0.3D) || (Math.abs(this.browser.speedDown) >= 0.3D))
        this.browser.runOnUiThread(new SpriteMover(this));
      try
      {
        // An interrupted sleep is ignored, so the loop ends only when running becomes false.
        Thread.sleep(30L);
      }
      catch (Exception e)
      {
      }
    }
  }
}
