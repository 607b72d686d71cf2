/*
 * Mutable holder for a cloud lookup: files that already exist in the cloud, files that are new,
 * and an optional error, each filled in through setters.
 */
package com.heytap.cloudkit.libsync.bean;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

import java.util.ArrayList;
import java.util.List;

public class CloudFilesInCloudResult {
    /**
     * Both lists start empty, not null, so the getters return usable lists before any setter runs.
     * A setter given null replaces the list with null.
     */
    private List<CloudFileExist> cloudFileExists = new ArrayList<>();
    private List<NewFileDigest> newFiles        = new ArrayList<>();
    /**
     * Stays null until setCloudKitError is called.
     */
    private CloudKitError cloudKitError;

    public CloudFilesInCloudResult() {
    }

    public List<CloudFileExist> getCloudFileExists() {
        return cloudFileExists;
    }

    public CloudKitError getCloudKitError() {
        return cloudKitError;
    }

    public List<NewFileDigest> getNewFiles() {
        return newFiles;
    }

    public void setCloudFileExists(List<CloudFileExist> cloudFileExists) {
        this.cloudFileExists = cloudFileExists;
    }

    public void setCloudKitError(CloudKitError cloudKitError) {
        this.cloudKitError = cloudKitError;
    }

    public void setNewFiles(List<NewFileDigest> newFiles) {
        this.newFiles = newFiles;
    }
}
