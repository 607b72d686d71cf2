package com.platform.usercenter.third.bean.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BasePackageRequest;

/**
 * Body of the third-party set-password-and-login request that registers the account: region,
 * birthday and password, and, where the marketing checkbox is offered, whether the user agreed.
 */
@Keep
public class SetPwdAndLoginParam extends BasePackageRequest<SetPwdAndLoginParam> {

    public String country;
    public String birthday;
    public String password;
    /**
     * Null when the marketing choice was not offered.
     */
    public Boolean agreeMarketing;

    public SetPwdAndLoginParam(String country, String birthday, String password) {
        this.country = country;
        this.birthday = birthday;
        this.password = password;
        super.sign(this);
    }

    public SetPwdAndLoginParam(String country, String birthday, String password, boolean agreeMarketing) {
        this.country = country;
        this.birthday = birthday;
        this.password = password;
        this.agreeMarketing = agreeMarketing;
        super.sign(this);
    }
}
