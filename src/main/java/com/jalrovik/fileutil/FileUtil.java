package com.jalrovik.fileutil;

import com.jalrovik.file.FileUtils;
import com.jalrovik.io.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers of the device id store: existence check, preparing a file, and reading or writing
 * its text.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** True when path names an existing regular file. */
    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /** Makes sure the file and its parent directories exist; true when the file exists afterwards. */
    public static boolean prepareFile(String path) {
        return FileUtils2.prepareFile(path);
    }

    /** The whole file as UTF-8 text. */
    public static String readStringFromFile(String path) throws IOException {
        return FileUtils.readStringFromFile(path);
    }

    /** Writes the whole stream to the file, replacing its content; the stream is closed afterwards. */
    public static void writeFromStream(File file, InputStream in) throws IOException {
        FileUtils2.writeStream(file, in);
    }
}
