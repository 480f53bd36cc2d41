/*
 * Handles navigation inside an ad WebView by URL prefix and turns the special schemes into ad
 * actions: closing the ad with or without a reward check, tracking, opening the browser or an
 * installed app, and in-game redirects. The adType given at construction decides whether the
 * banner or the full-screen handlers receive click, track and close events. When a page finishes
 * loading, the view is made visible and a loaded state is reported; a load error closes the ad.
 */
package com.solsatra.glads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

class GLWebViewClient extends WebViewClient {
    /**
     * Ad kinds passed to the constructor; with TYPE_NONE, closeAd and the click and track branches
     * take no type-specific action.
     */
    public static int TYPE_NONE=0;
    public static int TYPE_BANNER=1;
    public static int TYPE_FULLSCREEN=2;    
    int adType=TYPE_NONE;
    
    GLWebViewClient(int type)
    {
    	adType = type;
    }

    /**
     * Sends one GET with redirects disabled and returns its Location header, which is the next hop
     * only, not the final destination. Returns null for a malformed URL, for any failure, or when
     * the response has no Location header; the connection is disconnected in finally in every
     * case.
     */
    static String GetRedirectUrl(String urlLink)
    {    
        HttpURLConnection connection = null;
        String redirectURL = null;

        try
        {
            URL url = new URL(urlLink);
            connection = (HttpURLConnection)url.openConnection();
            connection.setAllowUserInteraction(false);
            connection.setInstanceFollowRedirects(false);
            connection.setRequestMethod("GET");
            connection.connect();
            redirectURL = connection.getHeaderField( "Location" );
        }
        catch ( MalformedURLException mue )
        { }
        catch ( Exception e )
        { }
        finally
        {
            if ( connection != null )
            {
                connection.disconnect();
            }
        }

        System.gc();

        return redirectURL;
    }


    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * activity; addCategory then throws, the catch swallows it, and nothing opens.
     */
    private static void LaunchPackage(String packageName)
    {
        try
        {
            @SuppressWarnings("unused")
            Intent appIntent = new Intent(Intent.ACTION_MAIN);
            Intent launchIntent = GLAds.getParentView().getContext().getPackageManager().getLaunchIntentForPackage(packageName);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            GLAds.getParentView().getContext().startActivity(launchIntent);
        }
        catch(Exception e){}
    }
    
    /**
     * Starts an ACTION_VIEW intent for the URL from the parent view's context; if no activity can
     * handle it, the exception is ignored.
     */
    static void OpenBrowser(String downloadUrl)
    {
    	try
    	{
    		GLAds.getParentView().getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    	}
    	catch(Exception e){}
   }
    
    

    /**
     * sendClicks reaches only full-screen ads; a banner is hidden the same way in either case.
     */
    private void closeAd(boolean sendClicks)
    {
    	if(adType == TYPE_BANNER)
			GLAds.hideBanner();
    	else if(adType == TYPE_FULLSCREEN)
    		GLAds.cancelFullScreenAd(sendClicks, false);
    }

    /**
     * Returning true stops the WebView from loading the URL itself; only URLs that match none of
     * the branches return false and load normally. Branch order matters: "exit:checkreward:" must
     * be tested before the broader "exit:" prefix.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) 
    {
        if(url.startsWith("exit:checkreward:"))
        {
            if (adType == TYPE_FULLSCREEN)
            {
                GLAdFullScreen.sendFinishEvent();
            }
            // "exit:checkreward:r1" splits to ["r1"] and checks r1 with true;
            // "exit:checkreward:r1:delivered:0" gives ["r1","delivered","0"] and checks with
            // false. Two parts, or three with a middle part other than "delivered", trigger no
            // check.
            String replacement=url.replace("exit:checkreward:","");
            String [] args=replacement.split("[:]");
            if (args.length==1)
            {
                GLAds.checkProfileForReward(args[0],true);
            }
            if (args.length==3)
            {
                if (args[1].equals("delivered"))
                {
                    if (args[2].equals("1"))
                    {
                        GLAds.checkProfileForReward(args[0],true);
                    }
                    else
                    {
                        GLAds.checkProfileForReward(args[0],false);
                    }
                }
            }
            
            
            view.stopLoading();
            // This is the only closeAd call in the class that passes true for sendClicks.
            closeAd(true);
            GLAdFullScreen.creativeId=-1;
        }else
        if(url.startsWith("exit:"))
        {
            if (adType == TYPE_FULLSCREEN)
            {
                GLAdFullScreen.sendFinishEvent();
            }
            view.stopLoading();
            closeAd(false);
            GLAdFullScreen.creativeId=-1;
        }else
        if(url.startsWith("unavailable:"))
        {
            if (adType == TYPE_FULLSCREEN)
            {
                GLAdFullScreen.sendFinishEvent();
            }
            // Unlike the two exit branches, this one leaves creativeId unchanged.
            view.stopLoading();
            closeAd(false);
        }
        else if(url.startsWith("track:"))
        {
            // The rest of the URL is percent-decoded before it goes to the ad's track handler;
            // "track:a%3Ab" yields "a:b".
            String decoded_url=URLDecoder.decode(url.replace("track:",""));
            if(adType == TYPE_BANNER)
                GLAdBanner.handleTrackEvent(decoded_url);
            if(adType == TYPE_FULLSCREEN)
                GLAdFullScreen.handleTrackEvent(decoded_url);
        }
        else if(url.startsWith("link:"))
        {
            OpenBrowser(url.replace("link:",""));
            if(adType == TYPE_BANNER)
            {
            	GLAdBanner.sendClickEvent();
            }
            if(adType == TYPE_FULLSCREEN)
            {
                GLAdFullScreen.sendClickEvent();
                GLAdFullScreen.handleBackKey();
            }
        }
        else if(url.startsWith("play:"))
        {
            // Everything after "play:" up to the first "?" is the package name, so
            // "play:pkg.name?src=ad" launches "pkg.name"; the click is reported whether or not the
            // launch succeeded.
            String packageName = url.replace("play:","").split("[?]")[0];
            try
            {
                @SuppressWarnings("unused")
                Intent appIntent = new Intent(Intent.ACTION_MAIN);
                Intent launchIntent = GLAds.getParentView().getContext().getPackageManager().getLaunchIntentForPackage(packageName);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                GLAds.getParentView().getContext().startActivity(launchIntent);
            }
            catch(Exception e){}
            if(adType == TYPE_BANNER)
            {
            	GLAdBanner.sendClickEvent();
            }
            if(adType == TYPE_FULLSCREEN)
            {
            	GLAdFullScreen.sendClickEvent();
                GLAdFullScreen.handleBackKey();
            }
        }
        else if(url.startsWith("goto:"))
        {
            // do ingame redirect
            GLAds.ingameRedirectTo(url.replace("goto:",""));
            
            if(adType == TYPE_BANNER)
            	GLAdBanner.sendClickEvent();
            if(adType == TYPE_FULLSCREEN)
            {
                GLAdFullScreen.sendClickEvent();
                GLAdFullScreen.handleBackKey();
            }
            // creativeId is reset here for both ad types.
            GLAdFullScreen.creativeId=-1;
        }
        else if(url.startsWith("market://") ||
                url.startsWith("amzn://") ||
                url.contains("www.amazon.com") ||
                url.contains("play.google.com"))
        {
            // Store links are passed whole, scheme included, to OpenBrowser before the click is
            // reported.
            OpenBrowser(url);
            if(adType == TYPE_BANNER)
            {
            	GLAdBanner.sendClickEvent();
            }
            if(adType == TYPE_FULLSCREEN)
            {
                GLAdFullScreen.sendClickEvent();
                GLAdFullScreen.handleBackKey();
            }
        }
        else if( (url.contains("redirect.example/redir/?from")) && (!url.contains("ctg=PLAY")) )
        {
            // Matching redirect links are handed to LinkClickTask on a new thread and not loaded
            // by the WebView; links containing "ctg=PLAY" fall through to the final branch and
            // load normally.
            new Thread(new LinkClickTask(this, url)).start();
        }
        else
        {
            return false;
        }

        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
    {
        // Any reported load error closes the ad without forwarding clicks.
        closeAd(false);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) 
    {
        // The default implementation cancels the load, so a certificate error leaves the ad page
        // unloaded.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        // The view is shown only when loading finishes; the timer for the ad's type is then
        // stopped and state 1 is recorded.
        view.setVisibility(View.VISIBLE);
        

        if(adType == TYPE_BANNER)
        {
        	GLAds.stopBannerTimer();
        	GLAds.setBannerState(1);
        }
        
        if(adType == TYPE_FULLSCREEN)
        {
        	GLAds.stopFullscreenAdTimer();
        	GLAds.setFullScreenAdState(1,false);
        }
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }
}
