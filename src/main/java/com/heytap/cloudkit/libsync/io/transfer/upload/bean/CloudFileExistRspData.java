/*
 * Result of an existence check, split into a list of existing-file entries and a list of new-file
 * digests.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload.bean;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libsync.bean.CloudFileExist;
import com.heytap.cloudkit.libsync.bean.NewFileDigest;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CloudFileExistRspData {

    private List<CloudFileExist> oosFiles = new ArrayList<CloudFileExist>();

    private List<NewFileDigest> newFiles = new ArrayList<NewFileDigest>();

    public CloudFileExistRspData() {
    }

    /**
     * Returns the oosFiles list itself, so changes made by callers alter this object's state.
     */
    public List<CloudFileExist> getCloudExistFiles() {
        return oosFiles;
    }

    public List<NewFileDigest> getNewFiles() {
        return newFiles;
    }
}
