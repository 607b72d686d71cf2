package com.heytap.cloud.sdk.cloudstorage.common;

/**
 * 上传进度回调
 */
public interface IProgressCallback {

    /**
     * 上传回调
     *
     * @param filePath 文件路径
     * @param progress 进度值
     */
    void onProgress(String filePath, double progress);
}
