/*
 * GetRemoteAsset finds and waits for a remote image. It resolves the asset URL in two network
 * steps. GetEnvironment fetches a JSON config and caches its "pandora" field as a server address.
 * GetAssetURL then asks that server to locate the asset service and appends
 * SimplifiedAndroidUtils.assetName. GetRemoteAsset next starts AssetDownloadThread and polls the
 * static asset and fetchFailed fields for about 2.5 seconds. GetAsset returns whatever asset holds
 * afterwards.
 */
package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteImageManager {
	static final String BASE_URL = "http://config-server.example:20001";
	/**
	 * Reset by GetRemoteAsset before each attempt, together with assetUrl and fetchFailed.
	 */
	static Bitmap asset = null;
	static String assetUrl = null;
	static boolean fetchFailed = false;
	/**
	 * Keyed only by the literal "pandora", so the first successful lookup is reused whatever
	 * application name is passed later.
	 */
	private static HashMap<String, String> environmentCache = null;
	
	public static Bitmap GetAsset() {
		return asset;
	}

	private static String GetEnvironment(String application) {
		String url = null;
		// A null or empty application name returns null without any network access.
		if (null == application || application.isEmpty()) {
			return url;
		}

		if (environmentCache == null) 
		{
			environmentCache = new HashMap<String, String>();
		}

		url = environmentCache.get("pandora");
		
		if (null == url || url.isEmpty()) {
			HttpURLConnection conn = null;
			try {
				
					URL endPoint = new URL(BASE_URL + "/config/" + application);
					conn = (HttpURLConnection) endPoint.openConnection();
					// Any status other than 200 leaves url null and caches nothing.
					if (200 == conn.getResponseCode()) {
						String inStreamChar;
						InputStream inStream = conn.getInputStream();
						BufferedReader br = new BufferedReader(new InputStreamReader(inStream));
						StringBuffer data = new StringBuffer();

						while (null != (inStreamChar = br.readLine())) {
							data.append(inStreamChar);
							// Lines are joined with '\r', which the JSON parser treats as
							// whitespace.
							data.append('\r');
						}
						br.close();

						try {
							JSONObject json = new JSONObject(data.toString());
							url = json.getString("pandora");
						} catch (JSONException e) {
							// Falls back to a JSON array whose first element is an object with a
							// "pandora" field.
							try {
								JSONArray json = new JSONArray(data.toString());
								String jsonStr = json.get(0).toString();
								JSONObject jsonObject = new JSONObject(jsonStr);
								url = jsonObject.getString("pandora");
							} catch (JSONException e1) {
							}
						}
						// If both parses fail, null is stored. The next call sees null and fetches
						// again.
						environmentCache.put("pandora", url);
					}
			} catch (UnknownHostException e) {
				
			} catch (Exception e) {
				
			} finally {
				if (conn != null)
					conn.disconnect();
			}
		}

		return url;
	}

	private static String GetAssetURL() {
		String assetUrl = null;
		String pandoraServer = RemoteImageManager.GetEnvironment("YOUR_CLIENT_ID");

		if (pandoraServer != null) {
			try {

				// An empty server address gives null without a request.
				if (pandoraServer.isEmpty()) {
					return assetUrl;
				}

				HttpGet requestServerAddress = new HttpGet(pandoraServer + "/locate?service=asset");
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse responseBody = httpclient.execute(requestServerAddress);

				HttpEntity entity = responseBody.getEntity();
				if (entity != null) {
					assetUrl = EntityUtils.toString(entity);
					// The whole response body is used as the host part of the https URL.
					assetUrl = "https://" + assetUrl + "/assets/YOUR_CLIENT_ID/" + SimplifiedAndroidUtils.assetName;
				}
				httpclient.getConnectionManager().shutdown();

				return assetUrl;
				

			} catch (java.net.UnknownHostException ex) {

				return assetUrl;
			} catch (Exception e) {

				
			}
		}

		return assetUrl;

	}
    
    public static boolean GetRemoteAsset()
    {
    	boolean hasLocated = false;
    	
    	int end = 0;
    	
    	// Cleared first so that a result left over from an earlier call is not read as this call's
    	// result.
    	asset = null;
    	fetchFailed = false;
    	
    	assetUrl = GetAssetURL();
    	// With no URL, the method returns false without starting a download thread.
    	if(assetUrl == null || assetUrl.isEmpty())
    		return false;
    	
    	AssetDownloadThread dlThread = new AssetDownloadThread();
    	dlThread.start();
    	
    	// Waiting for the asset downloading to finish
    	do
		{
			if(asset != null || fetchFailed)
				break;
			
			try {
				Thread.sleep(250);
			} catch (Exception e) {}
			
			end++;
		}
    	while (end < 10);
    	
    	// The result depends only on asset. After a timeout the download thread may still be
    	// running.
    	if(asset != null)
		{
			hasLocated = true;
		}
    	
    	return hasLocated;
    }
}
