package com.heytap.cloud.sdk.cloudstorage.common;

import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;

/**
 * 完成回调
 */
public interface ICompleteCallback {

    /** 单个上传结果回调
     *
     * @param uploadOption 上传参数
     * @param code 错误码
     * @param error 错误信息
     * @param response 返回
     */
    void onComplete(OCUploadOption uploadOption, int code, String error,
            ResponseInfo response);
}
