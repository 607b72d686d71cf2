package com.nearme.common.util;

import android.content.Context;
import android.os.Debug;
import android.view.InflateException;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * This class help us to monitor if any Exception is OOM,
 * which will then help us to grab a OOM dump.
 */
public class OOMhelper {
    private static final String TAG = "OOMHelper";

    private static final String OOM_SUFFIX = ".hprof";
    private static final String OOM_DIR = "oom";

    private static ThreadLocal<SimpleDateFormat> sLocalDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS");
        }
    };

    /**
     * Be careful while using it!! it would dump a hprof file in the system.
     *
     * @return true if t is an OOM, false otherwise.
     */
    public static boolean dumpHprofIfNeeded(Context context, Throwable t) {
        // Only OutOfMemoryError and InflateException trigger a dump; anything else returns false
        // with no side effects.
        if (!isOOM(t)) {
            return false;
        }

        String oomDir = getOOMDir(context);
        if (oomDir == null) {
            return true;
        }
        // The name comes only from the exception class, so each later dump of the same type
        // overwrites the earlier one.
        String fileName = t.getClass().getSimpleName() + OOM_SUFFIX;
        String filePath = oomDir + File.separator + fileName;
        try {
            Debug.dumpHprofData(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returns true even if writing the dump failed.
        return true;
    }

    private static String getOOMDir(Context context) {
        // getExternalFilesDir can return null when storage is unavailable, and null is then
        // returned.
        File dir = context.getExternalFilesDir(OOM_DIR);
        if (dir == null) {
            return null;
        }
        FileUtil.createDir(dir);
        return dir.getAbsolutePath();
    }

    public static boolean isOOM(Throwable t) {
        if (t == null) {
            return false;
        }
        if (t instanceof OutOfMemoryError) {
            return true;
        }
        // Inflation failures are grouped with OOM here.
        if (t instanceof InflateException) {
            return true;
        }

        return false;

    }
}
