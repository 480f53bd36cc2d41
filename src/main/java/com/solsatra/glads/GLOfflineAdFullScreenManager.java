/*
 * Caches full-screen interstitial HTML per id and language under the app's files directory and
 * reads bundled interstitials from assets, in the same way the banner cache does. A download call
 * prunes cached id folders that are not in the new list, then fetches each id with an
 * If-None-Match header taken from its stored .tag file, saving the body and the new tag only on a
 * 200 response. Readers pick a random id: cached content needs an .html for the current langIndex,
 * while bundled content comes from a size folder derived from the display's shorter side. The
 * static langIndex, downloading and cancelled fields are shared across all calls.
 */
package com.solsatra.glads;

import android.view.Display;
import android.view.WindowManager;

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

class GLOfflineAdFullScreenManager {
    /**
     * Index into GLAds.languageCodes and the numeric suffix in cached names, for example
     * "abc_2.html" when it is 2.
     */
    private static int langIndex=0;
    /**
     * Guards against overlapping runs; both the cancel exit and the normal end of a run clear it.
     */
    private static boolean downloading=false;
    /**
     * Set by cancelCurrentDownloads and polled once per id; a non-empty run clears it when it
     * starts.
     */
    private static boolean cancelled=false;
    /**
     * Relative to the files directory, with slashes on both ends because ids are concatenated
     * right after it.
     */
    private static String fullscreenDir="/glads/offline/fullscreen/";
    /**
     * Asset root; getInterstitialSize adds "tiny", "small", "medium", "large" or "xlarge".
     */
    private static String embeddedFullscreenDir="ads/interstitials/";

    public static void cancelCurrentDownloads()
    {
        // Does not interrupt a request in progress; the loop stops before the next id.
        cancelled=true;
    }
    
    /**
     * Recursive delete: children first, then the entry itself. Each entry is renamed to its path
     * with the current millisecond value appended, and the renamed path is deleted. Failures are
     * not reported.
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
     * langIndex is assigned before the guard, so it changes even when the call is ignored because
     * a run is in progress. Pruning runs first, so ids dropped from the list are deleted before
     * any new fetch starts.
     */
    public static void downloadAdFullscreenWithIdArray(JSONArray ids,int index)
    {
        langIndex=index;
        
        if (!downloading)
        {
            downloading=true;
            removeFullscreensExcludingIdsInArray(ids);
            downloadFullscreensOnMainThreadWithIdArray(ids);
        }
    }
    
    /**
     * Blocks the calling thread for the whole list. For each id it checks the id's folder, reads
     * the stored tag, and sends a GET that is conditional when a tag exists. On a 200 response it
     * writes the body and the response's tag, or "" when there is none.
     */
    private static void downloadFullscreensOnMainThreadWithIdArray(JSONArray ids)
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
                JSONObject container=ids.optJSONObject(i);
                if (container==null)
                {
                    continue;
                }
                // optString yields "" for a missing key instead of throwing, so a missing id or
                // URL does not abort the run here.
                String id=container.optString("id");
                String fullscreenURL=container.optString("URL");
                if (!isInsideFullscreenDir(id))
                {
                    continue;
                }
                HttpClient client = null;
                HttpGet get = null;
                HttpResponse responseGet = null;
                String htmlContent=null;
                // Null when the id was never fetched or its tag file cannot be read; the tag from
                // an earlier run decides whether this request is conditional.
                String eTag=readFile(Utils.getContext().getFilesDir().getAbsolutePath()+fullscreenDir+id+"/"+id+"_"+langIndex+".tag");
                try 
                {
                    client = new DefaultHttpClient();  
                    get = new HttpGet(fullscreenURL);
                    if (eTag!=null)
                    {
                        get.addHeader("If-None-Match", eTag);
                        eTag=null;
                    }
                    responseGet = client.execute(get);
                    // A 304 or any error status reaches the continue below, which skips the write,
                    // so previously cached HTML for this id can still be served.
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
                        htmlContent=null;
                        continue;
                    }
                    // Storing "" instead of null matters because writeFile deletes the target when
                    // it is given null.
                    if (eTag==null)
                    {
                        eTag="";
                    }
                    // Lines are rejoined with "\n", so the stored HTML uses LF endings whatever
                    // line endings the server sent.
                    BufferedReader fileIn= new BufferedReader(new InputStreamReader(responseGet.getEntity().getContent()));
                    StringBuffer dataRead = new StringBuffer("");
                    String line = null;
                    while ((line = fileIn.readLine()) != null)
                        dataRead.append(line+"\n");
                    fileIn.close();
                    htmlContent=dataRead.toString();                    
                }
                catch(Exception e){
                }
                // Only a full read sets htmlContent; an exception from the client, the status line
                // or the stream leaves it null.
                if (htmlContent!=null)
                {
                    writeFile(fullscreenDir+id,id+"_"+langIndex+".html",htmlContent);                    
                    writeFile(fullscreenDir+id,id+"_"+langIndex+".tag",eTag);
                }
            }
        }
        downloading=false;
    }   
    
    /**
     * Canonical-path containment test used by the download loop: the id folder and its
     * "<id>_<langIndex>.html" must both resolve under the canonical fullscreen folder plus a
     * separator. "abc" passes, "../../x" resolves above the folder and fails, and a resolution
     * error fails as well.
     */
    private static boolean isInsideFullscreenDir(String id)
    {
        try
        {
            String base=new File(Utils.getContext().getFilesDir().getAbsolutePath()+fullscreenDir).getCanonicalPath()+File.separator;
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
     * True only when an .html exists in the current language; a .tag file alone does not count.
     */
    private static boolean existFullscreenForID(String _id)
    {
        return new File(Utils.getContext().getFilesDir().getAbsolutePath()+fullscreenDir+_id,_id+"_"+langIndex+".html").exists();    
    }
    
    /**
     * Names listed under the asset folder for the current display size; an error produces an empty
     * list, which makes callers return "".
     */
    private static String[] getAllEmbeddedFullScreenAd()
    {
        String [] embeddedFullScreenAds;
        try{
            embeddedFullScreenAds=Utils.getContext().getAssets().list(embeddedFullscreenDir+getInterstitialSize());
        }
        catch (IOException e){
            embeddedFullScreenAds=new String[0];
        }
        return embeddedFullScreenAds;
    }
    
    private static String[] getAllOfflineFullscreens()
    {
        ArrayList<String> filenames=new ArrayList<String>();
        File fullscreenFolder=new File(Utils.getContext().getFilesDir().getAbsolutePath()+fullscreenDir);
        if (fullscreenFolder.exists())
        {
            // A folder cached only for another language index is left out, so the random pick
            // below never selects it.
            for(String id : fullscreenFolder.list())
                if (existFullscreenForID(id))
                    filenames.add(id);
        }
        return filenames.toArray(new String[0]);
    }
    
    /**
     * languageIndex is unused (langIndex is read). The size folder comes from the physical display
     * size. Falls back to the first language code, then to "".
     */
    public static String getContentForEmbeddedFullScreenAd(int languageIndex)
    {
        String content="";
        
        String[] fullscreens=getAllEmbeddedFullScreenAd();
        if (fullscreens.length==0)
        {
            content="";
        } 
        else
        {
            Random random= new Random();
            // Uniform choice among the bundled ids; with four ids, nextInt(4) returns 0 to 3.
            int pick = random.nextInt(fullscreens.length);
            String fullscreenId=fullscreens[pick];
            content=readEmbeddedFile(embeddedFullscreenDir+getInterstitialSize()+"/"+fullscreenId+"/"+fullscreenId+"_"+GLAds.languageCodes[langIndex]+".html");
            if (content==null)
            {
                content=readEmbeddedFile(embeddedFullscreenDir+getInterstitialSize()+"/"+fullscreenId+"/"+fullscreenId+"_"+GLAds.languageCodes[0]+".html");
            }
            if (content==null) content="";
        }
        return content;
    }
    
    public static String getContentForFullScreenAd(int languageIndex)
    {
        String content="";
        
        String[] fullscreens=getAllOfflineFullscreens();
        if (fullscreens.length==0)
        {
            content="";
        } 
        else
        {
            Random random= new Random();
            // Uniform choice among ids that have current-language HTML on disk.
            int pick = random.nextInt(fullscreens.length);
            String fullscreenId=fullscreens[pick];
            content=readFile(Utils.getContext().getFilesDir().getAbsolutePath()+fullscreenDir+fullscreenId+"/"+fullscreenId+"_"+langIndex+".html");
            // A missing or unreadable file and an empty file both come back as "".
            if (((content==null)||(content.length()==0))) content="";
        }
        return content;
    }

    /**
     * Display width and height follow the current orientation, so min and max give the shorter and
     * longer side. The shorter side picks the band: up to 320 gives "tiny", up to 640 "small", up
     * to 768 "medium", up to 1080 "large", and anything above that "xlarge". A 1080 by 1920
     * display has a shorter side of 1080 and gives "large"; a 1440 by 2560 display gives "xlarge".
     */
    @SuppressWarnings("deprecation")
    private static String getInterstitialSize()
    {
        WindowManager windowManager = (WindowManager) Utils.getContext().getSystemService(Utils.getContext().WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();        
        int bigSide=Math.max(display.getHeight(),display.getWidth());
        int smallSide=Math.min(display.getHeight(),display.getWidth());

        return (smallSide<=320)?"tiny":((smallSide<=640)?"small":((smallSide<=768)?"medium":((smallSide<=1080)?"large":"xlarge")));
    } 
    
    /**
     * Byte chunks of up to 1,024,000 are decoded one at a time with the default charset and
     * appended; any failure returns null, so the caller can try the fallback language.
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
     * Char-based read through FileReader; returns null for missing or unreadable files and "" for
     * an empty one. The download loop treats null as having no tag and any other value, ""
     * included, as a tag to send.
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
     * Matches every cached folder against every list entry, so the work grows with folders times
     * ids; a folder survives only if some object's "id" equals its name exactly. If the fullscreen
     * folder is absent, list() gives null and the method returns.
     */
    private static void removeFullscreensExcludingIdsInArray(JSONArray ids)
    {
        String[] fullscreens=new File(Utils.getContext().getFilesDir().getAbsolutePath()+fullscreenDir).list();
        if (fullscreens==null) return;
        for (String fullscreenID : fullscreens)
        {
            boolean existing=false;
            for (int i=0;i<ids.length();i++)
            {
                try {
                    if (fullscreenID.equals(ids.getJSONObject(i).optString("id")))
                    {
                        existing=true;
                    }
                } catch (JSONException e) {
                }
            }
            if (!existing)
            {
                removeFullscreensForID(fullscreenID);
            }
        }
    }
    
    private static void removeFullscreensForID(String id)
    {
        deleteDirWithSubdirs(new File(Utils.getContext().getFilesDir().getAbsolutePath()+fullscreenDir+id));
    }

    /**
     * Only sets the index; files cached for other indices stay on disk until their id folder is
     * pruned.
     */
    public static void setLangIndex(int index) {
        langIndex=index;
    }

    /**
     * Creates missing parent folders, then replaces the file's contents completely; null content
     * deletes the file. IOExceptions are ignored.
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
