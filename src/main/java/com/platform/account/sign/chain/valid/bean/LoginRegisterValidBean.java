/*
 * Bundles a process token, the user's validation input and a list of TelEntity entries into one
 * request object; with no getters or setters, its fields are fixed by the constructor.
 */
package com.platform.account.sign.chain.valid.bean;

import androidx.annotation.Keep;

import com.platform.account.base.utils.os.TelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 账号校验---传入请求校验的参数
 */
@Keep
public class LoginRegisterValidBean {
    private String processToken;
    /**
     * Typed as the interface, so any implementation such as LoginRegisterValidateCodeContent can
     * be passed.
     */
    private ILoginRegisterValidContent validateParam;
    private List<TelEntity> imsis = new ArrayList<>();


    public LoginRegisterValidBean(String processToken, ILoginRegisterValidContent validateParam,List<TelEntity> imsis) {
        this.processToken = processToken;
        this.validateParam = validateParam;
        // Replaces the empty default list with whatever the caller passes, including null.
        this.imsis = imsis;
    }

}
