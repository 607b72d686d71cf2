package com.heytap.cloudkit.libsync.io.transfer;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

/**
 * CloudIO传输监听器
 */
public interface CloudIOTransferListener {

    /**
     * 开始
     */
    void onStart(CloudIOFile cloudIOFile, CloudDataType cloudDataType);

    /**
     * 处理
     *
     * @param processSize 处理存入数据
     * @param totalSize   总大小
     */
    void onProcess(CloudIOFile cloudIOFile, CloudDataType cloudDataType, long processSize, long totalSize);

    /**
     * 控制限速间隔处理
     */
    void onProcessLimitCall(CloudIOFile cloudIOFile, CloudDataType cloudDataType, long processSize, long totalSize);

    /**
     * 结束
     *
     * @param cloudIOResult 完成后的结果
     */
    void onFinish(CloudIOFile cloudIOFile, CloudDataType cloudDataType, CloudKitError cloudIOResult);


    /**
     * 断点续传任务回调进度
     */
    void onResumeProgress(long startWriteByteCount, CloudIOFile cloudIOFile,
            CloudDataType cloudDataType);
}
