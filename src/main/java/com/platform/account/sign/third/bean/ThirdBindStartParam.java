/*
 * Start parameters for a third-party bind flow. They extend the login/register start parameters
 * with a bind-check request, a third-party app id and an OAuth type. Only the base values are
 * given at construction, and the three added fields stay null until their setters are called.
 */
package com.platform.account.sign.third.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.third.api.ThirdOauthType;

@Keep
public class ThirdBindStartParam extends LoginRegisterStartParam {

    private static final String TAG = "LoginRegisterStartParam";

    private ThirdBindCheckRequest mThirdBindCheckRequest;

    private String thirdAppId;
    private ThirdOauthType mThirdOauthType;

    /**
     * isInput, sourceInfo and account are handed unchanged to the base class, and none of the
     * bind-specific fields are set here.
     */
    public ThirdBindStartParam(boolean isInput, LoginRegisterSourceInfo sourceInfo, String account) {
        super(isInput, sourceInfo, account);
    }

    public ThirdBindCheckRequest getThirdBindCheckRequest() {
        return mThirdBindCheckRequest;
    }

    public void setThirdBindCheckRequest(ThirdBindCheckRequest thirdBindCheckRequest) {
        mThirdBindCheckRequest = thirdBindCheckRequest;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    public ThirdOauthType getThirdOauthType() {
        return mThirdOauthType;
    }

    public void setThirdOauthType(ThirdOauthType thirdOauthType) {
        mThirdOauthType = thirdOauthType;
    }
}
