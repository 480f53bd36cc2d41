package com.solsatra.glads;

import android.content.Context;

import com.solsatra.android.ANMP.GloftOKHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftOKHM.GLUtils.Encrypter;
import com.solsatra.android.ANMP.GloftOKHM.GLUtils.SUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Thin wrappers around the game's device and utility helpers, plus file I/O under the app's files
 * directory.
 */
class Utils
{
	/**
	 * Encrypt plain text
	 * @param plainText
	 * @return encrypted text
	 */
	public static String crypt(String plainText)
	{
		return Encrypter.crypt(plainText);
	}
	
	/**
	 * @return Device's ANDROID_ID
	 */
	public static String getAndroidId()
	{
		return Device.getAndroidId();
	}
	
	/**
	 * @return "wifi" or "cellular" based on the device's connection status
	 */
	public static String getConnectionType()
	{
		int connectionStatus = SUtils.CheckConnectionType();
		// Any status other than 1, including errors, is reported as cellular.
		return (connectionStatus == 1 ? "wifi" : "cellular");
	}
	
	/**
	 * @return The Context that will be used by GLAds (more details in the {@link GLAds#getParentView()} method)
	 */
	public static Context getContext()
	{
		// Uses the parent view's context when one is set, otherwise the global context.
		return GLAds.getParentView() != null ? GLAds.getParentView().getContext() : SUtils.getContext();
	}
	
	/**
	 * @return Device's device ID
	 */
	public static String getDeviceId()
	{
		return Device.getDeviceId();
	}
	
	/**
	 * @return Game code
	 */
	public static String getGameCode()
	{
		return "OKHM";
	}
	
	/**
	 * @return Game version
	 */
	public static String getGameVersion()
	{
		return "1.2.4b";
	}
	
	/**
	 * @return Device's Google Ad ID
	 */
	public static String getGoogleAdId()
	{
		return Device.getGoogleAdId();
	}
	
	/**
	 * @return Device's Google Ad ID status
	 */
	public static int getGoogleAdIdStatus()
	{
		return Device.getGoogleAdIdStatus();
	}
	
	public static String getHDIDFV()
	{
		return Device.getHDIDFV();
	}
	
	public static String getNetworkCountryIso()
	{
		return Device.getNetworkCountryIso();
	}
	
	public static String getNetworkOperator()
	{
		return Device.getNetworkOperator();
	}
	
	/**
	 * Reads a file from an application folder
	 * @param folder subfolder
	 * @param fileName file name
	 * @return A String containing the file's content
	 */
	public static String readFile(String folder, String fileName)
	{
		File tmpFolder;
		File tmpFile;
		String tmpString = "";
		// A buffer of about 1M chars is allocated on every call, whatever the file size.
		char buffer[] = new char[1024000];
		int readBytes;
		
		try
		{
			// The folder is appended directly to the files path, so it needs a leading separator.
			tmpFolder = new File(Utils.getContext().getFilesDir().getAbsolutePath() + folder);
			tmpFolder.mkdirs();
			tmpFile = new File(tmpFolder, fileName);
			
			FileReader mFileReader = new FileReader(tmpFile);
			
			// Only the first readBytes chars of a partial read are appended, so stale buffer
			// contents are not included.
			while((readBytes = mFileReader.read(buffer)) != -1)
				if(readBytes == 1024000)
					tmpString += new String(buffer);
				else
					tmpString += new String(buffer).substring(0, readBytes);
			
			mFileReader.close();
			
		} catch(FileNotFoundException e) {
			// Returns null on any failure, including a missing file; an empty file returns "".
			tmpString = null;
		} catch(IOException e) {
			tmpString = null;
		} catch(Exception e) {
			tmpString = null;
		}
		
    	return tmpString;
	}
	
	/**
	 * Writes a file to an application folder
	 * @param folder subfolder
	 * @param fileName file name
	 * @param text text to write to the file
	 */
	public static void writeFile(String folder, String fileName, String text)
	{
        File tmpFolder;
        File tmpFile;

        try
        {
        	tmpFolder = new File(Utils.getContext().getFilesDir().getAbsolutePath() + folder);
        	tmpFolder.mkdirs();
            tmpFile = new File(tmpFolder, fileName);
            // A null text deletes the file instead of writing it.
            if(text != null)
            {
	            FileWriter writer = new FileWriter(tmpFile, false);
	            writer.write(text);
	            writer.flush();
	            writer.close();
            }
            else
            	tmpFile.delete();
        } catch(IOException e) {}
	}
}
