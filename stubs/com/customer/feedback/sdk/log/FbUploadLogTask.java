// Stand-in for the log upload of the vendor's customer-feedback SDK (not served by any registry). This host has no
// feedback log service: no log is compressed and an upload returns no reply.
package com.customer.feedback.sdk.log;

import android.content.Context;

public final class FbUploadLogTask {

    private FbUploadLogTask() {
    }

    public static void generateCompressedFile(Context context) {
    }

    /** The server's reply to the upload of the logs of feedback fid; null when nothing was uploaded. */
    public static byte[] uploadLogFileCentralized(String fid, Context context) {
        return null;
    }
}
