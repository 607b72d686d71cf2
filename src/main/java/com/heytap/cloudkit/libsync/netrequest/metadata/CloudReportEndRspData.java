/*
 * Holds one reply flag, needReportDetail, which starts false and changes only through its setter.
 */
package com.heytap.cloudkit.libsync.netrequest.metadata;

import androidx.annotation.Keep;

@Keep
public class CloudReportEndRspData {
    /**
     * 是否需要上报详情报告
     */
    private boolean needReportDetail = false;

    public boolean isNeedReportDetail() {
        return needReportDetail;
    }

    public void setNeedReportDetail(boolean needReportDetail) {
        this.needReportDetail = needReportDetail;
    }
}
