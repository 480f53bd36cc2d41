/*
 * Keeps string key/value pairs in step across the installed content providers whose authority
 * begins with a fixed prefix. init must run first: it stores the context and builds the static
 * authorities list that the set, delete and fallback-read loops walk. Writes and deletes go to
 * every listed provider. Reads try this app's own KeyProvider first, and on a miss they take the
 * first hit from the others and copy it back locally. Provider exceptions are swallowed, so
 * failures show up only as missing values.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class DataSharing
{	
	private static Context context = null;
	/**
	 * Filled only by init and never cleared, so calling init a second time appends the same
	 * authorities again, and each write then reaches those providers twice.
	 */
	private static ArrayList<String> authorities = new ArrayList<String>();
	
	public static native void nativeInit();
	
	public static void doNativeInit()
	{
		nativeInit();
	}
	
	public static Context getContext()
	{
		return context;
	}
	
	public static void init(Context _context)
	{
		context = _context;
		
		PackageManager packageManager = context.getPackageManager();
		
		String permission = "glshare.permission.ACCESS_SHARED_DATA";
		String packageName = "com.solsatra.android.ANMP.GloftOKHM";
		packageManager.checkPermission(permission, packageName);

		// With a null process name, queryContentProviders returns providers of every process; only
		// those whose authority starts with the prefix are kept, in the order returned.
		List<ProviderInfo> list=context.getPackageManager().queryContentProviders(null, 0, 0);
		for (int i=0; i<list.size(); i++){
		    ProviderInfo info=list.get(i);
		    if (info.authority.startsWith("com.solsatra"))
		    {
		    	authorities.add(info.authority);
		    }
		}
		
	}

	
	/**
	 * An empty stored value reads the same as a missing key, so both give false.
	 */
	public static boolean isSharedValue(String name)
	{
		String value = getSharedValue(name);
		return (value != null && !value.equals(""));
	}
	
	public static void deleteSharedValue(String key)
    {    
		
		int noOfUri = authorities.size();
    	for (int i = 0; i < noOfUri; i++)
    	{    	
    		// Each provider is addressed at its /key/ path with a key=? selection. An exception
    		// from one provider is ignored, so the remaining providers are still tried.
    		final Uri KEY_URI = Uri.parse("content://"+authorities.get(i)+"/key/");	
    		 try
    		 {
	    	     final ContentResolver resolver = context.getContentResolver();
	    	     resolver.delete(KEY_URI, "key=?", new String[]{String.valueOf(key)});	 
	    	} catch (Exception ex) {}

    	}    
    }	
	
	/**
	 * Each provider gets an update-or-insert through AddOrUpdate; if authorities is empty, because
	 * init was not run or nothing matched, nothing is written.
	 */
	public static void setSharedValue(String name, String value)
    {    	
		
		int noOfUri = authorities.size();
    	for (int i = 0; i < noOfUri; i++)
    	{    	
    		final Uri KEY_URI = Uri.parse("content://"+authorities.get(i)+"/key/");    		
    		AddOrUpdate(KEY_URI,name,value);
    	}    	
    }
    
    /**
     * Checks this app's own provider first and returns at once on a hit. Otherwise it tries each
     * listed provider in order, copies the first hit into the local provider so the next read is
     * local, and stops. Returns the empty string when no provider has the key.
     */
    public static String getSharedValue(String key)
    {
    	
    	String []PROJTABLE = {
    		"key",
    	    "value"
    	};    	
       	String value = "";
       	
    	final Uri KEY_URI = Uri.parse("content://"+context.getPackageName()+".KeyProvider/key/");
    	
       	try
       	{
	    	final ContentResolver resolver = context.getContentResolver();    	
	    	// The sort is by value ascending, so when several rows share a key, the
	    	// lexicographically smallest value is the one read.
	    	final Cursor cursor = resolver.query(KEY_URI, PROJTABLE, "key=?", new String[]{String.valueOf(key)}, "value ASC ");
	
	    	if (cursor != null && cursor.moveToFirst()) 
	    	{   
	    		int valueIndex = cursor.getColumnIndex("value");
	    		value = cursor.getString(valueIndex);	    		
            	cursor.close();
            	return value;
        	}
	    	
	    	if (cursor!=null)
	    		cursor.close();
	    	
	    	value = "";
       	}
       	catch (Exception ex) 
       	{
       	}
       	
       	
       	int noOfUri = authorities.size();
       	for (int i = 0; i < noOfUri; i++)
       	{
       	
       		final Uri KEY_URI_TMP = Uri.parse("content://"+authorities.get(i)+"/key/");
       	
       		try
       		{
       			final ContentResolver resolver = context.getContentResolver();    	
       			final Cursor cursor = resolver.query(KEY_URI_TMP, PROJTABLE, "key=?", new String[]{String.valueOf(key)}, "value ASC ");

       			if (cursor != null && cursor.moveToFirst()) 
       			{   
       				int valueIndex = cursor.getColumnIndex("value");
       				value = cursor.getString(valueIndex);	    		
       				cursor.close();
       				// The value found elsewhere is written into this app's provider under the same
       				// key before the loop stops at that first hit.
       				AddOrUpdate(KEY_URI, key, value);
       				break;
       			}
       			if (cursor != null)
       				cursor.close();

       		}
       		catch (Exception ex) 
       		{

       		}
       	}       	
   	               	       	
       	return value;
    }
    
    /**
     * Tries update first and inserts only when no row matched. For example, set("k","1") on an
     * empty table updates 0 rows, so it inserts; a later set("k","2") updates 1 row and inserts
     * nothing. Exceptions, including a failed insert, are dropped.
     */
    public static void AddOrUpdate(Uri KEY_URI, String name, String value)
    {
       	final ContentValues values = new ContentValues();    	
       	values.put("value", value);

       	try 
       	{
       		final ContentResolver resolver = context.getContentResolver();
       		int updated = resolver.update(KEY_URI, values, "key=?", new String[]{String.valueOf(name)});
       		if (updated <= 0)
       		{      	            	
       			values.put("key", name);
       			values.put("value", value);		    	
       			resolver.insert(KEY_URI, values); 	            			
       		}

       	}
       	catch (Exception e) 
       	{
       	
       	}
    }

}
