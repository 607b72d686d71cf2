/*
 * Carries the request parameters for validating complementary info. The constructor sets the
 * process token, operation type, completed info and user token, and the first three are public
 * fields. getUrl builds the mobile HTTPS URL from the fixed operation id that getOpID returns,
 * which differs from the emergency-code request's id.
 */
package com.platform.usercenter.old.safe.parser;

import com.platform.account.support.net.constant.UCURLProvider;
import com.platform.usercenter.old.net.toolbox.BaseProtocolParam;

public class SafeValidateComplementInfoProtocol$ValidateComplementInfoParam extends BaseProtocolParam {
    public String processToken;
    public String operateType;
    public String completeInfo;
    private String userToken;

    public SafeValidateComplementInfoProtocol$ValidateComplementInfoParam(String processToken, String operateType, String completeInfo, String userToken) {
        this.processToken = processToken;
        this.operateType = operateType;
        this.completeInfo = completeInfo;
        this.userToken = userToken;
    }

    @Override
    public String getUrl() {
        return UCURLProvider.getMobileHttpsUrl(getOpID());
    }

    @Override
    protected int getOpID() {
        return 3000009;
    }

}
