/*
 * Response model for starting an upload, extending CloudIOLimitRsp with a bizResult that holds the
 * two URLs later upload steps use.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload.bean;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libsync.io.net.CloudIOLimitRsp;

@Keep
public class CloudInitUploadRsp extends CloudIOLimitRsp {

    public BizResult bizResult;

    @Keep
    public static class BizResult {
        /**
         * 上传tos分片，一次上传一个分片
         */
        public String uploadPartUrl;
        /**
         * 标识所有分片上传完成信号
         */
        public String completeUrl;
    }
}
