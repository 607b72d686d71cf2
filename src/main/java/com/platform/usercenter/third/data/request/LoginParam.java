package com.platform.usercenter.third.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BasePackageRequest;

/**
 * Body of the third-party login request: the token and id the third-party SDK returned, the type of
 * the third party, and the birthday the third party reported.
 */
@Keep
public class LoginParam extends BasePackageRequest<LoginParam> {

    public String thirdPartyToken;
    public String thirdPartyType;
    public String thirdPartyId;
    public String processToken;
    public String birthday;

    public LoginParam(String thirdPartyToken, String thirdPartyType, String thirdPartyId,
            String processToken, String birthday) {
        this.thirdPartyToken = thirdPartyToken;
        this.thirdPartyType = thirdPartyType;
        this.thirdPartyId = thirdPartyId;
        this.processToken = processToken;
        this.birthday = birthday;
        super.sign(this);
    }
}
