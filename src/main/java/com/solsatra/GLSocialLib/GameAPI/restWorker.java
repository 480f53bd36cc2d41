package com.solsatra.GLSocialLib.GameAPI;

import java.io.ByteArrayOutputStream;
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
			connection.setRequestProperty("Authorization", "Bearer " + mManager.authToken);
			int code = connection.getResponseCode();
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) > 0; )
				body.write(buffer, 0, n);
			if (code < 400)
				mManager.onRestResponse(body.toString("UTF-8"));
			else
				mManager.onRestError(code + " " + body.toString("UTF-8"));
		}
		catch (Exception e)
		{
			mManager.onRestError(e.toString());
		}
	}
}
