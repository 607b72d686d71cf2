package com.jalrovik.transfer;

/**
 * Receives the outcome of one file download of the upgrade SDK (one split APK of a bundle):
 * progress as it arrives, then either success or a failure reason code.
 */
public interface DownloadCallback {

    /** The file is complete on disk and its MD5 matched. */
    void onDownloadSuccess();

    /**
     * Bytes arrived.
     *
     * @param progress     percent of this file, 0..100
     * @param progressSize bytes of this file written so far
     */
    void onProgress(int progress, long progressSize);

    /** The download stopped; reason is one of the SDK's 200xx codes. */
    void onDownloadFail(int reason);

    /** The download was stopped before the file was complete. */
    void onPauseDownload();

    /** The upgrade was cancelled. */
    void onUpgradeCancel();
}
