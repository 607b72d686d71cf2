/*
 * Builds the request bodies for metadata download, report and upload calls from plain arguments.
 * The two download builders return the request object itself. The report and upload builders wrap
 * theirs in a RequestParam, which the repository unwraps with getParam before sending. Each method
 * creates a new object per call and keeps no state.
 */
package com.heytap.cloudkit.libsync.metadata.repository;

import android.text.TextUtils;

import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupRequest;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupTransparent;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudParallelFullRecoveryRequest;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudRecoveryRequest;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudReportSysVersionRequest;

import java.util.List;

public class RequestParamWrapper {

    /**
     * Same fields as the single-page builder plus the page number and the total page count; the
     * repository passes pages 1 through batchSize with the same batchSize, e.g. page 2 of 4.
     */
    public static CloudParallelFullRecoveryRequest getDownloadParallelMetaDataParam (
            String zone, String requestSource, long sysVersion,
            boolean fullRecovery, String transparent, int recordTypeVersion, int pageNo , int batchSize ) {
        CloudParallelFullRecoveryRequest requestParam = new CloudParallelFullRecoveryRequest();
        requestParam.setPageNo(pageNo);
        requestParam.setBatchSize(batchSize);
        requestParam.setRequestSource(requestSource);
        requestParam.setSysVersion(sysVersion);
        requestParam.setTransparent(transparent);
        requestParam.setZone(zone);
        requestParam.setFullRecovery(fullRecovery);
        requestParam.setRecordTypeVersion(recordTypeVersion);
        return requestParam;
    }

    /**
     * The caller supplies transparent; the repository passes an empty string unless fullRecovery
     * is set.
     */
    public static CloudRecoveryRequest getDownloadSinglePageMetaDataParam(String zone, String requestSource, long sysVersion,
                                                                          boolean fullRecovery, String transparent, int recordTypeVersion) {
        CloudRecoveryRequest requestParam = new CloudRecoveryRequest();
        requestParam.setRequestSource(requestSource);
        requestParam.setSysVersion(sysVersion);
        requestParam.setTransparent(transparent);
        requestParam.setZone(zone);
        requestParam.setFullRecovery(fullRecovery);
        requestParam.setRecordTypeVersion(recordTypeVersion);
        return requestParam;
    }

    public static RequestParam<CloudReportSysVersionRequest> getReportMetaDataSysVersionParam(String zone, long sysVersion, long totalCount, String reportInfo, boolean fullRecovery, String reportDbId, String reportDbFileId) {
        CloudReportSysVersionRequest requestParam = new CloudReportSysVersionRequest();
        requestParam.setZone(zone);
        requestParam.setSysVersion(sysVersion);
        requestParam.setTotalCount(totalCount);
        // Transparent is always sent as an empty string in this report.
        requestParam.setTransparent("");
        requestParam.setReportInfo(reportInfo);
        requestParam.setFullRecovery(fullRecovery);
        // Database ids are set only when non-empty; null or empty values leave the request's own
        // default untouched.
        if (!TextUtils.isEmpty(reportDbId)) {
            requestParam.setReportDbId(reportDbId);
        }
        if (!TextUtils.isEmpty(reportDbFileId)) {
            requestParam.setReportDbFileId(reportDbFileId);
        }
        RequestParam<CloudReportSysVersionRequest> requestParamRequestParam = new RequestParam<>();
        requestParamRequestParam.setParam(requestParam);
        return requestParamRequestParam;
    }


    public static RequestParam<CloudBackupRequest> getUploadBatchMetaDataParam(String zone, String requestSource, List<CloudMetaDataRecord> recordList,
                                                                 long maxSysVersion, int recordTypeVersion) {
        CloudBackupRequest backupRequest = new CloudBackupRequest();
        backupRequest.setRecords(recordList);
        backupRequest.setRequestSource(requestSource);
        backupRequest.setZone(zone);
        // The transparent field carries maxSysVersion as JSON built from a CloudBackupTransparent
        // rather than as a plain number.
        CloudBackupTransparent transparent = new CloudBackupTransparent();
        transparent.setSysVersion(maxSysVersion);
        String json = com.platform.account.base.utils.data.JsonUtil.toJson(transparent);
        // If serialization yields null, an empty string is sent instead.
        backupRequest.setTransparent(json == null ? "" : json);
        backupRequest.setRecordTypeVersion(recordTypeVersion);
        RequestParam<CloudBackupRequest> requestParam = new RequestParam<>();
        requestParam.setParam(backupRequest);
        return requestParam;
    }
}
