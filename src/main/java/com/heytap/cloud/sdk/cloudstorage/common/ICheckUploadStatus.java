package com.heytap.cloud.sdk.cloudstorage.common;

/**
 * 校验能否上传回调
 */
public interface ICheckUploadStatus {

    /** 检查是否可以上传.
     *
     * @return true 可以上传
     */
    boolean onCheckUploadStatus();
}
