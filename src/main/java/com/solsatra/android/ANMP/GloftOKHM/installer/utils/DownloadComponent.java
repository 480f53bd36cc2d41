package com.solsatra.android.ANMP.GloftOKHM.installer.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The download of one file. It is written beside its place (".part") and finish() moves it there
 * once complete, so a broken download never passes for the game data.
 */
public class DownloadComponent {
    private final String url;
    private final File file;
    private final File partFile;
    private final byte[] buffer = new byte[8192];
    private InputStream in;
    private OutputStream out;
    private boolean complete;

    public DownloadComponent(String url, File file) {
        this.url = url;
        this.file = file;
        partFile = new File(file.getPath() + ".part");
    }

    /** Connects and starts the file over; returns its size in bytes. */
    public long open() throws IOException {
        // Runs before complete is reset, so a download that finished earlier is still moved into
        // place before this restart.
        finish();
        complete = false;
        URLConnection connection = new URL(url).openConnection();
        in = connection.getInputStream();
        file.getParentFile().mkdirs();
        // Not appending: any earlier .part is cut to zero, so each open starts the file from byte
        // 0.
        out = new FileOutputStream(partFile);
        // -1 when the server sends no length.
        return connection.getContentLengthLong();
    }

    /** Copies the next part into the file; returns its byte count, or -1 at the end. */
    public int read() throws IOException {
        int count = in.read(buffer);
        // complete is set only at end of stream; a read that throws leaves it false, so finish()
        // keeps the .part where it is.
        if (count < 0) {
            complete = true;
        } else {
            out.write(buffer, 0, count);
        }
        return count;
    }

    public boolean isComplete() {
        return complete;
    }

    /** Closes the download; a complete file goes into its place. */
    public void finish() {
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
        }
        // Only a stream read to its end reaches the final name.
        if (complete) {
            partFile.renameTo(file);
        }
    }
}
