/*
 * Delivers a failure code to each non-null listener of a DownloadManager.
 * DownloadManager.reportFailure posts it to the callback executor, so listeners are called there.
 * The field named progress carries the failure code.
 */
package com.jalrovik.download;

import com.jalrovik.upgradeparam.DownloadItem;

import java.util.List;

/**
 * 通知下载失败
 */
public final class FailureNotifyTask implements Runnable {

    public final DownloadManager manager;
    public final int progress;

    public FailureNotifyTask(DownloadManager manager, int progress) {
        this.manager = manager;
        this.progress = progress;
    }

    @Override
    public final void run() {
        List<DownloadItem> items = manager.listeners;
        if (items != null) {
            for (DownloadItem iDownloadItem : items) {
                if (iDownloadItem != null) {
                    iDownloadItem.onDownloadFail(progress);
                }
            }
        }
    }
}
