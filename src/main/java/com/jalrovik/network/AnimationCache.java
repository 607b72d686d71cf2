package com.jalrovik.network;

import android.content.Context;
import android.util.Log;

import com.airbnb.lottie.network.FileExtension;
import com.jalrovik.appcontext.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File cache of animations fetched from a url, kept in the app's cache directory. A download is
 * written to a temp file first and renamed to its final name once it has parsed, so a partial
 * download is never read as a cached animation.
 */
public final class AnimationCache {
    private static final String TAG = "AnimationCache";
    private static final String CACHE_DIR_NAME = "effective_network_cache";

    /** Holds the application context that the cache directory is made under. */
    public final AppContextHolder holder;

    public AnimationCache(AppContextHolder holder) {
        this.holder = holder;
    }

    /** The cache directory, made on first use; a plain file in its place is replaced. */
    public File getCacheDir() {
        Context context = holder.context;
        File dir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        if (dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The file name for a url: the url with every non-word character removed, after a fixed
     * prefix, with the extension (or its temp form).
     */
    public static String buildFileName(String url, FileExtension extension, boolean temp) {
        return "effective_cache_" + url.replaceAll("\\W+", "")
                + (temp ? extension.tempExtension() : extension.extension);
    }

    /** Copies the stream into the temp file for the url and returns that file. */
    public File writeTempCacheFile(String url, InputStream stream, FileExtension extension) throws IOException {
        File file = new File(getCacheDir(), buildFileName(url, extension, true));
        try (OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
        } finally {
            stream.close();
        }
        return file;
    }

    /** Gives the temp file of the url its final name, so later loads find it in the cache. */
    public void renameTempFile(String url, FileExtension extension) {
        File tempFile = new File(getCacheDir(), buildFileName(url, extension, true));
        File finalFile = new File(tempFile.getAbsolutePath().replace(".temp", ""));
        if (!tempFile.renameTo(finalFile)) {
            Log.w(TAG, "Unable to rename cache file " + tempFile.getAbsolutePath() + " to " + finalFile.getAbsolutePath());
        }
    }
}
