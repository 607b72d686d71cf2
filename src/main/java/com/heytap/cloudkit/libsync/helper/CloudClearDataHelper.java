/*
 * Clears per-user cached state at two levels. clearUserDataByBizApp resets the sync manager's user
 * status, wipes the shared in-memory fields, drops the PRIVATE data type's stored system version
 * and saves a null function scope. clearUserDataInService wipes the same in-memory fields, then
 * removes PRIVATE transfer records and repeat-transfer records.
 */
package com.heytap.cloudkit.libsync.helper;

import com.jalrovik.account4.AccountUtils;
import com.jalrovik.interceptor.CloudAccountHolder;
import com.jalrovik.interceptor.CloudHeaderInterceptor;
import com.jalrovik.interceptor.ClientQpsInterceptor;
import com.jalrovik.cloudsp.CloudAcrossProcSpMgr;
import com.heytap.cloudkit.libsync.ext.CloudSyncManager;
import com.heytap.cloudkit.libsync.io.CloudIOManager;
import com.heytap.cloudkit.libsync.io.scheduler.CloudRepeatTransferInterceptor;
import com.heytap.cloudkit.libsync.metadata.CloudMetaDataSyncMgr;
import com.heytap.cloudkit.libsync.service.CloudDataType;

public class CloudClearDataHelper {

    private CloudClearDataHelper() {
    }

    public static void clearUserDataByBizApp() {
        CloudSyncManager.getInstance().clearUserStatus();
        clearUserDataInApp();
    }

    private static void clearUserDataInApp() {
        clearUserDataInMemory();
        // 清空基础数据管理的最新版本等信息
        CloudMetaDataSyncMgr.clearSysVersionByDataType(CloudDataType.PRIVATE);
        CloudAcrossProcSpMgr.saveFunctionScope(null);
    }

    private static void clearUserDataInMemory() {
        CloudHeaderInterceptor.schrToken = "";
        AccountUtils.lastValue =null;
        CloudAccountHolder.sHost_301_ReTurned = null;
        // Empties the QPS interceptor's collection, so no entries recorded before the clear
        // remain.
        ClientQpsInterceptor.requestTimes.clear();
    }


    /**
     * Both entry points share clearUserDataInMemory, so a field added there is reset on both
     * paths.
     */
    public static void clearUserDataInService() {
        clearUserDataInMemory();
        CloudIOManager.deleteByDataType(CloudDataType.PRIVATE);
        CloudRepeatTransferInterceptor.removeRecords(CloudDataType.PRIVATE);
    }
}
