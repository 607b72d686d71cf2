package com.platform.usercenter.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives (for example the frame animation resources that the cloud config
 * delivers).
 */
public final class ZipUtils {

    private static final int BUFFER_SIZE = 8 * 1024;

    private ZipUtils() {
    }

    /**
     * Unpacks every entry of the zip file into the directory, creating it and the entries'
     * sub-directories; existing files are replaced. An entry whose path would lead outside the
     * directory is refused.
     *
     * @param zipFile   the archive
     * @param targetDir target directory
     * @throws IOException when the archive cannot be read, a file cannot be written, or an entry
     *                     points outside the directory
     */
    public static void upZip2Dir(File zipFile, String targetDir) throws IOException {
        if (zipFile == null || targetDir == null) {
            throw new IOException("upZip2Dir: no archive or no target directory");
        }
        File root = new File(targetDir);
        if (!root.exists() && !root.mkdirs()) {
            throw new IOException("upZip2Dir: cannot create " + root.getPath());
        }
        String rootPath = root.getCanonicalPath() + File.separator;
        try (InputStream in = new FileInputStream(zipFile);
             ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("upZip2Dir: entry outside the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!out.exists() && !out.mkdirs()) {
                        throw new IOException("upZip2Dir: cannot create " + out.getPath());
                    }
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("upZip2Dir: cannot create " + parent.getPath());
                }
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    int read;
                    while ((read = zip.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                }
                zip.closeEntry();
            }
        }
    }
}
