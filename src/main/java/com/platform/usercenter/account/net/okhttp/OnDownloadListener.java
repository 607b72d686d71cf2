package com.platform.usercenter.account.net.okhttp;

import java.io.File;

/**
 * Progress and result of a file download.
 */
public interface OnDownloadListener {

    /** The file is complete. */
    void onDownloadSuccess(File file);

    /** Percentage of the file received so far. */
    void onDownloading(int progress);

    void onDownloadFailed(Exception e);
}
