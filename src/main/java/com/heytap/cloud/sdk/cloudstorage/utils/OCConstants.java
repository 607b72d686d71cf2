/*
 * Holds shared constants for the cloud storage SDK: result codes 1 to 4 for success, fail, cancel
 * and pause, two priority levels, two provider ids, the retry limit and byte thresholds, plus two
 * per-instance mutable timeout fields.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

public final class OCConstants {

    public static final String UTF_8 = "utf-8";

    public static final String SDK_TAG = "OCloudSdk.";

    public static final String SDK_VERSION = "1.1.9";

    public static final int RETRY_MAX_COUNT = 3;

    public static final int RESULT_CODE_SUCCESS = 1;

    public static final int RESULT_CODE_FAIL = 2;

    public static final int RESULT_CODE_CANCEL = 3;

    public static final int RESULT_CODE_PAUSE = 4;

    public static final int PRIORITY_HIGH = 1;

    public static final int PRIORITY_LOW = 2;

    public static final int MANUFACTURER_QI_NIU = 1;

    public static final int MANUFACTURER_ALI = 2;

    /**
     * Both this and BLOCK_SIZE are 1024 * 1024 * 4 = 4,194,304 bytes (4 MiB); the int product fits
     * without overflow before widening to long.
     */
    public static final long UPLOAD_THRESHOLD = 1024 * 1024 * 4;

    public static final long BLOCK_SIZE = 1024 * 1024 * 4;

    /**
     * http连接超时时间
     */
    public int mConnectTimeout = 30;

    /**
     * http响应超时时间
     */
    public int mResponseTimeout = 300;
}
