package com.heytap.upgrade.exception;

/**
 * A failure of the upgrade SDK, with a numeric error code (for example 30001 when the downloaded
 * package's MD5 is not the expected one).
 */
public class UpgradeException extends Exception {
    private final int errorCode;

    public UpgradeException(int errorCode) {
        this(errorCode, "upgrade error " + errorCode);
    }

    public UpgradeException(int errorCode, Throwable cause) {
        this(errorCode, String.valueOf(cause), cause);
    }

    public UpgradeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public UpgradeException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "UpgradeException{errorCode=" + errorCode + ", message=" + getMessage() + '}';
    }
}
