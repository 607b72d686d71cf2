/*
 * Turns an upload error's sub server code into a retry decision. Five codes ask for a retry: 9532
 * without releasing space, and the other four with a space release. Every other code gets a result
 * with no retry, no release and code -1. CloudIOUploadTask reads isRetry and isNeedReleaseSpace
 * from the result.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

class CloudRetryHelper {

    public CloudRetryHelper() {
    }

    /**
     * An immutable result. subServerErrorCode is kept only so that toString can show it in logs.
     */
    public static class CloudRetryResult {

        private final boolean isRetry;

        private final boolean isNeedReleaseSpace;

        private final int subServerErrorCode;

        public CloudRetryResult(boolean isRetry, boolean isNeedReleaseSpace, int subServerErrorCode) {
            this.isRetry = isRetry;
            this.isNeedReleaseSpace = isNeedReleaseSpace;
            this.subServerErrorCode = subServerErrorCode;
        }

        public boolean isNeedReleaseSpace() {
            return isNeedReleaseSpace;
        }

        public boolean isRetry() {
            return isRetry;
        }

        @Override
        public String toString() {
            return "CloudRetryResult{" +
                    "isRetry=" + isRetry +
                    ", isNeedReleaseSpace=" + isNeedReleaseSpace +
                    ", subServerErrorCode=" + subServerErrorCode +
                    '}';
        }
    }

    /**
     * The codes are distinct, so the first match is the only match. A code with no match returns
     * (false, false, -1).
     */
    public static CloudRetryResult getRetryErrorCode(CloudKitError throwable) {

        if(throwable.getSubServerErrorCode() == 9532) {
            //本地清除init 信息，不释放空间
            return new CloudRetryResult(true, false, throwable.getSubServerErrorCode());
        }

        if(throwable.getSubServerErrorCode() == 9539) {
            //本地清除init 信息，释放空间
            return new CloudRetryResult(true, true, throwable.getSubServerErrorCode());
        }

        if (throwable.getSubServerErrorCode() == 9405) {
            //本地清除init 信息，释放空间
            return new CloudRetryResult(true, true, throwable.getSubServerErrorCode());
        }

        if (throwable.getSubServerErrorCode() == 9412) {
            //本地清除init 信息，释放空间
            return new CloudRetryResult(true, true, throwable.getSubServerErrorCode());
        }

        if (throwable.getSubServerErrorCode() == 9452) {
            //本地清除init 信息，释放空间
            return new CloudRetryResult(true, true, throwable.getSubServerErrorCode());
        }

        return new CloudRetryResult(false, false, -1);
    }
}
