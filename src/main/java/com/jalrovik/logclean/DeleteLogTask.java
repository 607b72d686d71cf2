package com.jalrovik.logclean;

import android.util.Log;

import java.io.File;

/**
 * A log clean-up job run on the log manager's executor; kind picks the job:
 * <ul>
 * <li>2: deletes the files and folders under the directory at {@link #path}; the directory
 * itself stays.</li>
 * </ul>
 * Any other kind only logs a warning.
 */
public final class DeleteLogTask implements Runnable {

    private static final String TAG = "AccountNearLog";

    public final int kind;
    /** The log manager that scheduled the job. */
    public final Object owner;
    public final String path;

    public DeleteLogTask(int kind, Object owner, String path) {
        this.kind = kind;
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        if (kind != 2) {
            Log.w(TAG, "DeleteLogTask: no job for kind " + kind);
            return;
        }
        if (path == null) {
            return;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            return;
        }
        deleteChildren(dir);
        Log.i(TAG, "deleteLogFiles done, path:" + path);
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            if (!file.delete()) {
                Log.w(TAG, "deleteLogFiles, cannot delete " + file);
            }
        }
    }
}
