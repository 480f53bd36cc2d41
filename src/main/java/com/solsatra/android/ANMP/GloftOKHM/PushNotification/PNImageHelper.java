/*
 * Keeps a small on-disk cache of images under the SD folder's pn_images directory, with one
 * subfolder per asset name holding image.jpg and, optionally, etag.txt. A static map from
 * timestamp to asset name records when each asset was added. loadMap reads it from Time_log.txt
 * and saveMap writes it back. The expiry and count-limit checks walk that map and delete the
 * matching folders. addAsset writes to the map without a null check, so loadMap must run first.
 * Methods that touch files by asset name first check that the name resolves below pn_images.
 */
package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solsatra.android.ANMP.GloftOKHM.GLUtils.SUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PNImageHelper {
	/**
	 * Maps an add time in milliseconds to an asset name. It is null until loadMap runs, and
	 * sortMapByKey turns it into a TreeMap so that iteration runs from oldest to newest.
	 */
	private static Map<Long, String> timestampLog = null;
	/**
	 * 604800000 ms is 7 days (7 * 24 * 3600 * 1000). It is added to a Long key, so the sum does
	 * not overflow an int.
	 */
	private static Integer expiryMillis = 604800000;
	// Getting the SD folder/pn_images
	public static String GetExternalPnFolder(Context context) {
		return SUtils.getSDFolder() + "/pn_images";
	}

	// Checks that the asset folder resolves to a location below pn_images
	private static boolean isInsidePnFolder(Context context, String assetName) {
		try {
			// Canonical paths resolve ".." segments and symbolic links, so a name such as
			// "x/../../y" is compared by where it really points; a null name becomes the folder
			// "null" through String.valueOf.
			File base = new File(GetExternalPnFolder(context)).getCanonicalFile();
			File target = new File(base, String.valueOf(assetName)).getCanonicalFile();
			// The appended separator makes the base folder itself fail (a name of "." resolves to
			// base) and stops a sibling such as pn_images2 from matching by prefix.
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			// If the canonical path cannot be resolved, the name is treated as outside the folder.
			return false;
		}
	}

	// ** Load Bitmap from storage **//
	public static Bitmap LoadBitmapImageFromStorage(Context context,
			String ressourceName) {
		Bitmap imageBitmap = null;

		// Getting the SD folder/pn_images
		String sdFileBasePath = GetExternalPnFolder(context);
		try {
			String filePath = sdFileBasePath + "/" + ressourceName
					+ "/image.jpg";
			
			File f = new File(filePath);
			// A rejected name or a missing file leaves the result null instead of throwing.
			if (isInsidePnFolder(context, ressourceName) && f.exists()) {
				FileInputStream fileStream = new FileInputStream(f);
				// decodeStream returns null when the bytes are not a decodable image, so callers
				// must handle null either way.
				imageBitmap = BitmapFactory.decodeStream(fileStream);
				fileStream.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return imageBitmap;
	}

	// ** Save Bitmap to storage **//
	public static String SaveBitmapImageToExternalStorage(Context context,
			Bitmap bitmapImage, String ressourceName) {
		boolean hasFileSaved = false;

		// The name is checked before any folder is created, so a rejected name leaves the disk
		// untouched.
		if (!isInsidePnFolder(context, ressourceName)) {
			return null;
		}

		// Getting the SD folder/pn_images
		String sdFileFolder = GetExternalPnFolder(context);

		// Generate image folder path
		File m = new File(sdFileFolder);
		if (!m.exists()) {
			// mkdir creates only this one level; if the SD folder itself is missing, the later
			// FileOutputStream throws and the method returns null.
			m.mkdir();
		}

		// Generate asset path
		sdFileFolder += "/" + ressourceName;
		// The path returned on success is the asset folder, not the image file inside it.
		String assetFolderPath = sdFileFolder;
		m = new File(sdFileFolder);
		if (!m.exists()) {
			m.mkdir();
		}

		// Generate image file path
		sdFileFolder += "/image.jpg";

		File f = new File(sdFileFolder);

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(f);
			// The image is always stored as JPEG at quality 100, whatever format the bitmap came
			// from.
			bitmapImage.compress(Bitmap.CompressFormat.JPEG,
					100, fos);
			hasFileSaved = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Returns the asset folder path, for example <sd>/pn_images/foo for asset foo, or null if
		// opening or writing the stream threw.
		return (hasFileSaved ? assetFolderPath : null);
	}
	
	// ** Check if the given asset was already downloaded **//
    private static boolean isAssetAlreadyExist(Context context, String assetName)
    {
    	boolean isExist = false;
    	
    	// Getting the SD folder/pn_images
		String sdFileBasePath = GetExternalPnFolder(context);
		
		// Generate image file path
		String filePath = sdFileBasePath + "/" + assetName + "/image.jpg";
		File f = new File(filePath);
		if(isInsidePnFolder(context, assetName) && f.exists())
		{
			isExist = true;
		}
		return isExist;
    }
    
    // ** Remove asset from external storage **//
    public static boolean removeSavedImageFile(Context context, String assetName)
    {
    	// A rejected name reports false and deletes nothing.
    	if(!isInsidePnFolder(context, assetName))
    		return false;
    	
    	String assetPath = GetExternalPnFolder(context) + "/" + assetName;
    	File assetFolder  = new File(assetPath);
    	
    	if(assetFolder.exists())
		{
    		File[] childs = assetFolder.listFiles();
    		// listFiles gives null when the path is not a readable directory; the method then
    		// reports true without deleting the folder.
    		if(childs == null)
    			return true;
    		
    		// Only direct children are deleted. The folder delete below succeeds only once it is
    		// empty, and it returns false when the folder does not exist.
    		for(int i = 0; i < childs.length; i++)
    			childs[i].delete();
    			
		}
    	
    	return assetFolder.delete();
    }
    // Time Log methods
    static final String IMAGE_DIR_NAME = "image";
    static final String ETAG_FILE_NAME = "etag.txt";
    static final String IMAGE_EXTENSION = ".jpg";
    
    // ** Checks if the asset have reach the expiry limit and if so, remove it **//
    public static void checkAndRemoveExpiredResouce(Context context)
    {
    	// Does nothing until loadMap has filled the map.
    	if(timestampLog == null || timestampLog.isEmpty())
    		return;
    	
    	Long now = System.currentTimeMillis();
    	Iterator<Map.Entry<Long, String>> iter = timestampLog.entrySet().iterator();
    	while(iter.hasNext()) {
    		Map.Entry<Long, String> item = iter.next();
    		// Example: an entry stamped 1,000,000,000,000 expires once now passes
    		// 1,000,604,800,000.
    		if(item.getKey() + expiryMillis < now)
    		{
    			removeSavedImageFile(context, item.getValue());
    			// iter.remove keeps the iteration valid. The map entry is dropped even when the
    			// folder delete failed.
    			iter.remove();
    		}
    	}
    }
    
    // ** Check if it is possible to add a new resource or it is necessary to remove the oldest resource **//
    private static Integer maxImageCount = 15;
    /**
     * Makes room for one more asset by deleting the oldest ones until the map holds maxImageCount
     * - 1 entries.
     */
    public static void checkAndRemoveIfReachLimitedResourceAmount(Context context)
    {
    	if(timestampLog == null || timestampLog.isEmpty())
    		return;
    	
    	// Sort Timestamp Order
    	sortMapByKey();
    	
    	// The keys are copied into a list so that removing entries from the map inside the loop
    	// does not disturb indexing. Because the map is sorted, index 0 is the oldest entry.
    	List<Long> s = new ArrayList<Long>(timestampLog.keySet());
    	// Example: 15 entries give 15 - 15 + 1 = 1 removal, leaving 14. With 13 entries the value
    	// is -1 and the loop does not run.
    	Integer needToRemove = timestampLog.size() - maxImageCount + 1;
    	for(int i = 0; i < needToRemove; i++)
    	{
    		removeSavedImageFile(context, timestampLog.get(s.get(i)));
    		timestampLog.remove(s.get(i));
    	}
    }
    
    // ** Load the timestamp log map **//
    public static void loadMap(Context context)
    {
    	// Getting the SD folder/pn_images/Time_log.txt
		String sdFileBasePath = GetExternalPnFolder(context);
		sdFileBasePath += "/Time_log.txt";
		
		// The map is rebuilt on each load, so entries that are not in the file are dropped. A
		// missing file leaves an empty map.
		timestampLog = null;
		timestampLog = new HashMap<Long, String>();
		
    	BufferedReader br = null;
		try {
			String line = "";
			File f = new File(sdFileBasePath);
			if(!f.exists())
				return;
			
			br = new BufferedReader(new FileReader(f));
			
			while((line = br.readLine()) != null)
			{
				// A limit of 2 keeps any further commas inside the asset name. Lines without a
				// comma are skipped, and a non-numeric first field throws NumberFormatException,
				// which is not caught here.
				String[] temp = line.split(",", 2);
				if(temp.length >= 2)
				{
					// If two lines share a timestamp, the later line wins.
					timestampLog.put(Long.parseLong(temp[0]), temp[1]);
				}
			}
			br.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The map becomes a TreeMap even when the file was missing.
		sortMapByKey();
    }
    
    // ** Save the timestamp log map **//
    public static void saveMap(Context context)
    {
    	// Before loadMap has run, the map is null and nothing is written.
    	if(timestampLog != null)
    	{
    		// Getting the SD folder/pn_images/Time_log.txt
    		String sdFileBasePath = GetExternalPnFolder(context);
    		sdFileBasePath += "/Time_log.txt";
    		
    		try {
    			// Generate timestamp log file path if not exist
    			File timeLogFile = new File(sdFileBasePath);
    			if(!timeLogFile.exists())
    			{
    				// mkdirs also creates pn_images if it is missing.
    				new File(timeLogFile.getParent()).mkdirs();
    				timeLogFile.createNewFile();
    			}
    			
    			// An empty map deletes the log file, so the next loadMap starts empty.
    			if(timestampLog.isEmpty())
    				timeLogFile.delete();
    			else
    			{
	    			
	    			// Lines are written in ascending timestamp order as "timestamp,name", the
	    			// format loadMap parses.
	    			sortMapByKey();
	    			
	    			FileWriter fw = new FileWriter(timeLogFile);
	    			BufferedWriter out = new BufferedWriter(fw);
	    			for( Long key : timestampLog.keySet())
	    			{
	    				out.write(key + "," + timestampLog.get(key) + "\n");
	    			}
	    			out.close();
    			}
			} catch (Exception e) {
			}
    	}
    }
    
    // ** Adds a new resource **//
    public static void addAsset(Context context, String assetName, Long timestamp)
    {
    	// Keeps one timestamp per asset name: re-adding an asset replaces its old entry. A
    	// timestamp already used by another asset overwrites that asset's entry.
    	removeAssetByName(assetName);
    	timestampLog.put(timestamp, assetName);
    }
    
    // ** Remove asset if the asset name equals the given string **//
    public static void removeAssetByName(String assetName)
    {
    	if(timestampLog== null || timestampLog.isEmpty())
    		return;
    	
    	Iterator<Map.Entry<Long, String>> iter = timestampLog.entrySet().iterator();
    	while(iter.hasNext()) {
    		Map.Entry<Long, String> item = iter.next();
    		// The match ignores case and removes every matching entry. A null assetName throws
    		// when the map is not empty.
    		if(assetName.equalsIgnoreCase(item.getValue()))
    		{
    			iter.remove();
    		}
    	}
    }
    
     public static void saveAssetEtag(Context context, String assetName, String etag)
     {
    	// A rejected name writes nothing.
    	if(!isInsidePnFolder(context, assetName))
    		return;
    	
    	// Getting the SD folder/pn_images/<asset>/etag.txt
 		String sdFileBasePath = GetExternalPnFolder(context);
 		sdFileBasePath += "/" + assetName + "/" + ETAG_FILE_NAME;
 		
 		try {
 			File f = new File(sdFileBasePath);
			if(!f.exists())
			{
				new File(f.getParent()).mkdirs();
				f.createNewFile();
			}
		} catch (Exception e) {
		}
 		
 		FileOutputStream stream;
 		try {
 			// Overwrites any previous etag and encodes it with the platform default charset.
 			stream = new FileOutputStream(sdFileBasePath);
 			OutputStreamWriter writer = new OutputStreamWriter(stream);
 			writer.write(etag);
 			writer.flush();
 			writer.close();
 			stream.close();
 		} catch (Exception e) {}
     }
     
     public static String getEtagAssetFromFile(Context context, String assetName)
     {
    	    String etag = null;
    	   	String sdFileBasePath = GetExternalPnFolder(context);
   			sdFileBasePath += "/" + assetName + "/" + ETAG_FILE_NAME;
   			
    	 	try {
    	 		// This fixed default is returned when the name is rejected, the file is missing or
    	 		// the read throws, so the result is never null.
    	 		etag = "0000000000";
    	 		
    	 			File f = new File(sdFileBasePath);
    				if(isInsidePnFolder(context, assetName) && f.exists())
    				{
    				    // The buffer is sized from the file length and filled with a single read
    				    // call. The bytes are decoded with the platform default charset.
    				    byte[] bytes = new byte[(int) f.length()];
    			        FileInputStream input = new FileInputStream(f);
    			        input.read(bytes);
    			        input.close();
    			        etag = new String(bytes);
    				}
    	 	} catch (Exception e) {
    	 	}
    	 	
    	 	return etag;
     }
     
     public static Map<Long, String> getmTimeLog()
     {
    	 // Returns the live static map itself, so changes made by the caller affect what saveMap
    	 // writes.
    	 return timestampLog;
     }
     
     @SuppressWarnings("unchecked")
	public static void sortMapByKey() {
    	 // Copies the entries into a TreeMap and replaces the field. A null map, before loadMap,
    	 // makes the TreeMap constructor throw NullPointerException.
    	 timestampLog = new TreeMap<Long, String>(timestampLog);
     }
}
