package com.jalrovik.common;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * File helpers for the avatar cache.
 */
public final class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /**
     * Whether a file or directory exists at the path; an empty path does not exist.
     */
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Creates the file at the path, with its missing parent directories; true when the file
     * exists afterwards.
     */
    public static boolean createFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            Logger2.error(TAG, "createFile mkdirs failed: " + parent);
            return false;
        }
        try {
            return file.createNewFile() || file.exists();
        } catch (IOException e) {
            Logger2.error(TAG, "createFile error: " + e.getMessage());
            return false;
        }
    }

    /**
     * Writes the bitmap to the path at full quality: PNG when it has transparency, JPEG
     * otherwise. True when it was written.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap) {
        if (TextUtils.isEmpty(path) || bitmap == null) {
            return false;
        }
        Bitmap.CompressFormat format = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(path)) {
            boolean written = bitmap.compress(format, 100, out);
            out.flush();
            return written;
        } catch (IOException e) {
            Logger2.error(TAG, "saveBitmap error: " + e.getMessage());
            return false;
        }
    }
}
