package com.heytap.nearx.dynamicui.internal.assist.utils;

import android.content.Context;

import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the dynamic UI engine: its storage directory, reading, copying and deleting.
 */
public final class FileUtil {

    private static final String TAG = "FileUtil";

    /** Directory under the app's files dir that holds the downloaded UI packages. */
    private static final String RAPID_ZIP_DIR = "dynamicui";

    private static final int BUFFER_SIZE = 8 * 1024;

    private FileUtil() {
    }

    /**
     * The directory of the UI packages, created when missing; an empty string before the engine
     * has an application context.
     */
    public static String getRapidZipDirPath() {
        Context context = RapidEnv.getApplication();
        if (context == null) {
            return "";
        }
        File dir = new File(context.getFilesDir(), RAPID_ZIP_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            XLog.e(TAG, "mkdirs failed: " + dir.getAbsolutePath());
        }
        return dir.getAbsolutePath();
    }

    /**
     * The whole content of a file, or null when it does not exist or cannot be read.
     */
    public static byte[] readFromFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readStream(in);
        } catch (IOException e) {
            XLog.e(TAG, "readFromFile error: " + file.getAbsolutePath(), e);
            return null;
        } finally {
            Closer.close(in);
        }
    }

    public static byte[] readFromFile(String path) {
        return path == null ? null : readFromFile(new File(path));
    }

    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /**
     * Copies a file, replacing the target; returns whether the copy is complete.
     */
    public static boolean copyFile(File src, File dest) {
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            XLog.e(TAG, "copyFile error", e);
            return false;
        } finally {
            Closer.close(in);
            Closer.close(out);
        }
    }

    public static boolean deleteFileOrDir(String path) {
        return path != null && deleteFileOrDir(new File(path));
    }

    /**
     * Deletes a file, or a directory with everything below it.
     */
    public static boolean deleteFileOrDir(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFileOrDir(child);
                }
            }
        }
        return file.delete();
    }
}
