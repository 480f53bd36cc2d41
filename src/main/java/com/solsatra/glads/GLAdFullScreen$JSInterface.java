package com.solsatra.glads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

class GLAdFullScreen$JSInterface
{
  private static String callbackName = null;
  Context context;
  ViewGroup container;

  GLAdFullScreen$JSInterface(Context context, ViewGroup paramViewGroup)
  {
    this.context = context;
    this.container = paramViewGroup;
  }

  @JavascriptInterface
  public void showAd(final String videoUrl, final String backgroundUrl, final String callback, String posterUrl)
  {
    if (!GLAdFullScreen.videoPlaying)
    {
      GLAdFullScreen$JSInterface.callbackName = callback;
      final Bitmap posterImage = GLAdFullScreen.fetchImage(posterUrl);
      ((Activity) this.context).runOnUiThread(new VideoSetupTask(this, videoUrl, callback, backgroundUrl, posterImage));
    }
  }

  @JavascriptInterface
  public static void checkBackPressed(String paramString)
  {
    if ((paramString != null) && (paramString.equals("true")))
      GLAdFullScreen.backPressEnabled = true;
    else
      GLAdFullScreen.backPressEnabled = false;
  }

  public static void handleBackKey()
  {
    if (GLAdFullScreen.videoPlaying)
    {
      GLAdFullScreen.videoPlaying = false;
      GLAdFullScreen.videoView.stopPlayback();
      GLAdFullScreen.videoView = null;
      GLAdFullScreen.videoContainer.removeAllViews();
      GLAdFullScreen.contentLayout.removeView(GLAdFullScreen.videoContainer);
      GLAdFullScreen.videoContainer = null;
      GLAdFullScreen.webView.loadUrl("javascript:" + callbackName + "()");
    }
  }
}
