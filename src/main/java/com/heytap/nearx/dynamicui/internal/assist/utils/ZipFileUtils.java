/*
 * Extracts every entry of a zip archive into a target directory, streaming each file through one
 * shared 8 KB buffer. Before anything is written, each entry's canonical path is checked to lie
 * inside the directory. The first entry that fails this check ends the extraction with false. An
 * IOException is logged and also gives false. In both cases, files written before the failure stay
 * on disk.
 */
package com.heytap.nearx.dynamicui.internal.assist.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks the downloaded UI packages.
 */
public final class ZipFileUtils {

    private static final String TAG = "ZipFileUtils";

    private ZipFileUtils() {
    }

    /**
     * Unpacks a zip file into a directory, which is created when missing. Entries that would leave
     * the directory (".." paths) are refused. Returns whether every entry was written.
     */
    public static boolean upzip2Dir(String zipPath, String dirPath) {
        if (zipPath == null || dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        ZipFile zip = null;
        try {
            // The trailing separator keeps the prefix check exact: without it, the directory
            // /data/ui would also accept /data/ui2/x.
            String dirCanonical = dir.getCanonicalPath() + File.separator;
            zip = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buffer = new byte[8 * 1024];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dir, entry.getName());
                // Canonical paths resolve "..": an entry "../a.txt" under /data/ui becomes
                // /data/a.txt, fails the prefix check and makes the whole call return false.
                if (!target.getCanonicalPath().startsWith(dirCanonical)) {
                    XLog.e(TAG, "illegal zip entry: " + entry.getName());
                    return false;
                }
                // Directory entries only create folders; the result of mkdirs is ignored.
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Creates the parent folders because an archive may list a file without listing
                // its directory entry first.
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = zip.getInputStream(entry);
                    out = new FileOutputStream(target);
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                } finally {
                    Closer.close(in);
                    Closer.close(out);
                }
            }
            return true;
        } catch (IOException e) {
            XLog.e(TAG, "upzip2Dir error", e);
            return false;
        } finally {
            // Runs on every return, including the early false for an illegal entry.
            Closer.close(zip);
        }
    }
}
