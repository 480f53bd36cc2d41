/*
 * Keeps a per-language disk cache of HTML banner ads under the app's files directory and serves a
 * random cached or bundled banner on request. A download run first deletes cached id folders that
 * are absent from the new id list. It then fetches each remaining id's URL with a GET that carries
 * If-None-Match when a tag was stored earlier, and writes the body to an .html file with the tag
 * in a .tag file beside it. The static langIndex is shared across calls: it names cache files and
 * selects the language code for bundled assets, and each download call or setLangIndex overwrites
 * it. The downloading and cancelled flags allow one run at a time and let a run be stopped between
 * items.
 */
package com.solsatra.glads;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GLOfflineAdBannerManager {
    /**
     * Current language index; it appears in cache filenames as "<id>_<langIndex>.html" and indexes
     * GLAds.languageCodes for bundled assets, so it must be a valid index into that array.
     */
    private static int langIndex=0;
    /**
     * Set when a run starts and cleared when it ends or is cancelled; a download call made while
     * it is set changes langIndex and otherwise does nothing.
     */
    private static boolean downloading=false;
    /**
     * Checked before each item of a run and reset to false only when a run with at least one id
     * begins, so a cancel issued between runs is discarded by the next non-empty run.
     */
    private static boolean cancelled=false;
    /**
     * Appended directly to the files-directory path, so it keeps both its leading and trailing
     * slashes; each id gets its own subfolder here.
     */
    private static String bannerDir="/glads/offline/banners/";
    /**
     * Asset path prefix; a size folder from getBannerSize is appended, and each banner id is a
     * subfolder below that.
     */
    private static String embeddedBannerDir="ads/banners/";    
    
    public static void cancelCurrentDownloads()
    {
        // Takes effect only at the next item boundary of a running download; a request already in
        // flight completes and its result is still written.
        cancelled=true;
    }
    
    /**
     * Deletes children depth-first before the directory itself, since a non-empty directory cannot
     * be removed. Each entry is first renamed to its own path with the digits of
     * System.currentTimeMillis() appended, and that new name is deleted; if the rename fails, the
     * delete targets a path that does not exist and the entry stays. Every exception is swallowed.
     */
    private static void deleteDirWithSubdirs(File dirOrFile)
    {
        try
        {
            if (dirOrFile.isDirectory()) 
            {
                String[] children = dirOrFile.list();
                for (int i = 0; i < children.length; i++) 
                {
                    deleteDirWithSubdirs(new File(dirOrFile, children[i]));
                }
            }

            File temp=new File(dirOrFile.getAbsolutePath()+System.currentTimeMillis());
            dirOrFile.renameTo(temp);
            temp.delete();
        }catch(Exception e){}
    }
    
    /**
     * Runs synchronously on the caller's thread, one blocking request per id, and clears
     * downloading on both of its exits, without which later download calls would be ignored.
     * Entries that are not objects, or whose id would resolve outside the cache folder, are
     * skipped.
     */
    private static void downloadBannersOnMainThreadWithIdArray(JSONArray ids)
    {
        if (ids.length()>0) 
        {
            cancelled=false;
            for (int i=0;i<ids.length();i++)
            {
                if (cancelled)
                {
                    downloading=false;
                    return;
                }
                // optJSONObject yields null for entries that are not objects, so a malformed list
                // item is skipped instead of aborting the run.
                JSONObject container=ids.optJSONObject(i);
                if (container==null)
                {
                    continue;
                }
                String id=container.optString("id");
                String bannerURL=container.optString("URL");
                if (!isInsideBannerDir(id))
                {
                    continue;
                }
                HttpClient client = null;
                String html=null;
                HttpGet get = null;
                HttpResponse responseGet = null;
                // A missing tag file yields null, so the first request for an id is unconditional;
                // an existing tag file, even an empty one, makes the request conditional.
                String eTag=readFile(Utils.getContext().getFilesDir().getAbsolutePath()+bannerDir+id+"/"+id+"_"+langIndex+".tag");
                try 
                {
                    client = new DefaultHttpClient();  
                    get = new HttpGet(bannerURL);
                    // eTag is cleared once it is in the header, so only a tag from a fresh 200
                    // response, or "", is written back.
                    if (eTag!=null)
                    {
                        get.addHeader("If-None-Match", eTag);
                        eTag=null;
                    }
                    responseGet = client.execute(get);
                    // Any status other than 200, including a 304 Not Modified answer to the
                    // conditional request, skips the id and leaves its cached .html and .tag files
                    // untouched; the continue moves straight to the next id.
                    if (responseGet.getStatusLine().getStatusCode()==200)
                    {
                        Header eTagHeader=responseGet.getFirstHeader("Etag");
                        if (eTagHeader!=null)
                        {
                            eTag=eTagHeader.getValue();
                        }
                    }
                    else
                    {
                        eTag=null;
                        html=null;
                        continue;
                    }
                    // A 200 response without an Etag header stores an empty tag, so writeFile
                    // overwrites the old tag instead of deleting the file, as it would for null.
                    if (eTag==null)
                    {
                        eTag="";
                    }
                    
                    // Reads line by line and adds "\n" after each line, so CRLF endings become LF
                    // and the last line ends with a newline even if the body did not.
                    BufferedReader fileIn= new BufferedReader(new InputStreamReader(responseGet.getEntity().getContent()));
                    StringBuffer dataRead = new StringBuffer("");
                    String line = null;
                    while ((line = fileIn.readLine()) != null)
                        dataRead.append(line+"\n");
                    fileIn.close();
                    html=dataRead.toString();
                }
                catch(Exception e){
                }
                // html is non-null only after a complete 200 body was read; an exception anywhere
                // in the request or the read leaves it null, and nothing is written.
                if (html!=null)
                {
                    writeFile(bannerDir+id,id+"_"+langIndex+".html",html);
                    writeFile(bannerDir+id,id+"_"+langIndex+".tag",eTag);
                }
            }
        }
        downloading=false;
    }   
    /**
     * Updates langIndex even when a run is already active, which changes the filenames that run
     * reads and writes for its remaining ids. Otherwise it prunes the cache to the given ids and
     * downloads them before returning.
     */
    public static void downloadBannersWithIdArray(final JSONArray ids,int index)
    {
        langIndex=index;
        
        if (!downloading)
        {
            downloading=true;
            removeBannersExcludingIdsInArray(ids);
            downloadBannersOnMainThreadWithIdArray(ids);
        }
    }    
    
    /**
     * Resolves both the id folder and its .html path canonically and requires each to start with
     * the canonical cache folder plus a separator. For example an id of "../x" resolves to a
     * sibling of the banners folder and is rejected, while "abc" resolves to ".../banners/abc" and
     * passes. An IOException during resolution also rejects the id.
     */
    private static boolean isInsideBannerDir(String id)
    {
        try
        {
            String base=new File(Utils.getContext().getFilesDir().getAbsolutePath()+bannerDir).getCanonicalPath()+File.separator;
            File dir=new File(base, id);
            return dir.getCanonicalPath().startsWith(base)
                && new File(dir, id+"_"+langIndex+".html").getCanonicalPath().startsWith(base);
        }
        catch (IOException e)
        {
            return false;
        }
    }
    
    /**
     * An id counts as cached only if a file exists for the current language. Ids cached only in
     * other languages are ignored.
     */
    private static boolean existBannerForID(String _id)
    {
        return new File(Utils.getContext().getFilesDir().getAbsolutePath()+bannerDir+_id,_id+"_"+langIndex+".html").exists();
    }
    
    /**
     * Lists the asset entries in the current screen-size folder, each treated as a banner id; a
     * listing failure yields an empty array, so callers return "".
     */
    private static String[] getAllEmbeddedBanners()
    {
        String [] embeddedBanners;
        try{
            embeddedBanners=Utils.getContext().getAssets().list(embeddedBannerDir+getBannerSize());
        }
        catch (IOException e){
            embeddedBanners=new String[0];
        }
        return embeddedBanners;
    }
    
    private static String[] getAllOfflineBanners()
    {
        ArrayList<String> filenames=new ArrayList<String>();
        File bannersFolder=new File(Utils.getContext().getFilesDir().getAbsolutePath()+bannerDir);
        if (bannersFolder.exists())
        {
            // list() names every entry in the folder, files included; existBannerForID filters
            // them down to usable ids.
            for(String id : bannersFolder.list())
                if (existBannerForID(id))
                    filenames.add(id);
        }
        return filenames.toArray(new String[0]);
    }
    
    private static String getBannerSize()
    {
        // Two flags give three folders: a screen that is not big gives "medium", a big screen that
        // is not HD gives "large", and a big HD screen gives "xlarge".
        return (!GLAds.isBigScreen())?"medium":((!GLAds.isHD())?"large":"xlarge");
    }
    
    /**
     * languageIndex is unused (langIndex is read). Returns "" when nothing is cached or the file
     * can't be read.
     */
    public static String getContentForBanner(int languageIndex)
    {
        String content="";
        
        String[] banners=getAllOfflineBanners();
        if (banners.length==0)
        {
            content="";
        } 
        else
        {
            // Uniform pick: with three cached ids, nextInt(3) returns 0, 1 or 2 with equal chance.
            Random random= new Random();
            int pick = random.nextInt(banners.length);
            String bannerId=banners[pick];
            content=readFile(Utils.getContext().getFilesDir().getAbsolutePath()+bannerDir+bannerId+"/"+bannerId+"_"+langIndex+".html");
            if (content==null) content="";
        }
        return content;
    }
    
    /**
     * The language code is GLAds.languageCodes[langIndex]; if that file is missing, the same
     * banner is retried with languageCodes[0], and "" is returned if both fail. On a "medium"
     * device with banner folder "b1" the first path tried is
     * "ads/banners/medium/b1/b1_<code>.html".
     */
    public static String getContentForEmbeddedBanner(int languageIndex)
    {
        String content="";
        
        String[] banners=getAllEmbeddedBanners();
        if (banners.length==0)
        {
            content="";
        } 
        else
        {
            Random random= new Random();
            int pick = random.nextInt(banners.length);
            String bannerId=banners[pick];
            content=readEmbeddedFile(embeddedBannerDir+getBannerSize()+"/"+bannerId+"/"+bannerId+"_"+GLAds.languageCodes[langIndex]+".html");
            if (content==null)
            {
                content=readEmbeddedFile(embeddedBannerDir+getBannerSize()+"/"+bannerId+"/"+bannerId+"_"+GLAds.languageCodes[0]+".html");
            }
            if (content==null) content="";
        }
        return content;
    }
    
    /**
     * Reads the whole asset in chunks of up to 1,024,000 bytes, decoding each chunk with the
     * platform default charset and concatenating the results. Returns null when the asset cannot
     * be opened or read, which callers use as their cue to fall back.
     */
    private static String readEmbeddedFile(String resourcePath) 
    {
        String content="";
        try 
        {
            InputStream fileIn = Utils.getContext().getAssets().open(resourcePath);;

            byte[] buf = new byte[1024000];
            int len;

            String bufString;

            while ((len = fileIn.read(buf)) != -1) 
            {
                if (len == buf.length)
                    bufString = new String(buf);
                else
                    bufString = new String(buf, 0, len);

                content+=bufString;
            }

            fileIn.close();
        } 
        catch (Exception e) 
            { content=null; }

        return content;
    }        
    
    /**
     * Reads the whole file as text with the default charset, in chunks of up to 1,024,000 chars.
     * Returns null if the file is missing or unreadable and "" for an empty file; the download
     * loop relies on that difference to decide whether to send If-None-Match.
     */
    private static String readFile(String fileName)
    {
        String content="";
        FileReader fileIn = null;

        try {
            fileIn = new FileReader(new File(fileName));

            char buf[] = new char[1024000];
            int len;

            String bufString;

            while ((len = fileIn.read(buf)) != -1) {
                if (len == buf.length)
                    bufString = new String(buf);
                else
                    bufString = new String(buf).substring(0, len);

                content+=bufString;
            }

            fileIn.close();
        }
        catch (FileNotFoundException e) 
            { content=null; }
        catch (IOException e) 
            { content=null; }
        return content;
    }    
    
    /**
     * Each cached folder name is compared with every "id" in the list, and folders with no match
     * are deleted. With folders "a" and "b" and ids [{"id":"a"}], only "b" is removed. List
     * entries that are not objects throw JSONException and are passed over, and a missing cache
     * folder makes list() return null, so nothing is removed.
     */
    private static void removeBannersExcludingIdsInArray(JSONArray ids)
    {
        String[] banners=new File(Utils.getContext().getFilesDir().getAbsolutePath()+bannerDir).list();
        if (banners==null) return;
        for (String bannerID : banners)
        {
            boolean existing=false;
            for (int i=0;i<ids.length();i++)
            {
                try {
                    if (bannerID.equals(ids.getJSONObject(i).optString("id")))
                    {
                        existing=true;
                    }
                } catch (JSONException e) {
                }
            }
            if (!existing)
            {
                removeBannersForID(bannerID);
            }
        }
    }
    
    private static void removeBannersForID(String id)
    {
        deleteDirWithSubdirs(new File(Utils.getContext().getFilesDir().getAbsolutePath()+bannerDir+id));
    }

    /**
     * Changes which cached language is read or written from here on, without starting a download.
     */
    public static void setLangIndex(int index) {
        langIndex=index;
    }    
    
    /**
     * path_to_file is relative to the files directory and is created if needed; the file is
     * overwritten in full, and null content deletes it instead. IO errors are swallowed, so
     * callers get no sign of a failed write.
     */
    private static void writeFile(String path_to_file, String file_name_ext, String content)
    {
        try
        {
            File directory = new File(Utils.getContext().getFilesDir().getAbsolutePath() + path_to_file);
            directory.mkdirs();
            File file = new File(directory, file_name_ext);
            if (content!=null)
            {
                FileWriter fileOut = new FileWriter(file, false);
                fileOut.write(content);
                fileOut.flush();
                fileOut.close();
            }
            else
            {
                file.delete();
            }
        }catch(IOException e){}        
    }
}
