package com.solsatra.GLSocialLib.GameAPI;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

/**
 * Signs the player in to the games and plus services through one GoogleApiClient and then asks
 * the account for an OAuth token (mToken), telling its listener how it went. On start it signs in
 * again unless the user signed out or cancelled; a sign-in the user begins with no Google account
 * on the device first lets the user choose or add one (request FAILED_SIGN_IN).
 */
public class GameHelper implements AccountManagerCallback<Bundle>
{
	public interface GameHelperListener
	{
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/**
	 * Static, so one token is shared by every GameHelper and read by AchievementManager for REST
	 * calls; null makes isSignedIn false.
	 */
	public static String mToken = null;

	/** Set while the user installs Play services; the stand-in services are always installed. */
	public boolean mInstalling = false;

	private Activity mActivity;
	private GameHelperListener mListener;
	private GoogleApiClient mClient;
	// The clients and options asked for; the stand-in client serves every API alike.
	private int mRequestedClients;
	private Games.GamesOptions mGamesApiOptions;
	private Plus.PlusOptions mPlusApiOptions;
	/**
	 * True until the user signs out or cancels; onStart connects only while it is set.
	 */
	private boolean mConnectOnStart = true;
	/**
	 * Set only by beginUserInitiatedSignIn and cleared on first use, so one user request opens the
	 * account chooser at most once.
	 */
	private boolean mUserInitiated = false;
	private boolean mSignInCancelled = false;
	private String mSignInError = null;

	public GameHelper(Activity activity)
	{
		mActivity = activity;
	}

	public void setGamesApiOptions(Games.GamesOptions options)
	{
		mGamesApiOptions = options;
	}

	public void setPlusApiOptions(Plus.PlusOptions options)
	{
		mPlusApiOptions = options;
	}

	/**
	 * Must run before onStart, connect or signOut, which all use the client created here; calling
	 * it again replaces the client.
	 */
	public void setup(GameHelperListener listener, int clients)
	{
		mListener = listener;
		mRequestedClients = clients;
		mClient = new GoogleApiClient(mActivity);
	}

	/**
	 * Bit flags. For example, 0b011 after removeClient(0b010) is 0b001, and addClient(0b100) then
	 * gives 0b101.
	 */
	public void addClient(int client)
	{
		mRequestedClients |= client;
	}

	public void removeClient(int client)
	{
		mRequestedClients &= ~client;
	}

	public void onStart(Activity activity)
	{
		// The activity is replaced before connecting, so the token request and the account chooser
		// use the current one.
		mActivity = activity;
		if (mConnectOnStart)
			connect();
	}

	public void beginUserInitiatedSignIn()
	{
		// Clears an earlier cancel or error and lets start-time connects happen again.
		mConnectOnStart = true;
		mUserInitiated = true;
		mSignInCancelled = false;
		mSignInError = null;
		connect();
	}

	public void signOut()
	{
		mConnectOnStart = false;
		// Clears the static token, so isSignedIn is false for every holder, and stops onStart from
		// reconnecting.
		mToken = null;
		mClient.disconnect();
	}

	public boolean isSignedIn()
	{
		// A connected client is not enough; the token must also have arrived in run.
		return mClient != null && mClient.isConnected() && mToken != null;
	}

	public GoogleApiClient getApiClient()
	{
		return mClient;
	}

	/** 0 (success): the stand-in Play services are always there. */
	public int isGooglePlayServicesAvailable()
	{
		return 0;
	}

	public boolean hasSignInError()
	{
		return mSignInError != null;
	}

	public String getSignInError()
	{
		return mSignInError;
	}

	public boolean getSignInCancelled()
	{
		return mSignInCancelled;
	}

	private void connect()
	{
		mClient.connect();
		if (mClient.isConnected())
		{
			// The token comes back asynchronously in run, with this object as the callback.
			AccountManager.get(mActivity).getAuthToken(mClient.getAccount(), "oauth2:" + RestManager.SIMPLE_SCOPE,
					null, mActivity, this, null);
		}
		else if (mUserInitiated)
		{
			// Cleared before the chooser starts, so a later failed connect reports onSignInFailed
			// instead of opening the chooser again.
			mUserInitiated = false;
			mActivity.startActivityForResult(AccountManager.newChooseAccountIntent(null, null,
					new String[] {"com.google"}, false, null, null, null, null),
					GameAPIAndroidGLSocialLib.FAILED_SIGN_IN);
		}
		else
		{
			mListener.onSignInFailed();
		}
	}

	/** The token's answer: signed in with it, or failed with the user's cancel or the error. */
	@Override
	public void run(AccountManagerFuture<Bundle> future)
	{
		// Cleared first, so a later automatic connect cannot open the account chooser.
		mUserInitiated = false;
		try
		{
			mToken = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
			mListener.onSignInSucceeded();
			return;
		}
		catch (OperationCanceledException e)
		{
			mSignInCancelled = true;
			// A cancel stops start-time connects until the user starts a sign-in again.
			mConnectOnStart = false;
		}
		catch (Exception e)
		{
			mSignInError = e.toString();
		}
		// Reached only on failure; disconnecting keeps isSignedIn false even if an earlier token
		// is still set.
		mClient.disconnect();
		mListener.onSignInFailed();
	}

	/** The account chooser's answer: a chosen or added account signs in, a cancel fails. */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Other request codes belong to other flows and are ignored.
		if (requestCode != GameAPIAndroidGLSocialLib.FAILED_SIGN_IN)
			return;
		if (resultCode == Activity.RESULT_OK)
		{
			// mUserInitiated is already false, so if this connect fails too it reports
			// onSignInFailed instead of reopening the chooser.
			connect();
			return;
		}
		mSignInCancelled = true;
		mConnectOnStart = false;
		mListener.onSignInFailed();
	}
}
