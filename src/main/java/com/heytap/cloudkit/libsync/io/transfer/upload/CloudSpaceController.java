/*
 * Static helpers for the host service's space endpoints: applying for upload space, checking which
 * files already exist in the cloud, and releasing applied space ids. Each request gets a
 * CloudHostService from CloudServiceFactory and executes it. A 200 response with data becomes a
 * result with NO_ERROR, and any other code becomes a formatted error carrying the server response
 * info. applySpace is the only asynchronous entry: it runs on the network thread pool and delivers
 * its result through a callback. Releasing space through the CloudIOFile overloads also clears the
 * released ids from the local file table, but only after the server accepts the release.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload;

import android.text.TextUtils;

import com.jalrovik.cloud.ThreadPoolUtil;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.service.CloudServiceFactory;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOType;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.db.CloudDataBaseType;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.bean.CloudApplySpaceRequest;
import com.heytap.cloudkit.libsync.bean.CloudApplySpaceResult;
import com.heytap.cloudkit.libsync.bean.CloudFilesInCloudResult;
import com.heytap.cloudkit.libsync.ext.ICloudApplySpaceCallback;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.slicerule.CloudSliceRuleController;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CancelSpaceRequest;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudFileExistRequest;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudFileExistRspData;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSpaceApplyRspData;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudSpaceController {

    private static final String TAG = "ApplySpaceController";

    /**
     * Only static methods are used, so no instance is created.
     */
    private CloudSpaceController() {

    }

    /**
     * 申请空间
     * @param module                   本次操作所属模块
     * @param cloudDataType             私有数据类型
     * @param cloudApplySpaceRequest   请求申请空间
     * @param cloudApplySpaceCallback 申请空间请求结果回调
     */
    public static void applySpace(String module, CloudDataType cloudDataType, CloudApplySpaceRequest cloudApplySpaceRequest, ICloudApplySpaceCallback cloudApplySpaceCallback) {
        // The request and the callback both run on the network pool thread, so the callback is not
        // invoked on the caller's thread.
        ThreadPoolUtil.executeNet(() -> applySpaceCallback(module, cloudDataType, cloudApplySpaceRequest, cloudApplySpaceCallback));
    }

    /**
     * 判断批量文件在云端是否存在
     *
     * @param module              本次操作所属模块
     * @param cloudDataType        数据类型
     * @param cloudFileExistRequest cloudFileDesc集合
     * @return CloudFilesInCloudResult 检查物理文件是否已存在的结果
     */
    public static CloudFilesInCloudResult isFilesExist(String module, CloudDataType cloudDataType, CloudFileExistRequest cloudFileExistRequest) {
        // Runs on the calling thread and returns only once the request completes.
        CloudIOLogger.i(TAG, String.format("isFilesExist cloudFileDescList: %s", cloudFileExistRequest));
        CloudHostService cloudHostService = CloudServiceFactory.create(CloudHostService.class);
        CloudBaseResponse<CloudFileExistRspData> response = CloudHttpProxy.execute(cloudHostService.isFilesInCloudV2(module, cloudDataType.getType(), cloudFileExistRequest));
        CloudFilesInCloudResult cloudFilesInCloudResult = new CloudFilesInCloudResult();
        // A 200 response with null data is treated as an error (IO_FILE_EXIST_RSP_NULL_ERROR)
        // rather than as an empty success.
        if (response.code == 200) {
            if (response.data != null) {
                cloudFilesInCloudResult.setCloudKitError(CloudKitError.NO_ERROR);
                cloudFilesInCloudResult.setCloudFileExists(response.data.getCloudExistFiles());
                cloudFilesInCloudResult.setNewFiles(response.data.getNewFiles());
            } else {
                cloudFilesInCloudResult.setCloudKitError(CloudKitError.IO_FILE_EXIST_RSP_NULL_ERROR);
                CloudIOLogger.e(TAG, "isFilesExist rsp.data == null");
            }
        } else {
            CloudKitError cloudKitError = CloudKitError.createByFormat(CloudKitError.IO_FILE_EXIST_RSP_ERROR, String.valueOf(response.code), response.errmsg);
            CloudKitError.setServerRspInfo(cloudKitError, response);
            CloudIOLogger.e(TAG, "isFilesExist rsp error " + cloudKitError.getErrorMsg());
            cloudFilesInCloudResult.setCloudKitError(cloudKitError);
        }
        return cloudFilesInCloudResult;
    }

    /**
     * Adapter that turns the synchronous applySpace into a callback delivery for the thread-pool
     * task.
     */
    private static void applySpaceCallback(String module, CloudDataType cloudDataType, CloudApplySpaceRequest cloudApplySpaceRequest, ICloudApplySpaceCallback cloudApplySpaceCallback) {
        CloudApplySpaceResult cloudApplySpaceResult = applySpace(module, cloudDataType, cloudApplySpaceRequest);
        cloudApplySpaceCallback.onResult(cloudApplySpaceResult);
    }

    /**
     * Groups space ids by module so each module gets one cancel request. Files are skipped when
     * they are marked to ignore space logic, have no module, are not uploads or have no space id.
     * For example, two files in module A and one in module B send two requests. The method returns
     * true only when every request succeeds, and it also returns true when nothing qualified.
     */
    public static boolean releaseSpace(CloudDataType cloudDataType, List<CloudIOFile> cloudIOFileList) {
        Map<String, List<String>> spaceIdsMap = new HashMap<>();
        for (CloudIOFile cloudIOFile : cloudIOFileList) {
            if (cloudIOFile.getIgnoreSpaceLogic() == 1) {
                continue;
            }
            String module = cloudIOFile.getModule();
            if (TextUtils.isEmpty(module) || cloudIOFile.getType() != CloudIOType.UPLOAD.getType() || TextUtils.isEmpty(cloudIOFile.getSpaceId())) {
                continue;
            }
            List<String> spaceIds = spaceIdsMap.get(module);
            if (spaceIds == null || spaceIds.isEmpty()) {
                spaceIds = new ArrayList<>();
                spaceIdsMap.put(module, spaceIds);
            }
            spaceIds.add(cloudIOFile.getSpaceId());
        }
        boolean result = true;
        CloudDataBase cloudDataBaseForDataType = CloudDataBase.getInstanceForDataType(cloudDataType);
        for (Map.Entry<String, List<String>> stringListEntry : spaceIdsMap.entrySet()) {
            String module = stringListEntry.getKey();
            List<String> spaceIds = stringListEntry.getValue();
            boolean re = releaseSpace(module, cloudDataType, spaceIds);
            // Once any module's release fails, result stays false for the rest of the loop.
            if (!(result && re)) {
                result = false;
            }
            // Local space ids are cleared only for modules whose release the server accepted, so
            // failed ids remain recorded.
            if (re) {
                // The database instance is looked up through the data type's own database type,
                // and the row count cleared is only logged.
                int clearUploadSpaceIdResult = CloudDataBase.getInstance((CloudDataBaseType) cloudDataBaseForDataType.getDbHelper().dataBaseType).getCloudIOFileDao().clearUploadSpaceIds(spaceIds);
                CloudIOLogger.i(TAG, "releaseSpace1 clearUploadSpaceIdResult:" + clearUploadSpaceIdResult + " spaceIds:" + spaceIds);
            }
        }
        return result;
    }

    /**
     * A 200 response needs both data and spaceApply, or a specific error is returned. A missing
     * userRoute or sliceRule is only logged. When sliceRule is present it is saved and its rule id
     * is passed into the result.
     */
    private static CloudApplySpaceResult applySpace(String module, CloudDataType cloudDataType, CloudApplySpaceRequest cloudApplySpaceRequest) {
        CloudIOLogger.i(TAG, "applySpace module:" + module + ", cloudDataType:" + cloudDataType + ", cloudApplySpaceRequest:" + cloudApplySpaceRequest);
        CloudHostService cloudHostService = CloudServiceFactory.create(CloudHostService.class);
        CloudBaseResponse<CloudSpaceApplyRspData> rsp = CloudHttpProxy.execute(cloudHostService.applySpaceV2(module, cloudDataType.getType(), cloudApplySpaceRequest));

        if (rsp.code == 200) {
            if (rsp.data == null) {
                CloudIOLogger.e(TAG, "applySpace rsp.data == null");
                return new CloudApplySpaceResult(CloudKitError.IO_FILE_APPLY_SPACE_DATA_NULL);
            }
            if (rsp.data.spaceApply == null) {
                CloudIOLogger.e(TAG, "applySpace rsp.data.spaceApply == null");
                return new CloudApplySpaceResult(CloudKitError.IO_FILE_APPLY_SPACE_SPACEAPPLY_NULL);
            }
            if (rsp.data.userRoute == null) {
                CloudIOLogger.e(TAG, "applySpace rsp.data.userRoute == null");
            }
            String ruleId = null;
            if (rsp.data.sliceRule == null) {
                CloudIOLogger.e(TAG, "applySpace rsp.data.sliceRule == null");
            } else {
                ruleId = rsp.data.sliceRule.getRuleId();
                CloudSliceRuleController.saveSliceRule(rsp.data.sliceRule);
            }
            // userRoute is passed on as JSON text rather than as an object.
            return new CloudApplySpaceResult(CloudKitError.NO_ERROR, rsp.data.spaceApply, rsp.data.oosFiles, rsp.data.newFiles, com.platform.account.base.utils.data.JsonUtil.toJson(rsp.data.userRoute), ruleId);
        } else {
            CloudKitError cloudKitError = CloudKitError.createByFormat(CloudKitError.IO_FILE_APPLY_SPACE_RSP_ERROR, String.valueOf(rsp.code), rsp.errmsg);
            CloudKitError.setServerRspInfo(cloudKitError, rsp);
            CloudIOLogger.e(TAG, "applySpace rsp error " + cloudKitError.getErrorMsg());
            return new CloudApplySpaceResult(cloudKitError);
        }
    }

    /**
     * Returns false without a request for files that ignore space logic, are not uploads or have
     * no space id. Unlike the list overload, the module is not checked here.
     */
    public static boolean releaseSpace(CloudIOFile cloudIOFile, CloudDataType cloudDataType) {
        if (cloudIOFile.getIgnoreSpaceLogic() == 1) {
            return false;
        }
        if (cloudIOFile.getType() != CloudIOType.UPLOAD.getType() || TextUtils.isEmpty(cloudIOFile.getSpaceId())) {
            return false;
        }
        List<String> spaceIds = new ArrayList<>();
        spaceIds.add(cloudIOFile.getSpaceId());
        boolean releaseResult = releaseSpace(cloudIOFile.getModule(), cloudDataType, spaceIds);
        // The local record is cleared only after a successful release, matching the list overload.
        if (releaseResult) {
            CloudDataBase cloudDataBaseForDataType = CloudDataBase.getInstanceForDataType(cloudDataType);
            int clearUploadSpaceIdResult = CloudDataBase.getInstance((CloudDataBaseType) cloudDataBaseForDataType.getDbHelper().dataBaseType).getCloudIOFileDao().clearUploadSpaceIds(spaceIds);
            CloudIOLogger.i(TAG, "releaseSpace2 clearUploadSpaceIdResult:" + clearUploadSpaceIdResult + " spaceIds:" + spaceIds + "," + CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile));
        } else {
            CloudIOLogger.i(TAG, "releaseSpace2 fail spaceIds:" + spaceIds + "," + CloudIOLogger.getPrintLog(cloudDataType, cloudIOFile));
        }

        return releaseResult;
    }

    /**
     * Single-id form that sends the request only and does not touch the local database.
     */
    public static boolean releaseSpace(String module, CloudDataType cloudDataType, String applyId) {
        if (TextUtils.isEmpty(applyId)) {
            return false;
        }
        List<String> spaceIds = new ArrayList<>();
        spaceIds.add(applyId);
        return releaseSpace(module, cloudDataType, spaceIds);
    }

    /**
     * A null or empty list returns false without a request. Only code 200 counts as success, and
     * any other code is logged along with errmsg.
     */
    public static boolean releaseSpace(String module, CloudDataType cloudDataType, List<String> spaceIds) {
        if (spaceIds == null || spaceIds.isEmpty()) {
            CloudIOLogger.i(TAG, "releaseSpace no need, spaceIds is empty , " + spaceIds);
            return false;
        }
        CancelSpaceRequest request = new CancelSpaceRequest();
        request.setApplyIds(spaceIds);
        CloudHostService cloudHostService = CloudServiceFactory.create(CloudHostService.class);
        CloudBaseResponse<?> res = CloudHttpProxy.execute(cloudHostService.cancelSpace(module, cloudDataType.getType(), request));
        if (res.code != 200) {
            CallbackHelper.logCloudError(new StringBuilder("releaseSpace fail spaceIds:" + spaceIds + " code:" + res.code + " errmsg:"), res.errmsg, TAG);
            return false;
        }
        return true;
    }

}
