/*
 * Packs a module's metadata database files into one zip in the app's private files area, uploads
 * it once through the cloud sync manager, and records the upload's cloud id in cross-process
 * shared storage. The public entry point runs everything on a background pool thread. It builds
 * the zip through zipFiles, which feeds each file through addFileToZip. A stored ReportDbInfo
 * record is shared across processes: once it holds a file id, later calls stop early, and an
 * existing zip is reused until a successful upload deletes it.
 */
package com.heytap.cloudkit.libsync.metadata.track;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloud.ThreadPoolUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.digest.Md5Util;
import com.jalrovik.cloudsp.CloudAcrossProcSpMgr;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.ext.CloudSyncManager;
import com.heytap.cloudkit.libsync.io.CloudIOFileListener;
import com.heytap.cloudkit.libsync.metadata.IGetBizMetaDataDbAgent;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;
import com.heytap.cloudkit.libsync.service.ReportDbInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.attribute.FileTime;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CloudMetaDataReportMgr {
    private final static String TAG = "CloudMetaDataReportMgr";

    /**
     * The entry takes only the file's bare name, so two sources with the same name in different
     * folders collide, and ZipOutputStream rejects the second as a duplicate entry with an
     * IOException.
     */
    private static void addFileToZip(ZipOutputStream zos, File file) throws IOException {
        try (FileInputStream fis = new FileInputStream(file)) {
            ZipEntry zipEntry = new ZipEntry(file.getName());
            zipEntry.setLastModifiedTime(FileTime.from(file.lastModified(), TimeUnit.MILLISECONDS)); // 设置文件的最后修改时间
            zipEntry.setSize(file.length()); // 设置文件的大小
            zos.putNextEntry(zipEntry);
            byte[] buffer = new byte[1024];
            int length;
            // Copies the file in 1024-byte chunks until read reports end of stream.
            while ((length = fis.read(buffer)) >= 0) {
                zos.write(buffer, 0, length);
            }
            zos.closeEntry();
        }
    }

    /**
     * Returns at once; every failure, including exceptions from the agent, zipping or hashing, is
     * only logged inside the task.
     */
    public static void asyncReportMetaDb(String module, String zone, IGetBizMetaDataDbAgent agent, String reportId) {
        ThreadPoolUtil.executeDefault(new Runnable() {
            @Override
            public void run() {
                try {
                    String desTmpDir = getTmpDirPath(CommonHelper.appContext);
                    if (TextUtils.isEmpty(desTmpDir)) {
                        CloudKitLogUtil.error(TAG, "getTmpDirPath is empty");
                        return;
                    }
                    // A stored record with a non-empty file id means an earlier upload finished,
                    // so nothing is rebuilt or sent again.
                    ReportDbInfo reportDbInfo = CloudAcrossProcSpMgr.getReportDbInfo();
                    if (reportDbInfo != null && !TextUtils.isEmpty(reportDbInfo.reportDbFileId)) {
                        CloudKitLogUtil.error(TAG, "reportDbFileId has exist, not reportSysversion success");
                        return;
                    }
                    // The name joins module and reportId directly, for example module "note" and
                    // reportId "42" give "note42_report_db.zip".
                    File destZipDbFile = new File(desTmpDir, module + reportId + "_report_db" + ".zip");
                    // An existing zip from an earlier attempt is kept and reused, so a call that
                    // stopped before uploading can resume without rezipping.
                    if (!destZipDbFile.exists()) {
                        List<File> list = agent.getAllDbFileList();
                        if (list.isEmpty()) {
                            CloudKitLogUtil.error(TAG, "getAllDbFileList is empty");
                            return;
                        }
                        zipFiles(destZipDbFile, list);
                    }
                    if (destZipDbFile.exists()) {
                        // Only creates the record when none exists; an existing record without a
                        // file id is left as it is, even if its reportId differs.
                        if (reportDbInfo == null) {
                            ReportDbInfo dbInfo = new ReportDbInfo();
                            dbInfo.reportId = reportId;
                            dbInfo.module = module;
                            CloudAcrossProcSpMgr.setString("cloudkit_key_need_report_meta_db_info", com.platform.account.base.utils.data.JsonUtil.toJson(dbInfo));
                        }
                    } else {
                        CloudKitLogUtil.error(TAG, "destZipDbFile is not exist");
                        return;
                    }
                    // A non-zero result stops here but keeps both the zip and the record, so a
                    // later call can still upload them.
                    if (agent.onCheckAllowToSync() != 0) {
                        CloudKitLogUtil.warn(TAG, "no allow to sync result:" + agent.onCheckAllowToSync());
                        return;
                    }
                    // The zip's MD5 serves as the upload key.
                    String key = Md5Util.getFileMd5(destZipDbFile);
                    CloudIOFile cloudIOFile = CloudIOFile.createUploadFile(module, zone, destZipDbFile.toURI().toString(), key);
                    cloudIOFile.setIgnoreSpaceLogic(2);
                    CloudSyncManager.getInstance().transferFile(cloudIOFile, new CloudIOFileListener() {
                        @Override
                        public void onFinish(CloudIOFile file, CloudDataType cloudDataType, CloudKitError result) {
                            CloudKitLogUtil.warn(TAG, "asyncReportMetaDb upload db file" + file.getCloudId() + "res:" + result.isSuccess());
                            // Success is judged by a non-empty cloud id, not by result; on success
                            // the zip is deleted and the id is written back into the stored
                            // record, which blocks later calls at the early check.
                            if (!TextUtils.isEmpty(file.getCloudId())) {
                                if (destZipDbFile.exists()) {
                                    destZipDbFile.delete();
                                }
                                ReportDbInfo newDbInfo = CloudAcrossProcSpMgr.getReportDbInfo();
                                if (newDbInfo != null) {
                                    newDbInfo.reportDbFileId = file.getCloudId();
                                    CloudAcrossProcSpMgr.setString("cloudkit_key_need_report_meta_db_info", com.platform.account.base.utils.data.JsonUtil.toJson(newDbInfo));
                                }
                            }
                        }

                        @Override
                        public void onProgress(CloudIOFile file, CloudDataType cloudDataType, double progress) {
                            CloudKitLogUtil.debug(TAG, "asyncReportMetaDb upload db file progress:" + progress);
                        }
                    });
                } catch (Exception e) {
                    CloudKitLogUtil.warn(TAG, "asyncReportMetaDb error:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Returns null when the context is null, the files directory is missing or is not a directory,
     * or the subfolder cannot be created; an existing subfolder is reused.
     */
    private static String getTmpDirPath(Context context) {
        if (null != context) {
            File dataDir = context.getFilesDir();
            if (null != dataDir && dataDir.exists() && dataDir.isDirectory()) {
                File tmpDir = new File(dataDir.getAbsolutePath(), "cloudkit_trackdb");
                if (!tmpDir.exists()) {
                    if (!tmpDir.mkdir()) {
                        CloudKitLogUtil.error(TAG, "getTmpDirPath make Dir failed");
                        return null;
                    }
                }
                return tmpDir.getAbsolutePath();
            }
        }

        return null;
    }

    /**
     * Overwrites destFile, and source files that no longer exist are skipped; if every source is
     * missing, the zip is still created, with no entries.
     */
    public static void zipFiles(File destFile, List<File> sourceFilesList) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(destFile);
             ZipOutputStream zipOut = new ZipOutputStream(fos)) {
            for (File sourceFile : sourceFilesList) {
                if (sourceFile.exists()) {
                    addFileToZip(zipOut, sourceFile);
                }
            }
        } catch (IOException e) {
            // Deletes the partial zip before rethrowing, so the reuse check in asyncReportMetaDb
            // never uploads a half-written archive.
            destFile.delete();
            throw e;
        }
    }
}
