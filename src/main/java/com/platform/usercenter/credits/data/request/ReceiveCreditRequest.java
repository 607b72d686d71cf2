package com.platform.usercenter.credits.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.data.base.BaseCreditRequest;
import java.util.Map;

/**
 * Claims the credits of a finished task.
 */
@Keep
public class ReceiveCreditRequest extends BaseCreditRequest {
    public String bizTaskId;
    public String systemTaskId;
    public String creditTaskCode;
    public String validUid;
    public Map<String, String> taskInfo;
    public String screenCode;
    public String customChannelId;

    public ReceiveCreditRequest(String bizTaskId, String systemTaskId, String creditTaskCode, String validUid, Map<String, String> taskInfo, String screenCode, String customChannelId) {
        this.bizTaskId = bizTaskId;
        this.systemTaskId = systemTaskId;
        this.creditTaskCode = creditTaskCode;
        this.validUid = validUid;
        this.taskInfo = taskInfo;
        this.screenCode = screenCode;
        this.customChannelId = customChannelId;
        generateSign();
    }
}
