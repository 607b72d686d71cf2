package com.jalrovik.io;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers of the account storage code: preparing, writing, copying and deleting files and
 * directories, and reading a stream into a string.
 */
public final class FileUtils2 {

    private static final String TAG = "FileUtils2";
    private static final int BUFFER_SIZE = 8 * 1024;

    private FileUtils2() {
    }

    /** True when path names an existing directory. */
    public static boolean directoryExists(String path) {
        return path != null && new File(path).isDirectory();
    }

    /** Creates the directory and any missing parents; true when it exists afterwards. */
    public static boolean createDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean prepareFile(String path) {
        return path != null && prepareFile(new File(path));
    }

    /**
     * Makes sure the file exists (empty if it is new), creating its parent directories first.
     *
     * @return true when the file exists afterwards
     */
    public static boolean prepareFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.isFile()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            Log.w(TAG, "prepareFile: cannot create " + parent);
            return false;
        }
        try {
            return file.createNewFile() || file.isFile();
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "prepareFile: " + e.getMessage());
            return false;
        }
    }

    /**
     * Writes the whole stream to the file, replacing its content; the stream is closed afterwards.
     */
    public static void writeStream(File file, InputStream in) throws IOException {
        try (InputStream input = in; OutputStream out = new FileOutputStream(file, false)) {
            copy(input, out);
            out.flush();
        }
    }

    /**
     * Writes the stream to the file at path, replacing its content. The stream is left open for
     * the caller to close.
     *
     * @return false when the stream is null or writing fails
     */
    public static boolean copyToFile(InputStream in, String path) {
        if (in == null || path == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(path, false)) {
            copy(in, out);
            out.flush();
            return true;
        } catch (IOException e) {
            Log.w(TAG, "copyToFile: " + e.getMessage());
            return false;
        }
    }

    /**
     * Deletes the file, or the directory with everything in it.
     *
     * @return true when nothing is left at that path
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String readToString(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            copy(input, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
