/*
 * Provides a singleton of file system helpers: deleting a file or a whole directory tree, moving a
 * file into a directory by renaming it, returning a File only if its path exists, and creating a
 * directory along with its parents. Directory deletion recurses through deleteDirectory,
 * cleanDirectory and forceDelete, so each directory is emptied depth-first before it is itself
 * deleted.
 */
package com.platform.usercenter.account.storage.utils;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileOperation {
    public static final FileOperation INSTANCE = new FileOperation();

    private FileOperation() {
    }

    /**
     * 删除文件
     */
    public boolean deleteFile(Context context, File sourcePath) {
        // A path that is already absent counts as successfully deleted.
        if (sourcePath != null && !sourcePath.exists()) {
            // 不存在也返回真
            return true;
        }
        assert sourcePath != null;
        // Directories need the recursive path because File.delete removes only empty ones; any
        // IOException from a nested entry, or a StackOverflowError from a very deep tree, becomes
        // a false result.
        if (sourcePath.isDirectory()) {
            try {
                deleteDirectory(sourcePath);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } catch (StackOverflowError e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else {
            return sourcePath.delete();
        }
    }

    /**
     * 移动文件或文件夹到指定目录
     */
    public boolean fileRenameTo(File source, File dest) {
        // dest is treated as the target directory and the source keeps its name, so source
        // /a/x.txt with dest /b becomes /b/x.txt.
        String filePath = dest.getAbsolutePath() + File.separator + source.getName();
        return source.renameTo(new File(filePath));
    }

    /**
     * 获取对应对象
     */
    public File getDestFile(Context context, String filePath) {
        File destPath = new File(filePath);
        if (destPath.exists()) {
            return destPath;
        }
        return null;
    }

    /**
     * 创建文件件
     */
    public void mkdirsHTOs(Context context, String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories of the given path.
            file.mkdirs();
        }
    }

    private void cleanDirectory(File directory) throws IOException {
        if (!directory.exists()) {
            String message = directory + " does not exist";
            throw new IllegalArgumentException(message);
        }

        if (!directory.isDirectory()) {
            String message = directory + " is not a directory";
            throw new IllegalArgumentException(message);
        }

        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException("Failed to list contents of " + directory);
        }

        // Deletion continues past failures so that as many entries as possible are removed; only
        // the last IOException is rethrown afterwards.
        IOException exception = null;
        for (File file : files) {
            try {
                forceDelete(file);
            } catch (IOException ioe) {
                exception = ioe;
            }
        }

        if (exception != null) {
            throw exception;
        }
    }

    private void deleteDirectory(File directory) throws IOException {
        // Do nothing, if the directory does not exist
        if (!directory.exists()) {
            return;
        }

        cleanDirectory(directory);

        // delete can succeed here only because cleanDirectory has already emptied the directory.
        if (!directory.delete()) {
            String message =
                "Unable to delete directory " + directory + ".";
            throw new IOException(message);
        }
    }

    private void forceDelete(File file) throws IOException {
        if (file.isDirectory()) {
            deleteDirectory(file);
        } else {
            // Existence is recorded before deleting so that a failed delete can be reported as a
            // missing file rather than an undeletable one.
            boolean filePresent = file.exists();
            if (!file.delete()) {
                if (!filePresent) {
                    throw new FileNotFoundException("File does not exist: " + file);
                }
                String message =
                    "Unable to delete file: " + file;
                throw new IOException(message);
            }
        }

    }

}
