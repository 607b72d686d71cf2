/*
 * Supplies transfer limits to the IO code. Parallel and wait-queue counts come from CommonHelper's
 * cloud and server configs. Batch and expiry counts are fixed constants. Minimum speeds use
 * defaults unless a caller has set a positive override through the setters.
 */
package com.heytap.cloudkit.libsync.io;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.parallel.ParallelConfig;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public class CloudIOConfig {

    private static final String TAG = "CloudIOConfig";
    // 默认过期的数据库记录数
    private static final int DEFAULT_EXPIRED_FILEDB_COUNT = 10000;
    private static final int DEFAULT_EXPIRED_SLICEFILEDB_COUNT = 50000;
    // 未上传成功文件每批取1000
    private static final int DEFAULT_UNSUCCESS_UPLOAD_FILE_BATCH_SIZE = 1000;
    // 业务设置的上传/下载最小速度，大于0时生效
    private static volatile double selfMinUpSpeed;
    private static volatile double selfMinDownSpeed;


    private CloudIOConfig() {
    }

    /**
     * parallel config
     */
    public static int getMaxParallelFileCount() {
        int serverParallFileCount = CommonHelper.cloudConfig.getParallelFileCount();
        CloudIOLogger.i(TAG, "getMaxParallelFileCount parallelFileCount:" + serverParallFileCount);
        return serverParallFileCount;
    }

    /**
     * Returns the smaller of the server slice count and the locally set one. The server value
     * falls back to 4 when the server config is missing or its count is 0 or below. The local
     * value is read only when the file has no module parallel config; otherwise it stays 0, and so
     * does the result. Example: server 6 and local 3 give 3; no server config and local 8 give 4.
     */
    public static int getMaxParallelSliceCount(CloudIOFile cloudIOFile) {
        int serverParallelSliceCount = 0;
        CloudServerConfig cloudServerConfig = CommonHelper.serverConfig;
        if (cloudServerConfig != null) {
            serverParallelSliceCount = CommonHelper.serverConfig.parallelSliceCount;
        } else {
            CloudIOLogger.e(TAG, "getMaxParallelSliceCount cloudServerConfig is null");
        }
        if (serverParallelSliceCount <= 0) {
            CloudIOLogger.w(TAG, "getMaxParallelSliceCount CloudServerConfig illegal serverParallelSliceCount:" + serverParallelSliceCount);
            serverParallelSliceCount = 4;
        }

        int setParallelSliceCount = 0;
        if (getCloudModuleParallelConfig(cloudIOFile) == null) {
            setParallelSliceCount = CommonHelper.cloudConfig.getParallelSliceCount();
        }
        int finalParallelSliceCount = Math.min(setParallelSliceCount, serverParallelSliceCount);
        CloudIOLogger.i(TAG, "getMaxParallelSliceCount finalParallelSliceCount:" + finalParallelSliceCount
                + ", serverParallelSliceCount:" + serverParallelSliceCount + ", setParallelSliceCount:" + setParallelSliceCount);
        return finalParallelSliceCount;
    }

    /**
     * Reads the configured wait-queue size only when the file has no module parallel config;
     * otherwise it returns 0.
     */
    public static int getMaxWaitQueueFileCount(CloudIOFile cloudIOFile) {
        int waitFileCount = 0;
        if (getCloudModuleParallelConfig(cloudIOFile) == null) {
            waitFileCount = CommonHelper.cloudConfig.getMaxWaitFileCount();
        }
        CloudIOLogger.i(TAG, "getMaxWaitQueueFileCount maxWaitQueueFileCount:" + waitFileCount);
        return waitFileCount;
    }

    /**
     * The lookup uses the file's module and type, and the file must not be null because its
     * getters are called directly.
     */
    public static ParallelConfig getCloudModuleParallelConfig(CloudIOFile cloudIOFile) {
        return CommonHelper.cloudConfig.getCloudModuleParallelConfig(cloudIOFile.getModule(), cloudIOFile.getType());
    }

    public static int getUnSuccessUploadFileBatchSize() {
        return DEFAULT_UNSUCCESS_UPLOAD_FILE_BATCH_SIZE;
    }

    /**
     * Unlike the fixed counts, the expiry day is read from the shared cloud config on each call.
     */
    public static int getExpiredDay() {
        return CommonHelper.cloudConfig.getExpiredDay();
    }

    public static int getExpiredFileDbCount() {
        return DEFAULT_EXPIRED_FILEDB_COUNT;
    }

    public static int getExpiredSliceFileDbCount() {
        return DEFAULT_EXPIRED_SLICEFILEDB_COUNT;
    }

    /**
     * A non-positive override, including the initial 0.0, keeps the default of 100.0; after
     * setSelfMinUpSpeed(50.0) this returns 50.0.
     */
    public static double getMinUpSpeed() {
        double minUpSpeed = 100.0;
        if (selfMinUpSpeed > 0.0) {
            minUpSpeed = selfMinUpSpeed;
            CloudIOLogger.i(TAG, "getMinDownSpeed selfMinUpSpeed:" + minUpSpeed);
        }
        return minUpSpeed;
    }

    /**
     * Same rule as getMinUpSpeed, with a default of 250.0.
     */
    public static double getMinDownSpeed() {
        double minDownSpeed = 250.0;
        if (selfMinDownSpeed > 0.0) {
            minDownSpeed = selfMinDownSpeed;
            CloudIOLogger.i(TAG, "getMinDownSpeed selfMinDownSpeed:" + minDownSpeed);
        }
        return minDownSpeed;
    }

    public static void setSelfMinUpSpeed(double selfMinUpSpeed) {
        CloudIOConfig.selfMinUpSpeed = selfMinUpSpeed;
    }

    public static void setSelfMinDownSpeed(double selfMinDownSpeed) {
        CloudIOConfig.selfMinDownSpeed = selfMinDownSpeed;
    }
}
