package com.jalrovik.util;

import android.content.Context;
import android.net.Uri;

import com.jalrovik.log.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the content behind a Uri (content:// or file://) into a file of this app.
 */
public final class FileCopier {
    private static final String TAG = "FileCopier";
    private static final int BUFFER_SIZE = 8 * 1024;

    private FileCopier() {
    }

    /**
     * Copies the Uri's content to destPath, replacing any file there; missing parent directories
     * are created. Returns the written file, or null when the Uri cannot be read or the file
     * cannot be written (a partly written file is removed).
     */
    public static File copy(Context context, Uri uri, String destPath) {
        if (context == null || uri == null || destPath == null) {
            Logger2.e(TAG, "copy param is null");
            return null;
        }
        File destFile = new File(destPath);
        File parent = destFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            Logger2.e(TAG, "copy mkdirs fail");
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                Logger2.e(TAG, "copy openInputStream is null");
                return null;
            }
            try (OutputStream out = new FileOutputStream(destFile, false)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            }
            return destFile;
        } catch (IOException | SecurityException e) {
            Logger2.e(TAG, "copy error: " + e.getMessage());
            if (destFile.exists() && !destFile.delete()) {
                Logger2.e(TAG, "copy delete partial file fail");
            }
            return null;
        }
    }
}
