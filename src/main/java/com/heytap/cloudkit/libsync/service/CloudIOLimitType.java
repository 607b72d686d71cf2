/*
 * Holds the int constants stored in CloudIOFile's limitType field; the private constructor
 * prevents instances.
 */
package com.heytap.cloudkit.libsync.service;

/**
 *
 * 是否限制云下上传下载速率
 **/
public class CloudIOLimitType {

    private CloudIOLimitType() {
    }

    /**
     * 默认限制
     */
    public static final int DEFAULT_LIMIT = 0;

    /**
     * 不受限制
     */
    public static final int NO_LIMIT = 1;

}
