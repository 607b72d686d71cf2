/*
 * Response body of a slice upload, adding to CloudIOLimitRsp a bizResult that holds the slice hash
 * and part number as strings. @Keep stops shrinking tools from removing or renaming these members.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libsync.io.net.CloudIOLimitRsp;

@Keep
public class CloudSliceFileUploadData extends CloudIOLimitRsp {

    @Keep
    public static class BizResult {
        public String hash;
        public String partNumber;

        @Override
        public String toString() {
            return "BizResult{" +
                "hash='" + hash + '\'' +
                ", partNumber='" + partNumber + '\'' +
                '}';
        }
    }

    public BizResult bizResult;
}
