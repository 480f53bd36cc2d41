/*
 * Full-screen activity that shows a web page in a WebView. The page URL is built from a template
 * filled with language, game code, country, device, firmware, game version and screen height. Most
 * state sits in static fields shared across instances, which lets startIGP run as a static method.
 * onCreate goes straight back to OneKnightStand when its instance is null; otherwise it builds the
 * WebView, picks the language and calls startIGP. canGoBack decides whether Back steps back in
 * page history or leaves the screen.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.solsatra.android.ANMP.GloftOKHM.GLUtils.SUtils;

import java.util.Locale;

public class IGPActivity extends Activity
{
	/**
	 * Set true after onCreate has loaded the page, and set false again by returnToMenu.
	 */
	public static boolean started = false;
		
	/**
	 * Read by onKeyUp: true makes Back step back in WebView history, false returns to
	 * OneKnightStand.
	 */
	public static boolean canGoBack = false; 
	
	/**
	 * Index into languageCodes, kept between launches and used when the starting intent has no
	 * extras.
	 */
	public static int language = 0;
	public static boolean hasFocus = false;
	
	/**
	 * Defaults used until onCreate reads the display. The height also goes into the URL, and both
	 * values size the WebView.
	 */
	static int screenWidth = 480, screenHeight = 800; 	
		
	public static RelativeLayout gameLayout;
	public static WebView webView;		
	
	/**
	 * startIGP replaces the placeholder words GAME_CODE, LANGUAGE, DEVICE_ANDROID,
	 * FIRMWARE_ANDROID, GAME_VERSION, COUNTRY_DETECTED and DEVICE_HEIGHT.
	 */
	public static String urlTemplate = "https://portal.example/redir/android/index.php?from=GAME_CODE&lg=LANGUAGE&d=DEVICE_ANDROID&f=FIRMWARE_ANDROID&ver=GAME_VERSION&country=COUNTRY_DETECTED&height=DEVICE_HEIGHT";
	public static String url = "";
	public static String signalUrl = "http://signal-back.example";
	public static String gameInfoUrl = "https://portal.example/redir/android/index.php?page=gameinformation";
	public static String igpBaseUrl = "https://portal.example/redir/?from=";
	
	public IGPActivity()
	{
		// The context is handed to SUtils as soon as the activity object is constructed, before
		// onCreate runs.
		SUtils.setContext(this);
	}
		
	public static native void nativeInit();	 
		
	/**
	 * Nine entries, in step with the nine entries of languageCodes.
	 */
	public static int[] languageIcons = new int[]{			
			2131231007,
			2131231008,
			2131231009,
			2131231010,
			2131231011,
			2131231012,
			2131231013,
			2131231014,
			2131231015			
	};
	
	/**
	 * Indexed by language; onCreate clamps the requested index into this array's range.
	 */
	public static String[] languageCodes = new String[]{		
			"EN","FR","DE","IT","SP","JP","KR","CN","BR"
	};	
		
	private Display display;
	
	/**
	 * For each URL, returning false lets the WebView load it and returning true means the activity
	 * handled it.
	 */
	private class IgpWebViewClient extends WebViewClient
    {
		public boolean shouldOverrideUrlLoading(WebView wv, String url) 
		{
			Boolean koreaDevice = false;
			
			if (koreaDevice)
			{
				Uri u = Uri.parse(url);
			    String target = u.getQueryParameter("target");
			    String query = u.getQueryParameter("query");
			
			    // A target parameter takes priority over every other rule. The value "_b" opens
			    // the query URL in an external app, any other value loads it in this WebView, and
			    // either way the original URL is not loaded.
			    if (target != null)
			    {
			    	if (target.equals("_b"))
			    	{
			    		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(query)));
					    return true;
			    	} else {			    		
			    		wv.loadUrl(query);
			    		
			    	}
			    	return true;
			    }
			    
			    if (url.startsWith("vnd.youtube:"))
			    {
			    	openYoutube(url);	
			    }
			    else if (url.startsWith("market://") || url.startsWith("http://play.google.com/store/apps"))
			    {
			    	openMarket(url);
			    	return true;
			    }	
			    
			    else if (url.startsWith("http://") || url.startsWith("https://"))
			    {
			    	// Landing and listing pages clear canGoBack and still fall through to be
			    	// loaded. Any other http(s) page sets canGoBack and loads normally.
			    	if (url.contains("?page=gameinformation") || url.contains("?from=") || url.contains("from.php") || url.contains("?type=GAMES") || url.contains("?type=KHM"))
			    	{
			    		canGoBack = false;
			    	}
		    		else
		    		{
		    			canGoBack = true;
		    			return false;		    		
		    		}			    	
			    }
			    else
			    {
			    	return false;
			    }			    
			        
			}
		
			return false;
        }
    }
    
    /**
     * When no installed activity handles the video URI, it is rewritten to the web watch page with
     * the part after the prefix as v; for example "vnd.youtube:abc" gives v=abc.
     */
    private void openYoutube(String url)
    {
    	Intent launch_i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (getPackageManager().queryIntentActivities(launch_i, PackageManager.MATCH_DEFAULT_ONLY).size() == 0)
        {
            url = "http://www.youtube.com/watch?v=" + url.replace("vnd.youtube:", "");
            launch_i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        startActivity(launch_i);    	
    }
    
    private void openMarket(String url)
    {
    	Intent launch_i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (getPackageManager().queryIntentActivities(launch_i, PackageManager.MATCH_DEFAULT_ONLY).size() == 0)
        {
            url = "http://market.android.com/" + url.replace("market://", "");
            launch_i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        startActivity(launch_i);       
    }    
    
    /**
     * Needs webView and gameLayout to exist already, which onCreate ensures. The device value is
     * Build.MANUFACTURER, an underscore, then Build.MODEL. The type and enc parameters are
     * appended after the placeholders are filled.
     */
    private static void startIGP(int lang, String codeId)
	{    			
		IGPActivity.hasFocus = true;
		language = lang;		
		
		//Set Locale Country
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		
		//Set Device Model
		String device = Build.MANUFACTURER + "_" + Build.MODEL;	 
		
		//Set Android Firmware
		String firmware = Build.VERSION.RELEASE;
		
		//Parse Url
		url = urlTemplate.replace("LANGUAGE", languageCodes[language]);				
		url = url.replace("GAME_CODE", codeId);
		url = url.replace("COUNTRY_DETECTED", country);
		url = url.replace("DEVICE_ANDROID", device);		
		url = url.replace("FIRMWARE_ANDROID", firmware);
		url = url.replace("GAME_VERSION", "1.2.4");
		url = url.replace("DEVICE_HEIGHT", screenHeight+"");
		
		// Strips every space from the whole URL; for example model "X 10" becomes "X10". No other
		// characters are encoded.
		url = url.replaceAll(" ", "");
				
		url = url+"&type=GOOGLEMP";
		url = url+"&enc=1";
		
		webView.loadUrl(url);
		LayoutParams layoutParams = new LayoutParams(screenWidth, screenHeight);				       
        
        // The WebView is added at the stored screen size to the layout that is already the content
        // view.
        gameLayout.addView(webView, layoutParams);
        webView.requestFocus();
	}
    
    /**
     * The order is: clear started, start OneKnightStand, finish, then detach the shared WebView.
     * An exception at any step is swallowed and skips the steps after it.
     */
    public final void returnToMenu()
    { 
    	IGPActivity.started = false;
		try
        {   	    		
    		 startActivity(new Intent(IGPActivity.this, OneKnightStand.class));    		      
    		 finish();     		
			
			gameLayout.removeView(IGPActivity.webView);
        }
		
		catch (Exception e)
        {
		}    
    }
	
	public void onCreate(Bundle icicle)
    {
     
    	super.onCreate(icicle);    	
    	    	
    	// With no OneKnightStand instance, nothing is built and the activity hands straight back.
    	if (OneKnightStand.instance == null)
    	{
    		returnToMenu();
    		    		
    	}
    	else
    	{
    			
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	        
	        display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	        
	        // The current display size in pixels, for whatever orientation is active now.
	        screenHeight = display.getHeight();
	        screenWidth = display.getWidth();
	        
	        gameLayout = new RelativeLayout(this);
	                
			
	        webView = new WebView(this);			
	    	
	        webView.getSettings().setJavaScriptEnabled(true);
	    	
	    	webView.getSettings().setAppCacheEnabled(false);    	
	    	webView.getSettings().setSupportZoom(false);	        
	    	webView.getSettings().setDefaultTextEncodingName("utf-8");
	    	
	    	webView.getSettings().setLightTouchEnabled(true);
	    	
	    	webView.getSettings().setLoadsImagesAutomatically(true);	    	
	    	webView.setWebViewClient(new IgpWebViewClient());
	    	webView.setVerticalScrollBarEnabled(false);
	    	
	    	setContentView(gameLayout);	    	
	    	
    		Intent thisIntent = this.getIntent();
    		int lang;
    				    	
    		// Without extras the last language is kept; with extras but no "language" key, getInt
    		// returns 0.
    		if ( thisIntent.getExtras() == null )
    		{
    			lang = language;	    			
    		}
    		else {lang = thisIntent.getExtras().getInt("language");}
    	
    		// An out-of-range index falls back to 0; for example, 12 or -1 both become "EN".
    		if (lang < 0 || lang >= languageCodes.length)
    			lang = 0;	    		
    		
    		startIGP(lang,"OKHM");
			
			started = true;
    	}
    }
	
	protected void onDestroy()
    {    	
        super.onDestroy();
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
    }
    
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event)
    {     
        // Returns false only for Menu; true for every other key reports the long press as handled.
        switch(keyCode)
        {                  
              case KeyEvent.KEYCODE_MENU:                                 
          		return false;              
              default:
             		return true;
             
        }  
        
    }   
    
    public boolean onKeyUp (int keyCode, KeyEvent event)
    {			
		  // Back returns false after acting; every other key returns true and is consumed.
		  switch(keyCode)
          {                  
				case KeyEvent.KEYCODE_BACK:
				
				if (canGoBack)
				{
					webView.goBack();
				}
				else
				{
					returnToMenu();					
				}						
				
				return false;
	            
	          case KeyEvent.KEYCODE_MENU:                                 
	          default:
	            return true;
         }        
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {        
        // Tracking the Menu press lets the system report a long press to onKeyLongPress. Other
        // keys return false so default handling continues.
        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            event.startTracking();
            return true;
        }
        return false; 
    }
    
   
    @Override
    protected void onResume ()
    {   
        super.onResume();        
    }
    
    @Override
    protected void onPause ()
    {    	
        super.onPause();        
    }
    
    @Override
    protected void onStop ()
    {
        super.onStop();
    }
    
    @Override
    public void onWindowFocusChanged (boolean fc)
    {
    	// Writes the static field, so it holds the focus of the most recently changed IGPActivity
    	// window; startIGP also sets it true.
    	this.hasFocus = fc;
    }

}
