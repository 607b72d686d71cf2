/*
 * Request listing file descriptors to check for existence in the cloud, plus a context extension
 * string.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload.bean;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libsync.bean.CloudFileDesc;

import java.util.List;

@Keep
public class CloudFileExistRequest {

    public final List<CloudFileDesc> fileDigestList;
    public final String ctxExtension;

    /**
     * Uses an empty string for the extension, so ctxExtension is never null through this
     * constructor.
     */
    public CloudFileExistRequest(List<CloudFileDesc> fileDigestList) {
        this.fileDigestList = fileDigestList;
        this.ctxExtension = "";
    }

    public CloudFileExistRequest(List<CloudFileDesc> fileDigestList, String extension) {
        this.fileDigestList = fileDigestList;
        this.ctxExtension = extension;
    }

    @Override
    public String toString() {
        // Labels the list as fileDescList in the output even though the field is fileDigestList.
        return "CloudFileExistRequest{" + "fileDescList=" + fileDigestList + ", ctxExtension='" + ctxExtension + '\''
                + '}';
    }
}
