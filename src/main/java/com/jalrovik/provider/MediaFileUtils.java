package com.jalrovik.provider;

import android.content.Context;
import android.net.Uri;

import com.jalrovik.log.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes app files into media store entries (e.g. saving the avatar to the gallery).
 */
public final class MediaFileUtils {
    private static final String TAG = "MediaFileUtils";
    private static final int BUFFER_SIZE = 8 * 1024;

    private MediaFileUtils() {
    }

    /**
     * Writes the whole file into the content Uri (opened for writing, truncating). Returns false
     * when the file is missing or the Uri cannot be written.
     */
    public static boolean writeFileToUri(Context context, Uri uri, File file) {
        if (context == null || uri == null || file == null || !file.exists()) {
            Logger2.e(TAG, "writeFileToUri param invalid");
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri, "w");
             InputStream in = new FileInputStream(file)) {
            if (out == null) {
                Logger2.e(TAG, "writeFileToUri openOutputStream is null");
                return false;
            }
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException | SecurityException e) {
            Logger2.e(TAG, "writeFileToUri error: " + e.getMessage());
            return false;
        }
    }
}
