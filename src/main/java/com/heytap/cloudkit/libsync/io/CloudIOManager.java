/*
 * Static entry point for file transfers. Each public method forwards to the CloudIOScheduler
 * singleton, directly or through an overload, so callers never hold the scheduler. The methods
 * cover init, expiry cleanup, starting a transfer, and stopping or deleting transfers for one
 * file, a module, a module and zone, a data type or all transfers, plus a limited query.
 */
package com.heytap.cloudkit.libsync.io;

import com.heytap.cloudkit.libsync.ext.ICloudQueryIOCallback;
import com.heytap.cloudkit.libsync.io.scheduler.CloudIOScheduler;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public class CloudIOManager {

    private CloudIOManager() {
        // Throwing here also stops construction by reflection; the private modifier alone stops
        // ordinary construction.
        throw new IllegalStateException("forbid new CloudIOManager static class");
    }

    /**
     * init
     */
    public static void init() {
        CloudIOScheduler.getInstance().init();
    }

    /**
     * delete expired data job
     */
    public static void deleteExpireData() {
        CloudIOScheduler.getInstance().deleteExpireData();
    }

    /**
     * transfer file
     */
    public static void transferFile(CloudIOFile cloudIOFile, CloudDataType dataType, CloudIOFileListener listener) {
        CloudIOScheduler.getInstance().transferFile(cloudIOFile, dataType, listener);
    }

    /**
     * stop all transfer file
     */
    public static void stopAllTransferFiles(int errorCode) {
        // The shorter overloads pass a sub error code of 0, so stopAllTransferFiles(5) behaves
        // like stopAllTransferFiles(5, 0).
        stopAllTransferFiles(errorCode, 0);
    }

    public static void stopAllTransferFiles(int errorCode, int subErrorCode) {
        CloudIOScheduler.getInstance().stopAll(errorCode, subErrorCode);
    }

    /**
     * stop one transfer file
     */
    public static void stopTransferFile(CloudIOFile cloudIOFile, CloudDataType dataType, int errorCode) {
        // Uses the same defaulting as above: subErrorCode becomes 0.
        stopTransferFile(cloudIOFile, dataType, errorCode, 0);
    }

    public static void stopTransferFile(CloudIOFile cloudIOFile, CloudDataType dataType, int errorCode, int subErrorCode) {
        CloudIOScheduler.getInstance().stopTransferFile(cloudIOFile, dataType, errorCode, subErrorCode);
    }

    /**
     * stop module transfer files
     */
    public static void stopTransferFilesByModule(String module, int errorCode) {
        // Uses the same defaulting: subErrorCode becomes 0 before reaching stopByModule.
        stopTransferFilesByModule(module, errorCode, 0);
    }

    public static void stopTransferFilesByModule(String module, int errorCode, int subErrorCode) {
        CloudIOScheduler.getInstance().stopByModule(module, errorCode, subErrorCode);
    }

    /**
     *  stop zone transfer files
     */
    public static void stopTransferFilesByModuleZone(String module, String zone, int errorCode, int subErrorCode) {
        CloudIOScheduler.getInstance().stopByModuleZone(module, zone, errorCode, subErrorCode);
    }

    /**
     * stop data type transfer files
     */
    public static void stopTransferFilesByDataType(CloudDataType dataType, int errorCode, int subErrorCode) {
        CloudIOScheduler.getInstance().stopByDataType(dataType, errorCode, subErrorCode);
    }

    public static void deleteAllTransferFiles() {
        CloudIOScheduler.getInstance().deleteAll();
    }

    /**
     *  delete one transfer file
     */
    public static void deleteTransferFile(CloudIOFile cloudIOFile, CloudDataType dataType) {
        CloudIOScheduler.getInstance().delete(cloudIOFile, dataType);
    }

    /**
     *  delete module zone transfer files
     */
    public static void deleteTransferFileByModuleZone(String module, String zone) {
        CloudIOScheduler.getInstance().delete(module, zone);
    }

    /**
     * 删除某模块所有传输文件
     */
    public static void deleteTransferFileByModuleZone(String module) {
        // This overload shares its name with the two-argument method but passes only the module,
        // so it reaches the scheduler's delete(module) rather than delete(module, zone).
        CloudIOScheduler.getInstance().delete(module);
    }

    /**
     * CloudClearDataHelper.clearUserDataInService calls this with PRIVATE when it clears user
     * data.
     */
    public static void deleteByDataType(CloudDataType dataType) {
        CloudIOScheduler.getInstance().deleteByDataType(dataType);
    }

    /**
     * query transfer files
     */
    public void queryTransferFilesLimited(String module, CloudDataType dataType, int limit,
                                                 ICloudQueryIOCallback iCloudQueryCallback) {
        // The limit is passed through unchanged, and results arrive through the callback rather
        // than as a return value.
        CloudIOScheduler.getInstance().query(module, dataType, limit, iCloudQueryCallback);
    }
}
