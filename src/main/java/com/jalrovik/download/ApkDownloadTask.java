package com.jalrovik.download;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.common.AppUtils;
import com.jalrovik.transfer.DownloadCallback;
import com.jalrovik.upgradeparam.DownloadItem;
import com.jalrovik.upgradeparam.DownloadParam;
import com.jalrovik.utils.UpgradeHttpClient;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloads the whole APK of an upgrade into the SDK's download directory, under the same path
 * that install reads. The download listener of the request and every DownloadItem in listeners
 * are told on the main thread how it goes.
 */
public final class ApkDownloadTask extends AsyncTask<Void, Void, Void> {
    public final DownloadParam param;
    public final ArrayList listeners;
    public volatile boolean stopped;
    /** 1 once the task was cancelled. */
    public volatile int state;
    public volatile boolean downloading;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApkDownloadTask(DownloadParam param, ArrayList listeners) {
        this.param = param;
        this.listeners = listeners;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (stopped) {
            return null;
        }
        downloading = true;
        try {
            UpgradeInfo upgradeInfo = param.upgradeInfo;
            String parentDir = UpgradeSDK.instance.getInitParam().getDownloadDir().getAbsolutePath();
            final File file = new File(AppUtils.buildSysDirPath(parentDir, param.packageName, upgradeInfo.getMd5()));
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            notifyItems(DownloadItem::onStartDownload);
            CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download", "download apk, packageName=" + param.packageName);
            UpgradeHttpClient.download(param.packageName, upgradeInfo.downUrl, file, upgradeInfo.getMd5(),
                    upgradeInfo.getApkFileSize(), new DownloadCallback() {
                        @Override
                        public void onDownloadSuccess() {
                            notifyItems(item -> item.onDownloadSuccess(file));
                        }

                        @Override
                        public void onProgress(int progress, long progressSize) {
                            notifyItems(item -> item.onDownloadProgress(progress, progressSize));
                        }

                        @Override
                        public void onDownloadFail(int reason) {
                            // A file that failed the md5 check cannot be resumed, so it is removed.
                            if (reason == 20013) {
                                file.delete();
                            }
                            UpgradeException exception = new UpgradeException(reason);
                            notifyItems(item -> {
                                com.jalrovik.upgrade2.DownloadCallback failure = new com.jalrovik.upgrade2.DownloadCallback();
                                failure.callback = item;
                                failure.onDownloadFail(exception);
                            });
                        }

                        @Override
                        public void onPauseDownload() {
                            notifyItems(DownloadItem::onPauseDownload);
                        }

                        @Override
                        public void onUpgradeCancel() {
                            notifyItems(item -> item.onUpgradeCancel(upgradeInfo));
                        }
                    });
        } finally {
            downloading = false;
        }
        return null;
    }

    private void notifyItems(ItemAction action) {
        mainHandler.post(() -> {
            if (param.downloadItem != null) {
                action.run(param.downloadItem);
            }
            if (listeners != null) {
                for (Object listener : listeners) {
                    if (listener instanceof DownloadItem && listener != param.downloadItem) {
                        action.run((DownloadItem) listener);
                    }
                }
            }
        });
    }

    private interface ItemAction {
        void run(DownloadItem item);
    }
}
