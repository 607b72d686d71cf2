package com.heytap.cloudkit.libsync.io.transfer;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

/**
 * 传输任务
 */
public interface ICloudIOTransferTask extends Runnable {


    /**
     * 停止当前任务
     */
    void abort(CloudIOFile cloudIOFile, CloudKitError cloudKitError);


    /**
     * 是否要取消其它任务
     */
    boolean isAbortOtherTask();

    /**
     * @return CloudIOFile
     * 当前任务，方便取消其他任务
     */
    CloudIOFile getCloudIOFile();

    /**
     * @return CloudDataType
     * 当前任务的云端数据类型
     */
    CloudDataType getCloudDataType();

    /**
     * 停止传输
     */
    void stop(int stopType,int bizSubErrorCode);

}
