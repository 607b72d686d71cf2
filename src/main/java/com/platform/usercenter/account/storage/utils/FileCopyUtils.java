/*
 * Recursively copies a directory tree. copyDirectoryToDirectory checks its arguments and refuses a
 * target inside the source, then copyDirectory creates each target directory and walks the
 * children depth-first, handing each file to copyFile, which streams it in 8 KiB chunks and
 * carries over the modification time. Any failure throws IOException and stops the walk, leaving
 * files copied so far in place.
 */
package com.platform.usercenter.account.storage.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies backup directories between storage locations.
 */
public final class FileCopyUtils {

    private static final int BUFFER_SIZE = 8 * 1024;

    private FileCopyUtils() {
    }

    /**
     * Copies srcDir with everything in it into destDir, as destDir/srcDir-name; existing files
     * there are overwritten.
     */
    public static void copyDirectoryToDirectory(File srcDir, File destDir) throws IOException {
        if (srcDir == null || destDir == null) {
            throw new IOException("source or destination is null");
        }
        if (!srcDir.isDirectory()) {
            throw new IOException("source is not a directory: " + srcDir);
        }
        if (destDir.exists() && !destDir.isDirectory()) {
            throw new IOException("destination is not a directory: " + destDir);
        }
        File target = new File(destDir, srcDir.getName());
        // Canonical paths resolve links and dot segments first; the added separator keeps /a/bc
        // from matching /a/b. Example: source /a/b with destination /a/b gives target /a/b/b,
        // which starts with /a/b/ and is refused.
        if (target.getCanonicalPath().startsWith(srcDir.getCanonicalPath() + File.separator)) {
            throw new IOException("cannot copy a directory into itself: " + srcDir);
        }
        copyDirectory(srcDir, target);
    }

    private static void copyDirectory(File src, File dest) throws IOException {
        // Reuses an existing directory; mkdirs also creates missing parents, so destDir need not
        // exist yet.
        if (!dest.isDirectory() && !dest.mkdirs()) {
            throw new IOException("cannot create directory " + dest);
        }
        // listFiles returns null on an I/O error, which is reported instead of being treated as an
        // empty directory.
        File[] children = src.listFiles();
        if (children == null) {
            throw new IOException("cannot list " + src);
        }
        for (File child : children) {
            File target = new File(dest, child.getName());
            if (child.isDirectory()) {
                copyDirectory(child, target);
            } else {
                copyFile(child, target);
            }
        }
    }

    private static void copyFile(File src, File dest) throws IOException {
        // The false flag truncates an existing file before writing.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest, false)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        }
        // Set after the streams close, because the writes themselves stamp a new modification
        // time.
        dest.setLastModified(src.lastModified());
    }
}
