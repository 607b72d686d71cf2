package com.heytap.cloudkit.libsync.io.transfer.upload.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Request body of cancelSpace: the ids of the space applications (see CloudSpaceApplyRspData) whose
 * reserved space the server should release.
 */
@Keep
public class CancelSpaceRequest {

    private List<String> applyIds;

    public List<String> getApplyIds() {
        return applyIds;
    }

    public void setApplyIds(List<String> applyIds) {
        this.applyIds = applyIds;
    }

    @Override
    public String toString() {
        return "CancelSpaceRequest{" + "applyIds=" + applyIds + '}';
    }
}
