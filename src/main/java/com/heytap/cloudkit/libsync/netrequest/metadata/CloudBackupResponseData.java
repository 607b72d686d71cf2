/*
 * Holds a backup reply split into records that succeeded and records that failed, plus a
 * transparent string; @Keep tells the Android shrinker to keep the class and its name.
 */
package com.heytap.cloudkit.libsync.netrequest.metadata;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CloudBackupResponseData {
    private List<CloudBackupResponseRecord> successRecords;
    private List<CloudBackupResponseErrorRecord> errorRecords;

    private String transparent;

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this object;
     * the list is null if it was never set.
     */
    public List<CloudBackupResponseErrorRecord> getErrorRecords() {
        return errorRecords;
    }

    public List<CloudBackupResponseRecord> getSuccessRecords() {
        return successRecords;
    }

    public String getTransparent() {
        return transparent;
    }

    public void setErrorRecords(List<CloudBackupResponseErrorRecord> errorRecords) {
        this.errorRecords = errorRecords;
    }

    public void setSuccessRecords(List<CloudBackupResponseRecord> successRecords) {
        this.successRecords = successRecords;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    @Override
    public String toString() {
        return "CloudBackupResponseData{" +
                "successRecords=" + successRecords +
                ", errorRecords=" + errorRecords +
                ", transparent='" + transparent + '\'' +
                '}';
    }
}
