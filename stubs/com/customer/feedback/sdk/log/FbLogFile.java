// Stand-in for the log files of the vendor's customer-feedback SDK (not served by any registry). This host makes
// no compressed feedback log of its own, so there is none to delete by default; a given file is deleted.
package com.customer.feedback.sdk.log;

import android.text.TextUtils;

import java.io.File;

public final class FbLogFile {

    private FbLogFile() {
    }

    public static void deleteFBLogZipFile() {
    }

    public static void deleteFileByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }
}
