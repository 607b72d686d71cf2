/*
 * Carries the request parameters for fetching an emergency verification code. The constructor sets
 * the process token, contact id and user token once. getUrl builds the mobile HTTPS URL from the
 * fixed operation id that getOpID returns.
 */
package com.platform.usercenter.old.safe.parser;

import com.platform.account.support.net.constant.UCURLProvider;
import com.platform.usercenter.old.net.toolbox.BaseProtocolParam;

public class SafeGetEmergencyVerificationCodeProtocol$GetEmergencyVerificationCodeParam extends BaseProtocolParam {
    public String processToken;
    public String contactId;
    private String userToken;

    public SafeGetEmergencyVerificationCodeProtocol$GetEmergencyVerificationCodeParam(String processToken, String contactId, String userToken) {
        this.processToken = processToken;
        this.contactId = contactId;
        this.userToken = userToken;
    }

    @Override
    public String getUrl() {
        return UCURLProvider.getMobileHttpsUrl(getOpID());
    }

    @Override
    protected int getOpID() {
        return 3000004;
    }
}
