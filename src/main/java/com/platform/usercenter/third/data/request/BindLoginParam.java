package com.platform.usercenter.third.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BasePackageRequest;

/**
 * Body of the third-party bind-and-login request: the process token the third-party login
 * returned, and whether the user confirmed binding it to the account (a change of binding) or the
 * bind goes ahead directly.
 */
@Keep
public class BindLoginParam extends BasePackageRequest<BindLoginParam> {

    public String processToken;
    public boolean bindConfirm;

    /**
     * @param processToken the third-party process token
     * @param bindConfirm  true when the user confirmed (re)binding, false for a direct bind
     */
    public BindLoginParam(String processToken, boolean bindConfirm) {
        this.processToken = processToken;
        this.bindConfirm = bindConfirm;
        super.sign(this);
    }
}
