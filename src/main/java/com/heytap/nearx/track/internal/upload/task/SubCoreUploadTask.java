/*
 * Upload task for TrackCoreWifiBean records that may run only when the base conditions hold and
 * the device reports a Wi-Fi network.
 */
package com.heytap.nearx.track.internal.upload.task;

import com.heytap.nearx.track.internal.storage.data.TrackCoreWifiBean;
import com.heytap.nearx.track.internal.upload.task.dao.BaseUploadTask;
import com.heytap.nearx.track.internal.utils.NetworkUtil;


public final class SubCoreUploadTask extends BaseUploadTask<TrackCoreWifiBean> {
    private final Class<TrackCoreWifiBean> classType;

    public SubCoreUploadTask(long j) {
        super(j);
        this.classType = TrackCoreWifiBean.class;
    }

    @Override // com.heytap.nearx.track.internal.upload.task.dao.BaseUploadTask
    public Class<TrackCoreWifiBean> getClassType() {
        return this.classType;
    }

    @Override // com.heytap.nearx.track.internal.upload.task.dao.BaseUploadTask
    public boolean isCanUpload() {
        // Requires isWifiNetwork, a narrower test than the isNetworkConnected check used by
        // CoreUploadTask and RealtimeUploadTask.
        return super.isCanUpload() && NetworkUtil.INSTANCE.isWifiNetwork(getContext());
    }
}
