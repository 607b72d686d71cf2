package app.util;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the log module.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The directory at the path, created (with its parents) when missing; null when the path is
     * empty, names a file, or cannot be created.
     */
    public static File getDirectory(String dirPath) {
        if (dirPath == null || dirPath.isEmpty()) {
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.isDirectory() ? dir : null;
    }

    /**
     * The file at the path, created empty (with its parent directories) when missing.
     *
     * @throws IOException when the file cannot be created
     */
    public static File createFile(String filePath) throws IOException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create directory " + parent);
        }
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create file " + file);
        }
        return file;
    }

    /** Deletes the files (directories with their contents); null entries are skipped. */
    public static void deleteFiles(File[] files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file == null) {
                continue;
            }
            if (file.isDirectory()) {
                deleteFiles(file.listFiles());
            }
            file.delete();
        }
    }
}
