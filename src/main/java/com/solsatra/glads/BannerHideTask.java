/*
 * Tears down the plain HTML banner's web view step by step and clears its shared fields.
 */
package com.solsatra.glads;

final class BannerHideTask implements Runnable
{
    BannerHideTask()
    {
    }

    @Override
    public final void run()
    {
        // Each step has its own try, so a failed onHide call still lets the view be removed and
        // destroyed.
        try
        {
            GLAdBanner.webView.loadUrl("javascript:onHide()");
        }
        catch(Exception ex)
        {
        }
        try
        {
            GLAds.getParentView().removeView(GLAdBanner.webView);
        }
        catch(Exception ex)
        {
        }
        try
        {
            GLAdBanner.webView.destroy();
        }
        catch(Exception ex)
        {
        }
        // Reached in every case, leaving the banner unloaded.
        GLAdBanner.webView = null;
        GLAdBanner.layoutParams = null;
        GLAdBanner.loaded = false;
    }
}
