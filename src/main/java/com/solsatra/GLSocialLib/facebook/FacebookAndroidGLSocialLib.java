/*
 * Bridges native game code to the Facebook Android SDK's Session API. Static entry points either
 * start web dialogs on the activity's UI thread or post Graph API requests to the handler of
 * FacebookAndroidGLSocialLibThread, and outcomes go back through four native callbacks: data as a
 * JSON string, completion, non-completion and error text. The constructor must store the singleton
 * and Init must then create the active session and start the worker thread before other calls are
 * made. LoginCallback routes session state changes by static flags that mark which login, logout
 * or permission request is in flight, and handlePendingAction replays a deferred publish action
 * from static fields.
 */
package com.solsatra.GLSocialLib.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftOKHM.OneKnightStand;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAndroidGLSocialLib
{	
	/**
	 * Worker thread whose handler receives the queued Graph requests; each call to Init creates
	 * and starts a new one.
	 */
	private static FacebookAndroidGLSocialLibThread m_Thread;

	public static final int			LOGIN_REQUEST_CODE				= 64206;
	
	/**
	 * Null until Init copies the session's application id here; PostToWall sends it as app_id and
	 * GetApp uses it as the Graph path.
	 */
	static String					s_appId							= null;
	Activity m_activity;
	Context m_context;
	
	/**
	 * Singleton set by the constructor; the static methods read the activity and context from it,
	 * so it must exist before Init, Login or any dialog call.
	 */
	public static FacebookAndroidGLSocialLib	s_instance;
	
	private String[]				m_permissions;
	/**
	 * Comma-split read permissions for Login; null means the session is opened with no explicit
	 * permission list.
	 */
	static List<String>				s_loginReadPermissions;
	
	/**
	 * Deferred publish action that handlePendingAction replays and onSessionStateChange checks
	 * after a token update; PENDING_NONE means nothing is queued.
	 */
	static PendingAction pendingAction = PendingAction.PENDING_NONE; 

	enum PendingAction
	{
		PENDING_NONE, PENDING_POST_TO_WALL_WITHOUT_DIALOG, PENDING_POST_PHOTO_TO_WALL_WITHOUT_DIALOG,
		PENDING_VIDEO_UPLOAD, PENDING_POST_OPENGRAPH, PENDING_UPDATE_SCORE, PENDING_DELETE_SCORE,
		PENDING_GOT_ACHIEVEMENT, PENDING_RESET_ACHIEVEMENT
	}

	/**
	 * In-flight markers read by onSessionStateChange to decide which request a session event
	 * answers; each is cleared once that request gets its native callback.
	 */
	static boolean	s_isLoginRequest		= false;
	static boolean	s_isLogoutRequest		= false;
	private static boolean	s_isRequestPermissionRequest =  false;
	public static boolean	isActive				= false;
	
	static final List<String> PUBLISH_PERMISSION = Arrays.asList( "publish_actions" );
	static final List<String> VIDEO_UPLOAD_PERMISSIONS = Arrays.asList("publish_actions", "video_upload");

    /**
     * Arguments of a deferred wall post, photo post or video upload, kept so handlePendingAction
     * can replay the call with the same values.
     */
    static String WALL_msg;
	static String WALL_link;
	static String WALL_title;
	static String WALL_pictureUrl;
	static String WALL_description;
	static String WALL_gameName;

	static byte[] WALL_dataPic;
	
	static String WALL_videoUrl;
	static String WALL_videoContentType;
	static String WALL_privacy;

	/**
	 * Arguments of a deferred Open Graph action, read by the PENDING_POST_OPENGRAPH case of
	 * handlePendingAction.
	 */
	static String OPENGRAPH_appNamespace;
	static String OPENGRAPH_action;
	static String OPENGRAPH_objectUrl;
	static String OPENGRAPH_objectType;

	/**
	 * Score and achievement URL kept for replay by the score and achievement cases of
	 * handlePendingAction.
	 */
	static int SCORE_score;
	
	static String ACHIEVEMENT_url;
	
	private static String WALL_uid;
	
	/**
	 * Stores the activity and context and makes this object the singleton, replacing any earlier
	 * instance.
	 */
	public FacebookAndroidGLSocialLib( Activity activity, Context context )
	{
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: FacebookAndroidGLSocialLib constructor");
		m_activity = activity;
		m_context = context;
		s_instance = this;
	}
	
	/**
	 * p_loginReadPermissions must be non-null; an empty string leaves s_loginReadPermissions null,
	 * and "email,user_friends" becomes a two-entry list (entries are not trimmed, so "a, b" yields
	 * " b").
	 */
	public static void Init( String p_loginReadPermissions )
	{
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: Init()");
		s_loginReadPermissions=null;
		if(!p_loginReadPermissions.isEmpty())
		{			
			s_loginReadPermissions = Arrays.asList(p_loginReadPermissions.split(",")); 
		}
		Session session = Session.getActiveSession();
		// An already active session is kept as it is; a new one is built only when none exists.
		if (session == null)
        {
			ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: m_session==null && s_appId!=null");
			session = new Session.Builder ( s_instance.m_context ).build();
            ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: new Session");
        	// The callback is attached before any open, so the reopen below also reports through
        	// onSessionStateChange.
        	session.addCallback(LoginCallback);
            // CREATED_TOKEN_LOADED means a cached token was found; the session is reopened with
            // that token, its expiry and permissions so no login screen is shown.
            if( session.getState() == SessionState.CREATED_TOKEN_LOADED )
            {
            	ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: CREATED_TOKEN_LOADED");
            	session.open(  
            			AccessToken.createFromExistingAccessToken( 
            					session.getAccessToken(), 
            					session.getExpirationDate(),  
            					null,
            					null,
            					session.getPermissions()), LoginCallback);
            }
        	
            // Made active so that getActiveSession in every later request finds this session.
            Session.setActiveSession(session);
		}

		// Read from whichever session is active, new or kept.
		s_appId = session.getApplicationId();
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: appID = " + s_appId);
		
		// Started last, after the session exists, so queued requests see an active session.
		m_Thread = new FacebookAndroidGLSocialLibThread();
		m_Thread.start();
	
	}

	public static native void nativeInit();
	
	/**
	 * Native receivers for every result; methods here end each handled outcome by calling one of
	 * these.
	 */
	public static native void	nativeOnFBDataLoad				(final String p_jsonResponse);
	public static native void	nativeOnFBDialogDidComplete		();
	public static native void	nativeOnFBDialogDidNotComplete	();
	public static native void  nativeOnFBFailWithError			(final String p_error);

	
	/**
	 * Builds and shows a feed dialog, so it must run on the UI thread, as PostToWall_facade
	 * arranges; gameName and locale must be non-null because isEmpty is called on them.
	 */
	public static void PostToWall( String msg, String link, String title, String pictureUrl, String description, String gameName, String locale )
	{
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: postToWall()");

		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: postToWall() msg: " + msg);
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: postToWall() link: " + link);
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: postToWall() title: " + title);
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: postToWall() pictureUrl: " + pictureUrl);
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: postToWall() description: " + description);
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: postToWall() gameName: " + gameName);
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: postToWall() locale: " + locale);

		Bundle params = new Bundle();	
		params.putString("app_id",	s_appId);
		params.putString("link", link );
		params.putString("name", title );
		params.putString("picture", pictureUrl );
		// An empty gameName falls back to a fixed default caption.
		if ( gameName.isEmpty( ) ) 
		{
			params.putString("caption", "by Solsatra" );
		}
		else 
		{
			params.putString("caption", gameName );
		}		
		params.putString("description", description );
		params.putString("message",  msg );
		// The locale is sent only when given, so an empty string leaves the dialog's default.
		if ( !locale.isEmpty( ) )
		{
			params.putString("locale", locale);
		}

		// The reply goes to ParseServerDialogResponse tagged "PostToWall", so success yields
		// nativeOnFBDialogDidComplete with no data.
		WebDialog dialog = new WebDialog.FeedDialogBuilder ( s_instance.m_context, Session.getActiveSession(), params ).setOnCompleteListener(new WebDialog.OnCompleteListener() 
		{
			public void onComplete(Bundle p_values, FacebookException exception) 
			{
		    	ParseServerDialogResponse( p_values, exception, "PostToWall" );
			}
		}).build();


		dialog.show();		
	}
	
	/**
	 * Moves PostToWall onto the activity's UI thread and returns at once; the outcome later
	 * arrives through the native callbacks.
	 */
	public static void PostToWall_facade( final String msg, final String link, final String title, final String pictureUrl, final String description, final String gameName, final String locale )
	{
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: " + "PostToWall_facade()" );
		
		s_instance.m_activity.runOnUiThread(new Runnable() 
		{
			public void run( )
			{
				PostToWall(msg, link, title, pictureUrl, description, gameName, locale);
			}
		});
	}

	/**
	 * Shared status callback for Init's silent reopen and for every Login branch; all session
	 * events pass through onSessionStateChange.
	 */
	static StatusCallback LoginCallback = new Session.StatusCallback() 
	{
		@Override
		public void call( Session session, SessionState state, Exception exception )
		{
			ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: LoginCallback() call");
			onSessionStateChange(session, state, exception);
		}
	};

	/**
	 * Shows a requests dialog on the UI thread; empty to or message strings are omitted from the
	 * parameters rather than sent empty.
	 */
	public static void sendGameRequestToFriends( final String message, final String to )
	{
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: sendGameRequestToFriends()");
		s_instance.m_activity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
	    		Bundle params = new Bundle();
	    		if(!to.isEmpty())
	    		{
	    			params.putString("to", to);
	    		}
	    		if(!message.isEmpty())
	    		{
	    			params.putString("message", message);
	    		}
	    		
				WebDialog requestsDialog = (
						new WebDialog.RequestsDialogBuilder( s_instance.m_context, Session.getActiveSession(), params))
								.setOnCompleteListener(new WebDialog.OnCompleteListener() 
								{
		            
									public void onComplete(Bundle values, FacebookException error) 
									{
										// The "sendGameRequestToFriends" tag makes
										// ParseServerDialogResponse turn the returned recipients
										// into a JSON "to" array.
										FacebookAndroidGLSocialLib.ParseServerDialogResponse( values, error, "sendGameRequestToFriends" );
									}
		       
								}
		        ).build();
				
				requestsDialog.show();
	    	}
	    	
		});
	 
	}
	
	/**
	 * Fetches the current user's locale on the worker thread; executeAndWait blocks that thread,
	 * so the reply is handled before the next queued request starts.
	 */
	public static void GetUserLocale()
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new Runnable()
		{
			@Override
			public void run() 
			{
				Request request = Request.newMeRequest(
			            Session.getActiveSession(),
			            new Request.GraphUserCallback() {
			              @Override
			              public void onCompleted(GraphUser user, Response response) {
			                // A null user means the request failed; it is reported as an error
			                // rather than as empty data.
			                if (user != null) {
			                  try {
			                      JSONObject jObj = new JSONObject();
			                      // The result looks like {"locale":"en_US"}; if the property is
			                      // absent, JSONObject.put with null drops the key and {} is sent.
			                      jObj.put("locale", user.getProperty("locale"));
			                      nativeOnFBDataLoad( jObj.toString() );
			                  } catch (JSONException e) {
			                      nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());
			                  }
			                }
			                else
			                {
			                	nativeOnFBFailWithError("Facebook Android SNS ERROR: GraphUser == null");
			                }
			              }
			            }
			        );
			        Bundle params = request.getParameters();
			        // Restricting fields to locale keeps the me request from returning the full
			        // profile.
			        params.putString("fields", "locale");
			        request.setParameters(params);
				request.executeAndWait();
			}
		} );
	}


	/**
	 * Reads the profile picture URL; a null graph object or missing url throws inside the try and
	 * is reported through nativeOnFBFailWithError.
	 */
	public static void GetPicture()
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new Runnable()
		{
			@Override
			public void run() 
			{
				Request request = new Request(
			            Session.getActiveSession(),
			            "me/picture",    
			            null,
			            HttpMethod.GET,
			            new Request.Callback() 
						{
							public void onCompleted( Response response) 
		            			{
									
		            				try
		            				{
		            					String url = response.getGraphObject().getProperty( "url" ).toString();
		            					
			            				nativeOnFBDataLoad( "{ \"PhotoURL\" : \"" + url + "\"}" );
		            				}
		            				catch ( Exception ex)
		            				{
		            					nativeOnFBFailWithError("Facebook Android SNS ERROR: " + ex.toString());
		            				}
		            			}
		            		});
				request.executeAndWait();
			}
		} );
	}

	/**
	 * GetFriends, GetFriendsInGame and GetFriendsNotPlaying send the same me/friends request;
	 * ParseServerResponse uses the action tag only in log text, so native code receives identical
	 * data from all three.
	 */
	public static void GetFriends()
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new Runnable()
		{
			@Override
			public void run() 
			{
				Request request = new Request(
					Session.getActiveSession(),
					"me/friends",
		            null,
		            HttpMethod.GET,
		            new Request.Callback()
					 {
						public void onCompleted( Response response ) 
	    					{
								ParseServerResponse( response, "GetFriends" );
	    					}
	    			} );
				request.executeAndWait();
			}
		} );
	}

	/**
	 * Unlike the other Graph requests this one uses executeAsync, so the worker runnable returns
	 * before the reply and the next queued request can start first.
	 */
	public static void GetApp()
	{
		FacebookAndroidGLSocialLibThread.m_handler.post(new Runnable()
		{ 
			@Override
			public void run() 
			{   
				Request request = new Request(
		                    Session.getActiveSession(),     
		                    s_appId,    
		                    null,         
		                    HttpMethod.GET,        
		                    new Request.Callback() 
		                    {         
		                    	public void onCompleted(Response response) 
		                    	{ 
		                    		try
			        				{
		                    			JSONObject jsonResponse = new JSONObject();
		                    			// The app's name and namespace are returned as "name" and
		                    			// "le_name"; a missing property makes put drop that key.
		                    			jsonResponse.put("name", response.getGraphObject().getProperty("name") );
		                    			jsonResponse.put("le_name", response.getGraphObject().getProperty("namespace") );
		                    			
										nativeOnFBDataLoad( jsonResponse.toString() );
			    					}
			        				catch ( Exception ex)
			        				{
			        					nativeOnFBFailWithError("Facebook Android SNS ERROR: " + ex.toString());
			        				}  
		                    	} 
		                    }); 
		            request.executeAsync(); 
			}
		} );
	}

	public static void GetFriendsInGame()
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new Runnable()
		{
			@Override
			public void run() 
			{
				Request request = new Request(
					Session.getActiveSession(),
					"me/friends",
					null,
					HttpMethod.GET,
					new Request.Callback()
					{
						public void onCompleted( Response response ) 
	    				{
							ParseServerResponse( response, "GetFriendsInGame" );
	    				}
					} );
				request.executeAndWait();
			}
		} );
	}

	public static void GetFriendsNotPlaying()
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new Runnable()
		{
			@Override
			public void run() 
			{
				Request request = new Request(
					Session.getActiveSession(),
					"me/friends",
					null,
					HttpMethod.GET,
					new Request.Callback()
					{
						public void onCompleted( Response response ) 
	    					{
							ParseServerResponse( response, "GetFriendsNotPlaying" );
	    					}
					} );
				request.executeAndWait();
			}
		} );
	}


	/**
	 * ids is used as the Graph path itself, so it can be one id or any path the caller builds; the
	 * whole reply object goes to native code.
	 */
	public static void GetUserData( final String ids )
	{
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: GetUserData()");

		if ( ids != null )
		{
			ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: GetUserData() ids: " + ids );
		}

		FacebookAndroidGLSocialLibThread.m_handler.post( new Runnable()
		{
			@Override
			public void run() 
			{
				Request r =
	    				new Request(
	    						Session.getActiveSession(),
	    						ids,
	    						null, 
	    						
	    						HttpMethod.GET, new Request.Callback() 
	    								{
	    									public void onCompleted( Response response ) 
	    									{
	    										ParseServerResponse( response, "GetUserData" );
	    									}
	    								});
				r.executeAndWait();
			}
		} );
	}

	/**
	 * An empty path with an ids parameter asks for several objects at once, limited to their
	 * names; the Response from executeAndWait is parsed directly instead of through a callback.
	 */
	public static void GetUserNames( final String ids )
	{
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: GetUserNames()");

		if ( ids != null )
		{
			ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: GetUserNames() ids: " + ids );
		}

		FacebookAndroidGLSocialLibThread.m_handler.post( new Runnable()
		{
			@Override
			public void run() 
			{
				Bundle params = new Bundle();
				params.putString("ids", ids);
				params.putString("fields", "name");

				Request r =
	    				new Request(
	    						Session.getActiveSession(),
	    						"",
	    						params, 
	    						HttpMethod.GET);
				ParseServerResponse( r.executeAndWait(), "GetUserNames" );
			}
		} );
	}
	
	/**
	 * Requests the current user's own object and forwards its JSON unchanged.
	 */
	public static void GetMyInfo()
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new Runnable()
		{
			@Override
			public void run() 
			{
				Request r =
	    				new Request(
	    						Session.getActiveSession(),
	    						"me",
	    						null, 
	    						
	    						HttpMethod.GET, new Request.Callback() 
	    								{
	    									public void onCompleted( Response response ) 
	    									{
	    										ParseServerResponse( response, "GetMyInfo" );
	    									}
	    								});
				r.executeAndWait();
			}
		} );
	}
	
	/**
	 * Builds the friends query by hand; subSet=true, searchKey=false, offset=20, limit=10 gives
	 * "me/friends?fields=id,name,picture&offset=20&limit=10&my_friends_not_using_appFriends".
	 */
	public static void GetFriendsData( final boolean subSet, final boolean searchKey, final int offset, final int limit )
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new Runnable()
		{
			@Override
			public void run() 
			{
				String url = "me/friends?fields=";
				// subSet drops the installed field, so native code cannot tell from that reply
				// which friends have the app.
				if(subSet)
				{
					url += "id,name,picture";
				}
				else
				{
					url += "installed,id,name,picture";
				}
				String key = "&offset=" + offset + "&limit=" + limit;
				if(searchKey)
				{
					url += key + "&my_friends_using_appUsers";
				}
				else
					url += key + "&my_friends_not_using_appFriends";
				
				

				Request r =
	    				new Request(
	    						Session.getActiveSession(),
	    						url,
	    						null, 
	    						
	    						HttpMethod.GET, new Request.Callback() 
	    								{
	    									public void onCompleted( Response response ) 
	    									{
	    										ParseServerResponse( response, "GetFriendsData" );
	    									}
	    								});
				r.executeAndWait();
			}
		} );
	}

	/**
	 * The post is carried out by the PostToWallRequest runnable on the worker thread; this call
	 * only queues it.
	 */
	public static void PostToWallWithoutDialog( String msg, String link, String title, String pictureUrl, String description, String gameName )
	{
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: PostToWallWithoutDialog()");

		FacebookAndroidGLSocialLibThread.m_handler.post( new PostToWallRequest( msg, link, title, pictureUrl, description, gameName ) );
	}

	/**
	 * Queues a photo post with the raw image bytes; the worker-thread runnable performs the
	 * upload.
	 */
	public static void PostPhotoToWallWithoutDialog( byte[] dataPic, String msg )
	{
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: PostPhotoToWallWithoutDialog()");

		FacebookAndroidGLSocialLibThread.m_handler.post( new PostPhotoToWallRequest( msg, dataPic ) );
	}
	
	/**
	 * Runs on the UI thread because openForRead may start the login activity; every branch sets
	 * s_isLoginRequest before opening, so LoginCallback's events reach the login branch of
	 * onSessionStateChange.
	 */
	public static void Login()
	{
		s_instance.m_activity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Login_facade()");
				Session session = Session.getActiveSession();
				
				// No active session yet: a new one is built and made active before it is opened.
				if ( session == null )
				{
					session = new Session.Builder(s_instance.m_context).build();
					Session.setActiveSession(session);
					
					s_isLoginRequest = true;
					if ( s_loginReadPermissions == null )
					{
						session.openForRead( new Session.OpenRequest( s_instance.m_activity ).setCallback( LoginCallback ) );
					}
					else
					{
						session.openForRead( new Session.OpenRequest( s_instance.m_activity ).setPermissions( s_loginReadPermissions ).setCallback( LoginCallback ) );
					}
				}
				
			    // A session already opened, or closed, is handled in the else branch: it cannot be
			    // opened again, so it is replaced by a fresh session before being opened.
			    else if ( !session.isOpened() && !session.isClosed() )
			    {
					ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: openActiveSession" );

					s_isLoginRequest = true;
					if ( s_loginReadPermissions == null )
					{
						session.openForRead( new Session.OpenRequest( s_instance.m_activity ).setCallback( LoginCallback )  );
					}
					else
					{
						session.openForRead( new Session.OpenRequest( s_instance.m_activity ).setPermissions( s_loginReadPermissions ).setCallback( LoginCallback )  );
					}
			    }
			    else
			    {			        	
					ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: openActiveSessionWithReadPermissions" );

					// This branch is reached only with a non-null session that is opened or
					// closed, so the test always passes and the session is replaced, meaning Login
					// on an open session runs the login again.
					if ( session == null || session.isOpened() || session.isClosed() ) 
			            {
			                session = new Session( s_instance.m_activity );
			                Session.setActiveSession(session);
			            }
			            
						s_isLoginRequest = true;
						if ( s_loginReadPermissions == null )
						{
							session.openForRead( new Session.OpenRequest( s_instance.m_activity ).setCallback( LoginCallback ) );
						}
						else
						{
							session.openForRead( new Session.OpenRequest( s_instance.m_activity ).setPermissions( s_loginReadPermissions ).setCallback( LoginCallback ) );
						}
			    }

			}
		});
	}

	/**
	 * True only when an active session exists and is opened; a null session gives false and a log
	 * line.
	 */
	public static boolean IsLoggedIn( )
	{
		boolean ret = false;
		
		if ( Session.getActiveSession() == null )
		{
			ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: IsLoggedIn() active session null!" );
		}
		else
		{
			ret = Session.getActiveSession().isOpened();
		}

		return ret;
	}
	
	/**
	 * Logout completes asynchronously: native code is told of success when the close reaches
	 * onSessionStateChange as CLOSED, or at once when there is nothing open to close.
	 */
	public static void Logout()
	{
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: Logout_facade()");
		FacebookAndroidGLSocialLibThread.m_handler.post( new Runnable()
		{
			@Override
			public void run()
			{
				// Set before the close so the CLOSED event routes to the logout branch of
				// onSessionStateChange instead of a leftover request.
				s_isLogoutRequest = true;			
				Session session = Session.getActiveSession();
				if ( session != null )
				{				
					// If the session is already closed, no close event follows, so the
					// logout is answered here.
					if ( !session.isClosed() )
					{
						// closeAndClearTokenInformation also drops the cached token, so the next
						// Init finds no CREATED_TOKEN_LOADED state to reopen.
						session.closeAndClearTokenInformation();
					}
					else
					{
						s_isLogoutRequest = false;
						nativeOnFBDialogDidComplete();
					}
				}
				else
				{
					// In case of two logout calls, because session is null, call with success
					s_isLogoutRequest = false;
					nativeOnFBDialogDidComplete();	
				}
			}
		} );
	}

	/**
	 * Queues the upload; contentType and privacy are passed through to UploadVideoFileRequest
	 * unchanged.
	 */
	public static void UploadVideoFile( String filePath, String title, String description, final String contenType, final String privacy )
	{
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: UploadVideoFile() File Path:" + filePath);
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: UploadVideoFile() :" + privacy);

		FacebookAndroidGLSocialLibThread.m_handler.post( new UploadVideoFileRequest( filePath, title, description, contenType, privacy ) );
	}		

	/**
	 * Queues an Open Graph action built from the app namespace, action name and object URL and
	 * type.
	 */
	public static void postOpenGraphAction( String appNamespace, String action, String objectUrl, String objectType )
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new PostOpenGraphActionRequest( appNamespace, action, objectUrl, objectType ) );
	}


	/**
	 * Score and achievement calls only queue their request runnables; results arrive later through
	 * the native callbacks.
	 */
	public static void updateScore(int score)
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new UpdateScoreRequest(score) );
	}
	
	public static void deleteScore()
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new DeleteScoreRequest() );
	}
	
	public static void gotAchievement( String url )
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new setAchievementRequest( url ) );
	}
	
	public static void resetAchievement( String url )
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new ResetAchievementRequest( url ) );
	}
	
	/**
	 * limit is passed as a string to the queued score query without any check here.
	 */
	public static void getAppScores(String limit)
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new getAppScoresRequest(limit) );
		
	}
	
	public static void getUserScore(String uid)
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new getUserScoreRequest(uid) );
	}
	
	public static void getUserAchievements(String uid)
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new getUserAchievementsRequest( uid ) );
	}
	
	public static void getUserLikes(String uid)
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new getUserLikes( uid ) );
	}
	
	/**
	 * Queues a permission check for one permission name; the answer arrives through the native
	 * callbacks.
	 */
	public static void hasPermission( String permission )
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new hasPermission( permission ) );
	}

	/**
	 * Each case calls the matching public entry point, which posts a new runnable to the worker
	 * thread, so the replay is asynchronous and uses the stored fields as they are at that moment.
	 */
	static void handlePendingAction()
	{
		switch( pendingAction )
		{			
			case PENDING_POST_TO_WALL_WITHOUT_DIALOG:
				ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: handlePendingAction: call PostToWallWithoutDialog");
				PostToWallWithoutDialog( WALL_msg, WALL_link, WALL_title, WALL_pictureUrl, WALL_description, WALL_gameName );
				break;

			case PENDING_POST_PHOTO_TO_WALL_WITHOUT_DIALOG:
				ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: handlePendingAction: call PostPhotoToWallWithoutDialog");
				PostPhotoToWallWithoutDialog(WALL_dataPic, WALL_msg );
				break;

			case PENDING_VIDEO_UPLOAD:
				ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: handlePendingAction: call ");
				UploadVideoFile( WALL_videoUrl, WALL_title, WALL_description, WALL_videoContentType, WALL_privacy );
				break;

			case PENDING_POST_OPENGRAPH:
				ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: handlePendingAction: call postOpenGraphAction");
				postOpenGraphAction( OPENGRAPH_appNamespace, OPENGRAPH_action, OPENGRAPH_objectUrl, OPENGRAPH_objectType );
				break;

			case PENDING_UPDATE_SCORE:
				ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: handlePendingAction: call updateScore");
				updateScore(SCORE_score);
				break;

			case PENDING_DELETE_SCORE:
				ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: handlePendingAction: call deleteScore");
				deleteScore();
				break;

			case PENDING_GOT_ACHIEVEMENT:
				ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: handlePendingAction: call gotAchievement");
				gotAchievement(ACHIEVEMENT_url);
				break;

			case PENDING_RESET_ACHIEVEMENT:
				ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: handlePendingAction: call resetAchievement");
				resetAchievement(ACHIEVEMENT_url);
				break;
				
			default:
				break;

		}
	}

	/**
	 * The checks run in a fixed order and at most one branch handles an event: an error first,
	 * then login, logout, permission request, then a pending action after a token update.
	 */
	static void onSessionStateChange( Session session, SessionState state, Exception exception )
	{
		if (exception != null) 
		{
			ConsoleAndroidGLSocialLib.Log_Minor_Error( "FacebookAndroidGLSocialLib: Error while authorizing:" + exception.toString() );
			// If there was an error, I clean the pending action
			if(pendingAction!=PendingAction.PENDING_NONE || s_isLoginRequest || s_isRequestPermissionRequest)
			{
				pendingAction = PendingAction.PENDING_NONE;
				s_isLoginRequest = false;
				s_isRequestPermissionRequest = false;
				nativeOnFBFailWithError("Facebook Error while authorizing:" + exception.toString());
			}
		}
		else if ( s_isLoginRequest )
		{
			ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: Authorization call" );

			// Intermediate states such as OPENING match neither test, so the flag stays set and
			// the next event is awaited.
			if ( state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED )
			{
				ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: Authorization successful." );
				s_isLoginRequest = false;
				nativeOnFBDialogDidComplete();
			}
			else if ( state == SessionState.CLOSED  || state == SessionState.CLOSED_LOGIN_FAILED )
			{
				ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: User Canceled Authorization" );
				s_isLoginRequest = false;
				nativeOnFBDialogDidNotComplete();								
			}						
		}
		
		else if ( s_isLogoutRequest )
		{
			ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: Logout called" );

			// Only CLOSED ends the logout; other states during closing leave the flag set.
			if ( state == SessionState.CLOSED )
			{				
				// Logout succeeded
				s_isLogoutRequest = false;
				nativeOnFBDialogDidComplete();
			}
		}	
		else if ( s_isRequestPermissionRequest )
		{
			s_isRequestPermissionRequest = false;
			ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: Request permission call" );

			if ( state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED )
			{
				ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: User allowed permissions" );
				s_isRequestPermissionRequest = false;
				nativeOnFBDialogDidComplete();
			}
			else if ( state == SessionState.CLOSED  || state == SessionState.CLOSED_LOGIN_FAILED )
			{
				ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: User denied permissions" );
				s_isRequestPermissionRequest = false;
				nativeOnFBDialogDidNotComplete();								
			}						
		}
		else if (pendingAction != PendingAction.PENDING_NONE && state==SessionState.OPENED_TOKEN_UPDATED)
		{
			hasPublishPermission(false);
		}
	}

	/**
	 * Forwards an activity result to the active session, which can then fire LoginCallback; any
	 * SDK exception is logged and dropped so the game keeps running.
	 */
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: onActivityResult" );
		// Clears isActive and resumes game sound before the session handles the result.
		isActive = false;
		OneKnightStand.ResumeSound();
		try
		{
			if ( Session.getActiveSession() != null )
			{
				Session.getActiveSession().onActivityResult(s_instance.m_activity, requestCode, resultCode, data);
			}
		}
		catch (Exception e)
		{
			ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: exception on onActivityResult: " + e.toString() );
		}
	}

	/**
	 * Needs an active session; with none, getActiveSession returns null and the call throws
	 * NullPointerException.
	 */
	public static String getAccessToken( )
	{
		return Session.getActiveSession().getAccessToken();
	}
	
	/**
	 * Maps a web dialog's result to one native callback: a cancel exception or an empty or null
	 * bundle gives DidNotComplete, any other exception or an error_code gives FailWithError, and
	 * otherwise success.
	 */
	public static  void ParseServerDialogResponse( Bundle responseObject, FacebookException exception, String action )
	{		
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: ParseServerDialogResponse" );

		if ( exception != null )
		{
			if ( exception instanceof FacebookOperationCanceledException )
			{
				ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: User Canceled " + action );
				nativeOnFBDialogDidNotComplete();
			}
			else
			{
				ConsoleAndroidGLSocialLib.Log_Minor_Error( "FacebookAndroidGLSocialLib: Network Error while " + action + ":" + exception.toString() );
				nativeOnFBFailWithError("Facebook Android SNS ERROR: " + exception.toString());
			}
		}
		else if ( responseObject == null || responseObject.isEmpty() == true )
		{
			ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: User Canceled " + action );
			nativeOnFBDialogDidNotComplete();
		}
		else
		{
			String jsonReply;
			String error = responseObject.getString( "error_code" );
			
			if ( error == null )
			{
				ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: " + action + " successful. " );
				// Only the requests dialog returns data: recipients come as to[0], to[1], ... and
				// are read until a key is missing, so to[0]="111", to[1]="222" gives
				// {"to":["111","222"]}; with no recipients the array is empty.
				if ( action.equals( "sendGameRequestToFriends" ) )
				{
					ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: " + responseObject.toString() );
					try
					{
						JSONObject json = new JSONObject();
						JSONArray array = new JSONArray();
						String myToken;
						int i = 0;
						while ( (myToken = responseObject.getString( "to[" + i + "]" )) != null )
						{
							array.put( myToken );
							i++;
						}
						json.put( "to", array );

						jsonReply = json.toString();
						nativeOnFBDataLoad( jsonReply );
					}
					catch ( JSONException ex )
					{
						ConsoleAndroidGLSocialLib.Log_Minor_Error( "FacebookAndroidGLSocialLib: Error when tokenizing json response: " + ex.toString() );
						nativeOnFBFailWithError("Facebook Android SNS ERROR: " + ex.toString());
					}
				}
				else
				{
					nativeOnFBDialogDidComplete();
				}
			}
			else
			{
				// error_msg is preferred; when the server gave only a code, the code itself is
				// sent as the error text.
				String error_msg = responseObject.getString( "error_msg" );
				if ( error_msg != null )
                {
					ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: FacebookError while " + action + " error_code = " + error + " error_msg = " + error_msg );
					nativeOnFBFailWithError("Facebook Android SNS ERROR: " + error_msg );
                }
				else
				{
					ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: FacebookError while " + action + " error_code = " + error );
					nativeOnFBFailWithError("Facebook Android SNS ERROR: error_code = " + error );
				}
			}
		}
	}

	/**
	 * Expects a reply shaped like {"data":[{"publish_actions":1}]} and checks only the first
	 * entry; a value other than 1, an absent key, an error reply or a parse failure all give
	 * false.
	 */
	public static boolean searchPermissionFromResponse( Response response, String perm )
	{
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: searchPermissionFromResponse" );
		boolean ret = false; 
		if ( ( response != null ) && ( response.getError() == null ) )
		{			
			try
			{
				JSONObject resultData;
				
				GraphObject responseObject = response.getGraphObject();
				
				if ( responseObject != null )
				{
					resultData = responseObject.getInnerJSONObject();
					if ( ( resultData != null ) && !resultData.has( "error" ) && resultData.has( "data" ) )
					{
						JSONArray permData = resultData.getJSONArray( "data" );
								
						if ( ( permData != null ) && ( permData.length() > 0 ) )
						{
							JSONObject permObj = permData.optJSONObject(0);
							
							// getInt throws if the value is not numeric; that lands in the catch
							// below and leaves ret false.
							if ( ( permObj != null ) && permObj.has( perm ) && permObj.getInt( perm ) == 1 )
							{
								ret = true;
							}
						}
					}
				}
			}
			catch (JSONException ex)
			{
				// unreadable response: permission treated as not granted
			}
			catch (Exception ex)
			{
			}
		}
		return ret;
	}

	/**
	 * Error precedence is a null response, then an SDK error, then an "error" key in the body;
	 * only a reply that passes all three has its whole JSON object sent to nativeOnFBDataLoad.
	 */
	public static void ParseServerResponse( Response response, String action )
	{
		ConsoleAndroidGLSocialLib.Log_Debug( "FacebookAndroidGLSocialLib: ParseServerResponse" );
		if ( response == null )
		{
			ConsoleAndroidGLSocialLib.Log_Minor_Error( "FacebookAndroidGLSocialLib: Error in " + action + ": response is null" );
			nativeOnFBFailWithError("Facebook Android SNS ERROR: response is null");
		}
		else if ( response.getError() != null )
		{
			// The SDK's message is used when present; otherwise a generic error string is sent
			// without detail.
			String errorStr = response.getError().getErrorMessage();
			if ( errorStr != null )
			{
				ConsoleAndroidGLSocialLib.Log_Minor_Error( "FacebookAndroidGLSocialLib: Error in " + action + " Request: " + response.getError().getErrorMessage() );
				nativeOnFBFailWithError("Facebook Android SNS ERROR: " + response.getError().getErrorMessage() );
			}
			else
			{
				ConsoleAndroidGLSocialLib.Log_Minor_Error( "FacebookAndroidGLSocialLib: Error in " + action );
				nativeOnFBFailWithError("Facebook Android SNS ERROR" );
			}
		}
		else
		{
			try
			{
				JSONObject resultData;
				
				GraphObject responseObject = response.getGraphObject();
				
				if ( responseObject != null )
				{
					resultData = responseObject.getInnerJSONObject();
					if ( resultData != null )
					{
						// A Graph reply can carry an "error" object despite no SDK error; it is
						// reported instead of being passed on as data.
						if ( resultData.has( "error" ) )
						{
							String fbErrorStr = resultData.getString( "error" );

							ConsoleAndroidGLSocialLib.Log_Minor_Error( "FacebookAndroidGLSocialLib: Error in " + action + " Request: " + fbErrorStr );
							nativeOnFBFailWithError("Facebook Android SNS ERROR: " + fbErrorStr );
						}							
						else
						{
							nativeOnFBDataLoad( resultData.toString() );
						}
					}
					else
					{
						ConsoleAndroidGLSocialLib.Log_Minor_Error( "FacebookAndroidGLSocialLib: Error in " + action + ": esponse.getGraphObject().getInnerJSONObject() is null" );
						nativeOnFBFailWithError("Facebook Android SNS ERROR: esponse.getGraphObject().getInnerJSONObject() is null" );
					}
				}
				else
				{
					ConsoleAndroidGLSocialLib.Log_Minor_Error( "FacebookAndroidGLSocialLib: Error in " + action + ": response.getGraphObject() is null" );
					nativeOnFBFailWithError("Facebook Android SNS ERROR: response.getGraphObject() is null" );
				}
			}
			catch (JSONException ex)
			{
				ConsoleAndroidGLSocialLib.Log_Minor_Error( "FacebookAndroidGLSocialLib: Error when tokenizing json response: " + ex.toString() );
				nativeOnFBFailWithError("Facebook Android SNS ERROR: " + ex.toString() );
			}
			catch (Exception ex)
			{
				ConsoleAndroidGLSocialLib.Log_Minor_Error( "FacebookAndroidGLSocialLib: Error: " + ex.toString() );
				nativeOnFBFailWithError("Facebook Android SNS ERROR: " + ex.toString() );
			}
		}
	}
	
	/**
	 * Runs a queued publish action once the session holds publish_actions, checked with the
	 * server. With permissionAsked true (the first pass) a missing permission is asked for; with
	 * false (after the permission request) it counts as refused.
	 */
	static void hasPublishPermission(boolean permissionAsked)
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new CheckPublishPermissionRunnable( permissionAsked ) );
	}
	
	
	/**
	 * Same two-pass check as hasPublishPermission, for the video upload permission, run on the
	 * worker thread.
	 */
	static void hasVideoUploadPermission(boolean permissionAsked)
	{
		FacebookAndroidGLSocialLibThread.m_handler.post( new CheckVideoUploadPermissionRunnable( permissionAsked ) );
	}
	
	/**
	 * permission is a comma-separated list and null sends a null list; the call needs an active
	 * session and runs on the calling thread.
	 */
	public static void requestPermission(final String permission, final boolean isReadRequest)
	{
		ConsoleAndroidGLSocialLib.Log_Info( "FacebookAndroidGLSocialLib: requestPermission" );
		Session session = Session.getActiveSession();
		List<String> permissions = null;
		
		if(permission!=null)
			permissions = Arrays.asList(permission.split(","));
		
		Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
				s_instance.m_activity, permissions);
		
		// Set before the request so the resulting session event reaches the permission branch of
		// onSessionStateChange.
		s_isRequestPermissionRequest=true;
		// isReadRequest chooses between asking for read or publish permissions, since the SDK
		// handles the two kinds with separate calls.
		if(isReadRequest)
			session.requestNewReadPermissions(newPermissionsRequest);
		else
			session.requestNewPublishPermissions(newPermissionsRequest);
	}
	

}
