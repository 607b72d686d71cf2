/*
 * Static helpers for local files: copying streams and files, creating and deleting files and
 * directories, measuring directory size, and reading or writing whole text files. copyFileToDir
 * falls back to copyStream when a rename fails. Most failures come back as false or an empty
 * result, while copyFileToDir, copyStream and writeFileNoAppend throw IOException to the caller.
 */
package com.nearme.common.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;

public class FileUtil {
    /**
     * Read once at class initialisation, so later changes to the external storage path are not
     * seen here.
     */
    public static final String EXTERNALSTORAGE = Environment.getExternalStorageDirectory().getPath();
    public static final String SEPARATOR = File.separator;

    private FileUtil() {
    }

    /**
     * Closes sourceFile as well as the output, so the caller gives up ownership of the stream.
     * Returns true only after every byte was written and flushed; any exception, including a
     * target path with no parent directory, is printed and gives false.
     */
    public static boolean copyFile(InputStream sourceFile, String targetFile) {

        boolean flag = false;
        FileOutputStream outputStream = null;
        try {
            File newFile = new File(targetFile);
            newFile.getParentFile().mkdirs();
            newFile.createNewFile();
            outputStream = new FileOutputStream(newFile);
            byte[] overflow = new byte[1024 * 48];
            // The last read usually fills only part of the 48 KB buffer, which is why exactly len
            // bytes are written each time.
            for (int len = -1; (len = sourceFile.read(overflow)) != -1; ) {
                outputStream.write(overflow, 0, len);
            }
            outputStream.flush();
            flag = true;
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (sourceFile != null) {
                try {
                    sourceFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return flag;
    }

    /**
     * A successful rename moves the file and leaves srcFile gone; only when the rename fails are
     * the bytes copied, leaving srcFile in place. Null arguments or a missing srcFile return false
     * without touching anything.
     */
    public static boolean copyFileToDir(File srcFile, File destFile)
            throws IOException {
        if (srcFile == null || destFile == null || !srcFile.exists()) {
            return false;
        }
        if (destFile.exists()) {
            destFile.delete();
        }
        // The target is recreated empty, so a copy that throws leaves an empty file rather than
        // the old content.
        destFile.createNewFile();
        if (srcFile.renameTo(destFile)) {
            return true;
        }

        // Both streams opened here are closed by this method; copyStream does not close them.
        FileInputStream in = new FileInputStream(srcFile);
        try {
            FileOutputStream out = new FileOutputStream(destFile);
            try {
                return copyStream(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Neither stream is closed here. It only ever returns true, because read and write errors are
     * thrown instead.
     */
    public static boolean copyStream(InputStream inStream,
                                     OutputStream outStream) throws IOException {
        int byteread = 0;
        byte[] buffer = new byte[1024 * 32];
        while ((byteread = inStream.read(buffer, 0, buffer.length)) != -1) {
            outStream.write(buffer, 0, byteread);
        }
        outStream.flush();
        return true;
    }

    public static void createDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void createDir(String dir) {
        File destDir = new File(dir);
        createDir(destDir);
    }

    /**
     * A missing path counts as success. Example: /sdcard/app/cache/ gives parent /sdcard/app/,
     * dirName loses its trailing separator, and the tree is moved to /sdcard/app/.cache_tmp before
     * rm -r removes it.
     */
    public static boolean deleteDir(String dirName) {
        File dir = new File(dirName);
        if (!dir.exists()) {
            return true;
        }

        String currentDir = dir.getParent();
        if (!currentDir.endsWith(SEPARATOR)) {
            currentDir = currentDir + SEPARATOR;
        }
        if (dirName.endsWith(SEPARATOR)) {
            dirName = dirName.substring(0, dirName.length() - 1);
        }
        String delDir = currentDir + "." + dir.getName() + "_tmp";
        // 改名字，删除垃圾
        try {
            Runtime.getRuntime().exec(new String[] {
                    "mv", dirName, delDir
            }).waitFor();
            // Only mv is waited on; rm runs without waitFor, so the removal can still be in
            // progress when true is returned.
            Runtime.getRuntime().exec(new String[] {
                    "rm", "-r", delDir
            });
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean deleteFile(String fileName) {
        return deleteFile(new File(fileName));

    }

    /**
     * If the plain delete fails and a regular file remains, it is renamed to its own path plus the
     * current millisecond time and that new name is deleted. A missing file returns false.
     */
    public static boolean deleteFile(File file) {
        boolean flag = false;
        if (file.exists()) {
            flag = file.delete();
        }
        if (!flag && file.isFile() && file.exists()) {
            File writable = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(writable);
            flag = writable.delete();
        }
        return flag;
    }


    public static long getDirSize(File dir) {
        if (dir == null) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return 0;
        }
        long dirSize = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isFile()) {
                dirSize += file.length();
            } else if (file.isDirectory()) {
                // A subdirectory adds its own entry length as well as the size of its contents;
                // null, non-directories and unreadable listings count as 0.
                dirSize += file.length();
                dirSize += getDirSize(file); // 递归调用继续统计
            }
        }
        return dirSize;

    }

    /**
     * Lines are joined without separators, so a file with lines a and b gives ab. An IOException,
     * such as a missing file, is swallowed and the text read so far, possibly empty, is returned.
     */
    public static StringBuffer getFileContent(String filename) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            BufferedReader buffer = new BufferedReader(new FileReader(new File(filename)));
            String str = "";
            while ((str = buffer.readLine()) != null) {
                stringBuffer.append(str);
            }
            buffer.close();
        } catch (IOException e) {
        }
        return stringBuffer;
    }

    public static boolean isFileExists(String filename) {
        File file = new File(filename);
        return file.exists();
    }

    /**
     * An empty name or empty content returns false and leaves the file untouched. Line breaks are
     * dropped: content "a\nb" is written as "ab".
     */
    public static boolean writeFileNoAppend(String fileName, String content) throws IOException {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(content)) {
            return false;
        }
        boolean result = false;
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        } else {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        }
        // Writer
        PrintWriter printWriter = new PrintWriter(file);
        BufferedReader bufferedReader = new BufferedReader(new StringReader(content));

        String lineContent = "";
        while ((lineContent = bufferedReader.readLine()) != null) {
            printWriter.write(lineContent);
        }
        printWriter.close();
        bufferedReader.close();
        result = true;
        return result;
    }
}
