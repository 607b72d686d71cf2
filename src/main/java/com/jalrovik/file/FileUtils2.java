package com.jalrovik.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers of the user-info screens: avatar and omoji caching, cropping copies and asset
 * configuration reads.
 */
public final class FileUtils2 {

    private static final String TAG = "FileUtils2";
    private static final int BUFFER_SIZE = 8 * 1024;

    private FileUtils2() {
    }

    /**
     * @return whether a file or directory exists at the path; false for an empty path
     */
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Creates an empty file at the path, with its missing parent directories.
     *
     * @return true when the file exists afterwards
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
            Logger2.w(TAG, "createFile mkdirs failed");
        }
        try {
            return file.createNewFile() || file.exists();
        } catch (IOException e) {
            Logger2.e(TAG, "createFile " + e.getMessage());
            return false;
        }
    }

    /**
     * Writes the bitmap to the path, as PNG when the path ends with ".png" and as JPEG otherwise.
     *
     * @param quality compression quality, 0 to 100
     * @return true when the bitmap was written
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(path)) {
            boolean done = bitmap.compress(format, quality, out);
            out.flush();
            return done;
        } catch (IOException e) {
            Logger2.e(TAG, "saveBitmap " + e.getMessage());
            return false;
        }
    }

    /**
     * Copies the stream to the file, replacing its content; the stream is left open for the caller.
     */
    public static void writeStreamToFile(File file, InputStream in) throws IOException {
        if (file == null || in == null) {
            throw new IOException("writeStreamToFile: no file or no stream");
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        }
    }

    /**
     * Copies the content of {@code src} to {@code dest}, replacing it.
     */
    public static void copyFile(File src, File dest) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            writeStreamToFile(dest, in);
        }
    }

    /**
     * Same as {@link #copyFile(File, File)}.
     */
    public static void copy(File src, File dest) throws IOException {
        copyFile(src, dest);
    }

    /**
     * Deletes the file, or the directory with everything in it.
     *
     * @return true when nothing is left at the path
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    /**
     * Deletes a single file; a missing file counts as deleted.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        return file.isFile() ? file.delete() : delete(file);
    }

    /**
     * @return the last path segment of a path or URL, without query or fragment; null when there is
     * none
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String name = path;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        return TextUtils.isEmpty(name) ? null : name;
    }

    /**
     * Reads an asset of the app as UTF-8 text.
     */
    public static String readAssetToString(Context context, String assetName) throws IOException {
        try (InputStream in = context.getAssets().open(assetName);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
