/*
 * Uploads a module's non-core event table. BaseUploadTask does the batching, sending and row
 * removal, and this subclass supplies the TrackNotCoreBean class and adds a connectivity check.
 */
package com.heytap.nearx.track.internal.upload.task;

import com.heytap.nearx.track.internal.storage.data.TrackNotCoreBean;
import com.heytap.nearx.track.internal.upload.task.dao.BaseUploadTask;
import com.heytap.nearx.track.internal.utils.NetworkUtil;


public final class NotCoreUploadTask extends BaseUploadTask<TrackNotCoreBean> {
    private final Class<TrackNotCoreBean> classType;

    /**
     * j is the module id; BaseUploadTask keeps it as moduleId and uses it to pick the module's
     * database and config.
     */
    public NotCoreUploadTask(long j) {
        super(j);
        this.classType = TrackNotCoreBean.class;
    }

    @Override // com.heytap.nearx.track.internal.upload.task.dao.BaseUploadTask
    public Class<TrackNotCoreBean> getClassType() {
        return this.classType;
    }

    @Override // com.heytap.nearx.track.internal.upload.task.dao.BaseUploadTask
    public boolean isCanUpload() {
        // Non-core data goes out over any live connection, once the base rules pass.
        return super.isCanUpload() && NetworkUtil.INSTANCE.isNetworkConnected(getContext());
    }
}
