/*
 * Chooses how a plain-URL download runs and refreshes its stored record. getRealDownloadTask picks
 * a sliced range task or a single-request task from the file's range flag, and wraps the caller's
 * listener with createDownloadFileTransferListener. preGetDownloadInfo makes no lookup and only
 * logs what the file already holds. updateDbCloudIoFile copies the new URL and size into the
 * stored record and writes it back with status INIT.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import android.content.Context;

import com.heytap.cloudkit.libcommon.db.CloudDbHelper;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOStatus;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.db.CloudDataBaseType;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;
import com.heytap.cloudkit.libsync.service.CloudUrlRangeType;

public class CloudUrlDownloadTask extends CloudBaseDownloadTask {
    private static final String TAG = "CloudUrlDownloadTask";

    public CloudUrlDownloadTask(Context context, CloudIOFile cloudIOFile, CloudDataType cloudDataType, CloudIOTransferListener cloudIOTransferListener) {
        super(context, cloudIOFile, cloudDataType, cloudIOTransferListener);
    }

    @Override
    public ICloudIOTransferTask getRealDownloadTask() {
        ICloudIOTransferTask downloadTask;
        // Only an exact match with CloudUrlRangeType.YES selects a ranged download; any other
        // value falls back to one request.
        boolean isSupportRange = cloudIOFile.getIsSupportRange() == CloudUrlRangeType.YES.getType();
        if (isSupportRange) {
            CloudIOLogger.i(TAG, "runReal start CloudUrlRangeDownloadTask " + getLogMsg());
            // Both branches hand over this task's transferContext object, not an Android Context.
            downloadTask = new CloudUrlRangeDownloadTask(transferContext, cloudIOFile, cloudDataType, createDownloadFileTransferListener(cloudIOTransferListener));
        } else {
            CloudIOLogger.i(TAG, "runReal start CloudUrlNotRangeDownloadTask " + getLogMsg());
            downloadTask = new CloudUrlNotRangeDownloadTask(transferContext, cloudIOFile, cloudDataType, createDownloadFileTransferListener(cloudIOTransferListener));
        }
        return downloadTask;
    }

    @Override
    public boolean preGetDownloadInfo() {
        CloudIOLogger.i(TAG, "preGetDownloadInfo IoUrl:" + cloudIOFile.getIoUrl() + ",FileSize:" + cloudIOFile.getFileSize() + ",ServerMd5:" + cloudIOFile.getServerMd5() + " " + getLogMsg());
        // Returns true without any request; the logged URL, size and MD5 are whatever the caller
        // set on cloudIOFile.
        return true;
    }

    @Override
    public void updateDbCloudIoFile(CloudDataBase dbMaster, CloudIOFile cloudIOFileInDb, long cloudId, CloudIOFile newCloudIOFile, String logMsg) {
        // Copying first means the fileSize passed to the update below is the new file's size.
        cloudIOFileInDb.setIoUrl(newCloudIOFile.getIoUrl());
        cloudIOFileInDb.setFileSize(newCloudIOFile.getFileSize());
        CloudDbHelper dataBaseInfo = dbMaster.getDbHelper();
        // Status becomes INIT, and priority, extra and recordId come from the new file; every
        // other column keeps the stored record's value. The DAO is looked up by the database type
        // of dbMaster's helper.
        int updateResult = CloudDataBase.getInstance((CloudDataBaseType) dataBaseInfo.dataBaseType).getCloudIOFileDao().update(CloudIOStatus.INIT.getStatus(), cloudIOFileInDb.getErrorCode(), cloudIOFileInDb.getSubErrorCode(), cloudIOFileInDb.getErrorMsg(), cloudIOFileInDb.getUpdateTime(), newCloudIOFile.getPriority(), newCloudIOFile.getExtra(), newCloudIOFile.getRecordId(), cloudIOFileInDb.getLimitType(), cloudIOFileInDb.getFileSize(), cloudIOFileInDb.getModule(), cloudIOFileInDb.getZone(), cloudIOFileInDb.getType(), cloudIOFileInDb.getFilePath(), cloudIOFileInDb.getMd5(), cloudIOFileInDb.getCloudId(), cloudIOFileInDb.getCloudThumbInfo(), cloudIOFileInDb.getShareInfo());
        CloudIOLogger.i(TAG, "ready exit update result:" + updateResult + " " + logMsg);
    }

}
