/*
 * Response model for completing an upload; bizResult nests either a success record with cloud id,
 * check payload, hash and file size, or a list of missing integer parts.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload.bean;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libsync.io.net.CloudIOLimitRsp;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CloudCompleteUploadRsp extends CloudIOLimitRsp {

    public BizResult bizResult;

    @Keep
    public static class BizResult {
        public SuccessResult successResult;
        public MissingPartsResult missingPartsResult;
    }

    @Keep
    public static class SuccessResult {
        public String ocloudId;
        public String checkPayload;
        public String hash;
        public long fsize;

    }

    @Keep
    public static class MissingPartsResult {
        /**
         * Starts as an empty list rather than null when built through the constructor.
         */
        public List<Integer> missingParts = new ArrayList<>();
    }

}
