/*
 * Request body naming the trust-device operation to perform and the request id it applies to.
 */
package com.platform.account.trustdevice.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcTruestDeviceOperateRequest {

    private String operateType;

    private String requestId;

    /**
     * Note the order: requestId comes first and operateType second, the reverse of the field
     * order.
     */
    public AcTruestDeviceOperateRequest(String requestId, String operateType) {
        this.requestId = requestId;
        this.operateType = operateType;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
