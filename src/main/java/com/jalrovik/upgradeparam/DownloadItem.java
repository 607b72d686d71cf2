package com.jalrovik.upgradeparam;

import com.heytap.upgrade.model.UpgradeInfo;

import java.io.File;

/**
 * Listener of one upgrade download, told by the upgrade SDK how the download of a package goes.
 */
public interface DownloadItem {

    /** The download has started. */
    void onStartDownload();

    /** progress is the percent done, downloadedBytes the bytes on disk so far. */
    void onDownloadProgress(int progress, long downloadedBytes);

    /** The whole package is on disk at downloadFile and may be installed. */
    void onDownloadSuccess(File downloadFile);

    /**
     * The download failed; code 22 is a checksum error, 21 and 23 low storage, 20016 not enough
     * space before start, anything else a general failure.
     */
    void onDownloadFail(int code);

    /** The download was stopped before it finished (cancelled, or downloads were switched off). */
    void onPauseDownload();

    /** The user cancelled the upgrade described by info. */
    void onUpgradeCancel(UpgradeInfo info);
}
