package com.platform.usercenter.reddot.model.repository;

import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * Tells the server that a red dot was tapped, so it is not sent again.
 */
@Keep
public class ReportRedDotParam extends BaseParam {

    public String nodeId;
    public String redDotId;

    public ReportRedDotParam(String nodeId, String redDotId) {
        this.nodeId = nodeId;
        this.redDotId = redDotId;
    }
}
