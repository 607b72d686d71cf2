/*
 * Response body for a small-file upload: it extends CloudIOLimitRsp and adds a BizResult holding
 * the uploaded file's hash, id, size and check payload.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libsync.io.net.CloudIOLimitRsp;

/**
 * 文件上传返回结果包体.
 */
@Keep
public class CloudSmallFileUploadData extends CloudIOLimitRsp {

    public BizResult bizResult;

    @Keep
    public static class BizResult {
        /**
         * 上传后文件的hash
         */
        public String hash;
        /**
         * 文件fileid
         */
        public String ocloudId;
        /**
         * 文件大小
         */
        public long fsize;

        /**
         * 前置的校验值
         */
        public String checkPayload;

        @Override
        public String toString() {
            // The check payload is left out of the string form.
            return "BizResult{" +
                    "hash='" + hash + '\'' +
                    ", ocloudId='" + ocloudId + '\'' +
                    ", fsize=" + fsize +
                    '}';
        }
    }
}
