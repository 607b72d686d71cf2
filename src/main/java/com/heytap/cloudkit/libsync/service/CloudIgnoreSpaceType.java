/*
 * Int constants for CloudIOFile's ignoreSpaceLogic field, whose default 0 equals NOT_IGNORE; the
 * private constructor prevents instances.
 */
package com.heytap.cloudkit.libsync.service;

/**
 *
 * 是否忽略空间检查
 **/
public class CloudIgnoreSpaceType {

    private CloudIgnoreSpaceType() {
    }

    /**
     * 不忽略空间检查
     */
    public static final int NOT_IGNORE = 0;

    /**
     * 忽略空间检查
     */
    public static final int YES_IGNORE = 1;

    /**
     * 不忽略空间检查,但是要检查剩余空间是否充足
     */
    public static final int NOT_IGNORE_IS_FREE_SPACE = 2;

}
