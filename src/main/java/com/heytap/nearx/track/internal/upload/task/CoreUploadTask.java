/*
 * Upload task for TrackCoreAllNetBean records that may run when the base conditions hold and any
 * network is connected.
 */
package com.heytap.nearx.track.internal.upload.task;

import com.heytap.nearx.track.internal.storage.data.TrackCoreAllNetBean;
import com.heytap.nearx.track.internal.upload.task.dao.BaseUploadTask;
import com.heytap.nearx.track.internal.utils.NetworkUtil;


public final class CoreUploadTask extends BaseUploadTask<TrackCoreAllNetBean> {
    private final Class<TrackCoreAllNetBean> classType;

    public CoreUploadTask(long j) {
        super(j);
        this.classType = TrackCoreAllNetBean.class;
    }

    @Override // com.heytap.nearx.track.internal.upload.task.dao.BaseUploadTask
    public Class<TrackCoreAllNetBean> getClassType() {
        return this.classType;
    }

    @Override // com.heytap.nearx.track.internal.upload.task.dao.BaseUploadTask
    public boolean isCanUpload() {
        // Both checks must pass; the base check runs first, and when it fails the network is not
        // queried.
        return super.isCanUpload() && NetworkUtil.INSTANCE.isNetworkConnected(getContext());
    }
}
