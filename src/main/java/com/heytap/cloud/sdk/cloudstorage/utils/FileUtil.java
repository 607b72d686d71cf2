/*
 * Filesystem helpers for SDK storage: deleting the plain files in one directory, making sure a
 * path is a directory, and listing file paths recursively. Results of delete, rename and mkdirs
 * are ignored or only logged in debug mode, so callers get no success signal.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 文件帮助类
 */
public class FileUtil {
    private static final String TAG = "FileUtil";
    public static final double PROGRESS_GAP = 0.99;

    /**
     * 清除目录下全部普通文件（不含子目录）
     */
    public static void clearFiles(String path) {
        File parentFile = new File (path);
        // listFiles returns null for a missing path or a non-directory, which makes the method a
        // no-op; subdirectories and their contents are left untouched.
        File[] files = parentFile.listFiles ();
        if (files != null) {
            for(File file : files){
                if (file.exists () && !file.isDirectory ()) {
                    file.delete ();
                }
            }
        }
    }

    public static void ensureDirectory(String path) {
        // A null or empty path does nothing.
        if (!TextUtils.isEmpty (path)) {
            File f = new File (path);
            if (f.exists ()) {
                if (!f.isDirectory ()) { // test against an actual normal file
                    if (CloudStorageLogUtil.isQeAssert ()) {
                        CloudStorageLogUtil.d (TAG, " ensureDirectory " + path +
                                " is actually a normal file! ");
                    }
                    // A plain file already at the path is renamed by appending the current
                    // milliseconds (cache becomes cache12345) and the directory is then created;
                    // deleting the file is the fallback if the rename fails.
                    if (f.renameTo (new File (path + System.currentTimeMillis ()))) {
                        f.mkdirs ();
                    } else { // rename failed
                        if (CloudStorageLogUtil.isQeAssert ()) {
                            CloudStorageLogUtil.d (TAG, " ensureDirectory " + path +
                                    " is actually a normal file and rename failed! ");
                        }
                        if (f.delete ()) {
                            f.mkdirs ();
                        } else {
                            if (CloudStorageLogUtil.isQeAssert ()) {
                                CloudStorageLogUtil.d (TAG, " ensureDirectory " + path +
                                        " is actually a normal file and delete failed! ");
                            }
                        }
                    }
                }
            } else {
                f.mkdirs ();
            }
        }
    }

    /**
     * 当前目录下所有文件（递归）
     *
     * @param dir 要查找文件的文件夹路径
     */
    public static List<String> getAllFiles(String dir) {
        List<String> filePathList = new ArrayList<> ();
        File parentFile = new File (dir);
        File[] files = parentFile.listFiles ();
        if (files != null) {
            for(File file : files){
                if (file.isDirectory ()) {
                    // Recurses depth-first, so a subdirectory's file paths take its place in the
                    // list and directories themselves never appear; a missing or unreadable dir
                    // yields an empty list.
                    filePathList.addAll (getAllFiles (file.getAbsolutePath ()));
                } else {
                    filePathList.add (file.getAbsolutePath ());
                }
            }
        }
        return filePathList;
    }
}
