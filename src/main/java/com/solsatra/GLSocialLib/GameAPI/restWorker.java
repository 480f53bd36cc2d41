package com.solsatra.GLSocialLib.GameAPI;

import com.solsatra.android.ANMP.GloftOKHM.GLUtils.SUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one REST query of a RestManager on its own thread, as a POST with the manager's OAuth token
 * (the games management calls it serves, such as the achievements reset, take POST), and hands
 * the answer's body or the error back to the manager.
 */
public class restWorker extends Thread
{
	private final RestManager mManager;
	private String mUrl;

	public restWorker(RestManager manager)
	{
		mManager = manager;
	}

	/**
	 * A Thread starts only once, so each query needs a new restWorker; a second call throws
	 * IllegalThreadStateException.
	 */
	public void RunQuery(String url)
	{
		mUrl = url;
		start();
	}

	@Override
	public void run()
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
			connection.setRequestMethod("POST");
			// The token is read at send time on this worker thread.
			connection.setRequestProperty("Authorization", "Bearer " + mManager.authToken);
			int code = connection.getResponseCode();
			// Codes of 400 and above read the error stream, which may be null; for example a 404
			// with no body reports "404 ".
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			String body = in != null ? SUtils.readText(in) : "";
			if (code < 400)
				mManager.onRestResponse(body);
			else
				mManager.onRestError(code + " " + body);
		}
		catch (Exception e)
		{
			// Any failure, such as a bad URL or an I/O error, reports the exception text; both
			// outcomes are delivered on this worker thread.
			mManager.onRestError(e.toString());
		}
	}
}
