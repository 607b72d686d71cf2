/*
 * Decides whether a file needs a server prepare step before upload, and if so requests one and
 * records the outcome on the CloudIOFile and in its database row. doProcess is the entry point: it
 * skips the request when spaceId, userRoute, serverExtra and sliceRuleId are all set, and
 * otherwise calls prepare. prepare runs prepareUploadV2 and, on code 200, stores the returned
 * userRoute and slice rule before doProcess reads the rest of the response. doProcess then handles
 * three cases: the server already holds the file, a new space was granted, or the call failed.
 * Each case becomes a PrepareUploadResult.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.dialog.CallbackHelper;
import com.heytap.cloudkit.libcommon.db.CloudDbHelper;
import com.jalrovik.cloudslice.CloudIOFileDao;
import com.jalrovik.service.CloudServiceFactory;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.openid.OpenIdHelper;
import com.jalrovik.digest.Md5Util;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOType;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.db.CloudDataBaseType;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.report.CloudIOTrack;
import com.heytap.cloudkit.libsync.io.slicerule.CloudSliceRuleController;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.HashMap;

public class PrepareUploadController {

    private static final String TAG = "PrepareUploadController";

    private static final int MB = 1024 * 1024;

    /**
     * The constructor throws, so the class is used only through its static methods.
     */
    private PrepareUploadController() {
        throw new IllegalStateException("new PrepareUploadController");
    }

    /**
     * True only when all four fields are non-empty, which is the state a successful earlier
     * prepare leaves behind, so no new request is needed.
     */
    private static boolean checkUploadParameter(@NonNull CloudIOFile ioFile) {
        return !TextUtils.isEmpty(ioFile.getSpaceId()) && !TextUtils.isEmpty(ioFile.getUserRoute())
                && !TextUtils.isEmpty(ioFile.getServerExtra()) && !TextUtils.isEmpty(ioFile.getSliceRuleId());
    }

    @NonNull
    public static PrepareUploadResult doProcess(@NonNull final CloudIOFile ioFile,
                                                @NonNull final CloudDataType cloudDataType) {
        final String logStr = CloudIOLogger.getPrintLog(cloudDataType, ioFile);
        CloudIOLogger.i(TAG, "prepare spaceId:" + ioFile.getSpaceId() +
                ", userRoute:" + ioFile.getUserRoute() +
                ", serverExtra:" + ioFile.getServerExtra() +
                logStr);

        // With ignore-space value 1 the server is never called. Either all four fields are present
        // and the result is success, or the error names the first empty field in the order
        // spaceId, userRoute, serverExtra, sliceRuleId. For example, a spaceId of "abc" with an
        // empty userRoute fails with "userRoute".
        if (ioFile.getIgnoreSpaceLogic() == 1) {
            if (!checkUploadParameter(ioFile)) {
                CloudKitError cloudSyncError;
                if (TextUtils.isEmpty(ioFile.getSpaceId())) {
                    cloudSyncError = CloudKitError.createByFormat(CloudKitError.UPLOAD_CLOUD_IGNORE_SPACE_BUT_PARAMETER_EMPTY, "spaceId");
                } else if (TextUtils.isEmpty(ioFile.getUserRoute())) {
                    cloudSyncError = CloudKitError.createByFormat(CloudKitError.UPLOAD_CLOUD_IGNORE_SPACE_BUT_PARAMETER_EMPTY, "userRoute");
                } else if (TextUtils.isEmpty(ioFile.getServerExtra())) {
                    cloudSyncError = CloudKitError.createByFormat(CloudKitError.UPLOAD_CLOUD_IGNORE_SPACE_BUT_PARAMETER_EMPTY, "serverExtra");
                } else {
                    cloudSyncError = CloudKitError.createByFormat(CloudKitError.UPLOAD_CLOUD_IGNORE_SPACE_BUT_PARAMETER_EMPTY, "sliceRuleId");
                }
                return new PrepareUploadResult(false, false, cloudSyncError);
            } else {
                CloudIOLogger.i(TAG, "run YES_IGNORE no need prepare spaceId:" + ioFile.getSpaceId() + ", " + logStr);
                return new PrepareUploadResult(true, false, CloudKitError.NO_ERROR);
            }
        }

        // For any other ignore value, a fully filled file also skips the request.
        if (checkUploadParameter(ioFile)) {
            CloudIOLogger.i(TAG, "no need prepare spaceId:" + ioFile.getSpaceId() + ", " + logStr);
            return new PrepareUploadResult(true, false, CloudKitError.NO_ERROR);
        }
        // A spaceId with another field missing is a partial earlier state. That spaceId is handed
        // to releaseSpace, yet prepare still sends it as applyId.
        if (!TextUtils.isEmpty(ioFile.getSpaceId())) {
            CloudSpaceController.releaseSpace(ioFile.getModule(), cloudDataType, ioFile.getSpaceId());
        }

        CloudIOLogger.i(TAG, "need prepare , spaceId is empty " + logStr);
        // md5 is required because it goes into both the request id and the request body.
        if (TextUtils.isEmpty(ioFile.getMd5())) {
            CloudKitError cloudSyncError;
            cloudSyncError = CloudKitError.createByFormat(CloudKitError.UPLOAD_PARAMETER_EMPTY, "md5");
            return new PrepareUploadResult(false, false, cloudSyncError);
        }

        // On code 200, prepare has already written userRoute and sliceRuleId onto ioFile and into
        // the database.
        CloudBaseResponse<PrepareUploadRspData> response = prepare(ioFile, cloudDataType);

        // start parse rsp
        final int rspCode = response.code;
        final String errorMsg = response.errmsg;
        if (rspCode == 200) {
            CloudDataBase cloudDataBase = CloudDataBase.getInstanceForDataType(cloudDataType);
            //handle file exist in server
            if (response.data.existingFile != null && !TextUtils.isEmpty(response.data.existingFile.oosId)) {
                ioFile.setCloudId(response.data.existingFile.oosId);
                if (TextUtils.isEmpty(response.data.existingFile.checkPayload)) {
                    CloudIOLogger.e(TAG, "run prepare exist checkPayload is empty " + logStr);
                }
                CloudIOTrack.fileExist(ioFile);
                String checkPayload = response.data.existingFile.checkPayload;
                ioFile.setCheckPayload(checkPayload);
                // spaceId is replaced only when the response also carries an applyId; otherwise
                // the old value stays.
                if (response.data.spaceApply != null && !TextUtils.isEmpty(response.data.spaceApply.applyId)) {
                    ioFile.setSpaceId(response.data.spaceApply.applyId);
                }
                // updateExistFile stores the cloud id and checkPayload against this file's record.
                int updateResult = cloudDataBase.getDbHelper().updateExistFile(
                        ioFile.getCloudId(), ioFile.getCheckPayload(), ioFile);
                CloudIOLogger.i(TAG, "run prepare upload success exist in server db.result:" + updateResult + ","
                        + "checkPayload:" + checkPayload + ", " + logStr);
                return new PrepareUploadResult(true, true, CloudKitError.NO_ERROR);
            } else if (response.data.spaceApply != null && !TextUtils.isEmpty(response.data.spaceApply.applyId)) {
                // Without a slice rule the step fails, even though ioFile may still hold an older
                // sliceRuleId, because prepare leaves that field unchanged when the rule is null.
                if (response.data.sliceRule == null) {
                    CloudKitError cloudSyncError = CloudKitError.GET_LAST_SLICE_RULE_FAIL;
                    return new PrepareUploadResult(false, false, cloudSyncError);
                }

                CloudIOTrack.cloudSpaceResult(ioFile, CloudIOTrack.CloudSpaceResultType.SUCCESS, 0, "success");
                // handle file not exist in server
                ioFile.setSpaceId(response.data.spaceApply.applyId);
                ioFile.setServerExtra(response.data.transparent);
                CloudDbHelper dbHelper = cloudDataBase.getDbHelper();
                String applyId = response.data.spaceApply.applyId;
                String transparent = response.data.transparent;
                // The DAO comes from the database type of the data-type helper, so the write goes
                // to the same database that prepare updated.
                CloudIOFileDao ioFileDao = CloudDataBase.getInstance((CloudDataBaseType) dbHelper.dataBaseType)
                        .getCloudIOFileDao();
                int updateDbResult = ioFileDao.updateFileSpace(ioFile.getType(), applyId, transparent,
                        ioFile.getModule(), ioFile.getZone(), ioFile.getFileUri(), ioFile.getMd5(),
                        ioFile.getShareInfo());
                CloudIOLogger.i(TAG, StringUtils2.concatBuilder("run prepare success , applyId:", ioFile.getSpaceId(),
                        updateDbResult, ", db.result:", ", ").append(logStr).toString());
                return new PrepareUploadResult(true, false, CloudKitError.NO_ERROR);
            } else {
                // A 200 response with neither an existing file nor an applyId is a failure,
                // tracked with code -100.
                CloudIOLogger.e(TAG, "run prepare failed, rsp spaceId is empty, " + logStr);
                CloudIOTrack.cloudSpaceResult(ioFile, CloudIOTrack.CloudSpaceResultType.FAIL, -100, "run prepare failed, rsp spaceId is empty");
                return new PrepareUploadResult(false, false, CloudKitError.RSP_SPACE_ID_EMPTY);
            }
        } else {
            CallbackHelper.appendAndLog(new StringBuilder("run prepare failed,  code:").append(rspCode)
                    .append(", error_msg:").append(errorMsg).append(", "), logStr, TAG);
            CloudKitError cloudKitError;
            // Code 9530 is reported as NO_SPACE with UPLOAD_NO_CLOUD_SPACE. response.data is
            // null-checked here, unlike on the 200 path, because a failed response may carry no
            // body; when present, freeSpace is attached to the error.
            if (response.code == 9530) {
                CloudIOTrack.cloudSpaceResult(ioFile, CloudIOTrack.CloudSpaceResultType.NO_SPACE, response.code, response.errmsg);
                cloudKitError = CloudKitError.createByTemplate(CloudKitError.UPLOAD_NO_CLOUD_SPACE);
                if (response.data != null && response.data.spaceApply != null) {
                    CloudIOLogger.w(TAG, "freeSpace " + response.data.spaceApply.freeSpace);
                    cloudKitError.setFreeSpace(response.data.spaceApply.freeSpace);
                }
            } else if (response.code == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError()) {
                CloudIOTrack.cloudSpaceResult(ioFile, CloudIOTrack.CloudSpaceResultType.NETWORK_ERROR, response.code, response.errmsg);
                cloudKitError = CloudKitError.createByFormat(CloudKitError.PREPARE_UPLOAD_NETWORK_ERROR, String.valueOf(response.code), response.errmsg);
            } else {
                CloudIOTrack.cloudSpaceResult(ioFile, CloudIOTrack.CloudSpaceResultType.FAIL, response.code, response.errmsg);
                cloudKitError = CloudKitError.createByFormat(CloudKitError.PREPARE_UPLOAD_FAIL, String.valueOf(response.code), response.errmsg);
            }
            // Every non-200 branch attaches the server response details to the error before
            // returning.
            CloudKitError.setServerRspInfo(cloudKitError, response);
            return new PrepareUploadResult(false, false, cloudKitError);
        }
    }

    /**
     * The id is the md5 of fileUri, md5 and ouid joined with no separator, so repeats for the same
     * file, content and account produce the same id.
     */
    private static String getRequestId(@NonNull CloudIOFile ioFile) {
        return Md5Util.md5(
                ioFile.getFileUri() +
                        ioFile.getMd5() +
                        OpenIdHelper.getOuid(CommonHelper.appContext)
        );
    }

    /**
     * Sends one prepareUploadV2 request and returns the raw response. On code 200 it copies
     * userRoute (as JSON) and the slice rule onto ioFile and writes them to the database. Non-200
     * responses are returned untouched.
     */
    private static CloudBaseResponse<PrepareUploadRspData> prepare(
            @NonNull CloudIOFile ioFile,
            @NonNull CloudDataType cloudDataType) {
        String requestId = getRequestId(ioFile);
        // Ignore value 2 sets isFreeSpace; ctxExtension is always sent empty.
        boolean isFreeSpace = 2 == ioFile.getIgnoreSpaceLogic();
        PrepareUploadRequest request = new PrepareUploadRequest(
                requestId, ioFile.getSpaceId(),
                ioFile.getMd5(),
                ioFile.getFileSize(), ioFile.getShareInfo(), "", isFreeSpace);
        CloudBaseResponse<PrepareUploadRspData> response;
        String logStr = CloudIOLogger.getPrintLog(cloudDataType, ioFile);

        response = CloudHttpProxy.execute(
                CloudServiceFactory
                        .create(CloudHostService.class)
                        .prepareUploadV2(new HashMap<>(), ioFile.getModule(), cloudDataType.getType(), request));
        if (response.code == 200) {
            // The 200 path reads response.data without a null check.
            if (response.data.userRoute != null) {
                ioFile.setUserRoute(com.platform.account.base.utils.data.JsonUtil.toJson(response.data.userRoute));
            } else {
                CloudIOLogger.e(TAG, "prepare get userRoute null " + logStr);
            }

            if (response.data.sliceRule != null) {
                // The rule is saved through CloudSliceRuleController before only its id is kept on
                // ioFile.
                CloudSliceRuleController.saveSliceRule(response.data.sliceRule);
                ioFile.setSliceRuleId(response.data.sliceRule.getRuleId());
            } else {
                CloudIOLogger.e(TAG, "prepare get sliceRule null " + logStr);
            }

            // The database is written even when userRoute or sliceRule was null, in which case
            // ioFile's existing values are stored again.
            CloudDbHelper dbHelper = CloudDataBase.getInstanceForDataType(cloudDataType).getDbHelper();
            String sliceRuleId = ioFile.getSliceRuleId();
            String userRoute = ioFile.getUserRoute();
            CloudDataBaseType dataBaseType = (CloudDataBaseType) dbHelper.dataBaseType;
            int updateStatus;
            // upload records also store the user route, other records only the slice rule
            if (ioFile.getType() == CloudIOType.UPLOAD.getType()) {
                updateStatus = CloudDataBase.getInstance(dataBaseType).getCloudIOFileDao()
                        .updateSliceRuleIdAndUserRoute(ioFile.getType(), sliceRuleId, userRoute, ioFile.getModule(),
                                ioFile.getZone(), ioFile.getFileUri(), ioFile.getMd5(), ioFile.getShareInfo());
            } else {
                // Non-upload records are matched on filePath, cloudId and cloudThumbInfo instead
                // of fileUri.
                updateStatus = CloudDataBase.getInstance(dataBaseType).getCloudIOFileDao()
                        .updateSliceRuleId(sliceRuleId, ioFile.getModule(), ioFile.getZone(), ioFile.getType(),
                                ioFile.getFilePath(), ioFile.getMd5(), ioFile.getCloudId(),
                                ioFile.getCloudThumbInfo(), ioFile.getShareInfo());
            }
            CloudIOLogger.i(TAG, "run lastSliceRuleId:" + ioFile.getSliceRuleId() + " result:" + updateStatus);
        }
        return response;
    }
}
