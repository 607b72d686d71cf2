/*
 * Outcome of a file size read: an error code taken from the three constants, plus either a message
 * or a size, depending on which constructor built it.
 */
package com.heytap.cloudkit.libsync.io.file;

public class ReadFileSizeResult {

    /**
     * Only READ_SUCCESS makes isReadSuccess true. fileSize is set only by the size constructor and
     * otherwise stays 0.
     */
    public static final int READ_SUCCESS = 0;
    public static final int READ_FAIL = -1;
    public static final int NO_LOCAL_FILE = -2;

    /***
     * 错误码
     */
    public int errorCode;
    /***
     * 错误msg
     */
    public String errorMsg;
    /**
     * 文件大小
     */
    public long fileSize;

    public ReadFileSizeResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public ReadFileSizeResult(int errorCode, long fileSize) {
        this.errorCode = errorCode;
        this.fileSize = fileSize;
    }

    public boolean isReadSuccess() {
        return errorCode == READ_SUCCESS;
    }
}
