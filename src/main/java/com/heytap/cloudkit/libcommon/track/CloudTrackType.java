/*
 * Lists two tracking categories, one for ordinary events and one for logs.
 */
package com.heytap.cloudkit.libcommon.track;

public enum CloudTrackType {
    /**
     * 普通
     */
    NORMAL,
    /**
     * 日志
     */
    LOG,
}
