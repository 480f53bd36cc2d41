/*
 * Fetches the image at the shared asset URL on its own thread and decodes it into the shared
 * static bitmap, setting fetchFailed when no bitmap results.
 */
package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads RemoteImageManager.assetUrl into asset, or sets fetchFailed.
 */
final class AssetDownloadThread extends Thread
{
    @Override
    public final void run()
    {
        try
        {
            InputStream in = new URL(RemoteImageManager.assetUrl).openStream();
            // decodeStream returns null for data that is not an image, which also ends in
            // fetchFailed.
            RemoteImageManager.asset = BitmapFactory.decodeStream(in);
            in.close();
        }
        catch(Exception exception) { }
        // An exception before the assignment leaves asset as it was. A null asset then sets
        // fetchFailed, which nothing here clears.
        if(RemoteImageManager.asset == null)
            RemoteImageManager.fetchFailed = true;
    }
}
