/*
 * Connects native game code to Google Play Games and Google+ on Android. Native code calls the
 * static entry points, which check the client bit mask in mRequestedClients, use one shared
 * GameHelper created on first use, and report every outcome back through the native callbacks
 * nativeGameAPIComplete, nativeGameAPICompleteWithData or nativeGameAPIDidNotComplete. The
 * constructor must run first because it stores the activity and layout that the UI and sharing
 * methods use. InitGameAPI must run before the achievement, leaderboard and +1 methods, because it
 * creates those managers and the button. Sign-in outcomes arrive through the GameHelperListener
 * callbacks, and screen results come back through onActivityResult, keyed by the request codes
 * declared here.
 */
package com.solsatra.GLSocialLib.GameAPI;

import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Debug;
import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Info;
import static com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib.Log_Major_Error;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftOKHM.OneKnightStand;
import com.solsatra.android.ANMP.GloftOKHM.PackageUtils.PermissionPlugin;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameAPIAndroidGLSocialLib implements GameHelper.GameHelperListener
{
  /**
   * Bit flags that are OR-ed into mRequestedClients and tested with &. CLIENT_ALL is 0x07, which
   * is 0x01 | 0x02 | 0x04. For example, a mask of 0x03 & CLIENT_PLUS gives 0x02, which is nonzero,
   * so the Plus branches are taken.
   */
  public static final int CLIENT_GAMES = 0x01;
  public static final int CLIENT_PLUS = 0x02;
  public static final int CLIENT_ALL = 0x07;
  public static final int CLIENT_APPSTATE = 0x04;

  /**
   * Request codes given to startActivityForResult and matched in onActivityResult. RC_UNUSED has
   * no case there, so a result carrying it falls into the default branch and is ignored.
   */
  public static final int RC_UNUSED = 9002;
  public static final int REQUEST_ACHIEVEMENTS = 1001;
  public static final int REQUEST_LEADEARBOARD = 1002;
  public static final int POST_ON_PAGE = 1004;
  public static final int PLUS_ONE_REQUEST_CODE = 1005;
  public static final int OPEN_BROWSER = 1006;

  /**
   * Results with this code are forwarded to GameHelper.onActivityResult, and a cancel is also
   * reported to native code.
   */
  public static final int FAILED_SIGN_IN = 9001;

  private static boolean isAvatarRequest = false;
  /**
   * Starts empty. InitGameAPI only ORs bits into it, while SetRequestedClients replaces it
   * outright. The player, friend and sharing methods read it to decide whether to use the Games or
   * the Plus API.
   */
  protected static int mRequestedClients = 0x00;

  static AchievementManager mAchievementManager;
  static LeadearboardManager mLeadearboardManager;
  public static boolean isLogged = false;

  /**
   * True only while the +1 button has been added to sFrameLayout by insideShowPlusOneButton.
   * HidePlusOneButton removes the view only when this is true, and onResume re-initializes the
   * button only when this is true.
   */
  public static boolean canViewOneButton = false;
  /**
   * Set true just before the +1 intent is launched from sPlusOneListener.
   */
  static public boolean isPlusOneActivityRunning = false;

  /**
   * Opaque bytes stored by SetData and handed back unchanged with every
   * nativeGameAPICompleteWithData call.
   */
  static byte[] mRawData;

  /**
   * Null until GetGameHelper is first called. Several methods test it directly so that they do not
   * create a helper as a side effect.
   */
  protected static GameHelper mHelper = null;

  static PlusOneButton mPlusOneButton = null;
  static public RelativeLayout sFrameLayout;

  /**
   * Passed to GameHelper.setup as the listener, so sign-in callbacks go to the most recently
   * constructed instance.
   */
  public static GameAPIAndroidGLSocialLib s_instance;

  /**
   * Collects friend records as JSON. GetFriends resets it when its page token is null, and
   * GetUserData resets it on every call. The asynchronous callbacks of both methods append to
   * whichever array is current at that moment.
   */
  static JSONArray s_userData = null;
  static Activity mGameActivity;
  
  /**
   * sInitRequestIsCalling makes the next sign-in callback take the initialization branch.
   * sLoginRequestIsCalling marks a user-started sign-in and is read by onResume.
   * sAuthRequestIsCalling is raised when a request starts and cleared by the callbacks or on
   * exceptions.
   */
  static boolean sAuthRequestIsCalling = false;
  static boolean sInitRequestIsCalling = false;
  static boolean sLoginRequestIsCalling = false;
  
  /**
   * Stores the activity, the instance and the layout in static fields. Every static method that
   * touches mGameActivity throws NullPointerException if it is called before this constructor.
   */
  public GameAPIAndroidGLSocialLib(Activity act, RelativeLayout frameLayout)
  {
    Log_Debug("Google: GameAPIAndroidGLSocialLib constructor");
    mGameActivity = act;
    s_instance = this;
    sFrameLayout = frameLayout;
  }

  /**
   * Only stores the reference. Later changes to the caller's array show up in the data passed back
   * to native code.
   */
  public void SetData(byte[] rawData)
  {
    mRawData = rawData;
  }  

  /**
   * Read by both sign-in callbacks: when true, the callback only clears it and notifies native
   * code of nothing.
   */
  private static boolean sIsConnectingOnResume = false;

  /**
   * Creates the helper lazily on first call and returns the same helper afterwards, so the options
   * and clients set in InitGameAPI stay in effect for later calls.
   */
  public static GameHelper GetGameHelper()
  {
    if(mHelper == null)
    {
      Log_Debug("GameAPIAndroidGLSocialLib create a new GameHelper");
      mHelper = new GameHelper(mGameActivity);
    }

    return mHelper;
  }

  /**
   * Implemented in the native library. The Java side reports every result, failure, cancel and
   * sign-in change through these methods.
   */
  public static native void nativeInit();
  public static native void nativeGameAPIComplete();
  public static native void nativeGameAPICompleteWithData(String data, boolean isFromCache, byte[] rawData);
  public static native void nativeGameAPIDidNotComplete(String error);
  public static native void nativeGameAPIDidPlusOneButton();
  public static native void nativeGameAPINotifyAuthChanges(boolean playerIsLogged, String message);
  public static native void nativeGameAPISetCanceled();

  public Activity getGameActivity()
  {
    return mGameActivity;
  }  

  /**
   * Called on the UI thread from the ShowPlusOneButton runnables. It does nothing unless the user
   * is signed in. Any exception is only logged, so native code gets no callback for a failure
   * here.
   */
  public static void insideShowPlusOneButton(final String sOneButtonLink, final int leftMargin, final int topMargin)
  {
    try {
      
      if(mHelper == null || !mHelper.isSignedIn())
        return;

      mPlusOneButton.a(sPlusOneListener);
      GameAPIAndroidGLSocialLib.sOneButtonLink = sOneButtonLink;
      Log_Debug("Google:  mPlusOneButton.initialize");
      mPlusOneButton.a(sOneButtonLink, sPlusOneListener);

      Log_Debug("Google: GameAPIAndroidGLSocialLib ShowPlusOneButton");
      canViewOneButton = true;
      // The view is removed before it is added because Android's addView throws
      // IllegalStateException for a view that already has a parent. This lets a second Show call
      // reposition the button instead of failing.
      sFrameLayout.removeViewInLayout(mPlusOneButton);
      sFrameLayout.addView(mPlusOneButton);

      // The cast holds because addView gave the button layout params generated by the
      // RelativeLayout. The margins are pixel offsets from the layout's top-left corner.
      RelativeLayout.LayoutParams layoutParams  = (RelativeLayout.LayoutParams) mPlusOneButton.getLayoutParams();
      layoutParams.leftMargin = leftMargin;
      layoutParams.topMargin = topMargin;
      mPlusOneButton.setLayoutParams(layoutParams);
    }
    catch (Exception e)
    {
      Log_Debug("Google: Error on initialize mPlusOneButton: " + e.toString());
    }
  }
  
  public PlusOneButton getPlusOneButton()
  {
    Log_Debug("Google: getPlusOneButton()");
    return mPlusOneButton;
  }
    
  /**
   * The host activity must forward its results here. Each case turns a finished screen into
   * exactly the native callbacks that the matching request expects.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    Log_Debug("Google: onActivityResult() requestCode=" + requestCode + " and resultCode=" + resultCode);
    switch (requestCode)
    {
      case FAILED_SIGN_IN:
        if (mHelper == null) Log_Debug("Google: mHelper is null"); else mHelper.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) nativeGameAPISetCanceled();
        break;

      // Native code is always told the screen has closed. If the result asks for a reconnect, the
      // Games client is removed, the user is signed out and the client is added back, so the
      // client set stays the same for the next sign-in. Native code is then told the player is
      // logged out.
      case REQUEST_ACHIEVEMENTS:
      case REQUEST_LEADEARBOARD:
        nativeGameAPIComplete();
        if (resultCode==GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
        {
          GetGameHelper().removeClient(CLIENT_GAMES);
          GetGameHelper().signOut();
          GetGameHelper().addClient(CLIENT_GAMES);
          nativeGameAPINotifyAuthChanges(false,"");
        }
        break;

      case PLUS_ONE_REQUEST_CODE:
        Log_Debug("PLUS_ONE_REQUEST_CODE: resultCode=" + resultCode);
        // Any result other than a cancel counts as a +1 given, including codes other than
        // RESULT_OK.
        if(resultCode != Activity.RESULT_CANCELED)
        {
          Log_Debug("onPlusOneButton: You set +1 for this app!");
          GameAPIAndroidGLSocialLib.nativeGameAPIDidPlusOneButton();
        }
        break;
      
      // With no helper, the attempt is reported as failed through onSignInFailed. A nonzero
      // availability code settles the attempt from the current sign-in state and result code. Zero
      // starts a fresh user-initiated sign-in through ConnectToService.
      case OPEN_BROWSER:
        
        Log_Debug("OPEN_BROWSER: resultCode=" + resultCode);
        
        if(mHelper == null) 
        { 
          Log_Debug("Google: mHelper is null"); 
          onSignInFailed();
        }
        else 
        {
          if (GetGameHelper().isGooglePlayServicesAvailable() != 0)
          {
            if (GameAPIAndroidGLSocialLib.IsLoggedIn() && resultCode == Activity.RESULT_OK)
            {
              this.onSignInSucceeded();
            }
            else
            {
              this.onSignInFailed();
            }              
          }
          else
          {
            ConnectToService();
          }          
        }

        break;
        
      // This result code is shared by PostToWall, sendGameRequestToFriends and PostPhotoToWall.
      // RESULT_OK completes the request. A cancel first flags the cancel and then reports a
      // failure. The known Games error codes map to fixed messages, and anything else maps to
      // UNKNOWN_ERROR.
      case POST_ON_PAGE:

        if( resultCode == Activity.RESULT_OK )
        {
          nativeGameAPIComplete();
        }
        else
        {
          switch( resultCode )
          {
            case Activity.RESULT_CANCELED:
              nativeGameAPISetCanceled();
              nativeGameAPIDidNotComplete( "USER CANCELED!");
            break;

            case GamesActivityResultCodes.RESULT_SIGN_IN_FAILED:
              nativeGameAPIDidNotComplete( "RESULT_SIGN_IN_FAILED!");
              break;

            case GamesActivityResultCodes.RESULT_NETWORK_FAILURE:
              nativeGameAPIDidNotComplete( "RESULT_NETWORK_FAILURE!");
              break;

            case GamesActivityResultCodes.RESULT_SEND_REQUEST_FAILED:
              nativeGameAPIDidNotComplete( "RESULT_SEND_REQUEST_FAILED!");
              break;

            default:
              nativeGameAPIDidNotComplete( "UNKNOWN_ERROR!");
            break;
          }
        }
        break;

      default:
        break;
      }
  }

  /**
   * Picks one of three paths. During initialization it reports the sign-in error or the user
   * cancel as an auth change, then always calls nativeGameAPIComplete, so initialization finishes
   * even when sign-in fails. If the helper reports neither an error nor a cancel, no auth change
   * is sent. For a user-started login the failure is reported. While reconnecting on resume the
   * result is silently dropped.
   */
  @Override
  public void onSignInFailed()
  {
    sAuthRequestIsCalling = false;         

    Log_Debug("onSignInFailed");
    
    if(sInitRequestIsCalling)
    {
      sInitRequestIsCalling = false;
      if(GetGameHelper().hasSignInError())
      {
        nativeGameAPINotifyAuthChanges(true,GetGameHelper().getSignInError().toString());
      }
      else if(GetGameHelper().getSignInCancelled())
      {
        nativeGameAPINotifyAuthChanges(true, "User Canceled");
        OneKnightStand.canceledSocialLogin();
      }
      // Connexion avec Google+ echouee
      nativeGameAPIComplete();
    }
    else if(!sIsConnectingOnResume)
    {
      sLoginRequestIsCalling = false;
      nativeGameAPIDidNotComplete("Sign In Failed!");
    }
    else
    {
      sIsConnectingOnResume = false;
    }


  }

  /**
   * Mirrors onSignInFailed. During initialization native code gets a logged-in auth change
   * followed by completion. A user-started login only completes. A resume reconnect only clears
   * its flag.
   */
  @Override
  public void onSignInSucceeded()
  {
    sAuthRequestIsCalling = false;
    Log_Debug("onSignInSucceeded");
        
    if(sInitRequestIsCalling)
    {
      sInitRequestIsCalling = false;
   
      nativeGameAPINotifyAuthChanges(true,"");
      nativeGameAPIComplete();
    }
    else if(!sIsConnectingOnResume)
    {
      sLoginRequestIsCalling = false;
      nativeGameAPIComplete();
    }
    else
    {
      sIsConnectingOnResume = false;
    }
  }
  
  /**
   * The button hands over an intent, which is launched on the UI thread with
   * PLUS_ONE_REQUEST_CODE, so the answer arrives in the +1 case of onActivityResult.
   */
  public static PlusOneButton.OnPlusOneClickListener sPlusOneListener = new PlusOneButton.OnPlusOneClickListener()
  {
    @Override
    public final void onPlusOneClick(final Intent intent)
    {
      mGameActivity.runOnUiThread(new Runnable()
      {
        public void run()
        {
          Log_Debug("Google:  mGameActivity.startActivityForResult(intent, PLUS_ONE_REQUEST_CODE);");
          isPlusOneActivityRunning = true;
          mGameActivity.startActivityForResult(intent, PLUS_ONE_REQUEST_CODE);     
        }
      });
    }
  };
  
  /**
   * Kept so that onResume can re-initialize the visible button with the same URL.
   */
  public static String sOneButtonLink = "";

  /**
   * Uses the standard size with inline annotation and places the button at the layout's top-left
   * corner. The mHelper check returns early before InitGameAPI, which is also where mPlusOneButton
   * is created.
   */
  public static void ShowPlusOneButton(final String sOneButtonLink)
  {
    mGameActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        if(mHelper == null)
          return;    

        mPlusOneButton.b(PlusOneButton.SIZE_STANDARD);
        mPlusOneButton.a(PlusOneButton.ANNOTATION_INLINE);
        insideShowPlusOneButton(sOneButtonLink,0,0);

      }
    });    
  }
  
  /**
   * Same as the overload above, but the caller chooses size, annotation and pixel margins.
   */
  public static void ShowPlusOneButton(final String sOneButtonLink, final int size, final int annotations, final int leftMargin, final int topMargin)
  {
    mGameActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        if(mHelper == null)
          return;
                
        mPlusOneButton.b(size);
        mPlusOneButton.a(annotations);
        insideShowPlusOneButton(sOneButtonLink,leftMargin,topMargin);
        
      }
    });    
  }  
  
  /**
   * Runs on the UI thread. It removes the button only if it is currently shown, so repeated calls
   * are harmless.
   */
  public static void HidePlusOneButton()
  {
    mGameActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        if(mHelper == null  )
          return;

        if(canViewOneButton)
        {
          Log_Debug("Google: GameAPIAndroidGLSocialLib HidePlusOneButton");
          canViewOneButton = false;
        
          sFrameLayout.removeView(mPlusOneButton);
        }
      }
    });    
  }

  /**
   * Without the Plus bit, the request fails at once. link must not be null because its length is
   * read. An empty link shares plain text only, while a non-empty link is parsed once and the same
   * Uri is used for both the content and the call-to-action. The result arrives under
   * POST_ON_PAGE.
   */
  public static void PostToWall(String msg, String link,String actionLabel,String deepLinkId)
  {
    Log_Info("postToWall()");
    Log_Info("postToWall() msg: "+msg);
    Log_Info("postToWall() link: "+link);
    Log_Info("postToWall() actionLabel: "+actionLabel);
    Log_Info("postToWall() deepLinkID: "+deepLinkId);

    if( (mRequestedClients & CLIENT_PLUS) == 0  )
    {
      nativeGameAPIDidNotComplete("No Plus Client");
    }
    else
    {
      PlusShare.Builder shareBuilder = new PlusShare.Builder(mGameActivity);
      shareBuilder.a((CharSequence) msg).a("text/plain");
      if (link.length() > 0)
      {
        Uri uri = Uri.parse(link);
        shareBuilder.b(uri).a(actionLabel, uri, deepLinkId).b(deepLinkId);
      }

      final Intent intent = shareBuilder.a();

      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

      mGameActivity.runOnUiThread(new Runnable()
      {
        public void run()
        {
          mGameActivity.startActivityForResult(intent, POST_ON_PAGE);
        }
      });
    }
  }
  
  /**
   * userIds is a comma-separated list, and userNames is an optional parallel list. For example,
   * "a,b" with null names creates people (a,a) and (b,b). If userNames has fewer entries than
   * userIds, the loop throws ArrayIndexOutOfBoundsException, which this method does not catch. An
   * empty userIds sends the share with no recipients.
   */
  public static void sendGameRequestToFriends(String userIds, String msg, String userNames)
  {
    if(msg != null)
      Log_Info("sendGameRequestToFriends() message: "+msg);

    Log_Info("sendGameRequestToFriends() uids: " + userIds);

    if( (mRequestedClients & CLIENT_PLUS) == 0  )
    {
      nativeGameAPIDidNotComplete("No Plus Client");
    }
    else
    {
      ArrayList<Person> people = new ArrayList<Person>();
      
      if(userIds.length() > 0)
      {      
        String[] userIdArray = userIds.split(",");
        int arraySize = userIdArray.length;
        // This array is always replaced on the next lines, either by the split names or by the id
        // array itself.
        String[] userNameArray = new String[arraySize];
        
        // without names, the ids are used as display names
        if(userNames != null && !userNames.equals(""))
              userNameArray = userNames.split(",");
        else 
          userNameArray = userIdArray;
        
        for(int i = 0; i < arraySize; i++)
        {
          people.add(PlusShare.createPerson(userIdArray[i],userNameArray[i]));
        }
      }      
      
      // Every request links to the same fixed store page, whatever the caller passes.
      String url = "https://play.google.com/store/apps/details?id=com.solsatra.android.ANMP.GloftOKHM";

      Uri uri = Uri.parse(url);

      //prepare the Google intent
      final Intent intent = new PlusShare.Builder(mGameActivity)
        .a((CharSequence) msg)
        .a( "text/plain")
        .a(null, people)
        .b(uri)
        .a("PLAY", uri, url)
        .b(url)
        .a();

      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

      //send the request to Google
      mGameActivity.runOnUiThread(new Runnable()
      {
        public void run()
        {
          mGameActivity.startActivityForResult(intent, POST_ON_PAGE);
        }
      });
    }
  }

  /**
   * Returns false until a helper exists, and it does not create one.
   */
  public static boolean IsLoggedIn()
  {
    return mHelper != null && mHelper.isSignedIn();
  }

  /**
   * Runs on the UI thread. The init and auth flags are raised before setup, so the first sign-in
   * callback takes the initialization branch. Games and Plus options must be set before setup
   * receives the client mask. Bits are only OR-ed in, so calling this again never removes a
   * client. The managers and the +1 button are created last; they are what the achievement,
   * leaderboard and +1 methods depend on. activateClientAppState is not read.
   */
  public static void InitGameAPI(final boolean activateClientAppState,final boolean activateClientGames, final boolean activateClientPlus)
  {
    Log_Debug("Setting up Game Services & Plus Client");

    mGameActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        sInitRequestIsCalling = true;
        sAuthRequestIsCalling = true;
        
        if(activateClientGames)
        {
          Games.GamesOptions.Builder builder = Games.GamesOptions.builder().a(true);
          GetGameHelper().setGamesApiOptions(builder.a());
          mRequestedClients |= CLIENT_GAMES;
        }

        if(activateClientPlus)
        {
          Plus.PlusOptions.Builder builderPlus = new Plus.PlusOptions.Builder();
          GetGameHelper().setPlusApiOptions(builderPlus.a());
          mRequestedClients |= CLIENT_PLUS;
        }

        GetGameHelper().setup( s_instance, mRequestedClients);
        GetGameHelper().onStart( mGameActivity );

        mAchievementManager = AchievementManager.getInstance();
        mLeadearboardManager = LeadearboardManager.getInstance();

        // The button is built with the application context and gets inline annotation by default,
        // which the ShowPlusOneButton overloads may change.
        mPlusOneButton = new PlusOneButton(mGameActivity.getApplicationContext());
        mPlusOneButton.a(PlusOneButton.ANNOTATION_INLINE);

      }
    });
  }

  /**
   * The host activity should call this on resume. It first refreshes a visible +1 button. If a
   * user-started login was interrupted by an install, the login is settled as in the OPEN_BROWSER
   * case. Otherwise, a signed-in Games session is probed.
   */
  public void onResume()
  {
    mGameActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        Log_Debug("Google: onResume");

        if(mHelper == null)
          Log_Debug("Google: mHelper is null");

        if(canViewOneButton && mHelper != null && mHelper.isSignedIn())
        {
          mPlusOneButton.a(sOneButtonLink, sPlusOneListener);
        }
        // sLoginRequestIsCalling is only set true inside ConnectToService right before
        // GetGameHelper, so mHelper is non-null whenever this dereference is reached.
        if (sLoginRequestIsCalling && mHelper.mInstalling)
        {          
          mHelper.mInstalling=false;
          if (GetGameHelper().isGooglePlayServicesAvailable() != 0)
          {
            if (GameAPIAndroidGLSocialLib.IsLoggedIn())
            {
              onSignInSucceeded();
            }
            else
            {
              onSignInFailed();
            }
          }
          else
          {
            ConnectToService();
          }
        }
        else if(IsLoggedIn())
        {
          // If the Games call throws, the session is treated as stale: the user is signed out with
          // the Games client removed and re-added, and native code is told the player is logged
          // out.
          try {
            if((mRequestedClients & CLIENT_GAMES) != 0  )
            {   
              Log_Debug("Google: onResume - check the player step 4");
              Games.q.a(GetGameHelper().getApiClient());
          }
          }
          catch (Exception e) {
            GetGameHelper().removeClient(CLIENT_GAMES);
            DisconnectFromService();
            GetGameHelper().addClient(CLIENT_GAMES);
            nativeGameAPINotifyAuthChanges(false,"");
          }
          
        }
      }
    });
  }

  //Permissions
  public static void ConnectToService()
  {
    // On Android 6.0 and later, the request fails at once if PermissionPlugin reports that
    // contacts permission is not enabled. The login flags are raised before the sign-in starts so
    // the callbacks take the login branch. If starting the sign-in throws, both flags are cleared
    // and the exception text is sent to native code.
    Log_Debug("ConnectToService()");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
    {
      if (!PermissionPlugin.isContactsPermissionEnabled())
      {
        nativeGameAPIDidNotComplete(" GameAPiAndroidGLSocialLib.java Permission not granted for GET_ACCOUNTS");
        return;
      }
    }
    mGameActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        try
        {
          sAuthRequestIsCalling = true;
          sLoginRequestIsCalling = true;
          GetGameHelper().beginUserInitiatedSignIn(); 
        }
        catch(Exception e)
        {
          sAuthRequestIsCalling = false; 
          sLoginRequestIsCalling = false;
          nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
        }
      }
    });
  }

  /**
   * Completion is reported as soon as signOut returns on the UI thread, without waiting for any
   * callback. An exception is reported as a failure instead.
   */
  public static void DisconnectFromService()
  {
    Log_Debug("Signing out!!");

    mGameActivity.runOnUiThread(new Runnable()
    {
      public void run()
      {
        try
        {
          sAuthRequestIsCalling = true;
          GetGameHelper().signOut();
          GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
        }
        catch(Exception e)
        {
          sAuthRequestIsCalling = false;
            Log_Debug("Sign out Exception: " + e.toString());
          nativeGameAPIDidNotComplete("Sign out Exception: " + e.toString());
        }
      }
    });
  }

  /**
   * Runs on the caller's thread. When both clients were requested, the Games player is used before
   * the Plus person. Any exception from the APIs becomes a failure message.
   */
  public static void GetPlayerName()
  {
    if(IsLoggedIn())
    {
      try
      {
        // Use Games client   
        if( (mRequestedClients & CLIENT_GAMES) != 0  )
        {            
          Player p  = Games.q.b(GetGameHelper().getApiClient());

          if(p != null)
            nativeGameAPICompleteWithData(p.d(), false, mRawData);        
          else
            nativeGameAPIDidNotComplete("No player could be retrieved\n");            
        }
        //Use Plus Client
        else if( (mRequestedClients & CLIENT_PLUS) != 0  )
        {
          Person person  = Plus.g.a(GetGameHelper().getApiClient());
          
          if(person != null)
            nativeGameAPICompleteWithData(person.t(), false, mRawData);
          else
            nativeGameAPIDidNotComplete("No person could be retrieved");            
        }
        else
        {
          nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
        }
      }
      catch(Exception e)
      {
        nativeGameAPIDidNotComplete("Exception raised when attempting to retrieve user name: "+e.toString());
      }
    }
    else
    {
      nativeGameAPIDidNotComplete("Not logged in!");
    }
  }

  /**
   * Checks the clients in the opposite order from GetPlayerName: with both clients requested, the
   * ID comes from Plus while the name comes from Games.
   */
  public static void GetPlayerID()
  {
    if(IsLoggedIn())
    {
      try
      {
        // Use Plus client
        if( (mRequestedClients & CLIENT_PLUS) != 0  )
        {
          
          Person person  = Plus.g.a(GetGameHelper().getApiClient());
          
          if(person != null)
            nativeGameAPICompleteWithData(person.x(), false, mRawData);
          else
            nativeGameAPIDidNotComplete("No Id could be retrieved");                      
        }
        // Use Game Client
        else if((mRequestedClients & CLIENT_GAMES) != 0  )
        {
          nativeGameAPICompleteWithData(Games.q.a(GetGameHelper().getApiClient()), false, mRawData);
        }
        else
        {
          nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
        }
      }
      catch(Exception e)
      {
        nativeGameAPIDidNotComplete("Exception raised when attempting to retrieve user id: "+e.toString());
      }
    }  
    else
    {
      nativeGameAPIDidNotComplete("Not logged in!");
    }
  }

  /**
   * There is no IsLoggedIn check here. A call that throws while signed out is reported through the
   * catch as "Not logged in!". Plus is preferred over Games, as in GetPlayerID.
   */
  public static void GetPlayerAvatar()
  {
    try
    {
      Log_Debug("GetPlayerAvatar");
    
      // Use Plus client
      if( (mRequestedClients & CLIENT_PLUS) != 0  )
      {
        Log_Debug("GetCurrentPerson");
        Person person  = Plus.g.a(GetGameHelper().getApiClient());
        
        if(person != null && person.A() && person.z().g())
          nativeGameAPICompleteWithData(person.z().f(), false, mRawData);
        else
          nativeGameAPIDidNotComplete("No Avatar could be retrieved");                      
      }
      // Use Game Client
      else if((mRequestedClients & CLIENT_GAMES) != 0  )
      {
        Log_Debug("GetCurrentPlayer");
        Player player = Games.q.b(GetGameHelper().getApiClient());
  
        if(player == null)
          nativeGameAPIDidNotComplete("No player was retrieved");
        else
        {
          // When the player has no image, native code gets a failure.
          if(player.h())
            nativeGameAPICompleteWithData(player.i().toString(), false, mRawData);
          else
            nativeGameAPIDidNotComplete("No Avatar could be retrieved");
        }
      }
      else
      {
        nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
      }      
    }
    catch(Exception e)
    {
      nativeGameAPIDidNotComplete("Not logged in! Exception: "+e.toString());
    }
  }

  /**
   * GetGameHelper is called only so that a helper exists. The value returned is whatever token
   * GameHelper currently holds in its static field.
   */
  public static String GetAccessToken()
  {
    Log_Debug("GetAccessToken");
    GetGameHelper();
    return GameHelper.mToken;
  }

  /**
   * Loads the visible people page by page. A null pageToken starts a fresh array. Each successful
   * callback appends its page and either calls this method again with the next token or sends the
   * whole array. For example, pages of 3 and 2 people produce one callback with 5 entries. Nothing
   * is sent for intermediate pages.
   */
  public static void GetFriends( String pageToken)
  {
    Log_Debug("GetFriends - pageToken = "+pageToken);

    try
    {
      if( (mRequestedClients & CLIENT_PLUS) == 0  )
      {
        Log_Debug("No Plus Client");
        nativeGameAPIDidNotComplete("No Plus Client");
        return;
      }

      if(pageToken == null)
      {
        Log_Debug("nextPageToken = null -> clear friends buffer");
        s_userData = new JSONArray();
      }

      GameHelper helper= GetGameHelper();

      if (helper != null && helper.isSignedIn())
      {
        Log_Debug("Google: GetFriends - IsSignedIn");      
        Plus.g.a(helper.getApiClient(), pageToken)
                .a(new ResultCallback<People.LoadPeopleResult>()
                {
                  public void onResult(People.LoadPeopleResult peopleData)
                  {
                    Log_Debug("Google: GetFriends - onResult");

                    Status status = peopleData.a();
                    if (!status.f())
                    {
                      Log_Major_Error("GetFriends - : " + status.toString());
                      // A failed page after entries were collected reports a failure. A failure
                      // before anything was collected completes with an empty JSON array "[]".
                      if(s_userData.length() > 0) 
                    	  nativeGameAPIDidNotComplete("LoadVisible Failed:" + status.toString());
                      
                      else
                    	  nativeGameAPICompleteWithData(s_userData.toString(), false, mRawData);
                    }
                    else
                    {
                      Log_Debug("Google: GetFriends - onResult - success");

                      PersonBuffer personBuffer = peopleData.c();
     
                      try
                      {
                        Log_Debug("Google: Number of persons loaded = " + personBuffer.c());

                        // Each record holds id and name, plus picture only when the person has
                        // one. A JSONException stops the loop, but the entries already added are
                        // kept.
                        for (Person p : personBuffer)
                        {
                          Log_Debug("Person: id = " + p.x() + " name = " + p.t());
                          JSONObject jsonObject = new JSONObject();
                          if (p != null)
                          {
                            jsonObject.put("id", p.x());                          
                            jsonObject.put("name", p.t());
                            if (p.A())
                            {
                              jsonObject.put("picture", p.z().f());
                            }
                            s_userData.put(jsonObject);
                          }
                        }
                      }
                      catch (JSONException e)
                      {
                        Log_Debug("Exception raised while adding person id's to JSON array: " + e.toString());
                      }

                      String nextPageToken = peopleData.d();
                      
                      Log_Debug("nextPageToken = "+nextPageToken);
                     
                      if( nextPageToken != null )
                    	  GetFriends(nextPageToken);
                      else
                    	  nativeGameAPICompleteWithData(s_userData.toString(), false, mRawData);
                      
                      personBuffer.d();
                    }
                  }
                });
      }
      else
      {
        nativeGameAPIDidNotComplete("Not logged in!");
      }
    }
    catch(Exception e)
    {
      nativeGameAPIDidNotComplete("Not logged in! Exception: "+e.toString());
    }
  }  
  
  /**
   * usersStr is a comma-separated list of user ids fetched in a single request. Unlike GetFriends,
   * this does not follow further pages: extra pages are only logged, and only the first page is
   * sent to native code.
   */
  public static void GetUserData(String usersStr)
  {
    try
    {
      if( (mRequestedClients & CLIENT_PLUS) == 0  )
      {
        nativeGameAPIDidNotComplete("No Plus Client");
        return;
      }
      
      String[] userIds = usersStr.split(",");
          
      if((mRequestedClients & CLIENT_PLUS) == 0  )
      {
        Log_Debug("No Plus Client");
        nativeGameAPIDidNotComplete("No Plus Client");
        return;
      }

      s_userData = new JSONArray();
      GameHelper helper= GetGameHelper();

      if (helper != null && helper.isSignedIn())
      {
        Log_Debug("Google: GetUserData - IsSignedIn");      
        Plus.g.a(helper.getApiClient(), userIds)
                .a(new ResultCallback<People.LoadPeopleResult>()
                {
                  public void onResult(People.LoadPeopleResult peopleData)
                  {
                    Log_Debug("Google: GetUserData - onResult");

                    Status status = peopleData.a();
                    if (!status.f())
                    {
                      Log_Major_Error("Load Failed:" + status.toString());
                      nativeGameAPIDidNotComplete("Load Failed:" + status.toString());
                    }
                    else
                    {
                      Log_Debug("Google: GetUserData - onResult - success");

                      PersonBuffer personBuffer = peopleData.c();    
                      try
                      {
                        Log_Debug("Google: Number of persons loaded = " + personBuffer.c());

                        for (Person p : personBuffer)
                        {
                          Log_Debug("Person: id = " + p.x() + " name = " + p.t());
                          JSONObject jsonObject = new JSONObject();
                          if (p != null)
                          {
                            jsonObject.put("id", p.x());                          
                            jsonObject.put("name", p.t());
                            if (p.A())
                            {
                              jsonObject.put("picture", p.z().f());
                            }
                            s_userData.put(jsonObject);
                          }
                        }
                      }
                      catch (JSONException e)
                      {
                        Log_Major_Error("Exception raised while adding person id's to JSON array: " + e.toString());
                      }

                      String nextPageToken = peopleData.d();
                      
                      if( nextPageToken != null )
                      {
                        Log_Major_Error("The number of users exceded the maximum imposed by Google! nextPageToken = "+nextPageToken);
                      }
                      
                      nativeGameAPICompleteWithData(s_userData.toString(), false, mRawData);
                      personBuffer.d();
                    }
                  }
                });
      }
      else
      {
        nativeGameAPIDidNotComplete("Not logged in!");
      }
      
    }
    catch(Exception e)
    {
      nativeGameAPIDidNotComplete("Not logged in! Exception: "+e.toString());
    }
  }
  
  /**
   * None of the parameters are read. It always restarts GetFriends from the first page, with a
   * fresh array.
   */
  public static void GetFriendsData(boolean friendsOnly, boolean mainFriendsOnly, int start, int limit)
  {
    try
    {
      GetFriends(null);
    }
    catch(Exception e)
    {
      nativeGameAPIDidNotComplete("Not logged in! Exception: "+e.toString());
    }
  } 

  /**
   * The managers are null until InitGameAPI runs, so an early call throws NullPointerException,
   * which is reported as "Not logged in!". The same applies to the following wrappers.
   */
  public static void ShowAchievements()
  {
    try
    {
      mAchievementManager.showAchievements();
    }
    catch(Exception e)
    {
      nativeGameAPIDidNotComplete("Not logged in! Exception: "+e.toString());
    }
  }

  public static void ShowAllLeadearboards()
  {
    try
    {
      mLeadearboardManager.showAllLeadearboards();
    }
    catch(Exception e)
    {
      nativeGameAPIDidNotComplete("Not logged in! Exception: "+e.toString());
    }
  }

  public static void ShowLeadearboardWithId(String category)
  {
    try
    {
      mLeadearboardManager.ShowLeadearboard(category);
    }
    catch(Exception e)
    {
      nativeGameAPIDidNotComplete("Not logged in! Exception: "+e.toString());
    }
  }

  /**
   * Passes the fixed id "all" together with the activity to the manager.
   */
  public static void ResetAchievements()
  {
    try
    {
      mAchievementManager.resetAchievement("all", mGameActivity);
    }
    catch(Exception e)
    {
      nativeGameAPIDidNotComplete("Not logged in! Exception: "+e.toString());
    }
  }

  public static void UnlockAchievement(String achievementId)
  {
    try
    {
      mAchievementManager.unlockAchievement(achievementId);
    }
    catch(Exception e)
    {
      nativeGameAPIDidNotComplete("Not logged in! Exception: "+e.toString() + " " + e.getMessage());
    }
  }

  public static void IncrementAchievement(String achievementId, int steps)
  {
    try
    {
      mAchievementManager.incrementAchievement(achievementId, steps);
    }
    catch(Exception e)
    {
      nativeGameAPIDidNotComplete("Not logged in! Exception: "+e.toString());
    }
  }

  /**
   * The manager takes score first and category second, the reverse of this method's parameters.
   */
  public static void SubmitScore(String category, int score)
  {
    try
    {
      mLeadearboardManager.submitScore(score, category);
    }
    catch(Exception e)
    {
      nativeGameAPIDidNotComplete("Not logged in! Exception: "+e.toString());
    }
  }

  /**
   * Replaces the whole mask. InitGameAPI later ORs its bits into it, so the bits set here stay
   * set.
   */
  public static void SetRequestedClients( int clients )
  {
    mRequestedClients = clients;
  }

  /**
   * The file must exist at the given absolute path. It is shared as an image/png file Uri, and the
   * result arrives under POST_ON_PAGE. A failure to start the activity is caught on the UI thread
   * and reported.
   */
  public static void PostPhotoToWall(String absolutePathAndFilename, String msg)
  {
    if( (mRequestedClients & CLIENT_PLUS) == 0  )
    {
      nativeGameAPIDidNotComplete("No Plus Client");
      return;
    }

    File imageFile = new File(absolutePathAndFilename);
    Uri imgToShare = Uri.fromFile(imageFile);

    if(imageFile.exists())
    {
          final Intent intent = new PlusShare.Builder(mGameActivity)
    .a(imgToShare)
    .a((CharSequence) msg)
    .a("image/png")
    .a();

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        mGameActivity.runOnUiThread(new Runnable()
        {
          public void run()
          {
            try
          {
              mGameActivity.startActivityForResult(intent, POST_ON_PAGE);
          }
          catch (Exception e)
          {
            nativeGameAPIDidNotComplete("startActivity failed! exception: "+e.toString());
          }
          }
        });
    }
    else
    {
      nativeGameAPIDidNotComplete("File not found!");
    }
  }
}
